package com.jaldetor.cloudsealandroid;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.jaldetor.cloudsealandroid";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "eniture";
  public static final int VERSION_CODE = 3865;
  public static final String VERSION_NAME = "3.8.65";
  public static final String STR_KEY = "STR_KEY_PLACEHOLDER";
  public static final String WX_ID = "WX_APP_ID_PLACEHOLDER";
  public static final String BUILD_COUNTRY = "CHINA";
  public static final int background = -13726755;
}
