package com.lorravex.zl.model.data;

import java.io.Serializable;

/**
 * Answer of a file upload: code 0 and the stored file's path in its message.
 */
public class UploadResultVO implements Serializable {

    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public static class MessageBean implements Serializable {
        private int code;
        private String message;
        private String filePath;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}
