/*
 * Binds the activity's list view: bind finds the required view with id recyclerView in the given
 * source, casts it to RecyclerView and stores it in the target's mRecyclerView field, and unbind
 * sets that field back to null.
 */
package com.welmera.cwjs.question.ui.zujuan;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.welmera.cwjs.R;

public class PagerRecordActivity$$ViewBinder<T extends com.welmera.cwjs.question.ui.zujuan.PagerRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
