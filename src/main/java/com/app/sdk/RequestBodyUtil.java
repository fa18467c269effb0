/*
 * Builds OkHttp request bodies: streamed from an InputStream, gzip-compressed from a string,
 * wrapped for progress reporting, or empty for methods that need a body. It also opens a stream
 * for a URI. For http(s) URIs this goes through a temporary cache file, and for other URIs through
 * the ContentResolver.
 */
package com.app.sdk;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.facebook.common.logging.FLog;
import com.facebook.react.modules.network.ProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.zip.GZIPOutputStream;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.ByteString;

public class RequestBodyUtil {

  private static final String TEMP_PREFIX = "RequestBodyUtil";
  private static final String TEMP_SUFFIX = "temp";
  private static final String GZIP_ENCODING = "gzip";

  public static RequestBody streamBody(final MediaType mediaType, final InputStream stream) {
    return new RequestBody() {
      @Override
      public MediaType contentType() {
        return mediaType;
      }

      // available() counts only the bytes readable without blocking, so this can be lower than the
      // real size, and it is 0 if the call fails.
      @Override
      public long contentLength() {
        try {
          return stream.available();
        } catch (IOException e) {
          return 0;
        }
      }

      // The stream is closed after one write, so a body made here can be written only once.
      @Override
      public void writeTo(OutputSink sink) throws IOException {
        SourceHandle source = null;
        try {
          source = SourceFactory.fromStream(stream);
          sink.writeSource(source);
        } finally {
          Util.closeQuietly(source);
        }
      }
    };
  }

  /**
   * Returns null if compression fails. getBytes() uses the platform default charset.
   */
  @Nullable
  public static RequestBody gzipBody(final MediaType mediaType, final String body) {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    GZIPOutputStream gzipOutputStream;
    try {
      gzipOutputStream = new GZIPOutputStream(bos);
      gzipOutputStream.write(body.getBytes());
      // Closing before toByteArray writes the gzip trailer. Without it the output would be
      // truncated.
      gzipOutputStream.close();
    } catch (IOException e) {
      return null;
    }
    byte[] compressed = bos.toByteArray();

    return RequestBody.create(mediaType, compressed);
  }

  public static ProgressRequestBody progressBody(
      RequestBody requestBody, ProgressListener listener) {
    return new ProgressRequestBody(requestBody, listener);
  }

  private static InputStream copyUriToTempFile(Context context, Uri uri) throws IOException {
    Context appContext = context.getApplicationContext();
    // Pick up uri content for http uris
    File tempFile = File.createTempFile(TEMP_PREFIX, TEMP_SUFFIX, appContext.getCacheDir());
    // The temporary file is removed only when the process exits.
    tempFile.deleteOnExit();

    InputStream is = new URL(uri.toString()).openStream();
    try {
      ReadableByteChannel src = Channels.newChannel(is);
      try {
        FileOutputStream os = new FileOutputStream(tempFile);
        try {
          // Long.MAX_VALUE lets the transfer run until the source is exhausted. The returned
          // FileInputStream stays open after the streams closed in the finally blocks.
          os.getChannel().transferFrom(src, 0, Long.MAX_VALUE);
          // return a file input stream to this temp file.
          FileInputStream access = new FileInputStream(tempFile);
          return access;
        } finally {
          os.close();
        }
      } finally {
        src.close();
      }

    } finally {
      is.close();
    }
  }

  /**
   * Every failure is logged and turned into null, including a URI with no scheme, where
   * getScheme() returns null. A scheme of "https" also takes the http branch because of the prefix
   * test.
   */
  @Nullable
  public static InputStream openUriStream(Context context, String fileContentUriStr) {
    try {
      Uri fileContentUri = Uri.parse(fileContentUriStr);
      String scheme = fileContentUri.getScheme();
      if (scheme.startsWith("http")) {
        return copyUriToTempFile(context, fileContentUri);
      } else {
        ContentResolver contentResolver = context.getContentResolver();
        return contentResolver.openInputStream(fileContentUri);
      }
    } catch (Exception e) {
      FLog.e("ReactNative", "Could not retrieve file for contentUri " + fileContentUriStr, e);
      return null;
    }
  }

  /**
   * POST, PUT and PATCH get an empty body with no media type. Any other method gets null. The test
   * is case-sensitive, so "post" returns null.
   */
  public static RequestBody bodyForMethod(String method) {
    if (method.equals("POST") || method.equals("PUT") || method.equals("PATCH")) {
      return RequestBody.create(null, ByteString.EMPTY);
    } else {
      return null;
    }
  }

  /**
   * The comparison ignores case, and a null argument gives false.
   */
  public static boolean isGzipEncoding(@Nullable final String encodingType) {
    return GZIP_ENCODING.equalsIgnoreCase(encodingType);
  }
}
