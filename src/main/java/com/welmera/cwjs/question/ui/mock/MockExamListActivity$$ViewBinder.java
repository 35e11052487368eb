/*
 * Fills MockExamListActivity.recyclerView: bind finds the required view in the source and casts it
 * into the field, and unbind sets the field back to null so the view is no longer held.
 */
package com.welmera.cwjs.question.ui.mock;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.welmera.cwjs.R;

public class MockExamListActivity$$ViewBinder<T extends MockExamListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
