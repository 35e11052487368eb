/*
 * Shows a three-level tree on a multi-type quick adapter: type 0 headers, type 1 sections and type
 * 2 leaf labels. Tapping a header or section expands or collapses its children at the row's
 * current position. Tapping a leaf moves a single highlight to that label, then opens exam point
 * details when keytype is "0" or a video list otherwise. The highlight is kept in tv_old and
 * item_old across binds, and convert recolours each leaf row it binds from item_old.
 */
package com.welmera.cwjs.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.ExamPointDetailActivity;
import com.welmera.cwjs.activity.VisualListActivity;
import com.welmera.cwjs.model.IndexThirdItem;
import com.welmera.cwjs.model.IndexThirdItemNew;

import java.util.List;

/**
 * 多布局层级adapter
 */
public class KaodianAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private OnCustomClickListener mOnCustomClickListener;
    /**
     * This is the label view currently shown in the highlight colour. It is reset on the next leaf
     * click, and convert re-points it when a recycled row binds the highlighted item.
     */
    private TextView tv_old;
    // The item of the highlighted label; rows are recycled, so each bind colours by the item.
    private IndexThirdItem.ChildBeanX.ChildBean item_old;
    /**
     * keytype chooses the leaf's target screen, and banid is forwarded only to VisualListActivity.
     */
    private String keytype, banid;

    public KaodianAdapter(List<MultiItemEntity> data, String keytype, String banid) {
        super(data);
        this.keytype = keytype;
        this.banid = banid;
        // These view type numbers must match each entity's item type. The switch in convert casts
        // by the same numbers, so a mismatch throws a ClassCastException.
        addItemType(0, R.layout.item_custom_kaodian_0);
        addItemType(1, R.layout.item_custom_kaodian_1);
        addItemType(2, R.layout.item_custom_kaodian_2);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                final IndexThirdItemNew lv0 = (IndexThirdItemNew) item;
                // The plus or minus icon reflects the header's expanded state at bind time and is
                // redrawn on each rebind after expand or collapse.
                helper.setText(R.id.top_title, lv0.getTitle()).setImageResource(R.id.top_icon,
                        lv0.isExpanded() ? R.drawable.tree_jian : R.drawable.tree_jia);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time,
                        // because expanding or collapsing rows above shifts this row's position.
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
                final IndexThirdItem.ChildBeanX lv1 = (IndexThirdItem.ChildBeanX) item;
                // Section titles are always drawn in a fixed grey, applied through a span rather
                // than the text colour.
                helper.setText(R.id.id_treenode_label, new SpanUtils().append(lv1.getTitle()).setForegroundColor(0xFF666666).create());
                helper.setImageResource(R.id.top2_icon, lv1.isExpanded() ? R.drawable.ic_expand_less_black_24dp : R.drawable.ic_keyboard_arrow_down_black_24dp);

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
                final IndexThirdItem.ChildBeanX.ChildBean lv2 = (IndexThirdItem.ChildBeanX.ChildBean) item;
                helper.setText(R.id.id_treenode_label, lv2.getTitle());

                String fullTitle = ((IndexThirdItem.ChildBeanX) mData.get(getParentPosition(item))).getTitle() + lv2.getTitle();

                final TextView textView = helper.getView(R.id.id_treenode_label);
                // The colour is chosen by identity with item_old, not by row. A recycled row that
                // showed the highlighted leaf goes back to t_1 when it is bound to a different
                // item.
                textView.setTextColor(mContext.getResources().getColor(lv2 == item_old ? R.color.t_logout_n : R.color.t_1));
                if (lv2 == item_old) {
                    // tv_old follows the highlighted item onto whichever view now shows it, so the
                    // next click resets the correct label.
                    tv_old = textView;
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // only the last clicked label stays highlighted
                        if (tv_old != null) {
                            // The previous label is reset before the tapped one is coloured.
                            // Tapping the same label twice resets it and then colours it again.
                            tv_old.setTextColor(mContext.getResources().getColor(R.color.t_1));
                        }
                        TextView tv = (TextView) v;
                        tv.setTextColor(mContext.getResources().getColor(R.color.t_logout_n));
                        tv_old = tv;
                        // item_old is stored so that later binds, after scrolling or expand and
                        // collapse, redraw the highlight on the right leaf.
                        item_old = lv2;
                        // "0".equals also handles a null keytype, which falls through to the video
                        // list.
                        if ("0".equals(keytype)) {
                            Intent intent = new Intent(mContext, ExamPointDetailActivity.class);
                            intent.putExtra("id", lv2.getId());
                            intent.putExtra("title", lv2.getTitle());
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, VisualListActivity.class);
                            intent.putExtra("keyid", lv2.getId());
                            // The video list is titled with the leaf's category name, not its
                            // title. It is always sent keytype "0", whatever this adapter's
                            // keytype is, and it receives this adapter's banid.
                            intent.putExtra("title", lv2.getCategory_name());
                            intent.putExtra("keytype", "0");
                            intent.putExtra("banid", banid);
                            mContext.startActivity(intent);
                        }
                    }
                });
                break;
        }

    }

    /**
     * The host can register these callbacks through setOnCustomClickListener. The adapter stores
     * the listener in mOnCustomClickListener.
     */
    public interface OnCustomClickListener {
        void clickReport2(String keyid, String keytype);

        void click(String id, String shortname, String category_id, String indexname, int pos1, int pos2);

    }

    public void setOnCustomClickListener(OnCustomClickListener onCustomClickListener) {
        mOnCustomClickListener = onCustomClickListener;
    }
}
