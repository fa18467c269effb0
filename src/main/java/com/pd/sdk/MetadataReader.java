/*
 * Reads image metadata into a MetadataContainer. The stream overload parses the bytes through
 * MetadataStreamParser, with a MetadataHandler filling a new container. The file overload does the
 * same over a FileInputStream, then adds file-level metadata with FileMetadataReader.
 */
package com.pd.sdk;

import com.drew.imaging.ImageProcessingException;
import com.drew.lang.annotations.NotNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 元数据读取
 *
 */
public class MetadataReader {
    /**
     * @param file 元数据来源文件
     * @return 包含所有元数据的容器
     * @throws ImageProcessingException 图像处理异常
     * @throws IOException            IO错误
     */
    @NotNull
    public static MetadataContainer read(@NotNull File file) throws ImageProcessingException, IOException
    {
        InputStream stream = new FileInputStream(file);
        MetadataContainer metadataContainer;
        try {
            metadataContainer = read(stream);
        } finally {
            stream.close();
        }
        FileMetadataReader readerExtractor =new FileMetadataReader();
        readerExtractor.read(file,metadataContainer);
        return metadataContainer;
    }

    /**
     * @param inputStream 文件流
     * @return 包含所有元数据的容器
     */
    @NotNull
    public static MetadataContainer read(@NotNull InputStream inputStream)
    {
        final MetadataContainer container = new MetadataContainer();
        MetadataStreamParser.parse(inputStream, new MetadataHandler(container));
        return container;
    }

}
