package androidx.core;

public final class R {
  private R() {}

  public static final class attr {
    public static final int alpha = 2130903079;
    public static final int font = 2130903309;
    public static final int fontProviderAuthority = 2130903311;
    public static final int fontProviderCerts = 2130903312;
    public static final int fontProviderFetchStrategy = 2130903313;
    public static final int fontProviderFetchTimeout = 2130903314;
    public static final int fontProviderPackage = 2130903315;
    public static final int fontProviderQuery = 2130903316;
    public static final int fontStyle = 2130903317;
    public static final int fontVariationSettings = 2130903318;
    public static final int fontWeight = 2130903319;
    public static final int ttcIndex = 2130903676;

    private attr() {}
  }

  public static final class color {
    public static final int notification_action_color_filter = 2131034233;

    public static final int notification_icon_bg_color = 2131034234;

    public static final int ripple_material_light = 2131034247;

    public static final int secondary_text_default_material_light = 2131034249;

    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131099726;

    public static final int compat_button_inset_vertical_material = 2131099727;

    public static final int compat_button_padding_horizontal_material = 2131099728;

    public static final int compat_button_padding_vertical_material = 2131099729;

    public static final int compat_control_corner_material = 2131099730;

    public static final int compat_notification_large_icon_max_height = 2131099731;

    public static final int compat_notification_large_icon_max_width = 2131099732;

    public static final int notification_action_icon_size = 2131099854;

    public static final int notification_action_text_size = 2131099855;

    public static final int notification_big_circle_margin = 2131099856;

    public static final int notification_content_margin_start = 2131099857;

    public static final int notification_large_icon_height = 2131099858;

    public static final int notification_large_icon_width = 2131099859;

    public static final int notification_main_column_padding_top = 2131099860;

    public static final int notification_media_narrow_margin = 2131099861;

    public static final int notification_right_icon_size = 2131099862;

    public static final int notification_right_side_padding_top = 2131099863;

    public static final int notification_small_icon_background_padding = 2131099864;

    public static final int notification_small_icon_size_as_large = 2131099865;

    public static final int notification_subtext_size = 2131099866;

    public static final int notification_top_pad = 2131099867;

    public static final int notification_top_pad_large_text = 2131099868;

    private dimen() {}
  }

  public static final class drawable {
    public static final int notification_action_background = 2131165362;

    public static final int notification_bg = 2131165363;

    public static final int notification_bg_low = 2131165364;

    public static final int notification_bg_low_normal = 2131165365;

    public static final int notification_bg_low_pressed = 2131165366;

    public static final int notification_bg_normal = 2131165367;

    public static final int notification_bg_normal_pressed = 2131165368;

    public static final int notification_icon_background = 2131165369;

    public static final int notification_template_icon_bg = 2131165370;

    public static final int notification_template_icon_low_bg = 2131165371;

    public static final int notification_tile_bg = 2131165372;

    public static final int notify_panel_notification_icon_bg = 2131165373;

    private drawable() {}
  }

  public static final class id {
    public static final int action_container = 2131296273;

    public static final int action_divider = 2131296275;

    public static final int action_image = 2131296276;

    public static final int action_text = 2131296282;

    public static final int actions = 2131296283;

    public static final int async = 2131296292;

    public static final int blocking = 2131296300;

    public static final int chronometer = 2131296319;

    public static final int forever = 2131296472;

    public static final int icon = 2131296482;

    public static final int icon_group = 2131296483;

    public static final int info = 2131296492;

    public static final int italic = 2131296494;

    public static final int line1 = 2131296502;

    public static final int line3 = 2131296503;

    public static final int normal = 2131296540;

    public static final int notification_background = 2131296541;

    public static final int notification_main_column = 2131296542;

    public static final int notification_main_column_container = 2131296543;

    public static final int right_icon = 2131296573;

    public static final int right_side = 2131296574;

    public static final int tag_transition_group = 2131296620;

    public static final int tag_unhandled_key_event_manager = 2131296621;

    public static final int tag_unhandled_key_listeners = 2131296622;

    public static final int text = 2131296623;

    public static final int text2 = 2131296624;

    public static final int time = 2131296633;

    public static final int title = 2131296634;

    private id() {}
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 2131361807;

    private integer() {}
  }

  public static final class layout {
    public static final int notification_action = 2131492953;

    public static final int notification_action_tombstone = 2131492954;

    public static final int notification_template_custom_big = 2131492961;

    public static final int notification_template_icon_group = 2131492962;

    public static final int notification_template_part_chronometer = 2131492966;

    public static final int notification_template_part_time = 2131492967;

    private layout() {}
  }

  public static final class string {
    public static final int status_bar_notification_info_overflow = 2131755106;

    private string() {}
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 2131820831;

    public static final int TextAppearance_Compat_Notification_Info = 2131820832;

    public static final int TextAppearance_Compat_Notification_Line2 = 2131820834;

    public static final int TextAppearance_Compat_Notification_Time = 2131820837;

    public static final int TextAppearance_Compat_Notification_Title = 2131820839;

    public static final int Widget_Compat_NotificationActionContainer = 2131821008;

    public static final int Widget_Compat_NotificationActionText = 2131821009;

    private style() {}
  }

  public static final class styleable {
    public static final int[] ColorStateListItem = {
      16843173, 16843551, 2130903079
    };

    public static final int ColorStateListItem_alpha = 2;

    public static final int ColorStateListItem_android_alpha = 1;

    public static final int ColorStateListItem_android_color = 0;

    public static final int[] FontFamily = {
      2130903311, 2130903312, 2130903313, 2130903314, 2130903315, 2130903316
    };

    public static final int[] FontFamilyFont = {
      16844082, 16844083, 16844095, 16844143, 16844144, 2130903309, 2130903317, 2130903318, 2130903319, 2130903676
    };

    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontVariationSettings = 4;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_android_ttcIndex = 3;

    public static final int FontFamilyFont_font = 5;

    public static final int FontFamilyFont_fontStyle = 6;

    public static final int FontFamilyFont_fontVariationSettings = 7;

    public static final int FontFamilyFont_fontWeight = 8;

    public static final int FontFamilyFont_ttcIndex = 9;

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    public static final int[] GradientColor = {
      16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
    };

    public static final int[] GradientColorItem = {
      16843173, 16844052
    };

    public static final int GradientColorItem_android_color = 0;

    public static final int GradientColorItem_android_offset = 1;

    public static final int GradientColor_android_centerColor = 7;

    public static final int GradientColor_android_centerX = 3;

    public static final int GradientColor_android_centerY = 4;

    public static final int GradientColor_android_endColor = 1;

    public static final int GradientColor_android_endX = 10;

    public static final int GradientColor_android_endY = 11;

    public static final int GradientColor_android_gradientRadius = 5;

    public static final int GradientColor_android_startColor = 0;

    public static final int GradientColor_android_startX = 8;

    public static final int GradientColor_android_startY = 9;

    public static final int GradientColor_android_tileMode = 6;

    public static final int GradientColor_android_type = 2;

    private styleable() {}
  }
}
