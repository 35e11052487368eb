/*
 * Popup that lists ExamTypeBean.DataBean items in a vertical RecyclerView through
 * SubjectLevelAdapter. Tapping a row hands that item to the optional listener and then closes the
 * popup. On show, only the list slides down from one full height above its place while it fades
 * in, over 300 ms.
 */
package com.welmera.cwjs.question;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.adapter.SubjectLevelAdapter;
import com.welmera.cwjs.question.bean.ExamTypeBean;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class QLevelPopWindow extends BasePopupWindow {

    private RecyclerView mRecyclerView;
    private List<ExamTypeBean.DataBean> mDataBeans;
    private final SubjectLevelAdapter mLevelAdapter;
    private OnClickListener mOnClickListener;

    public interface OnClickListener {
        void onItemClickListener(ExamTypeBean.DataBean item);
    }

    public QLevelPopWindow(Context context, List<ExamTypeBean.DataBean> dataBeans) {
        super(context);

        this.mDataBeans = dataBeans;

        setBackgroundColor(Color.TRANSPARENT);

        // The content view is already inflated from onCreateContentView when the superclass
        // constructor returns, so it can be searched here.
        mRecyclerView = getContentView().findViewById(R.id.recyclerView);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter gets the list the caller passed in.
        mLevelAdapter = new SubjectLevelAdapter(this.mDataBeans);
        mRecyclerView.setAdapter(mLevelAdapter);

        mLevelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener may be set after construction, so it is checked at click time; the
                // popup closes even when none is set.
                if (mOnClickListener != null) {
                    ExamTypeBean.DataBean item = mLevelAdapter.getItem(position);
                    mOnClickListener.onItemClickListener(item);
                }
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.layout_level_pop);
    }


    @Override
    protected Animation onCreateShowAnimation() {
        AnimationSet set = new AnimationSet(true);
        // Y moves from -1.0, one full height of the list above its place, to 0; X stays put.
        Animation animationTranslate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0f);
        animationTranslate.setInterpolator(new LinearInterpolator());
        animationTranslate.setDuration(300);
        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(300);
        set.addAnimation(animation);
        set.addAnimation(animationTranslate);
        return set;
    }

    @Override
    protected View onCreateAnimateView() {
        // Limits the show animation to the list view rather than the whole popup content.
        return getContentView().findViewById(R.id.recyclerView);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
