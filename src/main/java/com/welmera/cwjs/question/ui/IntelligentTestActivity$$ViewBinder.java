/*
 * Copies the eight views that IntelligentTestActivity fills into its fields: the three lists, the
 * scroll view, the root layout, the evaluation and suggestion texts and the empty view. unbind
 * nulls the same eight fields again.
 */
package com.welmera.cwjs.question.ui;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmera.cwjs.R;

public class IntelligentTestActivity$$ViewBinder<T extends IntelligentTestActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each id is looked up as a required view, so a layout missing any of them throws with the
        // field name in the message. castView then converts the match to the field's declared
        // type, such as NestedScrollView for nsv.
        View view;
        view = finder.findRequiredView(source, R.id.rvRing, "field 'rvRing'");
        target.rvRing = finder.castView(view, R.id.rvRing, "field 'rvRing'");
        view = finder.findRequiredView(source, R.id.nsv, "field 'nsv'");
        target.nsv = finder.castView(view, R.id.nsv, "field 'nsv'");
        view = finder.findRequiredView(source, R.id.rvTest, "field 'rvTest'");
        target.rvTest = finder.castView(view, R.id.rvTest, "field 'rvTest'");
        view = finder.findRequiredView(source, R.id.rvVideo, "field 'rvVideo'");
        target.rvVideo = finder.castView(view, R.id.rvVideo, "field 'rvVideo'");
        view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
        view = finder.findRequiredView(source, R.id.evaluate, "field 'mEvaluate'");
        target.mEvaluate = finder.castView(view, R.id.evaluate, "field 'mEvaluate'");
        view = finder.findRequiredView(source, R.id.suggest, "field 'mSuggest'");
        target.mSuggest = finder.castView(view, R.id.suggest, "field 'mSuggest'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind set, so the activity holds no view references after
        // unbinding.
        target.rvRing = null;
        target.nsv = null;
        target.rvTest = null;
        target.rvVideo = null;
        target.rootView = null;
        target.mEvaluate = null;
        target.mSuggest = null;
        target.mEmptyView = null;
    }
}
