/*
 * Copies the tab bar, pager and progress bar named by MyWrongActivity's @Bind fields into the
 * activity on bind, and clears all three on unbind.
 */
package com.welmera.cwjs.question.ui.errortopic;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.welmera.cwjs.R;

public class MyWrongActivity$$ViewBinder<T extends MyWrongActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if the content view lacks that id, so
    // all three ids are required.
    view = finder.findRequiredView(source, R.id.tbLayout, "field 'tbLayout'");
    target.tbLayout = finder.castView(view, R.id.tbLayout, "field 'tbLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.content_progressbar, "field 'contentProgressbar'");
    target.contentProgressbar = finder.castView(view, R.id.content_progressbar, "field 'contentProgressbar'");
  }

  @Override
  public void unbind(T target) {
    target.tbLayout = null;
    target.viewpager = null;
    target.contentProgressbar = null;
  }
}
