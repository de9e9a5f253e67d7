package com.elvavik;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.tjmilian.zsxq";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "掌上相亲_com.tjmilian.zsxq_market_anzhi_ywb_v1.0.1_1";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.1";
}
