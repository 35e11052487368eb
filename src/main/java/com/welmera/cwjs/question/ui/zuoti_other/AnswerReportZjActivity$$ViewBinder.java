/*
 * Binds the report screen's views from the inflated layout into the activity's fields and wires
 * two clickable views to the activity's single click handler, while unbind clears the same six
 * fields. findRequiredView fails with an error naming the quoted field or method when the id is
 * missing, so the layout must contain every id listed here. castView then converts the found view
 * to the field's declared type.
 */
package com.welmera.cwjs.question.ui.zuoti_other;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmera.cwjs.R;
import com.welmera.cwjs.view.RingProgressView;

public class AnswerReportZjActivity$$ViewBinder<T extends AnswerReportZjActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each field is looked up and cast in one step, so a view whose type does not match the
        // field's type fails here at bind time rather than later in the activity.
        target.mRpv = finder.castView((View) finder.findRequiredView(source, R.id.rpv, "field 'mRpv'"), R.id.rpv, "field 'mRpv'");
        target.mCuoti = finder.castView((View) finder.findRequiredView(source, R.id.cuoti, "field 'mCuoti'"), R.id.cuoti, "field 'mCuoti'");
        target.mAllTi = finder.castView((View) finder.findRequiredView(source, R.id.all_ti, "field 'mAllTi'"), R.id.all_ti, "field 'mAllTi'");
        target.mRecyclerview = finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'"), R.id.recyclerview, "field 'mRecyclerview'");
        target.mEvaluate = finder.castView((View) finder.findRequiredView(source, R.id.evaluate, "field 'mEvaluate'"), R.id.evaluate, "field 'mEvaluate'");
        target.mSuggest = finder.castView((View) finder.findRequiredView(source, R.id.suggest, "field 'mSuggest'"), R.id.suggest, "field 'mSuggest'");
        ((View) finder.findRequiredView(source, R.id.tvWrong, "method 'onViewClicked'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // Both buttons forward the clicked view itself, because the handler tells
                        // them apart by switching on view.getId().
                        target.onViewClicked(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.tvAll, "method 'onViewClicked'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onViewClicked(v);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Clearing the references after unbinding keeps the activity from holding its old views.
        target.mRpv = null;
        target.mCuoti = null;
        target.mAllTi = null;
        target.mRecyclerview = null;
        target.mEvaluate = null;
        target.mSuggest = null;
    }
}
