/*
 * Binds the drawing screen's four tool buttons and its drawing surface into fields. Each button is
 * looked up once and used both as its field and as a click source. All four clicks go to
 * onViewClicked(View), which switches on the id, and unbind clears all five fields.
 */
package com.welmera.cwjs.question.ui.zuoti_other;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmera.cwjs.R;
import com.welmera.cwjs.question.utils.point.PaletteSurfaceView;

public class DraftActivity$$ViewBinder<T extends DraftActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for each button, because the same found view is both cast into
        // the field and given the listener.
        View view;
        // The description names both the field and the method, so the error for a missing view
        // reports both uses.
        view = (View) finder.findRequiredView(source, R.id.xiangpi, "field 'mXiangpi' and method 'onViewClicked'");
        target.mXiangpi = finder.castView(view, R.id.xiangpi, "field 'mXiangpi'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // DebouncingOnClickListener drops rapid repeated clicks before forwarding
                        // to the activity.
                        target.onViewClicked(v);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.bi, "field 'mBi' and method 'onViewClicked'");
        target.mBi = finder.castView(view, R.id.bi, "field 'mBi'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onViewClicked(v);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.qingchu, "field 'mQingchu' and method 'onViewClicked'");
        target.mQingchu = finder.castView(view, R.id.qingchu, "field 'mQingchu'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onViewClicked(v);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.chexiao, "field 'mChexiao' and method 'onViewClicked'");
        target.mChexiao = finder.castView(view, R.id.chexiao, "field 'mChexiao'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onViewClicked(v);
                    }
                });
        // The surface is bound as a field only and gets no click listener.
        target.mPsv = finder.castView((View) finder.findRequiredView(source, R.id.psv, "field 'mPsv'"), R.id.psv, "field 'mPsv'");
    }

    @Override
    public void unbind(T target) {
        // Every bound reference is cleared so the activity does not keep its old views after
        // unbinding.
        target.mXiangpi = null;
        target.mBi = null;
        target.mQingchu = null;
        target.mChexiao = null;
        target.mPsv = null;
    }
}
