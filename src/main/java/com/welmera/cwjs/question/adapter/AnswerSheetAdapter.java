/*
 * Feeds an ExpandableListView for the answer sheet. Each group row shows a SelectBean's title and
 * subtitle, and its single child row holds a six-column grid of question cards from the matching
 * inner list of itemList. groupList and itemList are read by the same index, so itemList needs an
 * entry for every group. A tap on a card is forwarded, as the group index and the card's position,
 * to the listener set by setOnCustomChildClickListener.
 */
package com.welmera.cwjs.question.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welmera.cwjs.R;
import com.welmera.cwjs.question.bean.SelectBean;

import java.util.List;

/**
 *  答题卡的  父布局
 */
public class AnswerSheetAdapter extends BaseExpandableListAdapter{

    private Context mContext;

    /**
     * May be null, in which case card taps do nothing.
     */
    private OnCustomChildClickListener mOnCustomChildClickListener;

    public interface OnCustomChildClickListener{
        void click(int groupPosition, int childPosition);
    }

    private List<SelectBean> groupList;
    private List<List<SelectBean>> itemList;

    public AnswerSheetAdapter(List<SelectBean> groupList, List<List<SelectBean>> itemList, Context mContext){
        this.groupList = groupList;
        this.itemList = itemList;
        this.mContext = mContext;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, the grid row, however many cards its list holds.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes the group's card list by childPosition; with one child per group that position
        // is 0.
        return itemList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are declared unstable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; its title and subtitle are overwritten below.
        if (convertView == null) {
            convertView = View.inflate(mContext,R.layout.item_answer_sheet_group,null);
        }
        TextView tvTitle = convertView.findViewById(R.id.tvTitle);
        TextView tvSubTitle = convertView.findViewById(R.id.tvSubTitle);
        tvTitle.setText(groupList.get(groupPosition).getTitle());
        tvSubTitle.setText(groupList.get(groupPosition).getSubTitle());

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext,R.layout.item_answer_sheet_child,null);
        }

        RecyclerView rv = convertView.findViewById(R.id.rv);
        // The grid's layout manager and adapter are rebuilt on every call. A recycled child row
        // therefore shows the current group's cards, and its click listener captures the current
        // groupPosition.
        rv.setLayoutManager(new GridLayoutManager(mContext, 6));
        AnswerSheetChildItemAdapter adapter = new AnswerSheetChildItemAdapter(itemList.get(groupPosition));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnCustomChildClickListener != null){
                    mOnCustomChildClickListener.click(groupPosition,position);
                }
            }
        });
        rv.setAdapter(adapter);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The child row itself is not selectable; taps are handled by the inner grid's item click
        // listener.
        return false;
    }

    public void setOnCustomChildClickListener(OnCustomChildClickListener onCustomChildClickListener){
        this.mOnCustomChildClickListener = onCustomChildClickListener;
    }
}
