package com.talbevia.mnxka.guopan;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int staticSplashScreenBackgroundColor=0x7f010000;
  }

  public static final class drawable {
    private drawable() {}

    public static final int app_banner=0x7f020000;

    public static final int yy_release_sdk_h=0x7f020001;

    public static final int yy_release_sdk_s=0x7f020002;
  }

  public static final class id {
    private id() {}

    public static final int dialog_agree=0x7f030000;

    public static final int dialog_disagree=0x7f030001;

    public static final int dialog_title=0x7f030002;

    public static final int dialog_webview=0x7f030003;

    public static final int unitySurfaceView=0x7f030004;
  }

  public static final class layout {
    private layout() {}

    public static final int custom_dialog_layout=0x7f040000;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int app_icon=0x7f050000;

    public static final int app_icon_round=0x7f050001;
  }

  public static final class string {
    private string() {}

    public static final int app_name=0x7f060000;

    public static final int game_view_content_description=0x7f060001;
  }

  public static final class style {
    private style() {}

    public static final int BaseUnityTheme=0x7f070000;

    public static final int UnityThemeSelector=0x7f070001;

    public static final int UnityThemeSelector_Translucent=0x7f070002;
  }
}
