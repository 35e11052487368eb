/*
 * Binds the expandable list into elv and makes tvSubmit call the activity's no-argument
 * onViewClicked, while unbind clears elv.
 */
package com.welmera.cwjs.question.ui.zuoti_other;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmera.cwjs.R;
import com.welmera.cwjs.view.MyExpandableListView;

public class AnswerSheetActivity$$ViewBinder<T extends AnswerSheetActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.elv = finder.castView((View) finder.findRequiredView(source, R.id.elv, "field 'elv'"), R.id.elv, "field 'elv'");
        ((View) finder.findRequiredView(source, R.id.tvSubmit, "method 'onViewClicked'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // The handler takes no view, since only one button is wired to it.
                        target.onViewClicked();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.elv = null;
    }
}
