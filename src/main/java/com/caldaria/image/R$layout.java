package com.caldaria.image;

/**
 * Layout ids use the 0x7f03 prefix. They run contiguously in name order from 2130903040
 * (activity_about) to 2130903081.
 */
public final class R$layout {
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
}
