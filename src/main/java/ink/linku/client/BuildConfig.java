package ink.linku.client;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.client";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2026021069;
  public static final String VERSION_NAME = "1.3.2";
  public static final boolean IS_HERMES_ENABLED = true;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
  // The backend server's base address; a run or test may point it at another server.
  public static String API_BASE_URL = "https://v3-api.app.example/api";
}
