package com.quanotra.countdown.template;

/**
 * Automatic generated class which class could change after modify build.gradle. You may find out some useful properties
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ChristmasTreeCountdownTimer.bravuvi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "comChristmasTreeCountdownTimerbravuvi";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1";
}
