package com.bridelia.httpclient.response;

/**
 * A response that arrived but carries a code other than "0" in its message: the code, the server's
 * message and the whole body (some callers read more fields from it, such as the tries left).
 */
public class ServerCodeException extends RuntimeException {

    private final String code;
    private final String body;

    public ServerCodeException(String code, String message, String body) {
        super(message);
        this.code = code;
        this.body = body;
    }

    public String getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
