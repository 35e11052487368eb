/*
 * Binds AnswerReportActivity's views: bind looks up each required view by resource id, casts it to
 * the field's declared type and stores it on the target, and unbind clears those same twelve
 * fields. The views tvWrong and tvAll also get click listeners that forward to the activity's
 * single onViewClicked handler, which tells them apart by view id.
 */
package com.welmera.cwjs.question.ui.zuoti_other;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmera.cwjs.R;
import com.welmera.cwjs.question.actionbar.ActionBar;
import com.welmera.cwjs.view.RingProgressView;

public class AnswerReportActivity$$ViewBinder<T extends com.welmera.cwjs.question.ui.zuoti_other.AnswerReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup. findRequiredView fails with an error that names
    // the quoted field when the id is absent from the source, so every id here must exist in the
    // inflated layout.
    View view;
    view = (View) finder.findRequiredView(source, R.id.actionbar, "field 'mActionbar'");
    target.mActionbar = (ActionBar) finder.castView(view, R.id.actionbar, "field 'mActionbar'");
    view = (View) finder.findRequiredView(source, R.id.rpv, "field 'mRpv'");
    target.mRpv = (RingProgressView) finder.castView(view, R.id.rpv, "field 'mRpv'");
    view = (View) finder.findRequiredView(source, R.id.defen, "field 'mDefen'");
    target.mDefen = (TextView) finder.castView(view, R.id.defen, "field 'mDefen'");
    view = (View) finder.findRequiredView(source, R.id.cuoti, "field 'mCuoti'");
    target.mCuoti = (TextView) finder.castView(view, R.id.cuoti, "field 'mCuoti'");
    view = (View) finder.findRequiredView(source, R.id.all_ti, "field 'mAllTi'");
    target.mAllTi = (TextView) finder.castView(view, R.id.all_ti, "field 'mAllTi'");
    view = (View) finder.findRequiredView(source, R.id.user_time, "field 'mUserTime'");
    target.mUserTime = (TextView) finder.castView(view, R.id.user_time, "field 'mUserTime'");
    view = (View) finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'mRecyclerview'");
    // The description names both the field and the method because this one view serves both. The
    // listener is attached to the same view object after the cast.
    view = (View) finder.findRequiredView(source, R.id.tvWrong, "field 'mTvWrong' and method 'onViewClicked'");
    target.mTvWrong = (TextView) finder.castView(view, R.id.tvWrong, "field 'mTvWrong'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvAll, "field 'mTvAll' and method 'onViewClicked'");
    target.mTvAll = (TextView) finder.castView(view, R.id.tvAll, "field 'mTvAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rootView, "field 'mRootView'");
    target.mRootView = (LinearLayout) finder.castView(view, R.id.rootView, "field 'mRootView'");
    view = (View) finder.findRequiredView(source, R.id.evaluate, "field 'mEvaluate'");
    target.mEvaluate = (TextView) finder.castView(view, R.id.evaluate, "field 'mEvaluate'");
    view = (View) finder.findRequiredView(source, R.id.suggest, "field 'mSuggest'");
    target.mSuggest = (TextView) finder.castView(view, R.id.suggest, "field 'mSuggest'");
  }

  @Override
  public void unbind(T target) {
    // Only the target's field references are cleared here; the click listeners set in bind are not
    // removed from the views.
    target.mActionbar = null;
    target.mRpv = null;
    target.mDefen = null;
    target.mCuoti = null;
    target.mAllTi = null;
    target.mUserTime = null;
    target.mRecyclerview = null;
    target.mTvWrong = null;
    target.mTvAll = null;
    target.mRootView = null;
    target.mEvaluate = null;
    target.mSuggest = null;
  }
}
