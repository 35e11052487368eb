/*
 * Binds the views of QALibActivity's layout to its fields and wires its header clicks. bind looks
 * up each view by id with findRequiredView, which throws when the view is absent, and casts it to
 * the field's type. The back arrow, search icon and medy text each get a debouncing click listener
 * that forwards to the activity's onViewClicked. unbind nulls the same six fields that bind
 * filled.
 */
package com.welmera.cwjs.question.ui.reslib;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmera.cwjs.R;

public class QALibActivity$$ViewBinder<T extends QALibActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for each lookup, so every listener is attached right after its own
    // view is found.
    View view;
    view = finder.findRequiredView(source, R.id.ivBlack, "field 'ivBlack' and method 'onViewClicked'");
    target.ivBlack = finder.castView(view, R.id.ivBlack, "field 'ivBlack'");
    // The debouncing listener drops rapid repeat clicks, so a double tap on back or search doesn't
    // act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.search, "field 'mSearch' and method 'onViewClicked'");
    target.mSearch = finder.castView(view, R.id.search, "field 'mSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tablayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.medy, "field 'mMedy' and method 'onViewClicked'");
    target.mMedy = finder.castView(view, R.id.medy, "field 'mMedy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vp, "field 'mVp'");
    target.mVp = finder.castView(view, R.id.vp, "field 'mVp'");
  }

  /**
   * Only the field references are cleared here; the click listeners stay on the views, which go
   * away with the activity.
   */
  @Override
  public void unbind(T target) {
    target.ivBlack = null;
    target.tvTitle = null;
    target.mSearch = null;
    target.mTabLayout = null;
    target.mMedy = null;
    target.mVp = null;
  }
}
