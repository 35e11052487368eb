/*
 * Shows a three-level expandable tree of CuotiZhishiBean data. View type 0 is for top nodes, 1 for
 * their children and 2 for leaves, each with its own layout. Top and middle rows show the summed
 * counts of the leaves below them and expand or collapse on tap. A leaf tap looks up its parent
 * node in the adapter's data and reports ids and a combined name to the OnCustomClickListener.
 * Each item in the data must be the bean type that matches its view type, or the casts in convert
 * fail.
 */
package com.welmera.cwjs.question.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.bean.CuotiZhishiBean;

import java.util.List;

public class CuotiExerciseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private OnCustomClickListener mOnCustomClickListener;

    public interface OnCustomClickListener {
        /**
         * Receives the parent node's parent_id, the parent's id and the leaf's id as strings, then
         * the parent title joined to the leaf title, a type that convert always passes as 0, and
         * the leaf's adapter position.
         */
        void click(String year, String semester, String unit, String exam_name, int type, int position);
    }


    public CuotiExerciseAdapter(List<MultiItemEntity> data) {
        super(data);
        // These type numbers are the ones convert switches on; each level's bean must report the
        // matching item type.
        addItemType(0, R.layout.item_custom_tree_cuoti_0);
        addItemType(1, R.layout.item_custom_tree_cuoti_1);
        addItemType(2, R.layout.item_custom_tree_cuoti_2);
    }


    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // The view type selects the level.
        final int viewType = helper.getItemViewType();
        switch (viewType) {
            case 0:
                final CuotiZhishiBean.DataBean lv0 = (CuotiZhishiBean.DataBean) item;
                int count0 = 0;
                // The top count sums the count of every leaf under every child. Example: one child
                // with leaves of 2 and 3 and another with a leaf of 4 give 9.
                for (int i = 0; i < lv0.getChildren().size(); i++) {
                    for (int j = 0; j < lv0.getChildren().get(i).getChildren().size(); j++) {
                        count0 += lv0.getChildren().get(i).getChildren().get(j).getCount();
                    }
                }
                helper.setText(R.id.top_title, lv0.getTitle())
                        .setText(R.id.count, "" + count0)
                        .setImageResource(R.id.top_icon, lv0.isExpanded() ? R.drawable.tree_jian : R.drawable.tree_jia)
                ;
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The position is read at tap time because expanding or collapsing other
                        // nodes shifts rows after this one was bound.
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
                final CuotiZhishiBean.DataBean.ChildrenBeanX lv1 = (CuotiZhishiBean.DataBean.ChildrenBeanX) item;
                int count1 = 0;
                for (int i = 0; i < lv1.getChildren().size(); i++) {
                    count1 += lv1.getChildren().get(i).getCount();
                }
                // The middle-level icon stays the same whether the node is expanded or not, unlike
                // the top level.
                helper.setText(R.id.id_treenode_label, new SpanUtils().append(lv1.getTitle()).create())
                        .setText(R.id.count, "" + count1)
                        .setImageResource(R.id.top2_icon, R.drawable.ic_chevron_right_black_24dp)
                ;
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
                final CuotiZhishiBean.DataBean.ChildrenBeanX.ChildrenBean lv2 = (CuotiZhishiBean.DataBean.ChildrenBeanX.ChildrenBean) item;
                helper.setText(R.id.id_treenode_label, lv2.getTitle())
                        .setText(R.id.count, "" + lv2.getCount())
                ;

                LinearLayout rootView = helper.getView(R.id.rootView);
                // getParentPosition finds the row of the enclosing middle node in the flat data
                // list, and the cast expects that node to be a middle-level bean.
                final CuotiZhishiBean.DataBean.ChildrenBeanX parentData = (CuotiZhishiBean.DataBean.ChildrenBeanX) mData.get(getParentPosition(item));
                // Example: a parent titled A and a leaf titled B give the name AB, with no
                // separator.
                final String exam_name = parentData.getTitle() + lv2.getTitle();
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = helper.getAdapterPosition();
                        if (mOnCustomClickListener != null) {
                            mOnCustomClickListener.click(parentData.getParent_id() + "", parentData.getId() + "", lv2.getId() + "", exam_name, 0, pos);
                        }
                    }
                });
                break;
        }

    }

    public void setOnCustomClickListener(OnCustomClickListener onCustomClickListener) {
        this.mOnCustomClickListener = onCustomClickListener;
    }
}
