/*
 * Shows a grid of Type cells, each with a check icon; tapping a cell flips that Type's checked
 * flag and redraws the grid. The selection is stored in the Type objects, in the very list passed
 * in, so the caller can read the choices by scanning that list. Rows are recycled through a holder
 * stored under TAG_VIEWHOLDER.
 */
package com.welmera.cwjs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.three.frameWork.ThreeAdapter;
import com.welmera.cwjs.R;
import com.welmera.cwjs.model.Type;

import java.util.ArrayList;

public class ZhgmAdapter extends ThreeAdapter implements OnClickListener {
    /**
     * Shared by reference with the caller; the checked flags set here are visible there.
     */
    private ArrayList<Type> types;

    public ZhgmAdapter(Context context, ArrayList<Type> types) {
        super(context);
        this.types = types;
    }

    @Override
    public int getCount() {
        // Null or empty gives 0 cells, so getView sees only valid positions.
        return types == null ? 0 : types.size() == 0 ? 0 : types.size();
    }

    @Override
    public boolean isEmpty() {
        return (types == null ? 0 : types.size()) == 0;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.griditem_zhgm, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }

        setData(holder, position, types.get(position));

        return convertView;
    }

    private void setData(ViewHolder holder, int position, Type type) {
        holder.name.setText(type.getName());
        // The icon is chosen from isChecked on every bind so that recycled cells show the current
        // state.
        if (type.isChecked()) {
            holder.iv_left.setImageResource(R.drawable.img_checked_s);
        } else {
            holder.iv_left.setImageResource(R.drawable.img_checked_n);
        }

        // The tag is reset per bind so a tap toggles the Type currently shown in that cell.
        holder.allitem.setOnClickListener(this);
        holder.allitem.setTag(R.id.TAG, type);
    }

    private void findView(View convertView, ViewHolder holder) {
        holder.allitem = convertView.findViewById(R.id.allitem);
        holder.name = convertView.findViewById(R.id.name);
        holder.iv_left = convertView.findViewById(R.id.iv_left);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.allitem:
                Type type = (Type) v.getTag(R.id.TAG);
                // Toggles only the tapped Type and clears no other, so any number can be checked
                // at once; notifyDataSetChanged makes getView redraw the icons.
                type.setChecked(!type.isChecked());
                notifyDataSetChanged();
                break;
        }
    }

    /**
     * Holds the tappable cell, its label and its check icon.
     */
    private static class ViewHolder {
        View allitem;
        TextView name;
        ImageView iv_left;
    }
}
