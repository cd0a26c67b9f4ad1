package com.caldaria.image;

public final class R {
    /**
     * Anim ids share the 0x7f04 prefix, e.g. 2130968576 is 0x7f040000. The order of the fields here
     * does not follow the numbers: the zoom entries end at ...585, after the umeng entries.
     */
    public static final class anim {
        public static final int grow_fade_in_center = 2130968576;
        public static final int layout_animation_table = 2130968577;
        public static final int shrink_fade_out_center = 2130968578;
        public static final int slide_top_to_bottom = 2130968579;
        public static final int zoom_in_anim = 2130968584;
        public static final int zoom_out_anim = 2130968585;
        public static final int umeng_socialize_fade_in = 2130968580;
        public static final int umeng_socialize_fade_out = 2130968581;
        public static final int umeng_socialize_slide_in_from_bottom = 2130968582;
        public static final int umeng_socialize_slide_out_from_bottom = 2130968583;
        public static final int drawable_corner_anim = 2130968586;
        public static final int drawable_corner_anim_cancel = 2130968587;
    }
    /**
     * Array ids use the 0x7f05 prefix. Each is read with the matching typed-array or string-array
     * getter, so a field name does not say which kind of array it holds.
     */
    public static final class array {
        /**
         * cosmetics_brow_path is ...112 and cosmetics_jiafa_path is ...113, so the numeric order
         * differs from the order of the fields.
         */
        public static final int cosmetics_brow_path = 2131034112;
        public static final int cosmetics_jiemao_path = 2131034114;
        public static final int cosmetics_jiafa_path = 2131034113;
        public static final int cosmetics_Saihong_path = 2131034115;
        public static final int cosmetics_Yanjin_path = 2131034116;
        public static final int cosmetics_Yanjing_path = 2131034117;
        public static final int cosmetics_shipin_path = 2131034118;
        public static final int effect_type1_string = 2131034119;
        public static final int effect_type1_img = 2131034120;
        public static final int effect_type2_string = 2131034121;
        public static final int effect_type2_img = 2131034122;
        public static final int effect_type3_string = 2131034123;
        public static final int effect_type3_img = 2131034124;
        public static final int frame_type1_string = 2131034125;
        public static final int frame_type1_img = 2131034126;
        public static final int frame_type2_img = 2131034127;
        public static final int frame_type3_img = 2131034128;
        public static final int frame_type1_config = 2131034129;
        public static final int frame_type2_config = 2131034130;
        public static final int ghost_type_img = 2131034131;
        public static final int pip_type1_img = 2131034132;
        public static final int assetframes = 2131034133;
        public static final int colorframe_res = 2131034134;
        public static final int colorframes = 2131034135;
        public static final int dest_item_images = 2131034136;
        public static final int effect_blend_path = 2131034137;
        public static final int effect_border_path = 2131034138;
        public static final int effect_frame_name = 2131034139;
        public static final int effect_fx_path = 2131034140;
        public static final int effect_mask_path = 2131034141;
        public static final int effect_mix_dual_path = 2131034142;
        public static final int effect_overlay_path = 2131034143;
        public static final int frame_path = 2131034144;
        public static final int ghost_images = 2131034145;
        public static final int photoframes = 2131034146;
    }
    /**
     * Attr ids use the 0x7f01 prefix, e.g. 2130771968 is 0x7f010000. R$styleable copies these exact
     * values into its arrays, so the two files must change together.
     */
    public static final class attr {
        /**
         * The first nine attrs, ...968 to ...976, are exactly the AbsHorizontalListView styleable
         * array, in the same order.
         */
        public static final int listSelector = 2130771968;
        public static final int drawSelectorOnLeft = 2130771969;
        public static final int stackFromRight = 2130771970;
        public static final int scrollingCache = 2130771971;
        public static final int textFilterEnabled = 2130771972;
        public static final int transcriptMode = 2130771973;
        public static final int cacheColorHint = 2130771974;
        public static final int fastScrollEnabled = 2130771975;
        public static final int smoothScrollbar = 2130771976;
        /**
         * From id (...977) through overScrollMode (...023), the 47 values form the View styleable
         * array. These are app-local attrs that share platform names, not the android: attributes.
         */
        public static final int id = 2130771977;
        public static final int tag = 2130771978;
        public static final int scrollX = 2130771979;
        public static final int scrollY = 2130771980;
        public static final int background = 2130771981;
        public static final int padding = 2130771982;
        public static final int paddingLeft = 2130771983;
        public static final int paddingTop = 2130771984;
        public static final int paddingRight = 2130771985;
        public static final int paddingBottom = 2130771986;
        public static final int focusable = 2130771987;
        public static final int focusableInTouchMode = 2130771988;
        public static final int visibility = 2130771989;
        public static final int fitsSystemWindows = 2130771990;
        public static final int scrollbars = 2130771991;
        public static final int scrollbarStyle = 2130771992;
        public static final int isScrollContainer = 2130771993;
        public static final int fadeScrollbars = 2130771994;
        public static final int scrollbarFadeDuration = 2130771995;
        public static final int scrollbarDefaultDelayBeforeFade = 2130771996;
        public static final int scrollbarSize = 2130771997;
        public static final int scrollbarThumbHorizontal = 2130771998;
        public static final int scrollbarThumbVertical = 2130771999;
        public static final int scrollbarTrackHorizontal = 2130772000;
        public static final int scrollbarTrackVertical = 2130772001;
        public static final int scrollbarAlwaysDrawHorizontalTrack = 2130772002;
        public static final int scrollbarAlwaysDrawVerticalTrack = 2130772003;
        public static final int fadingEdge = 2130772004;
        public static final int fadingEdgeLength = 2130772005;
        public static final int nextFocusLeft = 2130772006;
        public static final int nextFocusRight = 2130772007;
        public static final int nextFocusUp = 2130772008;
        public static final int nextFocusDown = 2130772009;
        public static final int clickable = 2130772010;
        public static final int longClickable = 2130772011;
        public static final int saveEnabled = 2130772012;
        public static final int filterTouchesWhenObscured = 2130772013;
        public static final int drawingCacheQuality = 2130772014;
        public static final int keepScreenOn = 2130772015;
        public static final int duplicateParentState = 2130772016;
        public static final int minHeight = 2130772017;
        public static final int minWidth = 2130772018;
        public static final int soundEffectsEnabled = 2130772019;
        public static final int hapticFeedbackEnabled = 2130772020;
        public static final int contentDescription = 2130772021;
        public static final int onClick = 2130772022;
        public static final int overScrollMode = 2130772023;
        /**
         * entries through overScrollFooter (...024 to ...031) make up the HorizontalListView styleable
         * array.
         */
        public static final int entries = 2130772024;
        public static final int divider = 2130772025;
        public static final int dividerWidth = 2130772026;
        public static final int choiceMode = 2130772027;
        public static final int headerDividersEnabled = 2130772028;
        public static final int footerDividersEnabled = 2130772029;
        public static final int overScrollHeader = 2130772030;
        public static final int overScrollFooter = 2130772031;
        /**
         * The last three attrs (...032 to ...034) make up the ImageCropView styleable array.
         */
        public static final int cornerBar = 2130772032;
        public static final int cornerBarWidth = 2130772033;
        public static final int cornerBarHeight = 2130772034;
    }
    /**
     * Color ids use the 0x7f07 prefix, e.g. 2131165184 is 0x7f070000. Entries with selector names may
     * resolve to color state lists rather than single colors.
     */
    public static final class color {
        public static final int white = 2131165184;
        public static final int black = 2131165185;
        public static final int transparent = 2131165186;
        public static final int gray = 2131165187;
        public static final int dividetext = 2131165188;
        public static final int settingtext_a = 2131165189;
        public static final int orange = 2131165190;
        public static final int divideline = 2131165191;
        public static final int title_bg = 2131165192;
        public static final int setting_bg = 2131165193;
        public static final int primary_text_black_color = 2131165194;
        public static final int primary_text_dark_gray_color = 2131165195;
        public static final int primary_text_gray_color = 2131165196;
        public static final int clip_menu_bg = 2131165197;
        public static final int back_text_color_sel = 2131165198;
        public static final int common_btn_text_color_selector = 2131165199;
        public static final int selector_btn_common = 2131165200;
        public static final int text_color_sel = 2131165201;
        public static final int tog_btn_text = 2131165202;
        public static final int frame_edge = 2131165203;
    }
    /**
     * Dimen ids use the 0x7f08 prefix, e.g. 2131230720 is 0x7f080000. The values are resolved per
     * device configuration when read.
     */
    public static final class dimen {
        public static final int padding_small = 2131230720;
        public static final int padding_medium = 2131230721;
        public static final int padding_large = 2131230722;
        public static final int fastscroll_overlay_size = 2131230723;
        public static final int fastscroll_thumb_width = 2131230724;
        public static final int fastscroll_thumb_height = 2131230725;
        public static final int textSize = 2131230726;
        public static final int lineWidth = 2131230727;
        public static final int image_thumbnail_size = 2131230728;
        public static final int image_thumbnail_spacing = 2131230729;
        public static final int image_detail_pager_margin = 2131230730;
        public static final int clip_cir_cir_radius = 2131230731;
        public static final int clip_line_width = 2131230732;
    }
    /**
     * Drawable ids use the 0x7f02 prefix, e.g. 2130837504 is 0x7f020000. They run without gaps and in
     * name order up to 2130838182, so adding or removing a drawable shifts every later value.
     */
    public static final class drawable {
        public static final int activity_beauty_main = 2130837504;
        public static final int alert_dialog_bg = 2130837505;
        public static final int alert_dialog_body_bg = 2130837506;
        public static final int alert_dialog_btn_divider = 2130837507;
        public static final int alert_dialog_btn_left_bg = 2130837508;
        public static final int alert_dialog_btn_left_pressed_bg = 2130837509;
        public static final int alert_dialog_btn_middle_bg = 2130837510;
        public static final int alert_dialog_btn_middle_pressed_bg = 2130837511;
        public static final int alert_dialog_btn_middle_selector = 2130837512;
        public static final int alert_dialog_btn_negative_bg = 2130837513;
        public static final int alert_dialog_btn_neutral_bg = 2130837514;
        public static final int alert_dialog_btn_positive_bg = 2130837515;
        public static final int alert_dialog_btn_right_bg = 2130837516;
        public static final int alert_dialog_btn_right_pressed_bg = 2130837517;
        public static final int alert_dialog_title_bg = 2130837518;
        /**
         * These values are build-time constants that get inlined into callers. Code that stores one of
         * these ints, for example in preferences, breaks when the resources are regenerated.
         */
        public static final int angel = 2130837519;
        public static final int beauty_back = 2130837520;
        public static final int beauty_bg = 2130837521;
        public static final int beauty_btn_color_a = 2130837522;
        public static final int beauty_btn_color_b = 2130837523;
        public static final int beauty_btn_cosmetics_a = 2130837524;
        public static final int beauty_btn_cosmetics_b = 2130837525;
        public static final int beauty_btn_effect_a = 2130837526;
        public static final int beauty_btn_effect_b = 2130837527;
        public static final int beauty_btn_frame_a = 2130837528;
        public static final int beauty_btn_frame_b = 2130837529;
        public static final int beauty_btn_rotate_a = 2130837530;
        public static final int beauty_btn_rotate_b = 2130837531;
        public static final int beauty_btn_rotate_horizontal_a = 2130837532;
        public static final int beauty_btn_rotate_horizontal_b = 2130837533;
        public static final int beauty_btn_rotate_left_a = 2130837534;
        public static final int beauty_btn_rotate_left_b = 2130837535;
        public static final int beauty_btn_rotate_vertical_a = 2130837536;
        public static final int beauty_btn_rotate_vertical_b = 2130837537;
        public static final int beauty_clip_a = 2130837538;
        public static final int beauty_clip_b = 2130837539;
        public static final int beauty_main_bottom_back = 2130837540;
        public static final int beauty_main_bottom_bg = 2130837541;
        public static final int beauty_main_bottom_item = 2130837542;
        public static final int beauty_main_bottom_item_1 = 2130837543;
        public static final int beauty_main_bottomback = 2130837544;
        public static final int beauty_main_title_home = 2130837545;
        public static final int beauty_main_title_home_a = 2130837546;
        public static final int beauty_main_title_home_b = 2130837547;
        public static final int beauty_main_title_photo = 2130837548;
        public static final int beauty_main_title_photo_a = 2130837549;
        public static final int beauty_main_title_photo_b = 2130837550;
        public static final int beauty_main_title_save = 2130837551;
        public static final int beauty_main_title_save_a = 2130837552;
        public static final int beauty_main_title_save_b = 2130837553;
        public static final int beauty_menu_back = 2130837554;
        public static final int beauty_menu_back1 = 2130837555;
        public static final int beauty_menu_divide = 2130837556;
        public static final int beauty_menu_divide_1 = 2130837557;
        public static final int beauty_title_back = 2130837558;
        public static final int bg_sutiao = 2130837559;
        public static final int bitmapback = 2130837560;
        public static final int bottle_toast_bg = 2130837561;
        public static final int bottom_back_line = 2130837562;
        public static final int bottom_bg_place = 2130837563;
        public static final int bottom_btn_background = 2130837564;
        public static final int bottom_btn_pressed_background = 2130837565;
        public static final int bottom_button_background = 2130837566;
        public static final int btn_cancle_a = 2130837567;
        public static final int btn_cancle_a_ = 2130837568;
        public static final int btn_clip = 2130837569;
        public static final int btn_color = 2130837570;
        public static final int btn_color_frame = 2130837571;
        public static final int btn_cosmetics = 2130837572;
        public static final int btn_effect = 2130837573;
        public static final int btn_frame = 2130837574;
        public static final int btn_ok_a = 2130837575;
        public static final int btn_ok_a_ = 2130837576;
        public static final int btn_rotate = 2130837577;
        public static final int btn_setting_a = 2130837578;
        public static final int btn_setting_b = 2130837579;
        public static final int btn_topview_setting = 2130837580;
        public static final int button_all_determine = 2130837581;
        public static final int button_all_determine_pressed = 2130837582;
        public static final int circle_list_all = 2130837583;
        public static final int circle_list_all_nor = 2130837584;
        public static final int circle_list_all_press = 2130837585;
        public static final int circle_list_bottom = 2130837586;
        public static final int circle_list_bottom_nor = 2130837587;
        public static final int circle_list_bottom_nor_plugin = 2130837588;
        public static final int circle_list_bottom_pressed = 2130837589;
        public static final int circle_list_mid = 2130837590;
        public static final int circle_list_mid_nor = 2130837591;
        public static final int circle_list_mid_pressed = 2130837592;
        public static final int circle_list_top = 2130837593;
        public static final int circle_list_top_nor = 2130837594;
        public static final int circle_list_top_pressed = 2130837595;
        public static final int clip_btn_free = 2130837596;
        public static final int clip_btn_free_a = 2130837597;
        public static final int clip_btn_free_b = 2130837598;
        public static final int clip_btn_normal = 2130837599;
        public static final int clip_btn_normal_a = 2130837600;
        public static final int clip_btn_normal_b = 2130837601;
        public static final int clip_btn_shape = 2130837602;
        public static final int clip_btn_shape_a = 2130837603;
        public static final int clip_btn_shape_b = 2130837604;
        /**
         * The clip_shape entries sort as strings, so clip_shape_10 (...606) comes before clip_shape_2
         * (...607). Code that loops by adding to clip_shape_1 would pick the wrong images.
         */
        public static final int clip_shape_1 = 2130837605;
        public static final int clip_shape_10 = 2130837606;
        public static final int clip_shape_2 = 2130837607;
        public static final int clip_shape_3 = 2130837608;
        public static final int clip_shape_4 = 2130837609;
        public static final int clip_shape_5 = 2130837610;
        public static final int clip_shape_6 = 2130837611;
        public static final int clip_shape_7 = 2130837612;
        public static final int clip_shape_8 = 2130837613;
        public static final int clip_shape_9 = 2130837614;
        public static final int clip_shape_type1_a = 2130837615;
        public static final int clip_shape_type1_b = 2130837616;
        public static final int clip_shape_type2_a = 2130837617;
        public static final int clip_shape_type2_b = 2130837618;
        public static final int clip_shape_type3_a = 2130837619;
        public static final int clip_shape_type3_b = 2130837620;
        public static final int clip_shape_type4_a = 2130837621;
        public static final int clip_shape_type4_b = 2130837622;
        public static final int color_btn_sharp = 2130837623;
        public static final int color_btn_sharp_a = 2130837624;
        public static final int color_btn_sharp_b = 2130837625;
        public static final int color_frame_a = 2130837626;
        public static final int color_frame_b = 2130837627;
        /**
         * colorframe_10 and colorframe_11 come right after colorframe_1, so the numbers are not
         * contiguous in the suffix order 1 to 11.
         */
        public static final int colorframe_1 = 2130837628;
        public static final int colorframe_10 = 2130837629;
        public static final int colorframe_11 = 2130837630;
        public static final int colorframe_2 = 2130837631;
        public static final int colorframe_3 = 2130837632;
        public static final int colorframe_4 = 2130837633;
        public static final int colorframe_5 = 2130837634;
        public static final int colorframe_6 = 2130837635;
        public static final int colorframe_7 = 2130837636;
        public static final int colorframe_8 = 2130837637;
        public static final int colorframe_9 = 2130837638;
        public static final int colorframe_img_1 = 2130837639;
        public static final int colorframe_img_2 = 2130837640;
        public static final int colorframe_img_3 = 2130837641;
        public static final int colorframe_img_4 = 2130837642;
        public static final int common_back = 2130837643;
        public static final int common_back_ = 2130837644;
        public static final int common_query = 2130837645;
        public static final int common_query_down = 2130837646;
        public static final int common_title_fg = 2130837647;
        public static final int contextmenu_bottom_bg = 2130837648;
        public static final int contextmenu_bottom_nor = 2130837649;
        public static final int contextmenu_bottom_press = 2130837650;
        public static final int contextmenu_middle_bg = 2130837651;
        public static final int contextmenu_middle_nor = 2130837652;
        public static final int contextmenu_middle_press = 2130837653;
        public static final int contextmenu_top_bg = 2130837654;
        public static final int contextmenu_top_common_bg = 2130837655;
        public static final int contextmenu_top_common_nor = 2130837656;
        public static final int contextmenu_top_common_press = 2130837657;
        public static final int contextmenu_top_nor = 2130837658;
        public static final int contextmenu_top_press = 2130837659;
        public static final int continue_2_beautify = 2130837660;
        public static final int cosmetics_btn_hudiejie_a = 2130837661;
        public static final int cosmetics_btn_hudiejie_b = 2130837662;
        public static final int cosmetics_btn_jiafa = 2130837663;
        public static final int cosmetics_btn_jiafa_a = 2130837664;
        public static final int cosmetics_btn_jiafa_b = 2130837665;
        public static final int cosmetics_btn_jiemao = 2130837666;
        public static final int cosmetics_btn_jiemao_a = 2130837667;
        public static final int cosmetics_btn_jiemao_b = 2130837668;
        public static final int cosmetics_btn_meimao = 2130837669;
        public static final int cosmetics_btn_meimao_a = 2130837670;
        public static final int cosmetics_btn_meimao_b = 2130837671;
        public static final int cosmetics_btn_meitong = 2130837672;
        public static final int cosmetics_btn_meitong_a = 2130837673;
        public static final int cosmetics_btn_meitong_b = 2130837674;
        public static final int cosmetics_btn_saihong = 2130837675;
        public static final int cosmetics_btn_saihong_a = 2130837676;
        public static final int cosmetics_btn_saihong_b = 2130837677;
        public static final int cosmetics_btn_shipin = 2130837678;
        public static final int cosmetics_btn_shipin_a = 2130837679;
        public static final int cosmetics_btn_shipin_b = 2130837680;
        public static final int cosmetics_btn_wenshen = 2130837681;
        public static final int cosmetics_btn_wenshen_a = 2130837682;
        public static final int cosmetics_btn_wenshen_b = 2130837683;
        public static final int cosmetics_btn_yanjing = 2130837684;
        public static final int cosmetics_btn_yanjing_a = 2130837685;
        public static final int cosmetics_btn_yanjing_b = 2130837686;
        public static final int crop_16_9 = 2130837687;
        public static final int crop_2_3 = 2130837688;
        public static final int crop_3_2 = 2130837689;
        public static final int crop_3_4 = 2130837690;
        public static final int crop_4_3 = 2130837691;
        public static final int crop_5_7 = 2130837692;
        public static final int crop_7_5 = 2130837693;
        public static final int crop_9_16 = 2130837694;
        public static final int crop_button = 2130837695;
        public static final int crop_button_bg = 2130837696;
        public static final int crop_button_click = 2130837697;
        public static final int crop_button_click_shape = 2130837698;
        public static final int crop_button_h = 2130837699;
        public static final int crop_button_hshape = 2130837700;
        public static final int crop_button_shape = 2130837701;
        public static final int crop_button_v = 2130837702;
        public static final int crop_button_vshape = 2130837703;
        public static final int crop_freeform = 2130837704;
        public static final int crop_square = 2130837705;
        public static final int custom_title_background = 2130837706;
        public static final int delete_selector = 2130837707;
        public static final int dialog_item_last = 2130837708;
        /**
         * effect_1_10 (...711) comes before effect_1_2 (...721). Index-to-id mapping must go through a
         * lookup, not arithmetic from effect_1_0.
         */
        public static final int effect_1_0 = 2130837709;
        public static final int effect_1_1 = 2130837710;
        public static final int effect_1_10 = 2130837711;
        public static final int effect_1_11 = 2130837712;
        public static final int effect_1_12 = 2130837713;
        public static final int effect_1_13 = 2130837714;
        public static final int effect_1_14 = 2130837715;
        public static final int effect_1_15 = 2130837716;
        public static final int effect_1_16 = 2130837717;
        public static final int effect_1_17 = 2130837718;
        public static final int effect_1_18 = 2130837719;
        public static final int effect_1_19 = 2130837720;
        public static final int effect_1_2 = 2130837721;
        public static final int effect_1_20 = 2130837722;
        public static final int effect_1_21 = 2130837723;
        public static final int effect_1_22 = 2130837724;
        public static final int effect_1_23 = 2130837725;
        public static final int effect_1_24 = 2130837726;
        public static final int effect_1_25 = 2130837727;
        public static final int effect_1_26 = 2130837728;
        public static final int effect_1_3 = 2130837729;
        public static final int effect_1_4 = 2130837730;
        public static final int effect_1_5 = 2130837731;
        public static final int effect_1_6 = 2130837732;
        public static final int effect_1_7 = 2130837733;
        public static final int effect_1_8 = 2130837734;
        public static final int effect_1_9 = 2130837735;
        /**
         * The effect_2 group starts at ...736 and is sorted the same string-wise way as effect_1.
         */
        public static final int effect_2_0 = 2130837736;
        public static final int effect_2_1 = 2130837737;
        public static final int effect_2_10 = 2130837738;
        public static final int effect_2_11 = 2130837739;
        public static final int effect_2_12 = 2130837740;
        public static final int effect_2_13 = 2130837741;
        public static final int effect_2_14 = 2130837742;
        public static final int effect_2_15 = 2130837743;
        public static final int effect_2_16 = 2130837744;
        public static final int effect_2_2 = 2130837745;
        public static final int effect_2_3 = 2130837746;
        public static final int effect_2_4 = 2130837747;
        public static final int effect_2_5 = 2130837748;
        public static final int effect_2_6 = 2130837749;
        public static final int effect_2_7 = 2130837750;
        public static final int effect_2_8 = 2130837751;
        public static final int effect_2_9 = 2130837752;
        /**
         * The effect_3 suffixes 0 to 7 are single digits, so this group happens to be contiguous:
         * effect_3_0 plus n equals effect_3_n for n up to 7.
         */
        public static final int effect_3_0 = 2130837753;
        public static final int effect_3_1 = 2130837754;
        public static final int effect_3_2 = 2130837755;
        public static final int effect_3_3 = 2130837756;
        public static final int effect_3_4 = 2130837757;
        public static final int effect_3_5 = 2130837758;
        public static final int effect_3_6 = 2130837759;
        public static final int effect_3_7 = 2130837760;
        public static final int effect_btn_type1 = 2130837761;
        public static final int effect_btn_type1_a = 2130837762;
        public static final int effect_btn_type1_b = 2130837763;
        public static final int effect_btn_type2 = 2130837764;
        public static final int effect_btn_type2_a = 2130837765;
        public static final int effect_btn_type2_b = 2130837766;
        public static final int effect_btn_type3 = 2130837767;
        public static final int effect_btn_type3_a = 2130837768;
        public static final int effect_btn_type3_b = 2130837769;
        public static final int fate = 2130837770;
        public static final int fate_album_bg = 2130837771;
        public static final int fate_bg = 2130837772;
        public static final int floder_icon = 2130837773;
        /**
         * The frame thumbnail numbers skip values (no 07, 09, 14 to 16, 19, 26, 39), yet the ids stay
         * contiguous. The suffix is therefore not an offset from frame_02_thum.
         */
        public static final int frame_02_thum = 2130837774;
        public static final int frame_03_thum = 2130837775;
        public static final int frame_04_thum = 2130837776;
        public static final int frame_05_thum = 2130837777;
        public static final int frame_06_thum = 2130837778;
        public static final int frame_08_thum = 2130837779;
        public static final int frame_10_thum = 2130837780;
        public static final int frame_11_thum = 2130837781;
        public static final int frame_12_thum = 2130837782;
        public static final int frame_13_thum = 2130837783;
        public static final int frame_17_thum = 2130837784;
        public static final int frame_18_thum = 2130837785;
        public static final int frame_20_thum = 2130837786;
        public static final int frame_21_thum = 2130837787;
        public static final int frame_22_thum = 2130837788;
        public static final int frame_23_thum = 2130837789;
        public static final int frame_24_thum = 2130837790;
        public static final int frame_25_thum = 2130837791;
        public static final int frame_27_thum = 2130837792;
        public static final int frame_28_thum = 2130837793;
        public static final int frame_29_thum = 2130837794;
        public static final int frame_30_thum = 2130837795;
        public static final int frame_31_thum = 2130837796;
        public static final int frame_32_thum = 2130837797;
        public static final int frame_33_thum = 2130837798;
        public static final int frame_34_thum = 2130837799;
        public static final int frame_35_thum = 2130837800;
        public static final int frame_36_thum = 2130837801;
        public static final int frame_37_thum = 2130837802;
        public static final int frame_38_thum = 2130837803;
        public static final int frame_40_thum = 2130837804;
        public static final int frame_41_thum = 2130837805;
        public static final int frame_42_thum = 2130837806;
        public static final int frame_43_thum = 2130837807;
        public static final int frame_44_thum = 2130837808;
        public static final int frame_45_thum = 2130837809;
        public static final int frame_46_thum = 2130837810;
        public static final int frame_47_thum = 2130837811;
        public static final int frame_48_thum = 2130837812;
        public static final int frame_49_thum = 2130837813;
        public static final int frame_btn_photo = 2130837814;
        public static final int frame_photo_a = 2130837815;
        public static final int frame_photo_b = 2130837816;
        /**
         * frame_type2_10 to frame_type2_16 sit between frame_type2_1 and frame_type2_2 in id order.
         */
        public static final int frame_type2_1 = 2130837817;
        public static final int frame_type2_10 = 2130837818;
        public static final int frame_type2_11 = 2130837819;
        public static final int frame_type2_12 = 2130837820;
        public static final int frame_type2_13 = 2130837821;
        public static final int frame_type2_14 = 2130837822;
        public static final int frame_type2_15 = 2130837823;
        public static final int frame_type2_16 = 2130837824;
        public static final int frame_type2_2 = 2130837825;
        public static final int frame_type2_3 = 2130837826;
        public static final int frame_type2_4 = 2130837827;
        public static final int frame_type2_5 = 2130837828;
        public static final int frame_type2_6 = 2130837829;
        public static final int frame_type2_7 = 2130837830;
        public static final int frame_type2_8 = 2130837831;
        public static final int frame_type2_9 = 2130837832;
        public static final int gallery_item_background = 2130837833;
        /**
         * There is no ghost_10. ghost_11 (...843) directly follows ghost_09 (...842).
         */
        public static final int ghost_01 = 2130837834;
        public static final int ghost_02 = 2130837835;
        public static final int ghost_03 = 2130837836;
        public static final int ghost_04 = 2130837837;
        public static final int ghost_05 = 2130837838;
        public static final int ghost_06 = 2130837839;
        public static final int ghost_07 = 2130837840;
        public static final int ghost_08 = 2130837841;
        public static final int ghost_09 = 2130837842;
        public static final int ghost_11 = 2130837843;
        public static final int ghost_12 = 2130837844;
        public static final int ghost_13 = 2130837845;
        public static final int ghost_14 = 2130837846;
        public static final int ghost_15 = 2130837847;
        /**
         * Each crop ratio has normal, pressed and select variants on three consecutive ids, from 16_9
         * through 9_16.
         */
        public static final int ic_16_9_normal = 2130837848;
        public static final int ic_16_9_pressed = 2130837849;
        public static final int ic_16_9_select = 2130837850;
        public static final int ic_2_3_normal = 2130837851;
        public static final int ic_2_3_pressed = 2130837852;
        public static final int ic_2_3_select = 2130837853;
        public static final int ic_3_2_normal = 2130837854;
        public static final int ic_3_2_pressed = 2130837855;
        public static final int ic_3_2_select = 2130837856;
        public static final int ic_3_4_normal = 2130837857;
        public static final int ic_3_4_pressed = 2130837858;
        public static final int ic_3_4_select = 2130837859;
        public static final int ic_4_3_normal = 2130837860;
        public static final int ic_4_3_pressed = 2130837861;
        public static final int ic_4_3_select = 2130837862;
        public static final int ic_5_7_normal = 2130837863;
        public static final int ic_5_7_pressed = 2130837864;
        public static final int ic_5_7_select = 2130837865;
        public static final int ic_7_5_normal = 2130837866;
        public static final int ic_7_5_pressed = 2130837867;
        public static final int ic_7_5_select = 2130837868;
        public static final int ic_9_16_normal = 2130837869;
        public static final int ic_9_16_pressed = 2130837870;
        public static final int ic_9_16_select = 2130837871;
        public static final int ic_freeform_normal = 2130837872;
        public static final int ic_freeform_pressed = 2130837873;
        public static final int ic_freeform_select = 2130837874;
        public static final int ic_launcher = 2130837875;
        public static final int ic_square_normal = 2130837876;
        public static final int ic_square_pressed = 2130837877;
        public static final int ic_square_select = 2130837878;
        public static final int icon = 2130837879;
        public static final int icon_background = 2130837880;
        public static final int icon_background_1 = 2130837881;
        public static final int icon_clip_shape_type10_a = 2130837882;
        public static final int icon_clip_shape_type10_b = 2130837883;
        public static final int icon_clip_shape_type1_a = 2130837884;
        public static final int icon_clip_shape_type1_b = 2130837885;
        public static final int icon_clip_shape_type2_a = 2130837886;
        public static final int icon_clip_shape_type2_b = 2130837887;
        public static final int icon_clip_shape_type3_a = 2130837888;
        public static final int icon_clip_shape_type3_b = 2130837889;
        public static final int icon_clip_shape_type4_a = 2130837890;
        public static final int icon_clip_shape_type4_b = 2130837891;
        public static final int icon_clip_shape_type5_a = 2130837892;
        public static final int icon_clip_shape_type5_b = 2130837893;
        public static final int icon_clip_shape_type6_a = 2130837894;
        public static final int icon_clip_shape_type6_b = 2130837895;
        public static final int icon_clip_shape_type7_a = 2130837896;
        public static final int icon_clip_shape_type7_b = 2130837897;
        public static final int icon_clip_shape_type8_a = 2130837898;
        public static final int icon_clip_shape_type8_b = 2130837899;
        public static final int icon_clip_shape_type9_a = 2130837900;
        public static final int icon_clip_shape_type9_b = 2130837901;
        public static final int icon_rank_02 = 2130837902;
        public static final int icon_rank_03 = 2130837903;
        public static final int image_select = 2130837904;
        public static final int img_yuanfen_laidian = 2130837905;
        public static final int king = 2130837906;
        public static final int label_bg_green = 2130837907;
        public static final int label_bg_green_normal = 2130837908;
        public static final int label_bg_green_pressed = 2130837909;
        public static final int lineback = 2130837910;
        public static final int list_bg = 2130837911;
        public static final int list_small_bg = 2130837912;
        public static final int logo_douban = 2130837913;
        public static final int logo_other = 2130837914;
        public static final int logo_qzone = 2130837915;
        public static final int logo_renren = 2130837916;
        public static final int logo_sina = 2130837917;
        public static final int logo_tencent = 2130837918;
        public static final int material_single_bg = 2130837919;
        public static final int operation_middle_bg = 2130837920;
        public static final int operation_middle_bg2 = 2130837921;
        public static final int pattern_a_11 = 2130837922;
        /**
         * pip_frame_10 to pip_frame_14 come between pip_frame_1 and pip_frame_2 in id order.
         */
        public static final int pip_frame_0 = 2130837923;
        public static final int pip_frame_1 = 2130837924;
        public static final int pip_frame_10 = 2130837925;
        public static final int pip_frame_11 = 2130837926;
        public static final int pip_frame_12 = 2130837927;
        public static final int pip_frame_13 = 2130837928;
        public static final int pip_frame_14 = 2130837929;
        public static final int pip_frame_2 = 2130837930;
        public static final int pip_frame_3 = 2130837931;
        public static final int pip_frame_4 = 2130837932;
        public static final int pip_frame_5 = 2130837933;
        public static final int pip_frame_6 = 2130837934;
        public static final int pip_frame_7 = 2130837935;
        public static final int pip_frame_8 = 2130837936;
        public static final int pip_frame_9 = 2130837937;
        public static final int plastic = 2130837938;
        public static final int pop_bg = 2130837939;
        public static final int pro_1 = 2130837940;
        public static final int pro_2 = 2130837941;
        public static final int progress_primary_seek = 2130837942;
        public static final int progress_secondary = 2130837943;
        public static final int progressbar1 = 2130837944;
        public static final int progressbar4 = 2130837945;
        public static final int queen = 2130837946;
        public static final int query_selector = 2130837947;
        public static final int recommend = 2130837948;
        public static final int redo = 2130837949;
        public static final int redo_cannot = 2130837950;
        public static final int rotate = 2130837951;
        public static final int rotate_btn_free = 2130837952;
        public static final int rotate_btn_horizontal = 2130837953;
        public static final int rotate_btn_horizontal_a = 2130837954;
        public static final int rotate_btn_horizontal_b = 2130837955;
        public static final int rotate_btn_left = 2130837956;
        public static final int rotate_btn_left_a = 2130837957;
        public static final int rotate_btn_left_b = 2130837958;
        public static final int rotate_btn_right = 2130837959;
        public static final int rotate_btn_right_a = 2130837960;
        public static final int rotate_btn_right_b = 2130837961;
        public static final int rotate_btn_vertical = 2130837962;
        public static final int rotate_btn_vertical_a = 2130837963;
        public static final int rotate_btn_vertical_b = 2130837964;
        public static final int rotate_menu_free_a = 2130837965;
        public static final int rotate_menu_free_b = 2130837966;
        public static final int rotate_text_color = 2130837967;
        public static final int scroll_bg = 2130837968;
        public static final int scroll_handle_anim = 2130837969;
        public static final int scroll_submenu_bg = 2130837970;
        public static final int seek_drawable = 2130837971;
        public static final int seek_thumb_normal = 2130837972;
        public static final int seek_thumb_pressed = 2130837973;
        public static final int seek_thumb_selected = 2130837974;
        public static final int select = 2130837975;
        public static final int selector_button_all_determine = 2130837976;
        public static final int setting_arrow = 2130837977;
        public static final int setting_btn_back_a = 2130837978;
        public static final int setting_btn_back_b = 2130837979;
        public static final int setting_btn_back_bg = 2130837980;
        public static final int setting_btn_title_back = 2130837981;
        public static final int setting_content = 2130837982;
        public static final int setting_content_bg = 2130837983;
        public static final int setting_first_normal = 2130837984;
        public static final int setting_first_pressed = 2130837985;
        public static final int setting_last_normal = 2130837986;
        public static final int setting_last_pressed = 2130837987;
        public static final int setting_lineback = 2130837988;
        public static final int setting_normal = 2130837989;
        public static final int setting_preference_first = 2130837990;
        public static final int setting_preference_last = 2130837991;
        public static final int setting_preference_mid = 2130837992;
        public static final int setting_preference_single = 2130837993;
        public static final int setting_pressed = 2130837994;
        public static final int setting_single_normal = 2130837995;
        public static final int setting_single_pressed = 2130837996;
        public static final int setting_textcolor = 2130837997;
        public static final int setting_title_back_focused = 2130837998;
        public static final int setting_title_back_line = 2130837999;
        public static final int setting_title_back_normal = 2130838000;
        public static final int setting_titleview = 2130838001;
        public static final int setting_top_normal = 2130838002;
        public static final int setting_top_pressed = 2130838003;
        public static final int soroll_selector_background = 2130838004;
        public static final int sutiao_bitmap = 2130838005;
        public static final int text_tip_bg = 2130838006;
        public static final int tip = 2130838007;
        public static final int tip_bg = 2130838008;
        public static final int tip_icon_1 = 2130838009;
        public static final int title_a = 2130838010;
        public static final int title_b = 2130838011;
        public static final int title_bg_tile_repeat = 2130838012;
        public static final int title_btn_left_background = 2130838013;
        public static final int title_btn_left_bg = 2130838014;
        public static final int title_btn_left_pressed = 2130838015;
        public static final int title_btn_right_background = 2130838016;
        public static final int title_btn_right_bg = 2130838017;
        public static final int title_btn_right_pressed = 2130838018;
        public static final int tog_left_a = 2130838019;
        public static final int tog_left_b = 2130838020;
        public static final int tog_left_selector = 2130838021;
        public static final int tog_right_a = 2130838022;
        public static final int tog_right_b = 2130838023;
        public static final int tog_right_selector = 2130838024;
        public static final int top_back_left = 2130838025;
        public static final int top_back_left_selector = 2130838026;
        public static final int top_back_leftpress = 2130838027;
        public static final int top_button_right = 2130838028;
        public static final int top_button_right_selector = 2130838029;
        public static final int top_button_rightpress = 2130838030;
        public static final int topview_btn_back = 2130838031;
        public static final int topview_btn_setting = 2130838032;
        public static final int topview_camera = 2130838033;
        public static final int topview_camera_a = 2130838034;
        public static final int topview_camera_b = 2130838035;
        public static final int topview_fashion_01 = 2130838036;
        public static final int topview_fashion_02 = 2130838037;
        public static final int topview_fashion_03 = 2130838038;
        public static final int topview_fashion_04 = 2130838039;
        public static final int topview_fashion_05 = 2130838040;
        public static final int topview_fashion_06 = 2130838041;
        public static final int topview_fashion_07 = 2130838042;
        public static final int topview_photo = 2130838043;
        public static final int topview_photo_a = 2130838044;
        public static final int topview_photo_b = 2130838045;
        public static final int topview_pip = 2130838046;
        public static final int topview_pip_a = 2130838047;
        public static final int topview_pip_b = 2130838048;
        public static final int topview_tuijian = 2130838049;
        public static final int topview_tuijian_a = 2130838050;
        public static final int topview_tuijian_b = 2130838051;
        /**
         * The umeng-prefixed drawables take up the block ...052 to ...177 and are referenced by that
         * library's own resource names.
         */
        public static final int umeng_common_gradient_green = 2130838052;
        public static final int umeng_common_gradient_orange = 2130838053;
        public static final int umeng_common_gradient_red = 2130838054;
        public static final int umeng_fb_bar_bg = 2130838055;
        public static final int umeng_fb_blank_selector = 2130838056;
        public static final int umeng_fb_bottom_banner = 2130838057;
        public static final int umeng_fb_dev_bubble = 2130838058;
        public static final int umeng_fb_gradient_green = 2130838059;
        public static final int umeng_fb_gradient_orange = 2130838060;
        public static final int umeng_fb_gray_frame = 2130838061;
        public static final int umeng_fb_list_item = 2130838062;
        public static final int umeng_fb_list_item_pressed = 2130838063;
        public static final int umeng_fb_list_item_selector = 2130838064;
        public static final int umeng_fb_point_new = 2130838065;
        public static final int umeng_fb_point_normal = 2130838066;
        public static final int umeng_fb_see_list_normal = 2130838067;
        public static final int umeng_fb_see_list_pressed = 2130838068;
        public static final int umeng_fb_see_list_selector = 2130838069;
        public static final int umeng_fb_statusbar_icon = 2130838070;
        public static final int umeng_fb_submit_selector = 2130838071;
        public static final int umeng_fb_top_banner = 2130838072;
        public static final int umeng_fb_user_bubble = 2130838073;
        public static final int umeng_fb_write_normal = 2130838074;
        public static final int umeng_fb_write_pressed = 2130838075;
        public static final int umeng_fb_write_selector = 2130838076;
        public static final int umeng_socialize_action_item_bg = 2130838077;
        public static final int umeng_socialize_action_like = 2130838078;
        public static final int umeng_socialize_action_personal_icon = 2130838079;
        public static final int umeng_socialize_action_personal_normal = 2130838080;
        public static final int umeng_socialize_action_personal_selected = 2130838081;
        public static final int umeng_socialize_action_share_icon = 2130838082;
        public static final int umeng_socialize_action_share_normal = 2130838083;
        public static final int umeng_socialize_action_share_selected = 2130838084;
        public static final int umeng_socialize_action_unlike = 2130838085;
        public static final int umeng_socialize_actionbar_bg = 2130838086;
        public static final int umeng_socialize_at_button = 2130838087;
        public static final int umeng_socialize_at_label_bg = 2130838088;
        public static final int umeng_socialize_at_normal = 2130838089;
        public static final int umeng_socialize_at_search_bg = 2130838090;
        public static final int umeng_socialize_at_selected = 2130838091;
        public static final int umeng_socialize_bind_bg = 2130838092;
        public static final int umeng_socialize_bind_bt = 2130838093;
        public static final int umeng_socialize_bind_select_bg = 2130838094;
        public static final int umeng_socialize_button_blue = 2130838095;
        public static final int umeng_socialize_button_grey = 2130838096;
        public static final int umeng_socialize_button_grey_blue = 2130838097;
        public static final int umeng_socialize_button_red = 2130838098;
        public static final int umeng_socialize_button_red_blue = 2130838099;
        public static final int umeng_socialize_button_white = 2130838100;
        public static final int umeng_socialize_button_white_blue = 2130838101;
        public static final int umeng_socialize_checked = 2130838102;
        public static final int umeng_socialize_comment_bg = 2130838103;
        public static final int umeng_socialize_comment_icon = 2130838104;
        public static final int umeng_socialize_comment_item_bg_shape = 2130838105;
        public static final int umeng_socialize_comment_normal = 2130838106;
        public static final int umeng_socialize_comment_selected = 2130838107;
        public static final int umeng_socialize_commnet_header_bg = 2130838108;
        public static final int umeng_socialize_default_avatar = 2130838109;
        public static final int umeng_socialize_divider_line = 2130838110;
        public static final int umeng_socialize_douban_off = 2130838111;
        public static final int umeng_socialize_douban_on = 2130838112;
        public static final int umeng_socialize_fetch_image = 2130838113;
        public static final int umeng_socialize_fetch_image_disabled = 2130838114;
        public static final int umeng_socialize_fetch_location = 2130838115;
        public static final int umeng_socialize_fetch_location_disabled = 2130838116;
        public static final int umeng_socialize_gmail = 2130838117;
        public static final int umeng_socialize_input_bar = 2130838118;
        public static final int umeng_socialize_light_bar_bg = 2130838119;
        public static final int umeng_socialize_light_bar_bg_pad = 2130838120;
        public static final int umeng_socialize_location_grey = 2130838121;
        public static final int umeng_socialize_location_ic = 2130838122;
        public static final int umeng_socialize_location_mark = 2130838123;
        public static final int umeng_socialize_location_off = 2130838124;
        public static final int umeng_socialize_location_on = 2130838125;
        public static final int umeng_socialize_nav_bar_bg = 2130838126;
        public static final int umeng_socialize_nav_bar_bg_pad = 2130838127;
        public static final int umeng_socialize_oauth_check = 2130838128;
        public static final int umeng_socialize_oauth_check_off = 2130838129;
        public static final int umeng_socialize_oauth_check_on = 2130838130;
        public static final int umeng_socialize_pulltorefresh_arrow = 2130838131;
        public static final int umeng_socialize_pv = 2130838132;
        public static final int umeng_socialize_qq_login = 2130838133;
        public static final int umeng_socialize_qzone_off = 2130838134;
        public static final int umeng_socialize_qzone_on = 2130838135;
        public static final int umeng_socialize_renren_off = 2130838136;
        public static final int umeng_socialize_renren_on = 2130838137;
        public static final int umeng_socialize_search_icon = 2130838138;
        public static final int umeng_socialize_shape_bt = 2130838139;
        public static final int umeng_socialize_shape_cyan = 2130838140;
        public static final int umeng_socialize_shape_hollow_grey = 2130838141;
        public static final int umeng_socialize_shape_red = 2130838142;
        public static final int umeng_socialize_shape_solid_black = 2130838143;
        public static final int umeng_socialize_shape_solid_grey = 2130838144;
        public static final int umeng_socialize_shape_yellow = 2130838145;
        public static final int umeng_socialize_share_to_button = 2130838146;
        public static final int umeng_socialize_share_transparent_corner = 2130838147;
        public static final int umeng_socialize_sidebar_normal = 2130838148;
        public static final int umeng_socialize_sidebar_selected = 2130838149;
        public static final int umeng_socialize_sidebar_selector = 2130838150;
        public static final int umeng_socialize_sina_off = 2130838151;
        public static final int umeng_socialize_sina_on = 2130838152;
        public static final int umeng_socialize_slate_bg = 2130838153;
        public static final int umeng_socialize_sms = 2130838154;
        public static final int umeng_socialize_switchbutton_bottom = 2130838155;
        public static final int umeng_socialize_switchbutton_btn_pressed = 2130838156;
        public static final int umeng_socialize_switchbutton_btn_unpressed = 2130838157;
        public static final int umeng_socialize_switchbutton_frame = 2130838158;
        public static final int umeng_socialize_switchbutton_mask = 2130838159;
        public static final int umeng_socialize_title_back_bt = 2130838160;
        public static final int umeng_socialize_title_back_bt_normal = 2130838161;
        public static final int umeng_socialize_title_back_bt_selected = 2130838162;
        public static final int umeng_socialize_title_right_bt = 2130838163;
        public static final int umeng_socialize_title_right_bt_normal = 2130838164;
        public static final int umeng_socialize_title_right_bt_selected = 2130838165;
        public static final int umeng_socialize_title_tab_button_left = 2130838166;
        public static final int umeng_socialize_title_tab_button_right = 2130838167;
        public static final int umeng_socialize_title_tab_left_normal = 2130838168;
        public static final int umeng_socialize_title_tab_left_pressed = 2130838169;
        public static final int umeng_socialize_title_tab_right_normal = 2130838170;
        public static final int umeng_socialize_title_tab_right_pressed = 2130838171;
        public static final int umeng_socialize_tx_off = 2130838172;
        public static final int umeng_socialize_tx_on = 2130838173;
        public static final int umeng_socialize_ucenter_hbg = 2130838174;
        public static final int umeng_socialize_window_shadow_pad = 2130838175;
        public static final int umeng_xp_x_button = 2130838176;
        public static final int umeng_xp_zhanwei = 2130838177;
        public static final int undo = 2130838178;
        public static final int undo_cannot = 2130838179;
        public static final int virus_delete = 2130838180;
        public static final int virus_delete_on = 2130838181;
        public static final int yiji_divider = 2130838182;
        public static final int action_redo = 2130838183;
        public static final int action_redo_disable = 2130838184;
        public static final int action_undo = 2130838185;
        public static final int action_undo_disable = 2130838186;
        public static final int crop_corner = 2130838187;
        public static final int crop_corner_drawable = 2130838188;
        public static final int dragger = 2130838189;
        public static final int image_selected = 2130838190;
        public static final int menucellbackground = 2130838191;
        public static final int menucellbackgroundbottom = 2130838192;
        public static final int menucellbackgroundmiddle = 2130838193;
        public static final int menucellbackgroundtop = 2130838194;
        public static final int pic_border = 2130838195;
        public static final int picture_choose_bg = 2130838196;
        public static final int qumionload1 = 2130838197;
        public static final int share_pic_border = 2130838198;
    }
    /**
     * View ids use the 0x7f06 prefix, e.g. 2131099648 is 0x7f060000. Fields are in name order but
     * values are not, so ids cannot be compared by order of declaration.
     */
    public static final class id {
        public static final int adView = 2131099729;
        /**
         * always, auto, disabled, normal, visible, gone and similar ids sit at the low end (...648 to
         * ...668). They follow the enum and flag value names used by the attrs.
         */
        public static final int always = 2131099664;
        public static final int alwaysScroll = 2131099650;
        public static final int angel_layout = 2131099718;
        public static final int auto = 2131099661;
        public static final int beauty_bottom_bar = 2131099748;
        public static final int beauty_color_view = 2131099787;
        public static final int beauty_content = 2131099685;
        public static final int beauty_effect_view = 2131099799;
        public static final int beauty_main_view = 2131099750;
        public static final int beauty_rotate_view = 2131099811;
        public static final int beauty_title_bar = 2131099679;
        public static final int bg = 2131099821;
        public static final int bg_conver = 2131099824;
        public static final int bottom_menu = 2131099693;
        public static final int brush_bottom_bar = 2131099772;
        public static final int brush_content = 2131099777;
        public static final int btn_about = 2131099725;
        public static final int btn_album = 2131099766;
        public static final int btn_angel = 2131099719;
        public static final int btn_brush = 2131099703;
        public static final int btn_brushtype1 = 2131099774;
        public static final int btn_brushtype2 = 2131099775;
        public static final int btn_brushtype3 = 2131099776;
        public static final int btn_camera = 2131099765;
        public static final int btn_cancle = 2131099767;
        public static final int btn_clip = 2131099698;
        public static final int btn_cliptype1 = 2131099779;
        public static final int btn_cliptype2 = 2131099780;
        public static final int btn_cliptype3 = 2131099781;
        public static final int btn_color = 2131099702;
        public static final int btn_cosmetics = 2131099749;
        public static final int btn_delete = 2131099798;
        public static final int btn_effect = 2131099700;
        public static final int btn_fate = 2131099717;
        public static final int btn_frame = 2131099701;
        public static final int btn_ok = 2131099758;
        public static final int btn_path_set = 2131099724;
        public static final int btn_plastic = 2131099722;
        public static final int btn_praise = 2131099726;
        public static final int btn_redo = 2131099684;
        public static final int btn_reset = 2131099809;
        public static final int btn_return = 2131099756;
        public static final int btn_rgb = 2131099785;
        public static final int btn_rotate = 2131099699;
        public static final int btn_rotate_free = 2131099829;
        public static final int btn_rotate_horizontal = 2131099806;
        public static final int btn_rotate_left = 2131099804;
        public static final int btn_rotate_right = 2131099805;
        public static final int btn_rotate_vertical = 2131099807;
        public static final int btn_saturation = 2131099784;
        public static final int btn_setting_path = 2131099710;
        public static final int btn_share2Douban = 2131099738;
        public static final int btn_share2Renren = 2131099736;
        public static final int btn_share2Sina = 2131099734;
        public static final int btn_share2Tencent = 2131099732;
        public static final int btn_share2album = 2131099731;
        public static final int btn_share2friend = 2131099727;
        public static final int btn_share2more = 2131099739;
        public static final int btn_share_and_save = 2131099682;
        public static final int btn_tip = 2131099764;
        public static final int btn_title_home = 2131099680;
        public static final int btn_title_photo = 2131099681;
        public static final int btn_type1 = 2131099793;
        public static final int btn_type2 = 2131099791;
        public static final int btn_type3 = 2131099789;
        public static final int btn_type5 = 2131099790;
        public static final int btn_type6 = 2131099792;
        public static final int btn_type7 = 2131099794;
        public static final int btn_type8 = 2131099795;
        public static final int btn_undo = 2131099683;
        public static final int button_left = 2131099761;
        public static final int button_mid = 2131099762;
        public static final int button_right = 2131099763;
        public static final int cancle = 2131099695;
        public static final int centerText1 = 2131099723;
        public static final int checkGroup = 2131099773;
        public static final int clipProportion_list = 2131099754;
        public static final int clipShape_list = 2131099755;
        public static final int clipView = 2131099694;
        public static final int clip_bottom_bar = 2131099778;
        public static final int clip_content = 2131099782;
        public static final int clip_opt_view = 2131099753;
        public static final int clip_preview_view = 2131099752;
        public static final int clip_reset_view = 2131099751;
        public static final int color_bottom_bar = 2131099783;
        public static final int devil_list = 2131099674;
        /**
         * disabled, at 2131099648, is the lowest id value in this class.
         */
        public static final int disabled = 2131099648;
        public static final int divider_1 = 2131099733;
        public static final int divider_2 = 2131099735;
        public static final int divider_3 = 2131099737;
        public static final int effect_bottom_bar = 2131099788;
        public static final int effect_list = 2131099796;
        public static final int fate_layout = 2131099716;
        public static final int frame_bottom_bar = 2131099800;
        public static final int frame_list = 2131099801;
        public static final int gone = 2131099653;
        public static final int high = 2131099663;
        public static final int horizontal = 2131099655;
        public static final int ifContentScrolls = 2131099665;
        public static final int image_right_1 = 2131099742;
        public static final int image_right_2 = 2131099741;
        public static final int image_right_3 = 2131099740;
        public static final int image_view = 2131099797;
        public static final int img = 2131099822;
        public static final int img_edit_clip_view_corner_1 = 2131099812;
        public static final int img_edit_clip_view_corner_2 = 2131099813;
        public static final int img_edit_clip_view_corner_3 = 2131099814;
        public static final int img_edit_clip_view_corner_4 = 2131099815;
        public static final int img_edit_clip_view_corner_5 = 2131099816;
        public static final int img_edit_clip_view_corner_6 = 2131099817;
        public static final int img_edit_clip_view_corner_7 = 2131099818;
        public static final int img_edit_clip_view_corner_8 = 2131099819;
        public static final int imgv_choosefolder_chosen = 2131099770;
        public static final int imgv_effect = 2131099678;
        public static final int imgv_folder = 2131099769;
        public static final int imgv_icon = 2131099670;
        public static final int imgv_recommond = 2131099746;
        public static final int imgv_show = 2131099707;
        public static final int insideInset = 2131099658;
        public static final int insideOverlay = 2131099657;
        public static final int invisible = 2131099652;
        public static final int layout = 2131099820;
        public static final int layout_bottom = 2131099697;
        public static final int layout_frameView = 2131099802;
        public static final int layout_menuView = 2131099786;
        public static final int layout_seekbar = 2131099675;
        public static final int listfolder = 2131099711;
        public static final int llayout_widget1 = 2131099715;
        public static final int llayout_widget2 = 2131099720;
        public static final int low = 2131099662;
        public static final int luck_add_ggPic = 2131099687;
        public static final int luck_add_mmPic = 2131099688;
        public static final int luck_start_test = 2131099689;
        public static final int lucktest_picCtrl = 2131099686;
        public static final int menu_freeRotate = 2131099808;
        public static final int multipleChoice = 2131099668;
        public static final int never = 2131099666;
        public static final int none = 2131099654;
        public static final int normal = 2131099649;
        public static final int ok = 2131099696;
        public static final int outsideInset = 2131099660;
        public static final int outsideOverlay = 2131099659;
        public static final int pipView = 2131099714;
        public static final int pip_frame_list = 2131099713;
        public static final int plastic_layout = 2131099721;
        public static final int preview_image = 2131099692;
        public static final int pro_01 = 2131099825;
        public static final int pro_02 = 2131099826;
        public static final int rbtn_left = 2131099705;
        public static final int rbtn_right = 2131099706;
        public static final int rg = 2131099704;
        public static final int rlayout_fate_title = 2131099673;
        public static final int rlayout_gold_title = 2131099669;
        public static final int rlayout_item = 2131099768;
        public static final int rlayout_path_title = 2131099708;
        public static final int rlayout_tip = 2131099690;
        public static final int rlayout_title = 2131099730;
        public static final int rotate_bottom_bar = 2131099803;
        public static final int seek_bar = 2131099677;
        public static final int seekbar_free = 2131099810;
        public static final int seekbar_rgb_1 = 2131099828;
        public static final int seekbar_saturation_1 = 2131099830;
        public static final int seekbar_saturation_2 = 2131099831;
        public static final int seekbar_saturation_3 = 2131099832;
        public static final int setting_btn_back = 2131099728;
        public static final int singleChoice = 2131099667;
        public static final int text = 2131099823;
        public static final int topview_beauty = 2131099743;
        public static final int topview_camera = 2131099744;
        public static final int topview_pip = 2131099745;
        public static final int topview_setting = 2131099747;
        public static final int tv_app = 2131099672;
        public static final int tv_content = 2131099691;
        public static final int tv_current_path = 2131099709;
        public static final int tv_dialog_content = 2131099760;
        public static final int tv_dialog_tip = 2131099759;
        public static final int tv_foldername = 2131099771;
        public static final int tv_no_folder = 2131099712;
        public static final int tv_tip = 2131099676;
        public static final int tv_title = 2131099757;
        public static final int tv_version = 2131099671;
        public static final int txt_progress = 2131099827;
        public static final int vertical = 2131099656;
        public static final int visible = 2131099651;
        public static final int apply = 2131099833;
        public static final int back = 2131099834;
        public static final int background = 2131099835;
        public static final int beauty_color_button_cancel = 2131099836;
        public static final int beauty_color_button_ok = 2131099837;
        public static final int beauty_color_editor = 2131099838;
        public static final int beauty_color_filter = 2131099839;
        public static final int beauty_color_group = 2131099840;
        public static final int beauty_color_sharp = 2131099841;
        public static final int beauty_layout = 2131099842;
        public static final int btnBack = 2131099843;
        public static final int btnDone = 2131099844;
        public static final int btnSave = 2131099845;
        public static final int btn_back = 2131099846;
        public static final int btn_cancel = 2131099847;
        public static final int btn_home_button = 2131099848;
        public static final int btn_photo = 2131099849;
        public static final int btn_save = 2131099850;
        public static final int buttonSelect = 2131099851;
        public static final int button_angle = 2131099852;
        public static final int button_fate = 2131099853;
        public static final int button_image_crop_cancel = 2131099854;
        public static final int button_image_crop_save = 2131099855;
        public static final int button_mirror = 2131099856;
        public static final int camera_layout = 2131099857;
        public static final int cancel = 2131099858;
        public static final int cancel_btn = 2131099859;
        public static final int cancleBtn = 2131099860;
        public static final int canvas = 2131099861;
        public static final int category = 2131099862;
        public static final int categoryList = 2131099863;
        public static final int category_art = 2131099864;
        public static final int category_filter = 2131099865;
        public static final int category_overlay = 2131099866;
        public static final int checkmark = 2131099867;
        public static final int clipButton = 2131099868;
        public static final int colorButton = 2131099869;
        public static final int confirmBtn = 2131099870;
        public static final int conform_title = 2131099871;
        public static final int distort = 2131099872;
        public static final int effect2_frame = 2131099873;
        public static final int effect2_frames = 2131099874;
        public static final int effect2_fx2 = 2131099875;
        public static final int effect2_ghost = 2131099876;
        public static final int effect2_logo = 2131099877;
        public static final int effect2_mix_blend = 2131099878;
        public static final int effect2_mix_clip = 2131099879;
        public static final int effectButton = 2131099880;
        public static final int enter = 2131099881;
        public static final int fate_compare_button = 2131099882;
        public static final int fate_female_image = 2131099883;
        public static final int fate_male_image = 2131099884;
        public static final int fate_result = 2131099885;
        public static final int fate_result_layout = 2131099886;
        public static final int fate_result_title = 2131099887;
        public static final int frameButton = 2131099888;
        public static final int frame_asset = 2131099889;
        public static final int frame_color = 2131099890;
        public static final int frame_imgcontainer = 2131099891;
        public static final int frame_photo = 2131099892;
        public static final int halder = 2131099893;
        public static final int home_button = 2131099894;
        public static final int horizontalThumbLayout = 2131099895;
        public static final int image = 2131099896;
        public static final int imageView_image_crop_photo = 2131099897;
        public static final int image_crop_view = 2131099898;
        public static final int imageview = 2131099899;
        public static final int img_back = 2131099900;
        public static final int img_horizontal = 2131099901;
        public static final int img_reset = 2131099902;
        public static final int img_rotate_left = 2131099903;
        public static final int img_rotate_right = 2131099904;
        public static final int img_seek = 2131099905;
        public static final int img_vertical = 2131099906;
        public static final int info = 2131099907;
        public static final int item_container = 2131099908;
        public static final int item_label = 2131099909;
        public static final int item_thumbnail = 2131099910;
        public static final int light_value_adjust = 2131099911;
        public static final int list = 2131099912;
        public static final int list_radio_group = 2131099913;
        public static final int list_view = 2131099914;
        public static final int listview = 2131099915;
        public static final int loading_dialog_message = 2131099916;
        public static final int picture_layout = 2131099917;
        public static final int pip_list = 2131099918;
        public static final int pjImageView = 2131099919;
        public static final int redoButton = 2131099920;
        public static final int reselect_button = 2131099921;
        public static final int reset = 2131099922;
        public static final int rotateButton = 2131099923;
        public static final int rotate_view = 2131099924;
        public static final int saturation_value_adjust = 2131099925;
        public static final int save = 2131099926;
        public static final int save_btn = 2131099927;
        public static final int seekbar = 2131099928;
        public static final int set_about = 2131099929;
        public static final int set_back = 2131099930;
        public static final int set_like = 2131099931;
        public static final int set_path = 2131099932;
        public static final int set_share = 2131099933;
        public static final int settings_layout = 2131099934;
        public static final int share_button = 2131099935;
        public static final int share_layout = 2131099936;
        public static final int sharp_adjust_blur_degree = 2131099937;
        public static final int sharp_value_adjust = 2131099938;
        public static final int style_group = 2131099939;
        public static final int subGroup = 2131099940;
        public static final int textTitle = 2131099941;
        public static final int textVersion = 2131099942;
        public static final int textView = 2131099943;
        public static final int textViewEmpty = 2131099944;
        public static final int textViewPath = 2131099945;
        public static final int thumbImageView = 2131099946;
        public static final int thumbLayout = 2131099947;
        public static final int titleTextView = 2131099948;
        public static final int title_bar_btn_left = 2131099949;
        public static final int title_bar_btn_right = 2131099950;
        public static final int title_bar_label = 2131099951;
        public static final int toolContainer = 2131099952;
        public static final int topbar_back = 2131099953;
        public static final int topbar_save = 2131099954;
        public static final int topbar_title = 2131099955;
        public static final int tuneButton = 2131099956;
        public static final int txtTitle = 2131099957;
        public static final int txt_title_label = 2131099958;
        public static final int undoButton = 2131099959;
        public static final int view_pip = 2131099960;
    }
    /**
     * Layout ids use the 0x7f03 prefix. They run contiguously in name order from 2130903040
     * (activity_about) to 2130903081.
     */
    public static final class layout {
        public static final int activity_about = 2130903040;
        public static final int activity_angel = 2130903041;
        public static final int activity_beauty_main = 2130903042;
        public static final int activity_fate = 2130903043;
        public static final int activity_image_crop = 2130903044;
        public static final int activity_main = 2130903045;
        public static final int activity_mirror = 2130903046;
        public static final int activity_path = 2130903047;
        public static final int activity_pip = 2130903048;
        public static final int activity_plug = 2130903049;
        public static final int activity_setting = 2130903050;
        public static final int activity_setting2 = 2130903051;
        public static final int activity_sns = 2130903052;
        public static final int activity_sns_account = 2130903053;
        public static final int activity_topview = 2130903054;
        public static final int beauty_main = 2130903055;
        public static final int clip_any_view = 2130903056;
        public static final int clip_arb_view = 2130903057;
        public static final int clip_menu_view = 2130903058;
        public static final int clip_normal_view = 2130903059;
        public static final int clip_shape_view = 2130903060;
        public static final int commond_title_bar = 2130903061;
        public static final int custom_alert_dialog = 2130903062;
        public static final int custom_title_bar = 2130903063;
        public static final int fate_content_dialog = 2130903064;
        public static final int folder_list_item = 2130903065;
        public static final int fragment_brush = 2130903066;
        public static final int fragment_clip = 2130903067;
        public static final int fragment_color = 2130903068;
        public static final int fragment_cosmetics = 2130903069;
        public static final int fragment_effect = 2130903070;
        public static final int fragment_frame = 2130903071;
        public static final int fragment_rotate = 2130903072;
        public static final int image_crop_view = 2130903073;
        public static final int pjlist_bottomstyle = 2130903074;
        public static final int pjlist_bottomstyle_ex = 2130903075;
        public static final int pjlist_cosmeticsbottomstyle = 2130903076;
        public static final int progressbar_view = 2130903077;
        public static final int rgb_menu_view = 2130903078;
        public static final int rotate_menu_view = 2130903079;
        public static final int saturation_menu_view = 2130903080;
        public static final int scroll_typing_filter = 2130903081;
        public static final int activity_ghost = 2130903082;
        public static final int activity_home = 2130903083;
        public static final int beauty_color = 2130903084;
        public static final int beauty_image_view = 2130903085;
        public static final int confirm_view = 2130903086;
        public static final int dialog = 2130903087;
        public static final int effect2 = 2130903088;
        public static final int exit_dialog = 2130903089;
        public static final int filter_item = 2130903090;
        public static final int framgent_effect_main = 2130903091;
        public static final int item_filter_thumb_layout = 2130903092;
        public static final int item_filter_thumb_vertical_layout = 2130903093;
        public static final int item_path = 2130903094;
        public static final int layout_fate = 2130903095;
        public static final int layout_photo_picker = 2130903096;
        public static final int layout_plug = 2130903097;
        public static final int light_adjust = 2130903098;
        public static final int main_beauty_view = 2130903099;
        public static final int mode_rotate = 2130903100;
        public static final int pip = 2130903101;
        public static final int sharp_adjust = 2130903102;
    }
    /**
     * String ids use the 0x7f09 prefix, e.g. app_name is 2131296256, which is 0x7f090000. The field
     * order mixes frame and effect names and does not match the numbers.
     */
    public static final class string {
        public static final int app_name = 2131296256;
        /**
         * frame_a_0 through frame_a_10 are contiguous at ...285 to ...295, in numeric suffix order.
         */
        public static final int frame_a_0 = 2131296285;
        /**
         * effect_a_0 through effect_a_27 are contiguous at ...257 to ...284, so effect_a_0 plus n
         * equals effect_a_n here.
         */
        public static final int effect_a_0 = 2131296257;
        public static final int frame_a_1 = 2131296286;
        public static final int effect_a_1 = 2131296258;
        public static final int effect_a_10 = 2131296267;
        public static final int effect_a_11 = 2131296268;
        public static final int effect_a_12 = 2131296269;
        public static final int effect_a_13 = 2131296270;
        public static final int effect_a_14 = 2131296271;
        public static final int effect_a_15 = 2131296272;
        public static final int effect_a_16 = 2131296273;
        public static final int effect_a_17 = 2131296274;
        public static final int effect_a_18 = 2131296275;
        public static final int effect_a_19 = 2131296276;
        public static final int frame_a_2 = 2131296287;
        public static final int effect_a_2 = 2131296259;
        public static final int effect_a_20 = 2131296277;
        public static final int effect_a_21 = 2131296278;
        public static final int effect_a_22 = 2131296279;
        public static final int effect_a_23 = 2131296280;
        public static final int effect_a_24 = 2131296281;
        public static final int effect_a_25 = 2131296282;
        public static final int effect_a_26 = 2131296283;
        public static final int effect_a_27 = 2131296284;
        public static final int frame_a_3 = 2131296288;
        public static final int effect_a_3 = 2131296260;
        public static final int frame_a_4 = 2131296289;
        public static final int effect_a_4 = 2131296261;
        public static final int frame_a_5 = 2131296290;
        public static final int effect_a_5 = 2131296262;
        public static final int frame_a_6 = 2131296291;
        public static final int effect_a_6 = 2131296263;
        public static final int frame_a_7 = 2131296292;
        public static final int effect_a_7 = 2131296264;
        public static final int frame_a_8 = 2131296293;
        public static final int effect_a_8 = 2131296265;
        public static final int frame_a_9 = 2131296294;
        public static final int effect_a_9 = 2131296266;
        public static final int frame_a_10 = 2131296295;
        public static final int effect_b_0 = 2131296303;
        public static final int effect_b_1 = 2131296304;
        public static final int effect_b_10 = 2131296314;
        public static final int effect_b_11 = 2131296315;
        /**
         * effect_b_12 is ...310, which falls between effect_b_6 (...309) and effect_b_7 (...311).
         * Offsets from effect_b_0 do not match the suffixes past 6.
         */
        public static final int effect_b_12 = 2131296310;
        public static final int effect_b_13 = 2131296316;
        public static final int effect_b_14 = 2131296317;
        public static final int effect_b_15 = 2131296318;
        public static final int effect_b_16 = 2131296319;
        public static final int effect_b_17 = 2131296320;
        public static final int effect_b_2 = 2131296305;
        public static final int effect_b_3 = 2131296306;
        public static final int effect_b_4 = 2131296307;
        public static final int effect_b_5 = 2131296308;
        public static final int effect_b_6 = 2131296309;
        public static final int effect_b_7 = 2131296311;
        public static final int effect_b_8 = 2131296312;
        public static final int effect_b_9 = 2131296313;
        public static final int effect_c_0 = 2131296297;
        public static final int effect_c_1 = 2131296298;
        public static final int effect_c_2 = 2131296299;
        public static final int effect_c_3 = 2131296300;
        public static final int effect_c_4 = 2131296301;
        public static final int effect_c_5 = 2131296302;
        /**
         * effect_c_7 is ...296, lower than effect_c_0 (...297), and there is no effect_c_6.
         */
        public static final int effect_c_7 = 2131296296;
        public static final int share_2qzone = 2131296321;
        public static final int share_2sina = 2131296322;
        public static final int share_2tencent = 2131296323;
        public static final int share_2renren = 2131296324;
        public static final int share_2other = 2131296325;
    }
    /**
     * Style ids use the 0x7f0a prefix. AppTheme is 2131361792, which is 0x7f0a0000, even though it is
     * listed second.
     */
    public static final class style {
        public static final int suggestActivity = 2131361793;
        public static final int AppTheme = 2131361792;
        public static final int beauty_menu_radioBtn_style = 2131361794;
        public static final int beauty_menu_btn_style = 2131361795;
        public static final int fate_content_dialog = 2131361796;
        public static final int Animation_TypingFilter = 2131361797;
        public static final int Animation_TypingFilterRestore = 2131361798;
        public static final int title_text_shade_style = 2131361799;
        public static final int title_btn_text_shade_style = 2131361800;
        public static final int longin_btn_style = 2131361801;
        public static final int tabbar_2btn_item_l = 2131361802;
        public static final int tabbar_2btn_item_r = 2131361803;
        public static final int progressdialog = 2131361804;
        public static final int theme = 2131361805;
        public static final int webview = 2131361806;
        public static final int AlertDialogStyle = 2131361807;
        public static final int FillIn = 2131361808;
        public static final int dialog_no_border = 2131361809;
        public static final int loading_dialog = 2131361810;
    }
    /**
     * Each int array lists attr ids in the order that obtainStyledAttributes returns them. Each index
     * constant below is a position in its array, not a resource id.
     */
    public static final class styleable {
        /**
         * There are 9 values, and they must equal R$attr listSelector through smoothScrollbar. The
         * constants 0 to 8 index this array.
         */
        public static final int[] AbsHorizontalListView = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976};
        /**
         * This is an index, so the value read at position 0 belongs to the attr 2130771968
         * (listSelector).
         */
        public static final int AbsHorizontalListView_listSelector = 0;
        public static final int AbsHorizontalListView_drawSelectorOnLeft = 1;
        public static final int AbsHorizontalListView_stackFromRight = 2;
        public static final int AbsHorizontalListView_scrollingCache = 3;
        public static final int AbsHorizontalListView_textFilterEnabled = 4;
        public static final int AbsHorizontalListView_transcriptMode = 5;
        public static final int AbsHorizontalListView_cacheColorHint = 6;
        public static final int AbsHorizontalListView_fastScrollEnabled = 7;
        public static final int AbsHorizontalListView_smoothScrollbar = 8;
        /**
         * There are 8 values, equal to R$attr entries through overScrollFooter. Indexes 0 to 7 follow.
         */
        public static final int[] HorizontalListView = {2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031};
        public static final int HorizontalListView_entries = 0;
        public static final int HorizontalListView_divider = 1;
        public static final int HorizontalListView_dividerWidth = 2;
        public static final int HorizontalListView_choiceMode = 3;
        public static final int HorizontalListView_headerDividersEnabled = 4;
        public static final int HorizontalListView_footerDividersEnabled = 5;
        public static final int HorizontalListView_overScrollHeader = 6;
        public static final int HorizontalListView_overScrollFooter = 7;
        /**
         * There are 3 values, cornerBar, cornerBarWidth and cornerBarHeight, read at indexes 0, 1 and
         * 2.
         */
        public static final int[] ImageCropView = {2130772032, 2130772033, 2130772034};
        public static final int ImageCropView_cornerBar = 0;
        public static final int ImageCropView_cornerBarWidth = 1;
        public static final int ImageCropView_cornerBarHeight = 2;
        /**
         * There are 47 values, equal to R$attr id through overScrollMode. The highest valid index is
         * therefore 46 (View_overScrollMode).
         */
        public static final int[] View = {2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023};
        /**
         * Index 0 maps to the app's own id attr (2130771977), not to android:id.
         */
        public static final int View_id = 0;
        public static final int View_tag = 1;
        public static final int View_scrollX = 2;
        public static final int View_scrollY = 3;
        public static final int View_background = 4;
        public static final int View_padding = 5;
        public static final int View_paddingLeft = 6;
        public static final int View_paddingTop = 7;
        public static final int View_paddingRight = 8;
        public static final int View_paddingBottom = 9;
        public static final int View_focusable = 10;
        public static final int View_focusableInTouchMode = 11;
        public static final int View_visibility = 12;
        public static final int View_fitsSystemWindows = 13;
        public static final int View_scrollbars = 14;
        public static final int View_scrollbarStyle = 15;
        public static final int View_isScrollContainer = 16;
        public static final int View_fadeScrollbars = 17;
        public static final int View_scrollbarFadeDuration = 18;
        public static final int View_scrollbarDefaultDelayBeforeFade = 19;
        public static final int View_scrollbarSize = 20;
        public static final int View_scrollbarThumbHorizontal = 21;
        public static final int View_scrollbarThumbVertical = 22;
        public static final int View_scrollbarTrackHorizontal = 23;
        public static final int View_scrollbarTrackVertical = 24;
        public static final int View_scrollbarAlwaysDrawHorizontalTrack = 25;
        public static final int View_scrollbarAlwaysDrawVerticalTrack = 26;
        public static final int View_fadingEdge = 27;
        public static final int View_fadingEdgeLength = 28;
        public static final int View_nextFocusLeft = 29;
        public static final int View_nextFocusRight = 30;
        public static final int View_nextFocusUp = 31;
        public static final int View_nextFocusDown = 32;
        public static final int View_clickable = 33;
        public static final int View_longClickable = 34;
        public static final int View_saveEnabled = 35;
        public static final int View_filterTouchesWhenObscured = 36;
        public static final int View_drawingCacheQuality = 37;
        public static final int View_keepScreenOn = 38;
        public static final int View_duplicateParentState = 39;
        public static final int View_minHeight = 40;
        public static final int View_minWidth = 41;
        public static final int View_soundEffectsEnabled = 42;
        public static final int View_hapticFeedbackEnabled = 43;
        public static final int View_contentDescription = 44;
        public static final int View_onClick = 45;
        /**
         * This is the last valid index. 46 is the 47-entry length minus one.
         */
        public static final int View_overScrollMode = 46;
    }
}
