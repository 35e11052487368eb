/*
 * Copies the recycler view named by FragmentWrongSort's @Bind field into the fragment on bind and
 * clears it on unbind. findRequiredView fails if the bound view has no recyclerView id.
 */
package com.welmera.cwjs.question.ui.errortopic;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.welmera.cwjs.R;

public class FragmentWrongSort$$ViewBinder<T extends FragmentWrongSort> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
