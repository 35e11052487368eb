/*
 * Shows a list of Reply entries with a circular avatar, a name, a bracketed registration date and
 * the content. The circle-crop and placeholder options are built once in the constructor and
 * shared by every Glide load. Null or empty data gives one empty-view row. Otherwise rows reuse a
 * ViewHolder tagged under R.id.TAG_VIEWHOLDER, and setData rewrites all four views on each bind.
 */
package com.welmera.cwjs.adapter;

import android.content.Context;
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
import com.welmera.cwjs.model.Reply;

import java.util.ArrayList;

/**
 * 
 * 回复集合
 * 
 */
public class ReplyAdapter extends ThreeAdapter implements View.OnClickListener {

	private ArrayList<Reply> replies;
	/**
	 * Shared across all rows, so changing it changes every avatar load.
	 */
	RequestOptions mRequestOptions;

	public ReplyAdapter(Context context, ArrayList<Reply> replies) {
		super(context);
		this.replies = replies;
		mRequestOptions = RequestOptions.circleCropTransform().placeholder(R.drawable.img_default_avatar);

	}

	@Override
	public int getCount() {
		int count = (replies == null ? 0 : replies.size());
		// One placeholder row when the list is empty, otherwise the list size; e.g. 0 gives 1, 5
		// gives 5.
		return count == 0 ? 1 : replies.size();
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
		int count = (replies == null ? 0 : replies.size());
		return count == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Must precede replies.get so the placeholder row never indexes an empty list.
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_replay, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		setData(holder, replies.get(position));

		return convertView;
	}

	/**
	 * 
	 * 数据赋值
	 * 
	 * 
	 */
	private void setData(ViewHolder holder, Reply reply) {

		// BaseUtil.transPath turns the stored avatar into the load path before Glide fetches it
		// into the circular image.
		Glide.with(mContext).load(BaseUtil.transPath(reply.getAvatar())).apply(mRequestOptions).into(holder.iv_avatar);

		// When the inherited isNull reports the name missing, a fixed anonymous label is shown
		// instead.
		if (isNull(reply.getName()))
			holder.username.setText("某网友");
		else
			holder.username.setText(reply.getName());

		// The date is shown as given, only wrapped in square brackets.
		holder.time.setText("[" + reply.getRegdate() + "]");

		holder.nr.setText(reply.getContent());
	}

	private void findView(View view, ViewHolder holder) {
		// 头像
		holder.iv_avatar = view.findViewById(R.id.iv_avatar);

		// 用户名
		holder.username = view.findViewById(R.id.username);

		// 时间
		holder.time = view.findViewById(R.id.time);

		// 内容
		holder.nr = view.findViewById(R.id.nr);

	}

	private static class ViewHolder {

		ImageView iv_avatar;
		TextView username;
		TextView time;
		TextView nr;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.allitem:
			break;
		default:
			break;
		}
	}

}
