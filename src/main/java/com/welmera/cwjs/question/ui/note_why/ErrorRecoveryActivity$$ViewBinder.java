/*
 * Connects ErrorRecoveryActivity's fields to its layout. bind finds each required view by id,
 * casts it into the matching field and sends taps on the save button to onViewClicked; unbind
 * clears the same four fields. Because every lookup is required, a layout missing any of these ids
 * fails when binding rather than leaving a null field.
 */
package com.welmera.cwjs.question.ui.note_why;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmera.cwjs.R;

public class ErrorRecoveryActivity$$ViewBinder<T extends ErrorRecoveryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mote_edit, "field 'mMoteEdit'");
    target.mMoteEdit = finder.castView(view, R.id.mote_edit, "field 'mMoteEdit'");
    view = finder.findRequiredView(source, R.id.current_text, "field 'mCurrentText'");
    target.mCurrentText = finder.castView(view, R.id.current_text, "field 'mCurrentText'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.rootView, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
    // DebouncingOnClickListener filters clicks that arrive in quick succession, so a fast double
    // tap is less likely to start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's hold on the views once it unbinds.
    target.mMoteEdit = null;
    target.mCurrentText = null;
    target.mRootView = null;
    target.mBtnSave = null;
  }
}
