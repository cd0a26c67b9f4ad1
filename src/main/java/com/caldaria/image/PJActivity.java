package com.caldaria.image;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: a support-library FragmentActivity, so the beauty editor can host
 * its tool fragments.
 */
public class PJActivity extends FragmentActivity {
}
