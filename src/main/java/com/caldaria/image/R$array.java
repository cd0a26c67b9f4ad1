package com.caldaria.image;

/**
 * Array ids use the 0x7f05 prefix. Each is read with the matching typed-array or string-array
 * getter, so a field name does not say which kind of array it holds.
 */
public final class R$array {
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
}
