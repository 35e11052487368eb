/*
 * Binds the fields of QALibTreeDetailFragment to views inside the fragment's inflated root, which
 * is passed as source. bind looks up and casts the list, the refresh layout, the back icon and the
 * title. Only the back icon gets a debouncing listener, and it calls the no-argument
 * onViewClicked. unbind nulls all four fields.
 */
package com.welmera.cwjs.question.ui.reslib;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welmera.cwjs.R;

public class QALibTreeDetailFragment$$ViewBinder<T extends QALibTreeDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_tree, "field 'mTreeList'");
    target.mTreeList = finder.castView(view, R.id.list_tree, "field 'mTreeList'");
    view = finder.findRequiredView(source, R.id.srl, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.srl, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The fragment's handler takes no View, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
  }

  @Override
  public void unbind(T target) {
    target.mTreeList = null;
    target.mRefreshLayout = null;
    target.mBack = null;
    target.mTitle = null;
  }
}
