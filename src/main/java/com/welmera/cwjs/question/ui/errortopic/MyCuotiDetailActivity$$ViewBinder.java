/*
 * Copies the main_layout frame named by MyCuotiDetailActivity's @Bind field into the activity on
 * bind and clears it on unbind. findRequiredView fails if the content view has no main_layout.
 */
package com.welmera.cwjs.question.ui.errortopic;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.welmera.cwjs.R;

public class MyCuotiDetailActivity$$ViewBinder<T extends MyCuotiDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mMainLayout = finder.castView(view, R.id.main_layout, "field 'mMainLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mMainLayout = null;
  }
}
