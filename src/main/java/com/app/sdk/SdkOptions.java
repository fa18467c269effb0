package com.app.sdk;

/** The customer-service SDK's start options: its app key and its mode. */
public class SdkOptions {
    public String appKey;
    public int mode;
}
