/*
 * Shows a grid of recommended videos, each with a Glide-loaded thumbnail and a title. Tapping a
 * row opens VideoDetailActivity with only the video id. The list may be null or empty, in which
 * case no rows are counted and getView returns the empty view.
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
import com.welmera.cwjs.model.TuiVisual;

import java.util.ArrayList;

/**
 * 视频
 */
public class IndexVisualAdapter extends ThreeAdapter implements View.OnClickListener {

	private ArrayList<TuiVisual> visuals;
	RequestOptions options;

	public IndexVisualAdapter(Context context, ArrayList<TuiVisual> visuals) {
		super(context);
		this.visuals = visuals;

		// This single RequestOptions instance is reused for every row: a placeholder while
		// loading, then a centre crop.
		options = new RequestOptions().placeholder(R.drawable.img_default).centerCrop();

	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		// This check returns before visuals.get is reached when the list is null or empty.
		if (isEmpty()) {
			return getEmptyView(viewGroup);
		}

		ViewHolder holder = null;
		if (view == null) {
			// Rows share the griditem_stlb layout with the course grid, so the same three view ids
			// are looked up.
			view = LayoutInflater.from(mContext).inflate(R.layout.griditem_stlb, null);

			holder = new ViewHolder();
			findView(view, holder);
			view.setTag(R.id.TAG_VIEWHOLDER, holder);

		} else {
			holder = (ViewHolder) view.getTag(R.id.TAG_VIEWHOLDER);
		}
		setData(holder, position, visuals.get(position));
		return view;
	}

	private void setData(ViewHolder holder, int position, TuiVisual visual) {
		// The thumb is converted by BaseUtil.transPath before Glide loads it into the row's image
		// view.
		Glide.with(mContext).load(BaseUtil.transPath(visual.getThumb())).apply(options).into(holder.iv_image);

		holder.name.setText(visual.getTitle());

		holder.allitem.setOnClickListener(this);

		// The TuiVisual is attached to the whole row so onClick can read the item bound to that
		// recycled row.
		holder.allitem.setTag(R.id.TAG, visual);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.allitem) {
			TuiVisual visual = (TuiVisual) view.getTag(R.id.TAG);
			Intent intent = new Intent(mContext, VideoDetailActivity.class);
			// Only the id is passed, so the detail screen must load the title and other fields
			// itself.
			intent.putExtra("id", visual.getId());
			mContext.startActivity(intent);
		}

	}

	private void findView(View view, ViewHolder holder) {
		holder.allitem = view.findViewById(R.id.allitem);
		holder.iv_image = view.findViewById(R.id.iv_image);
		holder.name = view.findViewById(R.id.name);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of a NullPointerException.
		int size = visuals == null ? 0 : visuals.size();
		return size == 0 ? 0 : visuals.size();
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
		int size = visuals == null ? 0 : visuals.size();
		return size == 0;
	}

	/**
	 * 辅助类
	 * 
	 */
	private static class ViewHolder {
		View allitem;
		ImageView iv_image;
		TextView name;

	}
}
