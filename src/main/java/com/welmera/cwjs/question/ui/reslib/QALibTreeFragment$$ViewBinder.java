/*
 * Connects QALibTreeFragment's three view fields to the views with ids list_tree, srl and frl in
 * the inflated layout, and nulls them again in unbind so the fragment keeps no view references
 * after its view is destroyed.
 */
package com.welmera.cwjs.question.ui.reslib;

import android.view.View;

import butterknife.ButterKnife;

import com.welmera.cwjs.R;

public class QALibTreeFragment$$ViewBinder<T extends com.welmera.cwjs.question.ui.reslib.QALibTreeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the layout lacks the id, so binding
    // stops at the first missing view.
    view = finder.findRequiredView(source, R.id.list_tree, "field 'mTreeList'");
    target.mTreeList = finder.castView(view, R.id.list_tree, "field 'mTreeList'");
    view = finder.findRequiredView(source, R.id.srl, "field 'mSrl'");
    target.mSrl = finder.castView(view, R.id.srl, "field 'mSrl'");
    view = finder.findRequiredView(source, R.id.frl, "field 'mFrl'");
    target.mFrl = finder.castView(view, R.id.frl, "field 'mFrl'");
  }

  @Override
  public void unbind(T target) {
    target.mTreeList = null;
    target.mSrl = null;
    target.mFrl = null;
  }
}
