/*
 * Shows a three-level catalog as an expandable tree. Level 0 and level 1 rows expand or collapse
 * their children on tap and offer a report button, while level 2 leaf rows show action buttons
 * chosen by their type. Each view type is bound to a fixed bean class: ExamCatalogBean.DataBean at
 * type 0, ChildrenBeanX at type 1 and ChildrenBean at type 2, so convert's casts rely on that
 * pairing. All button actions go to one OnCustomClickListener, and taps do nothing until it is set
 * through setOnCustomClickListener.
 */
package com.welmera.cwjs.question.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.bean.ExamCatalogBean;

import java.util.List;

public class KnowledgeExerciseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public KnowledgeExerciseAdapter(List<MultiItemEntity> data) {
        super(data);
        // Item types 0, 1 and 2 are the tree depths, and the casts in convert depend on this
        // numbering.
        addItemType(0, R.layout.item_custom_tree_0);
        addItemType(1, R.layout.item_custom_tree_1);
        addItemType(2, R.layout.item_custom_tree_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                final ExamCatalogBean.DataBean lv0 = (ExamCatalogBean.DataBean) item;
                helper.setText(R.id.top_title, lv0.getTitle()).setImageResource(R.id.top_icon, lv0.isExpanded() ? R.drawable.tree_jian : R.drawable.tree_jia);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, not bind time, because expanding or
                        // collapsing other groups shifts adapter positions after this row was
                        // bound.
                        int pos = helper.getAdapterPosition();
                        if (lv0.isExpanded()) {
                            collapse(pos);

                        } else {
                            expand(pos);
                        }
                    }
                });
                // The report callback gets the catalog id as a string and "1" for this top level,
                // while level 1 rows send "2" instead.
                TextView tvReport0 = helper.getView(R.id.tvReport);
                tvReport0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       if (mOnCustomClickListener!=null){
                           mOnCustomClickListener.clickReport2(lv0.getId() + "", "1");
                       }
                    }
                });
                break;

            case 1:
                final ExamCatalogBean.DataBean.ChildrenBeanX lv1 = (ExamCatalogBean.DataBean.ChildrenBeanX) item;
                // The label reads title, count, then "个", with the count in orange and the rest in
                // grey. For example title "Ledger" with count 5 gives "Ledger5个".
                helper.setText(R.id.id_treenode_label, new SpanUtils()
                        .append(lv1.getTitle()).setForegroundColor(0xFF696969)
                        .append(lv1.getCount() + "").setForegroundColor(0xFFEE7F22)
                        .append("个").setForegroundColor(0xFF696969)
                        .create());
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
                TextView tvReport1 = helper.getView(R.id.tvReport);
                tvReport1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnCustomClickListener != null) {
                            mOnCustomClickListener.clickReport2(lv1.getId() + "", "2");
                        }
                    }
                });
                break;
            case 2:
                final ExamCatalogBean.DataBean.ChildrenBeanX.ChildrenBean lv2 = (ExamCatalogBean.DataBean.ChildrenBeanX.ChildrenBean) item;

                helper.setText(R.id.id_treenode_label, lv2.getTitle());

                TextView tvContinue = helper.getView(R.id.tvContinue);
                TextView tvRedo = helper.getView(R.id.tvRedo);
                TextView tvReport = helper.getView(R.id.tvReport);
                ImageView ivEdit = helper.getView(R.id.ivEdit);

                // Type "-1" shows only the edit icon, "0" shows continue and report, and "1" shows
                // redo and report. Any other value leaves the four views as the recycled row had
                // them.
                if (lv2.getType().equals("-1")) {//新建
                    tvContinue.setVisibility(View.GONE);
                    tvRedo.setVisibility(View.GONE);
                    tvReport.setVisibility(View.GONE);
                    ivEdit.setVisibility(View.VISIBLE);
                } else if (lv2.getType().equals("0")) {//做题中
                    tvContinue.setVisibility(View.VISIBLE);
                    tvRedo.setVisibility(View.GONE);
                    tvReport.setVisibility(View.VISIBLE);
                    ivEdit.setVisibility(View.GONE);
                } else if (lv2.getType().equals("1")) {//完成
                    tvContinue.setVisibility(View.GONE);
                    tvRedo.setVisibility(View.VISIBLE);
                    tvReport.setVisibility(View.VISIBLE);
                    ivEdit.setVisibility(View.GONE);
                }
                // getParentPosition finds the level 1 row in mData that owns this leaf, and its
                // id, parent_id and title feed every leaf callback. exam_name joins the two titles
                // with no separator, so "Chapter 2" and "Part A" give "Chapter 2Part A".
                ExamCatalogBean.DataBean.ChildrenBeanX parentData = (ExamCatalogBean.DataBean.ChildrenBeanX) mData.get(getParentPosition(item));
                String exam_name = parentData.getTitle() + lv2.getTitle();

                // Leaf callbacks pass the ancestry ids, the joined name, an action code and the
                // row's current adapter position. The code is 0 for edit and redo, 1 for continue
                // and 2 for report.
                ivEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnCustomClickListener != null) {
                            int pos = helper.getAdapterPosition();
                            mOnCustomClickListener.click(parentData.getParent_id() + "", parentData.getId() + "", lv2.getId() + "", exam_name, 0, pos);
                        }
                    }
                });
                tvContinue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnCustomClickListener != null) {
                            int pos = helper.getAdapterPosition();
                            mOnCustomClickListener.click(parentData.getParent_id() + "", parentData.getId() + "", lv2.getId() + "", exam_name, 1, pos);
                        }
                    }
                });
                tvRedo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnCustomClickListener != null) {
                            int pos = helper.getAdapterPosition();
                            mOnCustomClickListener.click(parentData.getParent_id() + "", parentData.getId() + "", lv2.getId() + "", exam_name, 0, pos);
                        }
                    }
                });
                tvReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnCustomClickListener != null) {
                            int pos = helper.getAdapterPosition();
                            mOnCustomClickListener.click(parentData.getParent_id() + "", parentData.getId() + "", lv2.getId() + "", exam_name, 2, pos);
                        }
                    }
                });
                break;
        }
    }
    /**
     * Null until setOnCustomClickListener is called, and every handler checks it, so taps before
     * then do nothing.
     */
    private OnCustomClickListener mOnCustomClickListener;

    public void setOnCustomClickListener(OnCustomClickListener onCustomClickListener) {
        mOnCustomClickListener = onCustomClickListener;
    }

    /**
     * click carries the level 1 row's parent_id and id, the leaf id, the joined name, the action
     * code and the position. clickReport2 carries a catalog id and its level as "1" or "2".
     */
    public interface OnCustomClickListener {
        void click(String parent_id, String id, String child_id, String exam_name, int type, int position);
        void clickReport2( String exam_catalog_ids ,String type);
    }
}
