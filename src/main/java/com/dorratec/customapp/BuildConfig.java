package com.dorratec.customapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dorratec.customapp.physics";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "kcphysics";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "13";
}
