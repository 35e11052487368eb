/*
 * Binds MyNoteActivity's RecyclerView and SmartRefreshLayout by id, failing at bind time if either
 * view is missing. unbind clears both fields again.
 */
package com.welmera.cwjs.question.ui.note_why;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welmera.cwjs.R;

public class MyNoteActivity$$ViewBinder<T extends MyNoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the views be released once the activity unbinds.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
