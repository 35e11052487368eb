/*
 * Renders VisualDetail items as fixed-width cards with a circular thumbnail, a time, a name and a
 * title. The width passed to the constructor is written into each card's layout params on every
 * convert, so all cards share one width. Tapping a card opens VideoDetailActivity when the item
 * has a vtype. Otherwise it opens WebviewActivity with a detail page address built from the item
 * id and the current user id.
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
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.VideoDetailActivity;
import com.welmera.cwjs.activity.WebviewActivity;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.model.VisualDetail;

import java.util.ArrayList;

public class OnlineAdapter extends BaseQuickAdapter<VisualDetail, BaseViewHolder> {
    /**
     * Card width handed straight to the layout params, so it follows their units and special
     * values.
     */
    private int width;

    public OnlineAdapter(ArrayList<VisualDetail> data,int width) {
        super(R.layout.listitem_online, data);
        this.width=width;
    }

    @Override
    protected void convert(BaseViewHolder helper, final VisualDetail bean) {
        final LinearLayout itemView = helper.getView(R.id.allitem);
        // Set on every bind because recycled cards keep whatever params they had before.
        itemView.getLayoutParams().width=width;
        final ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.img_default_avatar)
                .centerCrop();
        // Loads as a Bitmap so setResource receives raw pixels that can be wrapped in a circular
        // drawable; the placeholder shows until then, and centerCrop runs before rounding.
        Glide.with(mContext).asBitmap().load(BaseUtil.transPath(bean.getT_thumb())).apply(options).into(new BitmapImageViewTarget(iv_avatar){
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                iv_avatar.setImageDrawable(circularBitmapDrawable);
            }
        });
        // As bound here, tv_title shows the time field and tv_info shows the title field.
        helper.<TextView>getView(R.id.tv_title).setText(bean.getTime());
        helper.<TextView>getView(R.id.tv_name).setText(bean.getT_name());
        helper.<TextView>getView(R.id.tv_info).setText(bean.getTitle());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                User user = BaseApplication.getInstance().getCurrentUser();
                // Any non-null vtype, even an empty one, picks the video screen; only null falls
                // back to the web page.
                if(bean.getVtype()!=null){
                    Intent intent = new Intent(mContext, VideoDetailActivity.class);
                    intent.putExtra("id", bean.getId());
                    mContext.startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext, WebviewActivity.class);
                    intent.putExtra("title","");
                    // With no logged-in user the userid parameter is left empty rather than
                    // omitted.
                    intent.putExtra("keyid","https://m.course-site.example/online/detail.html?id="+bean.getId()+"&device=android&userid=" + (user == null ? "" : user.getId()));
                    mContext.startActivity(intent);
                }

            }
        });
    }
}
