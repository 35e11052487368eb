/*
 * Binds a list of Notice objects to list rows, showing the title, the formatted registration time
 * and the content. getCount and isEmpty agree that a null or empty list is empty, and then getView
 * returns the base class's empty view as the single row. Rows reuse a ViewHolder stored on the row
 * view under R.id.TAG_VIEWHOLDER, so findView runs once per inflated row and setData runs on every
 * bind. onClick keeps the clicked notice in the public notice field and branches on its key type.
 */
package com.welmera.cwjs.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.three.frameWork.ThreeAdapter;
import com.three.frameWork.util.ThreeTimeUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.model.Notice;

import java.util.ArrayList;

/**
 * 
 * 通知列表的adapter
 * 
 */
public class NoticeAdapter extends ThreeAdapter implements View.OnClickListener {

	/**
	 * Backing list held by reference; a null list is treated as empty.
	 */
	private ArrayList<Notice> notices;
	public Notice notice;

	public NoticeAdapter(Context context, ArrayList<Notice> notices) {
		super(context);
		this.notices = notices;
	}

	/**
	 * Reports one row when there is no data, so the empty view has a slot; e.g. null or size 0
	 * gives 1, size 4 gives 4.
	 */
	@Override
	public int getCount() {
		int count = (notices == null ? 0 : notices.size());
		return count == 0 ? 1 : notices.size();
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
		int count = (notices == null ? 0 : notices.size());
		return count == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Must come first: with no data, position 0 still arrives here and notices.get(0) would
		// fail.
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		final ViewHolder holder;
		// A recycled convertView already carries its holder, so only a fresh inflation needs
		// findView and setTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_notice, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView
					.getTag(R.id.TAG_VIEWHOLDER);
		}
		setData(position, holder, notices.get(position));

		return convertView;
	}

	/**
	 * 
	 * 数据赋值
	 * 
	 * 
	 */
	private void setData(int position, ViewHolder holder, Notice notice) {
		// 标题
		holder.content.setText(notice.getTitle());
		// The raw regdate string goes through ThreeTimeUtil.TransTime with the target pattern
		// before it is shown.
		String time = notice.getRegdate();
		holder.regdate.setText(ThreeTimeUtil.TransTime(time,
				"yyyy.MM.dd HH:mm:ss"));
		// 详情
		holder.detail.setText(notice.getContent());

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void findView(View view, ViewHolder holder) {

		// 整体
		holder.allitem = view.findViewById(R.id.allitem);

		holder.regdate = view.findViewById(R.id.regdate);// 消息时间
		holder.content = view.findViewById(R.id.content);// 标题
		
		holder.detail = view.findViewById(R.id.detail);// 内容描述

	}

	private static class ViewHolder {
		View allitem;

		TextView regdate;
		TextView content;
		TextView detail;
		
	}

	@Override
	public void onClick(View v) {
		// The notice is read from the view's plain tag, not the keyed R.id.TAG slot. Key types 1,
		// 2 and 3 each only log; 5 and any other value do nothing.
		notice = (Notice) v.getTag();
		if (v.getId() == R.id.allitem) {
			if("1".equals(notice.getKeytype())){//去通知详情
				log_i("去通知详情");
			}else if("2".equals(notice.getKeytype())){//去帖子详情
				log_i("去帖子详情");	
			}else if("3".equals(notice.getKeytype())){//去聊天
				log_i("去聊天");
			}else if("5".equals(notice.getKeytype())){// 不跳转
				
			}

		}
	}

}
