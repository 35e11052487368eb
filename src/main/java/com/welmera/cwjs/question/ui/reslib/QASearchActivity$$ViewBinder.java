/*
 * Binds QASearchActivity's result list, search field and three tappable views, and routes clicks
 * on cancel, close and the library link to the activity's onViewClicked, which tells them apart by
 * view id. unbind clears the five fields but leaves the click listeners set on the views.
 */
package com.welmera.cwjs.question.ui.reslib;

import android.view.View;

import butterknife.ButterKnife;

import com.welmera.cwjs.R;

public class QASearchActivity$$ViewBinder<T extends com.welmera.cwjs.question.ui.reslib.QASearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    // Each clickable view gets its own debouncing listener, which ignores rapid repeat clicks
    // before passing the view on to onViewClicked.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.ivClose, "field 'ivClose'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tvLib, "field 'tvLib' and method 'onViewClicked'");
    target.tvLib = finder.castView(view, R.id.tvLib, "field 'tvLib'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tvCancel = null;
    target.ivClose = null;
    target.etSearch = null;
    target.tvLib = null;
  }
}
