package com.lanvarex.u3d;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jiuyuehuyu.p6.besand";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xinyou_quick_and_mubao4";
  public static final int VERSION_CODE = 101;
  public static final String VERSION_NAME = "1.0.1";
}
