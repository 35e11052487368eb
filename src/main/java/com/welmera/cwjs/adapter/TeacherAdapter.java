/*
 * Renders Teacher entries as fixed-width cards with a circular avatar, a name and info text, and
 * opens TeacherDetailActivity with the teacher id on tap. The width given to the constructor is
 * written into each card's layout params on every convert, so recycled cards keep one uniform
 * width. Each bind also builds fresh Glide options and a fresh click listener bound to that
 * teacher.
 */
package com.welmera.cwjs.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmera.cwjs.BaseUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.TeacherDetailActivity;
import com.welmera.cwjs.model.Teacher;

import java.util.ArrayList;

public class TeacherAdapter extends BaseQuickAdapter<Teacher, BaseViewHolder> {
    private int width;

    public TeacherAdapter(ArrayList<Teacher> data,int width) {
        super(R.layout.listitem_teacher, data);
        this.width=width;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Teacher bean) {

        final LinearLayout itemView = helper.getView(R.id.allitem);
        // Rewritten on each bind so any recycled card ends up with the constructor's width.
        itemView.getLayoutParams().width=width;
        final ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        // A new options object is built on every bind rather than shared.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.img_default_avatar)
                .centerCrop();
        // Loading as a Bitmap lets setResource wrap the result in a circular
        // RoundedBitmapDrawable; the placeholder shows until it arrives.
        Glide.with(mContext).asBitmap().load(BaseUtil.transPath(bean.getThumb())).apply(options).into(new BitmapImageViewTarget(iv_avatar){
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                iv_avatar.setImageDrawable(circularBitmapDrawable);
            }
        });
        helper.<TextView>getView(R.id.tv_name).setText(bean.getName());
        helper.<TextView>getView(R.id.tv_info).setText(bean.getInfo());
        // The new listener captures this bean, so a tap always opens the teacher currently bound
        // to the card.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TeacherDetailActivity.class);
                intent.putExtra("id", bean.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
