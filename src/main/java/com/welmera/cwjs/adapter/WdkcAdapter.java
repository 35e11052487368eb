/*
 * Binds courses to rows showing the course name and category name; tapping a row opens one of
 * three screens chosen from fields of the course. Unlike the order and invoice lists, getCount
 * reports 0 when there is no data, so there is no placeholder row and getView is asked only for
 * real positions. Rows are recycled through a holder stored under TAG_VIEWHOLDER, and setData tags
 * each row with its Course for onClick.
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
import com.welmera.cwjs.activity.KcDetailActivity;
import com.welmera.cwjs.activity.VisualListActivity;
import com.welmera.cwjs.activity.WebviewActivity;
import com.welmera.cwjs.model.Course;

import java.util.ArrayList;

/**
 * 我的课程
 */
public class WdkcAdapter extends ThreeAdapter implements OnClickListener {
    /**
     * Held by reference; the caller must call notifyDataSetChanged after changing it.
     */
    private ArrayList<Course> courses;

    public WdkcAdapter(Context context, ArrayList<Course> courses) {
        super(context);
        this.courses = courses;
    }

    @Override
    public int getCount() {
        // Every non-null list yields its own size, and null yields 0; for example, 0 courses give
        // 0 rows, and 4 give 4.
        return courses == null ? 0 : courses.size() == 0 ? 0 : courses.size();
    }

    @Override
    public boolean isEmpty() {
        return (courses == null ? 0 : courses.size()) == 0;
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
        // No empty-view check is needed, because with no courses getCount is 0 and getView is not
        // called.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_wdkc, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }

        setData(holder, courses.get(position));

        return convertView;
    }

    private void setData(ViewHolder holder, Course course) {
        holder.tv_c_name.setText(course.getC_name());
        holder.tv_category_name.setText(course.getCategory_name());

        // The listener and tag are reset on every bind so that a recycled row opens the course it
        // now shows.
        holder.allitem.setOnClickListener(this);
        holder.allitem.setTag(R.id.TAG, course);
    }

    private void findView(View convertView, ViewHolder holder) {
        holder.allitem = convertView.findViewById(R.id.allitem);
        holder.divider = convertView.findViewById(R.id.divider);
        holder.tv_category_name = convertView.findViewById(R.id.tv_category_name);
        holder.tv_c_name = convertView.findViewById(R.id.tv_c_name);
        holder.tv_operate = convertView.findViewById(R.id.tv_operate);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.allitem:
                Course course = (Course) v.getTag(R.id.TAG);
                // getTypes is tested before getType, so a "shixun" course always opens the web
                // page, whatever its type value.
                if ("shixun".equals(course.getTypes())) {
                    Intent intent = new Intent(mContext, WebviewActivity.class);
                    // The address is built by inserting the course short name as a path segment
                    // and passing the course id as a query parameter, with the year and device
                    // values fixed.
                    intent.putExtra("keyid", "https://m.course-site.example/" + course.getShortname() + "/hot.html?id=" + course.getId() + "&year=1&device=android");
                    intent.putExtra("title", course.getCategory_name());
                    mContext.startActivity(intent);
                } else {
                    // A type of "1" opens the visual list with keytype "1", keyid "0" and the
                    // course id as banid. Any other type opens course detail with the parent id as
                    // cid and keytype "0".
                    if ("1".equals(course.getType())) {
                        Intent intent_top = new Intent(mContext, VisualListActivity.class);
                        intent_top.putExtra("keytype", "1");
                        intent_top.putExtra("keyid", "0");
                        intent_top.putExtra("banid", course.getId());
                        intent_top.putExtra("title", course.getCategory_name());
                        mContext.startActivity(intent_top);
                    } else {
                        Intent intent = new Intent(mContext, KcDetailActivity.class);
                        intent.putExtra("cid", course.getPid());
                        intent.putExtra("keytype", "0");
                        intent.putExtra("banid", course.getId());
                        intent.putExtra("title", course.getCategory_name());
                        mContext.startActivity(intent);
                    }
                }
                break;
        }
    }


    /**
     * Holds the child views of one inflated course row.
     */
    private static class ViewHolder {
        LinearLayout allitem;
        View divider;
        TextView tv_category_name;
        TextView tv_c_name;
        TextView tv_operate;
    }
}
