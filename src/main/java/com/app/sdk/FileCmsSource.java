/*
 * Supplies a file's contents to CMS generation as typed data. The content type defaults to the
 * plain data identifier, and getContent returns the File object itself. Bytes are delivered either
 * as a new buffered stream opened on each call or by copying the file into a caller's stream
 * through a buffer.
 */
package com.app.sdk;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.bouncycastle.cms.CMSException;

/**
 * a holding class for a file of data to be processed.
 * 内容数据源（Source）
 * 封装传入 CMS 生成器的原始内容，比如字节或文件
 */
public class FileCmsSource
        implements CmsTypedData, CmsReadable {
    private static final int DEFAULT_BUFFER_SIZE = 32 * 1024;

    private final ObjectIdentifier contentType;
    private final File file;
    /**
     * Allocated once per instance and reused by every write call on it.
     */
    private final byte[] buffer;

    public FileCmsSource(File file) {
        this(file, DEFAULT_BUFFER_SIZE);
    }

    public FileCmsSource(File file, int bufSize) {
        this(new ObjectIdentifier(CmsObjectIdentifiers.data.getId()), file, bufSize);
    }

    // 构造方法
    public FileCmsSource(ObjectIdentifier type, File file, int bufSize) {
        this.contentType = type;
        this.file = file;
        // A bufSize of 0 makes each read return 0, so write copies nothing; a negative size throws
        // here.
        this.buffer = new byte[bufSize];
    }

    @Override
    public ObjectIdentifier getContentType() {
        return contentType;
    }

    @Override
    public Object getContent() {
        return file;
    }

    @Override
    public InputStream getInputStream() throws IOException, CMSException {
        // Uses the default 32 KiB size regardless of bufSize; the caller must close the returned
        // stream.
        return new BufferedInputStream(new FileInputStream(file), DEFAULT_BUFFER_SIZE);
    }

    @Override
    public void write(OutputStream out) throws IOException, CMSException {
        FileInputStream fIn = new FileInputStream(file);
        try {
            int bufRead;
            // The loop ends when read returns -1 at end of file; the finally block closes the file
            // even if writing fails.
            while ((bufRead = fIn.read(buffer, 0, buffer.length)) > 0) {
                out.write(buffer, 0, bufRead);
            }
        } finally {
            fIn.close();
        }
    }
}
