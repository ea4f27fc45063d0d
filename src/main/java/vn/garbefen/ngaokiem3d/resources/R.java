package vn.garbefen.ngaokiem3d.resources;

public final class R {
  private R() {
  }

  public static final class xml {
    private xml() {
    }

    public static final int network_security_config=
        2131951617;

    public static final int permission_file_paths=
        2131951618;
  }

  public static final class string {
    private string() {
    }

    public static final int appID=
        2131755039;

    public static final int app_name_scheme=
        2131755041;

    public static final int dashboard=
        2131755110;

    public static final int default_notification_channel_id=
        2131755111;

    public static final int exit_question=
        2131755150;

    public static final int facebook_app_id=
        2131755185;

    public static final int hockey_appid=
        2131755203;

    public static final int hockey_secret=
        2131755204;

    public static final int login=
        2131755238;

    public static final int logout=
        2131755239;

    public static final int payment=
        2131755259;

    public static final int payment_native=
        2131755260;

    public static final int payment_native_state=
        2131755261;

    public static final int payment_with_state=
        2131755262;
  }

  public static final class mipmap {
    private mipmap() {
    }

    public static final int app_fricon=
        2131623936;

    public static final int app_icon=
        2131623937;

    public static final int app_icon_round=
        2131623938;
  }

  public static final class drawable {
    private drawable() {
    }

    public static final int activity_splash=
        2131165276;

    public static final int bg_splash=
        2131165325;
  }

  public static final class color {
    private color() {
    }

    public static final int app_bgicon=
        2131034143;

    public static final int colorAccent=
        2131034183;

    public static final int colorPrimary=
        2131034184;

    public static final int colorPrimaryDark=
        2131034185;
  }
}
