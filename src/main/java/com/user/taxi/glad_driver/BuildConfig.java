package com.user.taxi.glad_driver;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.user.taxi.glad_driver";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "appReleasePublic";
  public static final int VERSION_CODE = 243;
  public static final String VERSION_NAME = "1.3.45";
  public static final String API_URL
       = "https://ap.app.example";
  public static final String Enterprsie_API_URL
       = "https://test-fleet.app.example";
  public static final String LongTermCare_API_URL
       = "https://test-fleet.app.example";
  public static final Boolean IS_DEBUG
       = false;
  public static final String SOCKET_URL
       = "https://ap-socket.app.example/";
  public static final String VERSION_CHECK_URL
       = "/";
  public static final String VERSION_CUSTOMER_FEATURE
       = "000";
}
