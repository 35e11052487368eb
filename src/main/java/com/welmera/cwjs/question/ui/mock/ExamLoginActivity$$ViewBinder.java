/*
 * Connects ExamLoginActivity's tvSave view: bind looks up the required view in the source and
 * routes its clicks, through a debouncing listener, to onViewClicked. unbind has nothing to
 * release because no field was assigned.
 */
package com.welmera.cwjs.question.ui.mock;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmera.cwjs.R;

public class ExamLoginActivity$$ViewBinder<T extends ExamLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvSave, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
