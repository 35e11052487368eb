/*
 * Stand-in for ImmersionBar (com.gyf.barlibrary, not served for the support library): a
 * support Fragment that calls initImmersionBar() and onVisible() each time it becomes visible
 * (its first display after onCreateView, onHiddenChanged(false), setUserVisibleHint(true)).
 */
package com.gyf.barlibrary;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class ImmersionFragment extends Fragment {

    public abstract void initImmersionBar();

    /** Called each time the page becomes visible, after its views exist. */
    public void onVisible() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint() && !isHidden()) {
            becameVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && getView() != null) {
            becameVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null && !isHidden()) {
            becameVisible();
        }
    }

    private void becameVisible() {
        initImmersionBar();
        onVisible();
    }
}
