/*
 * Lists exam points by title, using the same grid item layout as the type grid. Tapping a title
 * opens ExamPointDetailActivity with that point's id and title.
 */
package com.welmera.cwjs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.three.frameWork.ThreeAdapter;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.ExamPointDetailActivity;
import com.welmera.cwjs.model.ExamPoint;

import java.util.ArrayList;

/**
 * 考点
 */

public class IndexPointAdapter extends ThreeAdapter implements View.OnClickListener {

	private ArrayList<ExamPoint> points;

	public IndexPointAdapter(Context context, ArrayList<ExamPoint> points) {
		super(context);
		this.points = points;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			// Only the name view from this layout is looked up and used.
			view = LayoutInflater.from(mContext).inflate(R.layout.griditem_bkzl, null);

			holder = new ViewHolder();
			findView(view, holder);
			view.setTag(R.id.TAG_VIEWHOLDER, holder);

		} else {
			// A recycled row reuses the holder stored under TAG_VIEWHOLDER instead of repeating
			// findViewById.
			holder = (ViewHolder) view.getTag(R.id.TAG_VIEWHOLDER);
		}
		setData(holder, position, points.get(position));
		return view;
	}

	private void setData(ViewHolder holder, int position, ExamPoint point) {
		holder.name.setText(point.getTitle());
		// Only the title text is clickable. The ExamPoint is kept in its TAG so the click handler
		// reads the item currently bound to the row.
		holder.name.setOnClickListener(this);
		holder.name.setTag(R.id.TAG, point);
	}

	private void findView(View view, ViewHolder holder) {
		holder.name = view.findViewById(R.id.name);
	}

	@Override
	public int getCount() {
		// A null points list is treated as empty and gives zero rows.
		int size = points == null ? 0 : points.size();
		return size == 0 ? 0 : points.size();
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
		int size = points == null ? 0 : points.size();
		return size == 0;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.name) {
			ExamPoint point = (ExamPoint) view.getTag(R.id.TAG);
			// The detail screen receives both id and title, so it does not need to fetch the title
			// again.
			Intent intent = new Intent(mContext, ExamPointDetailActivity.class);
			intent.putExtra("id", point.getId());
			intent.putExtra("title", point.getTitle());
			mContext.startActivity(intent);
		}
			
	}

	/**
	 * 辅助类
	 * 
	 */
	private static class ViewHolder {
		TextView name;
	}
}
