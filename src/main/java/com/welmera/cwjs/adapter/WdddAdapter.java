/*
 * Binds a list of orders to list rows, each showing the order number, package name, order time and
 * price, plus an invoice button whose label and style depend on the order's invoice state.
 * getCount and isEmpty together report a single placeholder row when the list is null or empty,
 * and getView then returns the base class's empty view instead of a data row. Data rows are
 * recycled through a holder stored under TAG_VIEWHOLDER. setData tags the row and the button with
 * their Order so onClick can send a button tap either to the invoice application screen or to the
 * invoice detail screen.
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
import com.welmera.cwjs.activity.ApplyInvoiceActivity;
import com.welmera.cwjs.activity.FpxqActivity;
import com.welmera.cwjs.model.Order;

import java.util.ArrayList;

/**
 * 我的订单
 */
public class WdddAdapter extends ThreeAdapter implements OnClickListener {
    /**
     * Held by reference, not copied, so changes made by the caller appear only after
     * notifyDataSetChanged.
     */
    private ArrayList<Order> orders;

    public WdddAdapter(Context context, ArrayList<Order> orders) {
        super(context);
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // One row is reported even with no orders so that the empty view can be shown; for
        // example, null or size 0 gives 1, and size 3 gives 3.
        int size = orders == null ? 0 : orders.size();
        return size == 0 ? 1 : orders.size();
    }

    @Override
    public boolean isEmpty() {
        // True exactly in the null or zero-size case where getCount reports its placeholder row,
        // so getView can tell that row apart from a real order.
        int size = orders == null ? 0 : orders.size();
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
        // Checked first so the placeholder position 0 never reaches orders.get, which would fail
        // on a null or empty list.
        if (isEmpty())
            return getEmptyView(parent);

        ViewHolder holder;
        // Child views are inflated and looked up only for a new row; a recycled row gets its
        // holder back from TAG_VIEWHOLDER, so that tag must be set before the row is returned.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_wddd, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }

        setData(holder, position, orders.get(position));

        return convertView;
    }

    /**
     * Every branch sets text, background and colour together, so a recycled row never keeps the
     * styling of the order it showed before.
     */
    private void setData(ViewHolder holder, int position, Order order) {
        holder.tv_sn.setText("订单号：" + order.getSn());
        holder.tv_name.setText("套餐名称：" + order.getName());
        holder.tv_add_date.setText("下单时间：" + order.getAdd_date());
        holder.tv_price.setText("¥" + order.getPrice());

        // With no ticket id the order has no invoice request yet, so the button offers to apply
        // for one.
        if (isNull(order.getTicket_id())) {// 未申请发票
            holder.tv_fp_detail.setText("申请发票");
            holder.tv_fp_detail.setBackground(mContext.getResources().getDrawable(R.drawable.cornerbg_button_dialog_n));
            holder.tv_fp_detail.setTextColor(mContext.getResources().getColor(R.color.t_a));
        } else {// 已申请发票
            // Any t_state other than "0" or "1", including null, falls through to the failed
            // style.
            String t_state = order.getT_state();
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
        }

        // Listeners and tags are reset on every bind because the holder's views may have served
        // another order; onClick reads the Order back from R.id.TAG.
        holder.allitem.setOnClickListener(this);
        holder.allitem.setTag(R.id.TAG, order);
        holder.tv_fp_detail.setOnClickListener(this);
        holder.tv_fp_detail.setTag(R.id.TAG, order);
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
            case R.id.allitem:
                break;
            case R.id.tv_fp_detail:
                Order order = (Order) v.getTag(R.id.TAG);
                // Repeats the ticket-id test from setData so that the action matches the label the
                // button shows.
                if (isNull(order.getTicket_id())) {// 未申请发票
                    Intent intent = new Intent(mContext, ApplyInvoiceActivity.class);
                    intent.putExtra("order_id", order.getId());
                    // The application screen gets a display string built from name and price; for
                    // example, name A at price 99 gives "A（¥99）".
                    intent.putExtra("content", order.getName() + "（¥" + order.getPrice() + "）");
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, FpxqActivity.class);
                    // The whole Order travels as an extra, which compiles only because Order is
                    // Serializable or Parcelable.
                    intent.putExtra("order", order);
                    mContext.startActivity(intent);
                }
                break;
        }
    }


    /**
     * Caches the row's child views so that findViewById runs once per inflated row rather than on
     * every bind.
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
