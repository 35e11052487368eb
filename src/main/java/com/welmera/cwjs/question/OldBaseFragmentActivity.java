package com.welmera.cwjs.question;

import android.support.v4.app.FragmentActivity;

/**
 * The support-library activity under the question screens.
 */
public class OldBaseFragmentActivity extends FragmentActivity {
}
