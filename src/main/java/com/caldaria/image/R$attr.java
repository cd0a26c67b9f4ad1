package com.caldaria.image;

/**
 * Attr ids use the 0x7f01 prefix, e.g. 2130771968 is 0x7f010000. R$styleable copies these exact
 * values into its arrays, so the two files must change together.
 */
public final class R$attr {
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
