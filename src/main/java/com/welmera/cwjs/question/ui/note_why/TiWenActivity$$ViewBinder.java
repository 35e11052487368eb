/*
 * Connects TiWenActivity's layout to its fields. bind finds each required view by id in source,
 * casts it to the field's type and stores it on target. unbind clears the same five fields. The
 * description strings only label the field in the error ButterKnife raises when a view is missing.
 */
package com.welmera.cwjs.question.ui.note_why;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmera.cwjs.R;

public class TiWenActivity$$ViewBinder<T extends TiWenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar, "field 'mActionbar'");
    target.mActionbar = finder.castView(view, R.id.actionbar, "field 'mActionbar'");
    view = finder.findRequiredView(source, R.id.mote_edit, "field 'mMoteEdit'");
    target.mMoteEdit = finder.castView(view, R.id.mote_edit, "field 'mMoteEdit'");
    view = finder.findRequiredView(source, R.id.current_text, "field 'mCurrentText'");
    target.mCurrentText = finder.castView(view, R.id.current_text, "field 'mCurrentText'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.rootView, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
    // The save button's click goes through a debouncing listener, so rapid repeat taps are dropped
    // and each accepted tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mActionbar = null;
    target.mMoteEdit = null;
    target.mCurrentText = null;
    target.mRootView = null;
    target.mBtnSave = null;
  }
}
