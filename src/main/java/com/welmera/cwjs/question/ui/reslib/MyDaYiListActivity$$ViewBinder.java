/*
 * Binds MyDaYiListActivity's RecyclerView and refresh layout to its fields by id, with no click
 * handlers; unbind nulls both fields so the activity no longer holds them. A missing id fails at
 * bind time through ButterKnife's required-view lookup.
 */
package com.welmera.cwjs.question.ui.reslib;

import android.view.View;

import butterknife.ButterKnife;

import com.welmera.cwjs.R;

public class MyDaYiListActivity$$ViewBinder<T extends MyDaYiListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_tree, "field 'mListTree'");
    target.mListTree = finder.castView(view, R.id.list_tree, "field 'mListTree'");
    view = finder.findRequiredView(source, R.id.srl, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.srl, "field 'mRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mListTree = null;
    target.mRefreshLayout = null;
  }
}
