package me.daltavia;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.tjmilian.zsxq";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "掌上相亲_market_QQ_daltavia-6.4.2.3";
  public static final int VERSION_CODE = 268;
  public static final String VERSION_NAME = "6.4.2.3";
  public static final String MI_API_KEY = "YOUR_MI_API_KEY";
  public static final String MI_CODE_TAG = "daltavia-6.4.2.3";
}
