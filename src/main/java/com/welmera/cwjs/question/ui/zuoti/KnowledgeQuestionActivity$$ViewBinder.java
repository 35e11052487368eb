/*
 * Connects KnowledgeQuestionActivity to its layout through ButterKnife. bind looks up each
 * required view in source and stores the pager, the show-answer row and the bottom bar in the
 * activity's fields. It also routes clicks from five views to the one onViewClicked method, which
 * tells them apart by id. unbind clears only the three fields, so bind must run before those
 * fields are read.
 */
package com.welmera.cwjs.question.ui.zuoti;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmera.cwjs.R;

public class KnowledgeQuestionActivity$$ViewBinder<T extends KnowledgeQuestionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the layout,
        // so every listed id must exist in the inflated view.
        view = finder.findRequiredView(source, R.id.main_vp, "field 'mMainVp'");
        target.mMainVp = finder.castView(view, R.id.main_vp, "field 'mMainVp'");
        view = finder.findRequiredView(source, R.id.llShowAnswer, "field 'mLlShowAnswer' and method 'onViewClicked'");
        target.mLlShowAnswer = finder.castView(view, R.id.llShowAnswer, "field 'mLlShowAnswer'");
        // ButterKnife's debouncing listener ignores a click that follows too closely on one
        // already handled, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlBottom, "field 'mRlBottom'");
        target.mRlBottom = finder.castView(view, R.id.rlBottom, "field 'mRlBottom'");
        // llSheet, llSubmit, calculator and point have no field; they are looked up only to attach
        // the listener.
        view = finder.findRequiredView(source, R.id.llSheet, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llSubmit, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.calculator, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.point, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Listeners set in bind stay on their views; only the field references are dropped here.
        target.mMainVp = null;
        target.mLlShowAnswer = null;
        target.mRlBottom = null;
    }
}
