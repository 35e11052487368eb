/*
 * Stand-in for the com.three framework (no registry serves it): the refresh/load-more layout
 * that the app's XML declares; all behaviour is in ThreeRefreshLoadmoreLayout.
 */
package com.three.frameWork.view;

import android.content.Context;
import android.util.AttributeSet;

public class RefreshLoadmoreLayout extends ThreeRefreshLoadmoreLayout {

    public RefreshLoadmoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
