/*
 * Connects the views of an inflated MftkActivity layout to the activity's fields and routes clicks
 * on eleven of them to its onViewClicked method. bind looks up each view by resource id in the
 * given source through the Finder, casts it to the field's type and assigns it. unbind later sets
 * all seventeen fields back to null. ButterKnife.bind in the activity reaches this binder, and
 * ButterKnife.unbind runs when the activity is destroyed, so the fields are only usable between
 * those two calls.
 */
package com.welmera.cwjs.activity;

import android.view.View;

import com.welmera.cwjs.R;

/**
 * The binder writes to the activity's fields directly, so those fields cannot be private. T may be
 * any subclass of MftkActivity, which inherits the same fields.
 */
public class MftkActivity$$ViewBinder<T extends com.welmera.cwjs.activity.MftkActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws if the id is missing from the layout, and the message string
   * passed with it names the field. castView fails the same way when the view is not of the
   * field's type, so one absent or mistyped view stops the whole bind.
   */
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // Reused holder for each view that needs both a field and a click listener, so the listener
    // goes onto the same instance the field receives.
    View view;
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'button_title_left' and method 'onViewClicked'");
    target.button_title_left = finder.castView(view, R.id.button_title_left, "field 'button_title_left'");
    // The debouncing listener drops a click that follows another too closely, so a double tap on
    // the back button or a tile does not open two screens. Each of the eleven listeners forwards
    // the clicked view, and onViewClicked tells them apart by id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The six views from here through rlHead get no listener in this binder. rlHead's click
    // listener is set later by the activity itself.
    target.content_progressbar = finder.castView(finder.findRequiredView(source, R.id.content_progressbar, "field 'content_progressbar'"), R.id.content_progressbar, "field 'content_progressbar'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.tvOption = finder.castView(finder.findRequiredView(source, R.id.tvOption, "field 'tvOption'"), R.id.tvOption, "field 'tvOption'");
    // vLine is a plain View field, so no cast is needed.
    target.vLine = finder.findRequiredView(source, R.id.vLine, "field 'vLine'");
    target.ivArrow = finder.castView(finder.findRequiredView(source, R.id.ivArrow, "field 'ivArrow'"), R.id.ivArrow, "field 'ivArrow'");
    target.rlHead = finder.castView(finder.findRequiredView(source, R.id.rlHead, "field 'rlHead'"), R.id.rlHead, "field 'rlHead'");
    // The remaining ten tiles follow the same find, cast and listen pattern as the back button.
    view = finder.findRequiredView(source, R.id.llDoRecord, "field 'llDoRecord' and method 'onViewClicked'");
    target.llDoRecord = finder.castView(view, R.id.llDoRecord, "field 'llDoRecord'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llWrongRecord, "field 'llWrongRecord' and method 'onViewClicked'");
    target.llWrongRecord = finder.castView(view, R.id.llWrongRecord, "field 'llWrongRecord'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llMySave, "field 'llMySave' and method 'onViewClicked'");
    target.llMySave = finder.castView(view, R.id.llMySave, "field 'llMySave'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llMyNote, "field 'llMyNote' and method 'onViewClicked'");
    target.llMyNote = finder.castView(view, R.id.llMyNote, "field 'llMyNote'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llKnowledgeExercise, "field 'llKnowledgeExercise' and method 'onViewClicked'");
    target.llKnowledgeExercise = finder.castView(view, R.id.llKnowledgeExercise, "field 'llKnowledgeExercise'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llPracticeTest, "field 'llPracticeTest' and method 'onViewClicked'");
    target.llPracticeTest = finder.castView(view, R.id.llPracticeTest, "field 'llPracticeTest'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llBoPractice, "field 'llBoPractice' and method 'onViewClicked'");
    target.llBoPractice = finder.castView(view, R.id.llBoPractice, "field 'llBoPractice'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llIntelligencePager, "field 'llIntelligencePager' and method 'onViewClicked'");
    target.llIntelligencePager = finder.castView(view, R.id.llIntelligencePager, "field 'llIntelligencePager'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llIntelligenceTest, "field 'llIntelligenceTest' and method 'onViewClicked'");
    target.llIntelligenceTest = finder.castView(view, R.id.llIntelligenceTest, "field 'llIntelligenceTest'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llMyReport, "field 'llMyReport' and method 'onViewClicked'");
    target.llMyReport = finder.castView(view, R.id.llMyReport, "field 'llMyReport'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every field assigned in bind so the destroyed activity no longer holds its views. The
   * click listeners set in bind are not removed and stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.button_title_left = null;
    target.content_progressbar = null;
    target.recyclerView = null;
    target.tvOption = null;
    target.vLine = null;
    target.ivArrow = null;
    target.rlHead = null;
    target.llDoRecord = null;
    target.llWrongRecord = null;
    target.llMySave = null;
    target.llMyNote = null;
    target.llKnowledgeExercise = null;
    target.llPracticeTest = null;
    target.llBoPractice = null;
    target.llIntelligencePager = null;
    target.llIntelligenceTest = null;
    target.llMyReport = null;
  }
}
