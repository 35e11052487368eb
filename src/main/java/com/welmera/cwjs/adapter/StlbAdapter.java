/*
 * Fills grid cells with FreeVisual courses, each showing a center-cropped thumbnail and a title,
 * and opens VideoDetailActivity with the course id on tap. A null or empty list yields one
 * empty-view cell. setData tags each cell with its FreeVisual under R.id.TAG and sets the adapter
 * as the listener. onClick reads that tag back, so both must agree on the key.
 */
package com.welmera.cwjs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.three.frameWork.ThreeAdapter;
import com.welmera.cwjs.BaseUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.VideoDetailActivity;
import com.welmera.cwjs.model.FreeVisual;

import java.util.ArrayList;

/**
 * 课程列表的adapter
 * 
 */
public class StlbAdapter extends ThreeAdapter implements View.OnClickListener {

	private ArrayList<FreeVisual> freeVisuals;
	/**
	 * One centerCrop option set built in the constructor and reused for every thumbnail load; it
	 * sets no placeholder.
	 */
	RequestOptions options;

	public StlbAdapter(Context context, ArrayList<FreeVisual> freeVisuals) {
		super(context);
		this.freeVisuals = freeVisuals;
		this.options=new RequestOptions().centerCrop();
	}

	@Override
	public int getCount() {
		int count = (freeVisuals == null ? 0 : freeVisuals.size());
		// Returns 1 when empty so getView can supply the empty view; e.g. 0 items gives 1, 6 gives
		// 6.
		return count == 0 ? 1 : freeVisuals.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public boolean isEmpty() {
		int count = (freeVisuals == null ? 0 : freeVisuals.size());
		return count == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		final ViewHolder holder;
		// Inflating with a null parent means the inflater does not apply the root layout params
		// from griditem_stlb.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.griditem_stlb, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		setData(holder, position, freeVisuals.get(position));
		return convertView;
	}

	/**
	 * 
	 * 数据赋值
	 * 
	 */
	private void setData(ViewHolder holder, int position, FreeVisual freeVisual) {
		// The thumb passes through BaseUtil.transPath before Glide loads it into iv_image.
		Glide.with(mContext).load(BaseUtil.transPath(freeVisual.getThumb())).apply(options).into(holder.iv_image);
		holder.name.setText(freeVisual.getTitle());

		// The listener and tag are reset on every bind so a recycled cell points to the course it
		// shows.
		holder.allitem.setOnClickListener(this);
		holder.allitem.setTag(R.id.TAG, freeVisual);
	}

	private void findView(View view, ViewHolder holder) {
		// 整体
		holder.allitem = view.findViewById(R.id.allitem);

		// 图片
		holder.iv_image = view.findViewById(R.id.iv_image);

		// 课程名字
		holder.name = view.findViewById(R.id.name);

	}

	private static class ViewHolder {
		View allitem;
		// 图片
		ImageView iv_image;

		// 标题
		TextView name;

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.allitem) {
			// The FreeVisual comes from the R.id.TAG slot written in setData.
			FreeVisual freeVisual = (FreeVisual) v.getTag(R.id.TAG);
			
			Intent intent = new Intent(mContext, VideoDetailActivity.class);
			intent.putExtra("id", freeVisual.getId());
			mContext.startActivity(intent);
		}
	}

}
