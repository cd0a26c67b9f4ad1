package com.caldaria.image;

/**
 * String ids use the 0x7f09 prefix, e.g. app_name is 2131296256, which is 0x7f090000. The field
 * order mixes frame and effect names and does not match the numbers.
 */
public final class R$string {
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
