package ish.de.ibm.com.bluepostboxsdk;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "ish.de.ibm.com.bluepostboxsdk";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "2.8.2";
  @Deprecated
  public static final String APPLICATION_ID = LIBRARY_PACKAGE_NAME;
}
