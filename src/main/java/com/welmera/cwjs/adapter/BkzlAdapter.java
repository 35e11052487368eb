/*
 * Shows a grid of Type names. Tapping a name hands its Type to the hosting KskcActivity through
 * toTypeDetail, so the adapter must be created with that activity as its context.
 */
package com.welmera.cwjs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.three.frameWork.ThreeAdapter;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.KskcActivity;
import com.welmera.cwjs.model.Type;

import java.util.ArrayList;

public class BkzlAdapter extends ThreeAdapter implements View.OnClickListener {

	private ArrayList<Type> types;

	public BkzlAdapter(Context context, ArrayList<Type> types) {
		super(context);
		this.types = types;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		// A recycled row keeps its holder under TAG_VIEWHOLDER, so the view lookup in findView
		// runs only when a new row is inflated.
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.griditem_bkzl, null);

			holder = new ViewHolder();
			findView(view, holder);
			view.setTag(R.id.TAG_VIEWHOLDER, holder);

		} else {
			holder = (ViewHolder) view.getTag(R.id.TAG_VIEWHOLDER);
		}
		setData(holder, position, types.get(position));
		return view;
	}

	private void setData(ViewHolder holder, int position, Type type) {
		holder.name.setText(type.getName());
		// The adapter itself listens for clicks. The Type is stored on the label under TAG so
		// onClick can recover the item bound to a recycled row.
		holder.name.setOnClickListener(this);
		holder.name.setTag(R.id.TAG, type);
	}

	private void findView(View view, ViewHolder holder) {
		holder.name = view.findViewById(R.id.name);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is not asked for any position.
		int size = types == null ? 0 : types.size();
		return size == 0 ? 0 : types.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return no real data, so callers cannot look items up through the
		// adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public boolean isEmpty() {
		int size = types == null ? 0 : types.size();
		return size == 0;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.name) {
			// The cast in the next line requires mContext to be a KskcActivity. Any other context
			// causes a ClassCastException on click.
			Type type = (Type) view.getTag(R.id.TAG);
			((KskcActivity) mContext).toTypeDetail(type);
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
