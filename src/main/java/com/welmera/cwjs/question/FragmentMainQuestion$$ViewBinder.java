/*
 * Connects FragmentMainQuestion's view fields and click handling to the views of an inflated
 * layout. bind looks up each id in source, casts the view to the field's type and stores it on the
 * target. For the ten tile layouts it also attaches a listener that forwards the click to
 * target.onViewClicked. unbind sets the same seventeen fields back to null, so bind must run
 * before the fields are read, and unbind ends their use.
 */
package com.welmera.cwjs.question;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmera.cwjs.R;

/**
 * Implements the ViewBinder contract that ButterKnife.bind and ButterKnife.unbind use for
 * FragmentMainQuestion and its subclasses.
 */
public class FragmentMainQuestion$$ViewBinder<T extends FragmentMainQuestion> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_progressbar, "field 'content_progressbar'");
    target.content_progressbar = finder.castView(view, R.id.content_progressbar, "field 'content_progressbar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tvOption, "field 'tvOption'");
    target.tvOption = finder.castView(view, R.id.tvOption, "field 'tvOption'");
    view = finder.findRequiredView(source, R.id.vLine, "field 'vLine'");
    // vLine is declared as a plain View, so the found view is stored without castView.
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.ivArrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.ivArrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.rlHead, "field 'rlHead'");
    target.rlHead = finder.castView(view, R.id.rlHead, "field 'rlHead'");
    // The description names both the field and onViewClicked because this one view backs both; the
    // same holds for each tile below.
    view = finder.findRequiredView(source, R.id.llDoRecord, "field 'llDoRecord' and method 'onViewClicked'");
    target.llDoRecord = finder.castView(view, R.id.llDoRecord, "field 'llDoRecord'");
    // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled on the
    // main thread after the previous one, so a quick double tap does not fire twice. Each tile
    // passes its own view, and onViewClicked switches on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llWrongRecord, "field 'llWrongRecord' and method 'onViewClicked'");
    target.llWrongRecord = finder.castView(view, R.id.llWrongRecord, "field 'llWrongRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llMySave, "field 'llMySave' and method 'onViewClicked'");
    target.llMySave = finder.castView(view, R.id.llMySave, "field 'llMySave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llMyNote, "field 'llMyNote' and method 'onViewClicked'");
    target.llMyNote = finder.castView(view, R.id.llMyNote, "field 'llMyNote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llKnowledgeExercise, "field 'llKnowledgeExercise' and method 'onViewClicked'");
    target.llKnowledgeExercise = finder.castView(view, R.id.llKnowledgeExercise, "field 'llKnowledgeExercise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llPracticeTest, "field 'llPracticeTest' and method 'onViewClicked'");
    target.llPracticeTest = finder.castView(view, R.id.llPracticeTest, "field 'llPracticeTest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llBoPractice, "field 'llBoPractice' and method 'onViewClicked'");
    target.llBoPractice = finder.castView(view, R.id.llBoPractice, "field 'llBoPractice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llIntelligencePager, "field 'llIntelligencePager' and method 'onViewClicked'");
    target.llIntelligencePager = finder.castView(view, R.id.llIntelligencePager, "field 'llIntelligencePager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llIntelligenceTest, "field 'llIntelligenceTest' and method 'onViewClicked'");
    target.llIntelligenceTest = finder.castView(view, R.id.llIntelligenceTest, "field 'llIntelligenceTest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llMyReport, "field 'llMyReport' and method 'onViewClicked'");
    target.llMyReport = finder.castView(view, R.id.llMyReport, "field 'llMyReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout id is fab while the field is mFab, and no click listener is set for it here.
    view = finder.findRequiredView(source, R.id.fab, "field 'mFab'");
    target.mFab = finder.castView(view, R.id.fab, "field 'mFab'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views, and each listener still
    // holds the target through its captured reference.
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
    target.mFab = null;
  }
}
