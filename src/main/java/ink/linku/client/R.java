package ink.linku.client;

public final class R {
  private R() {}

  public static final class color {
    public static int colorPrimary = 0x7f06004c;
    public static int colorPrimaryDark = 0x7f06004d;
    public static int iconBackground = 0x7f060090;
    public static int splashscreen_background = 0x7f060290;

    private color() {}
  }

  public static final class drawable {
    public static int assets_linku_logo = 0x7f080055;
    public static int node_modules_reactnavigation_elements_src_assets_backicon = 0x7f080252;
    public static int node_modules_reactnavigation_elements_src_assets_backiconmask = 0x7f080253;
    public static int rn_edit_text_material = 0x7f08028b;
    public static int splashscreen = 0x7f08028c;
    public static int splashscreen_background = 0x7f08028d;
    public static int splashscreen_image = 0x7f08028e;
    public static int src_assets_linku_logo_p = 0x7f08028f;

    private drawable() {}
  }

  public static final class id {
    public static int cameraErrorOverlay = 0x7f0a008c;
    public static int cameraErrorText = 0x7f0a008d;
    public static int cameraRetryButton = 0x7f0a008e;
    public static int previewView = 0x7f0a0226;

    private id() {}
  }

  public static final class integer {
    public static int react_native_dev_server_port = 0x7f0b003c;

    private integer() {}
  }

  public static final class layout {
    public static int activity_camera = 0x7f0d001c;
    public static int cast_help_text = 0x7f0d0022;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0f0000;
    public static int ic_launcher_foreground = 0x7f0f0001;
    public static int ic_launcher_round = 0x7f0f0002;

    private mipmap() {}
  }

  public static final class string {
    public static int CODE_PUSH_APK_BUILD_TIME = 0x7f120000;
    public static int CodePushDeploymentKey = 0x7f120001;
    public static int CodePushServerUrl = 0x7f120002;
    public static int app_name = 0x7f120020;
    public static int expo_splash_screen_resize_mode = 0x7f1200ed;
    public static int expo_splash_screen_status_bar_translucent = 0x7f1200ee;
    public static int gcm_defaultSenderId = 0x7f1200f6;
    public static int google_api_key = 0x7f1200f7;
    public static int google_app_id = 0x7f1200f8;
    public static int google_crash_reporting_api_key = 0x7f1200f9;
    public static int google_storage_bucket = 0x7f1200fa;
    public static int kakao_app_key = 0x7f120102;
    public static int project_id = 0x7f120181;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 0x7f13000a;
    public static int ResetEditText = 0x7f13015e;
    public static int Theme_App_SplashScreen = 0x7f13023c;

    private style() {}
  }
}
