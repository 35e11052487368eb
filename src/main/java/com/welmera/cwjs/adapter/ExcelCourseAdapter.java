/*
 * Shows a grid of IndexBan entries, each with a thumbnail loaded by Glide and a title. Tapping a
 * row builds a page URL from the entry's shortname and id, then opens it in WebviewActivity along
 * with the title.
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
import com.welmera.cwjs.activity.WebviewActivity;
import com.welmera.cwjs.model.IndexBan;

import java.util.ArrayList;

public class ExcelCourseAdapter extends ThreeAdapter implements View.OnClickListener {

	private ArrayList<IndexBan> bans;
	RequestOptions options;

	public ExcelCourseAdapter(Context context, ArrayList<IndexBan> bans) {
		super(context);
		this.bans = bans;

		// These options are built once and shared by every row: the placeholder shows while the
		// thumbnail loads, and the image is centre-cropped.
		options = new RequestOptions().placeholder(R.drawable.img_default).centerCrop();

	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		// The empty check comes first, so an empty list returns the framework's empty view and
		// never reaches bans.get.
		if (isEmpty()) {
			return getEmptyView(viewGroup);
		}

		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.griditem_stlb, null);

			holder = new ViewHolder();
			findView(view, holder);
			view.setTag(R.id.TAG_VIEWHOLDER, holder);

		} else {
			holder = (ViewHolder) view.getTag(R.id.TAG_VIEWHOLDER);
		}
		setData(holder, position, bans.get(position));
		return view;
	}

	private void setData(ViewHolder holder, int position, IndexBan indexBan) {
		// The thumb path is passed through BaseUtil.transPath before loading, and a recycled row's
		// image view is given the new request.
		Glide.with(mContext).load(BaseUtil.transPath(indexBan.getThumb())).apply(options).into(holder.iv_image);

		holder.name.setText(indexBan.getTitle());

		holder.allitem.setOnClickListener(this);

		// The tag is set on the whole row rather than the title, so a tap anywhere on the item
		// opens it.
		holder.allitem.setTag(R.id.TAG, indexBan);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.allitem) {
			IndexBan indexBan = (IndexBan) view.getTag(R.id.TAG);
			Intent intent = new Intent(mContext, WebviewActivity.class);
			String url = "https://m.courses.example/" + indexBan.getShortname() + "/hot.html?id=" + indexBan.getId() + "&year=1&device=android";
			// The URL is sent under the "keyid" extra, and the title is sent alongside it.
			intent.putExtra("keyid", url);
			intent.putExtra("title", indexBan.getTitle());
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
		// A null list counts as zero rows, so the adapter can be built before the data exists.
		int size = bans == null ? 0 : bans.size();
		return size == 0 ? 0 : bans.size();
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
		// This is the same null-or-zero test that getView uses to choose the empty view.
		int size = bans == null ? 0 : bans.size();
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
