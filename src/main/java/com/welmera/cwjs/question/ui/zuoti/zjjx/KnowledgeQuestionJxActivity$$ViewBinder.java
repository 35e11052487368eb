/*
 * Wires the activity's view pager: bind finds the required view with id main_vp, casts it to
 * ViewPager and stores it in mMainVp, and unbind sets that field back to null.
 */
package com.welmera.cwjs.question.ui.zuoti.zjjx;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.welmera.cwjs.R;

public class KnowledgeQuestionJxActivity$$ViewBinder<T extends KnowledgeQuestionJxActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mMainVp = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.main_vp, "field 'mMainVp'"), R.id.main_vp, "field 'mMainVp'");
  }

  @Override
  public void unbind(T target) {
    target.mMainVp = null;
  }
}
