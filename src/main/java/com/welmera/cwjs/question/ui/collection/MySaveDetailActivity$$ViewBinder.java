/*
 * Binds MySaveDetailActivity's main_layout view with Butter Knife, casting it into the mMainLayout
 * field. unbind sets that field back to null.
 */
package com.welmera.cwjs.question.ui.collection;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.welmera.cwjs.R;

public class MySaveDetailActivity$$ViewBinder<T extends MySaveDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mMainLayout = finder.castView(view, R.id.main_layout, "field 'mMainLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mMainLayout = null;
  }
}
