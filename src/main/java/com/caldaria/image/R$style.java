package com.caldaria.image;

/**
 * Style ids use the 0x7f0a prefix. AppTheme is 2131361792, which is 0x7f0a0000, even though it is
 * listed second.
 */
public final class R$style {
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
}
