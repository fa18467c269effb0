/*
 * Shared string constants for the blob module: event names for upload progress, progress, state
 * and message notifications, prefixed content and file markers, a bundle-assets prefix, the
 * content scheme, base64 and utf8 encoding names, and map keys for uri and path.
 */
package com.app.sdk;

public class BlobConstants {
    public static final String URI = "uri";
    public static final String EVENT_PROGRESS_UPLOAD = "ReactNativeBlobUtilProgress-upload";
    public static final String EVENT_PROGRESS = "ReactNativeBlobUtilProgress";
    public static final String EVENT_STATE = "ReactNativeBlobUtilState";
    public static final String EVENT_MESSAGE = "ReactNativeBlobUtilMessage";
    public static final String CONTENT_PREFIX = "ReactNativeBlobUtil-content://";
    public static final String FILE_PREFIX = "ReactNativeBlobUtil-file://";
    public static final String ASSETS_PREFIX = "bundle-assets://";
    public static final String CONTENT_SCHEME = "content://";
    public static final String ENCODING_BASE64 = "base64";
    public static final String ENCODING_UTF8 = "utf8";
    public static final String PATH = "path";
    /**
     * Boxed Integer rather than a primitive int, so it is used as an object wherever it is passed.
     */
    public static final Integer DEFAULT_CODE = 999;
}
