package com.evlavo.project;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.evans.idiom";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 471;
  public static final String VERSION_NAME = "4.7.1";
  public static final boolean DEBUG = 
  false;
}
