package com.melvezo.maojiuhui;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melvezo.maojiuhui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mjhproduction";
  public static final int VERSION_CODE = 24;
  public static final String VERSION_NAME = "2.3.0";
}
