package androidx.core;

public final class R {
   private R() {}

   public static final class attr {
      public static final int alpha = 2130837546;
      public static final int font = 2130837659;
      public static final int fontProviderAuthority = 2130837661;
      public static final int fontProviderCerts = 2130837662;
      public static final int fontProviderFetchStrategy = 2130837663;
      public static final int fontProviderFetchTimeout = 2130837664;
      public static final int fontProviderPackage = 2130837665;
      public static final int fontProviderQuery = 2130837666;
      public static final int fontStyle = 2130837667;
      public static final int fontVariationSettings = 2130837668;
      public static final int fontWeight = 2130837669;
      public static final int ttcIndex = 2130837914;

      private attr() {}
   }

   public static final class color {
      public static final int notification_action_color_filter = 2130968689;
      public static final int notification_icon_bg_color = 2130968690;
      public static final int ripple_material_light = 2130968701;
      public static final int secondary_text_default_material_light = 2130968703;

      private color() {}
   }

   public static final class dimen {
      public static final int compat_button_inset_horizontal_material = 2131034852;
      public static final int compat_button_inset_vertical_material = 2131034853;
      public static final int compat_button_padding_horizontal_material = 2131034854;
      public static final int compat_button_padding_vertical_material = 2131034855;
      public static final int compat_control_corner_material = 2131034856;
      public static final int compat_notification_large_icon_max_height = 2131034857;
      public static final int compat_notification_large_icon_max_width = 2131034858;
      public static final int notification_action_icon_size = 2131034959;
      public static final int notification_action_text_size = 2131034960;
      public static final int notification_big_circle_margin = 2131034961;
      public static final int notification_content_margin_start = 2131034962;
      public static final int notification_large_icon_height = 2131034963;
      public static final int notification_large_icon_width = 2131034964;
      public static final int notification_main_column_padding_top = 2131034965;
      public static final int notification_media_narrow_margin = 2131034966;
      public static final int notification_right_icon_size = 2131034967;
      public static final int notification_right_side_padding_top = 2131034968;
      public static final int notification_small_icon_background_padding = 2131034969;
      public static final int notification_small_icon_size_as_large = 2131034970;
      public static final int notification_subtext_size = 2131034971;
      public static final int notification_top_pad = 2131034972;
      public static final int notification_top_pad_large_text = 2131034973;

      private dimen() {}
   }

   public static final class drawable {
      public static final int notification_action_background = 2131099903;
      public static final int notification_bg = 2131099904;
      public static final int notification_bg_low = 2131099905;
      public static final int notification_bg_low_normal = 2131099906;
      public static final int notification_bg_low_pressed = 2131099907;
      public static final int notification_bg_normal = 2131099908;
      public static final int notification_bg_normal_pressed = 2131099909;
      public static final int notification_icon_background = 2131099910;
      public static final int notification_template_icon_bg = 2131099911;
      public static final int notification_template_icon_low_bg = 2131099912;
      public static final int notification_tile_bg = 2131099913;
      public static final int notify_panel_notification_icon_bg = 2131099914;

      private drawable() {}
   }

   public static final class id {
      public static final int action_container = 2131165225;
      public static final int action_divider = 2131165227;
      public static final int action_image = 2131165228;
      public static final int action_text = 2131165234;
      public static final int actions = 2131165235;
      public static final int async = 2131165252;
      public static final int blocking = 2131165256;
      public static final int chronometer = 2131165283;
      public static final int forever = 2131165319;
      public static final int icon = 2131165329;
      public static final int icon_group = 2131165330;
      public static final int info = 2131165338;
      public static final int italic = 2131165339;
      public static final int line1 = 2131165410;
      public static final int line3 = 2131165412;
      public static final int normal = 2131165444;
      public static final int notification_background = 2131165445;
      public static final int notification_main_column = 2131165446;
      public static final int notification_main_column_container = 2131165447;
      public static final int right_icon = 2131165479;
      public static final int right_side = 2131165480;
      public static final int tag_transition_group = 2131165532;
      public static final int tag_unhandled_key_event_manager = 2131165533;
      public static final int tag_unhandled_key_listeners = 2131165534;
      public static final int text = 2131165535;
      public static final int text2 = 2131165536;
      public static final int time = 2131165540;
      public static final int title = 2131165541;

      private id() {}
   }

   public static final class integer {
      public static final int status_bar_notification_info_maxnum = 2131230730;

      private integer() {}
   }

   public static final class layout {
      public static final int notification_action = 2131296314;
      public static final int notification_action_tombstone = 2131296315;
      public static final int notification_template_custom_big = 2131296316;
      public static final int notification_template_icon_group = 2131296317;
      public static final int notification_template_part_chronometer = 2131296318;
      public static final int notification_template_part_time = 2131296319;

      private layout() {}
   }

   public static final class string {
      public static final int status_bar_notification_info_overflow = 2131427511;

      private string() {}
   }

   public static final class style {
      public static final int TextAppearance_Compat_Notification = 2131493112;
      public static final int TextAppearance_Compat_Notification_Info = 2131493113;
      public static final int TextAppearance_Compat_Notification_Line2 = 2131493114;
      public static final int TextAppearance_Compat_Notification_Time = 2131493115;
      public static final int TextAppearance_Compat_Notification_Title = 2131493116;
      public static final int Widget_Compat_NotificationActionContainer = 2131493222;
      public static final int Widget_Compat_NotificationActionText = 2131493223;

      private style() {}
   }

   public static final class styleable {
      public static final int ColorStateListItem_alpha = 0x00000002;
      public static final int ColorStateListItem_android_alpha = 0x00000001;
      public static final int ColorStateListItem_android_color = 0x00000000;
      public static final int FontFamilyFont_android_font = 0x00000000;
      public static final int FontFamilyFont_android_fontStyle = 0x00000002;
      public static final int FontFamilyFont_android_fontVariationSettings = 0x00000004;
      public static final int FontFamilyFont_android_fontWeight = 0x00000001;
      public static final int FontFamilyFont_android_ttcIndex = 0x00000003;
      public static final int FontFamilyFont_font = 0x00000005;
      public static final int FontFamilyFont_fontStyle = 0x00000006;
      public static final int FontFamilyFont_fontVariationSettings = 0x00000007;
      public static final int FontFamilyFont_fontWeight = 0x00000008;
      public static final int FontFamilyFont_ttcIndex = 0x00000009;
      public static final int FontFamily_fontProviderAuthority = 0x00000000;
      public static final int FontFamily_fontProviderCerts = 0x00000001;
      public static final int FontFamily_fontProviderFetchStrategy = 0x00000002;
      public static final int FontFamily_fontProviderFetchTimeout = 0x00000003;
      public static final int FontFamily_fontProviderPackage = 0x00000004;
      public static final int FontFamily_fontProviderQuery = 0x00000005;
      public static final int GradientColorItem_android_color = 0x00000000;
      public static final int GradientColorItem_android_offset = 0x00000001;
      public static final int GradientColor_android_centerColor = 0x00000007;
      public static final int GradientColor_android_centerX = 0x00000003;
      public static final int GradientColor_android_centerY = 0x00000004;
      public static final int GradientColor_android_endColor = 0x00000001;
      public static final int GradientColor_android_endX = 0x0000000a;
      public static final int GradientColor_android_endY = 0x0000000b;
      public static final int GradientColor_android_gradientRadius = 0x00000005;
      public static final int GradientColor_android_startColor = 0x00000000;
      public static final int GradientColor_android_startX = 0x00000008;
      public static final int GradientColor_android_startY = 0x00000009;
      public static final int GradientColor_android_tileMode = 0x00000006;
      public static final int GradientColor_android_type = 0x00000002;
      public static final int[] ColorStateListItem = new int[]{16843173, 16843551, 2130837546};
      public static final int[] FontFamily = new int[]{2130837661, 2130837662, 2130837663, 2130837664, 2130837665, 2130837666};
      public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130837659, 2130837667, 2130837668, 2130837669, 2130837914};
      public static final int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
      public static final int[] GradientColorItem = new int[]{16843173, 16844052};

      private styleable() {}
   }
}
