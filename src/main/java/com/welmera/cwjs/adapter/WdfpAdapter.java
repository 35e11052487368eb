/*
 * Binds a list of invoice tickets to rows showing the order number, package name, order time,
 * price and a state button. It uses the same placeholder scheme as the order list: getCount
 * reports one row when there are no tickets, isEmpty detects that case, and getView returns the
 * base class's empty view for it. Rows are recycled through a holder stored under TAG_VIEWHOLDER.
 * Tapping the state button opens the invoice detail screen with the tapped Ticket.
 */
package com.welmera.cwjs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.three.frameWork.ThreeAdapter;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.FpxqActivity;
import com.welmera.cwjs.model.Ticket;

import java.util.ArrayList;

/**
 * 我的发票
 */
public class WdfpAdapter extends ThreeAdapter implements OnClickListener {
    /**
     * Held by reference, so changes made by the caller show only after notifyDataSetChanged.
     */
    private ArrayList<Ticket> tickets;

    public WdfpAdapter(Context context, ArrayList<Ticket> tickets) {
        super(context);
        this.tickets = tickets;
    }

    @Override
    public int getCount() {
        // A null or empty list still yields one row, for the empty view; for example, size 0 gives
        // 1, and size 5 gives 5.
        int size = tickets == null ? 0 : tickets.size();
        return size == 0 ? 1 : tickets.size();
    }

    @Override
    public boolean isEmpty() {
        int size = tickets == null ? 0 : tickets.size();
        return size == 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Checked first so the placeholder position never reaches tickets.get on a null or empty
        // list.
        if (isEmpty())
            return getEmptyView(parent);

        ViewHolder holder;
        // New rows get a fresh holder; recycled rows read their holder back from TAG_VIEWHOLDER.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_wdfp, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }

        setData(holder, tickets.get(position));

        return convertView;
    }

    /**
     * Every ticket here is treated as an existing invoice request, so only t_state chooses among
     * the three labels, with no ticket-id check as in the order list.
     */
    private void setData(ViewHolder holder, Ticket ticket) {
        holder.tv_sn.setText("订单号：" + ticket.getSn());
        holder.tv_name.setText("套餐名称：" + ticket.getName());
        holder.tv_add_date.setText("下单时间：" + ticket.getAdd_date());
        holder.tv_price.setText("¥" + ticket.getPrice());

        String t_state = ticket.getT_state();
        // Each branch sets text, background and colour together so recycled rows drop the previous
        // ticket's styling.
        if ("0".equals(t_state)) {
            holder.tv_fp_detail.setText("查看发票");
            holder.tv_fp_detail.setBackground(mContext.getResources().getDrawable(R.drawable.cornerbg_button_detail));
            holder.tv_fp_detail.setTextColor(mContext.getResources().getColor(R.color.t_logout_n));
        } else if ("1".equals(t_state)) {// 已发送
            holder.tv_fp_detail.setText("已发送");
            holder.tv_fp_detail.setBackground(mContext.getResources().getDrawable(R.drawable.cornerbg_order_n));
            holder.tv_fp_detail.setTextColor(mContext.getResources().getColor(R.color.t_hint));
        } else {// 申请失败
            holder.tv_fp_detail.setText("申请失败");
            holder.tv_fp_detail.setBackground(mContext.getResources().getDrawable(R.drawable.cornerbg_order_n));
            holder.tv_fp_detail.setTextColor(mContext.getResources().getColor(R.color.t_hint));
        }

        // The tag is reset per bind so that onClick receives the ticket currently shown, not one
        // from an earlier use of the row.
        holder.tv_fp_detail.setTag(R.id.TAG, ticket);
        holder.tv_fp_detail.setOnClickListener(this);
    }

    private void findView(View convertView, ViewHolder holder) {
        holder.allitem = convertView.findViewById(R.id.allitem);
        holder.divider = convertView.findViewById(R.id.divider);
        holder.tv_sn = convertView.findViewById(R.id.tv_sn);
        holder.tv_name = convertView.findViewById(R.id.tv_name);
        holder.tv_add_date = convertView.findViewById(R.id.tv_add_date);
        holder.tv_price = convertView.findViewById(R.id.tv_price);
        holder.tv_fp_detail = convertView.findViewById(R.id.tv_fp_detail);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_fp_detail:
                Ticket ticket = (Ticket) v.getTag(R.id.TAG);
                Intent intent = new Intent(mContext, FpxqActivity.class);
                // This opens the same detail screen that the order list opens, but passes the data
                // under the key "ticket" with a Ticket instead of "order"; Ticket must be
                // Serializable or Parcelable for this to compile.
                intent.putExtra("ticket", ticket);
                mContext.startActivity(intent);
                break;
        }
    }


    /**
     * Holds the looked-up child views of one inflated row.
     */
    private static class ViewHolder {
        LinearLayout allitem;
        View divider;
        TextView tv_sn;
        TextView tv_name;
        TextView tv_add_date;
        TextView tv_price;
        TextView tv_fp_detail;
    }
}
