package com.caldaria.image;

/**
 * Color ids use the 0x7f07 prefix, e.g. 2131165184 is 0x7f070000. Entries with selector names may
 * resolve to color state lists rather than single colors.
 */
public final class R$color {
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
}
