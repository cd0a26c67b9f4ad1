package com.caldaria.image;

/**
 * Dimen ids use the 0x7f08 prefix, e.g. 2131230720 is 0x7f080000. The values are resolved per
 * device configuration when read.
 */
public final class R$dimen {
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
}
