package com.ralreno.oncon.fwh;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;

  @Deprecated
  public static final String APPLICATION_ID = "com.ralreno.oncon.fwh";

  public static final String BUILD_TYPE = "debug";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = -1;

  public static final String VERSION_NAME = "";
  
  public static final String LIBRARY_PACKAGE_NAME = "com.ralreno.oncon.fwh";
  public static final String releaseTime = "2024-06-12 15:00";
  public static final String releaseVer = "0.1.7";
}
