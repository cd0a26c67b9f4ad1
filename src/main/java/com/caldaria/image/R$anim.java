package com.caldaria.image;

/**
 * Anim ids share the 0x7f04 prefix, e.g. 2130968576 is 0x7f040000. The order of the fields here
 * does not follow the numbers: the zoom entries end at ...585, after the umeng entries.
 */
public final class R$anim {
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
}
