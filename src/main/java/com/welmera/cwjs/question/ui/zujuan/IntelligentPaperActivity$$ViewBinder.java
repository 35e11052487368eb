/*
 * Connects an IntelligentPaperActivity instance to the views of its inflated layout. bind looks up
 * each required view by resource id, casts it to the type of the matching activity field and
 * stores it there, and unbind clears those same fields. The tvCreate, rbAll and rbChooseKnowledge
 * views also get click listeners that forward to the activity's onViewClicked, which tells them
 * apart by view id. bind must run after the layout is set, since every lookup is required.
 */
package com.welmera.cwjs.question.ui.zujuan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welmera.cwjs.R;

/**
 * Generic over T so the same bindings apply to subclasses of the activity; every field written
 * here must stay non-private in the activity for the direct assignments to compile.
 */
public class IntelligentPaperActivity$$ViewBinder<T extends IntelligentPaperActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each result is cast and assigned before the next
        // lookup overwrites it.
        View view;
        // findRequiredView fails with the given description if the id is absent, so a layout
        // missing any of these ids stops binding at that view.
        view = finder.findRequiredView(source, R.id.numSeek, "field 'numSeek'");
        target.numSeek = finder.castView(view, R.id.numSeek, "field 'numSeek'");
        view = finder.findRequiredView(source, R.id.timeSeek, "field 'timeSeek'");
        target.timeSeek = finder.castView(view, R.id.timeSeek, "field 'timeSeek'");
        view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
        // The description names both the field and onViewClicked because this view backs a field
        // and also the click handler.
        view = finder.findRequiredView(source, R.id.tvCreate, "field 'tvCreate' and method 'onViewClicked'");
        target.tvCreate = finder.castView(view, R.id.tvCreate, "field 'tvCreate'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.list_topictype, "field 'mListTopictype'");
        target.mListTopictype = finder.castView(view, R.id.list_topictype, "field 'mListTopictype'");
        view = finder.findRequiredView(source, R.id.PagerName, "field 'mPagerName'");
        target.mPagerName = finder.castView(view, R.id.PagerName, "field 'mPagerName'");
        view = finder.findRequiredView(source, R.id.rbRandom, "field 'mRbRandom'");
        target.mRbRandom = finder.castView(view, R.id.rbRandom, "field 'mRbRandom'");
        view = finder.findRequiredView(source, R.id.rb_yizuo, "field 'mRbYizuo'");
        target.mRbYizuo = finder.castView(view, R.id.rb_yizuo, "field 'mRbYizuo'");
        view = finder.findRequiredView(source, R.id.rb_cuoti, "field 'mRbCuoti'");
        target.mRbCuoti = finder.castView(view, R.id.rb_cuoti, "field 'mRbCuoti'");
        view = finder.findRequiredView(source, R.id.rb_weizuo, "field 'mRbWeizuo'");
        target.mRbWeizuo = finder.castView(view, R.id.rb_weizuo, "field 'mRbWeizuo'");
        view = finder.findRequiredView(source, R.id.rg_lianxi, "field 'mRgLianxi'");
        target.mRgLianxi = finder.castView(view, R.id.rg_lianxi, "field 'mRgLianxi'");
        // Same forwarding as for tvCreate; onViewClicked distinguishes the three sources by view
        // id, not by which listener fired.
        view = finder.findRequiredView(source, R.id.rbAll, "field 'mRbAll' and method 'onViewClicked'");
        target.mRbAll = finder.castView(view, R.id.rbAll, "field 'mRbAll'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.rbChooseKnowledge, "field 'mRbChooseKnowledge' and method 'onViewClicked'");
        target.mRbChooseKnowledge = finder.castView(view, R.id.rbChooseKnowledge, "field 'mRbChooseKnowledge'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.rg_zhishidian, "field 'mRgZhishidian'");
        target.mRgZhishidian = finder.castView(view, R.id.rg_zhishidian, "field 'mRgZhishidian'");
        view = finder.findRequiredView(source, R.id.rbRandomDifficulty, "field 'mRbRandomDifficulty'");
        target.mRbRandomDifficulty = finder.castView(view, R.id.rbRandomDifficulty, "field 'mRbRandomDifficulty'");
        view = finder.findRequiredView(source, R.id.rb_nan, "field 'mRbNan'");
        target.mRbNan = finder.castView(view, R.id.rb_nan, "field 'mRbNan'");
        view = finder.findRequiredView(source, R.id.rb_zhong, "field 'mRbZhong'");
        target.mRbZhong = finder.castView(view, R.id.rb_zhong, "field 'mRbZhong'");
        view = finder.findRequiredView(source, R.id.rb_yi, "field 'mRbYi'");
        target.mRbYi = finder.castView(view, R.id.rb_yi, "field 'mRbYi'");
        view = finder.findRequiredView(source, R.id.rg_nandu, "field 'mRgNandu'");
        target.mRgNandu = finder.castView(view, R.id.rg_nandu, "field 'mRgNandu'");
    }

    @Override
    public void unbind(T target) {
        target.numSeek = null;
        target.timeSeek = null;
        target.rootView = null;
        target.tvCreate = null;
        target.mListTopictype = null;
        target.mPagerName = null;
        target.mRbRandom = null;
        target.mRbYizuo = null;
        target.mRbCuoti = null;
        target.mRbWeizuo = null;
        target.mRgLianxi = null;
        target.mRbAll = null;
        target.mRbChooseKnowledge = null;
        target.mRgZhishidian = null;
        target.mRbRandomDifficulty = null;
        target.mRbNan = null;
        target.mRbZhong = null;
        target.mRbYi = null;
        target.mRgNandu = null;
    }
}
