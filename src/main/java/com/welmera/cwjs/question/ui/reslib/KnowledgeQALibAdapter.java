/*
 * Renders a three-level collapsible catalog in one list, choosing a layout by item type 0, 1 or 2.
 * Types 0 and 1 are header rows that expand or collapse their children on tap. Type 2 rows are
 * leaves that report a tap, together with ids taken from their level-1 parent, to the listener set
 * through setOnCustomClickListener.
 */
package com.welmera.cwjs.question.ui.reslib;

import android.graphics.Color;
import android.view.View;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.bean.ExamCatalogBean;

import java.util.List;

public class KnowledgeQALibAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * Optional; while it is null, taps on leaf rows do nothing.
     */
    private OnCustomClickListener mOnCustomClickListener;

    public KnowledgeQALibAdapter(List<MultiItemEntity> data) {
        super(data);
        // These type numbers must match the type each item reports, since convert casts each item
        // to the bean class for its type.
        addItemType(0, R.layout.item_custom_tree_lib_0);
        addItemType(1, R.layout.item_custom_tree_lib_1);
        addItemType(2, R.layout.item_custom_tree_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                final ExamCatalogBean.DataBean lv0 = (ExamCatalogBean.DataBean) item;
                helper.setText(R.id.top_title, lv0.getTitle())
                        .setImageResource(R.id.top_icon, lv0.isExpanded() ? R.drawable.tree_jian : R.drawable.tree_jia);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not at bind time, because expanding
                        // or collapsing rows above it shifts it.
                        int pos = helper.getAdapterPosition();
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case 1:
                final ExamCatalogBean.DataBean.ChildrenBeanX lv1 = (ExamCatalogBean.DataBean.ChildrenBeanX) item;
                // Joins the title in dark grey with the count plus a fixed suffix in a second
                // color, as one styled string; a count of 5 shows as "5" then the suffix, right
                // after the title.
                helper.setText(R.id.id_treenode_label, new SpanUtils()
                        .append(lv1.getTitle()).setForegroundColor(0xFF696969)
                        .append(lv1.getCount() + "个考点").setForegroundColor(Color.parseColor("#22c3c0"))
                        .create())
                        .setImageResource(R.id.top2_icon, lv1.isExpanded() ? R.drawable.ic_expand_less_black_24dp : R.drawable.ic_keyboard_arrow_down_black_24dp);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = helper.getAdapterPosition();
                        if (lv1.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case 2:
                final ExamCatalogBean.DataBean.ChildrenBeanX.ChildrenBean lv2 = (ExamCatalogBean.DataBean.ChildrenBeanX.ChildrenBean) item;
                helper.setText(R.id.id_treenode_label, lv2.getTitle());
                helper.getView(R.id.tvContinue).setVisibility(View.GONE);
                helper.getView(R.id.tvRedo).setVisibility(View.GONE);
                helper.getView(R.id.tvReport).setVisibility(View.GONE);
                helper.getView(R.id.ivEdit).setVisibility(View.GONE);
                // The parent is looked up in mData via getParentPosition and cast to the level-1
                // bean, so a leaf is expected to sit under a type 1 row.
                final ExamCatalogBean.DataBean.ChildrenBeanX parentData = (ExamCatalogBean.DataBean.ChildrenBeanX) mData.get(getParentPosition(item));
                // Plain concatenation with no separator: parent "Chapter 1" and leaf "Point A"
                // give "Chapter 1Point A".
                final String exam_name = parentData.getTitle() + lv2.getTitle();
                helper.getView(R.id.rootView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnCustomClickListener != null) {
                            int position = helper.getAdapterPosition();
                            // Passes the parent's parent_id, the parent's id, the leaf's id, the
                            // combined name, a fixed type 0 and the current position, in that
                            // order.
                            mOnCustomClickListener.click(parentData.getParent_id()+"", parentData.getId()+"", lv2.getId()+"", exam_name, 0,position);
                        }
                    }
                });
                break;
        }
    }

    public void setOnCustomClickListener(OnCustomClickListener onCustomClickListener) {
        mOnCustomClickListener = onCustomClickListener;
    }

    public interface OnCustomClickListener {
        void click(String questionId, String secId, String pointId, String title, int type,int position);
    }
}
