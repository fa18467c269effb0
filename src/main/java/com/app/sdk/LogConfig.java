/*
 * Compile-time constants naming the package and marking a release build with debug off.
 */
package com.app.sdk;

public final class LogConfig {
  public static final String PACKAGE_NAME = "com.example.android_log_sdk";

  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";
}
