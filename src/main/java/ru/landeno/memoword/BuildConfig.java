package ru.landeno.memoword;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.landeno.memoword";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 772;
  public static final String VERSION_NAME = "7.7.2";
  public static final String GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY";
  public static final String AZURE_API_KEY = "YOUR_AZURE_API_KEY";
}
