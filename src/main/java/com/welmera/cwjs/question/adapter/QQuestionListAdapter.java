/*
 * Lists collected questions as one line of text: the topic type in square brackets in holo_blue,
 * followed by the title rendered from HTML.
 */
package com.welmera.cwjs.question.adapter;

import android.support.annotation.Nullable;
import android.text.Html;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.bean.TopicCollectListBean;

import java.util.List;

public class QQuestionListAdapter extends BaseQuickAdapter<TopicCollectListBean.DataBean, BaseViewHolder> {

    public QQuestionListAdapter(@Nullable List<TopicCollectListBean.DataBean> data) {
        super(R.layout.item_question, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, TopicCollectListBean.DataBean item) {
        String title = item.getTitle();
        String format;
        //去掉外层<p></p>标签
        if (title.startsWith("<p>")) {
            // Cuts the first 3 and last 4 characters, so "<p>Cost?</p>" becomes "Cost?". Titles
            // that do not start with "<p>" are used whole.
            format = title.substring(3, title.length() - 4);
        } else {
            format = title;
        }
        // Html.fromHtml turns any remaining tags in the title into styled text before it is
        // appended after the bracketed type.
        helper.setText(R.id.tv, new SpanUtils().append("[" + item.getTopic_type() + "]")
                .setForegroundColor(mContext.getResources().getColor(R.color.holo_blue))

                .append(Html.fromHtml(format))
                .create());
    }

}
