package com.caldaria.image;

/**
 * Each int array lists attr ids in the order that obtainStyledAttributes returns them. Each index
 * constant below is a position in its array, not a resource id.
 */
public final class R$styleable {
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
