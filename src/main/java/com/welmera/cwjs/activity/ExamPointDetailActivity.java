/*
 * Shows one exam point's detail page. On creation it sizes three banner images to a fixed aspect
 * ratio and requests the point by the id passed in the intent, sending the current user's token
 * when someone is logged in. The success callback stores the response in pointDetail and calls
 * initPage. initPage fills two optional video cards and a picture, and builds five lists of
 * tappable rows. The click listeners read pointDetail and the intent id to open other screens, so
 * most of them check for a missing response first.
 */
package com.welmera.cwjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.three.frameWork.util.ThreeWindowSize;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.BaseUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.model.ExamPointDetail;
import com.welmera.cwjs.model.PointItem;
import com.welmera.cwjs.model.User;

public class ExamPointDetailActivity extends BaseActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;

	private User user;
	/**
	 * Point id taken from the "id" intent extra; it is sent with the request and passed on as
	 * "pointid" to the "more" list screens.
	 */
	private String id;
	private String title;

	/**
	 * One centre-crop option set, shared by every Glide load on this page.
	 */
	private RequestOptions options;

	private LinearLayout ll_jiao;
	private LinearLayout ll_lian;
	private LinearLayout ll_si;

	private LinearLayout ll_xue;
	private LinearLayout ll_xue_item;
	private LinearLayout ll_kao;
	private LinearLayout ll_kao_item;
	private LinearLayout ll_xi;
	private LinearLayout ll_xi_item;
	private LinearLayout ll_zhen;
	private LinearLayout ll_zhen_item;
	private LinearLayout ll_mo;
	private LinearLayout ll_mo_item;

	private ImageView iv_jiao;
	private ImageView iv_lian;
	private ImageView iv_si;
	private TextView tv_jiao;
	private TextView tv_lian;

	private TextView tv_xue_more;
	private TextView tv_kao_more;
	private TextView tv_xi_more;
	private TextView tv_zhen_more;
	private TextView tv_mo_more;
	private TextView tv_jiaocai_more;
	private TextView tv_lianxi_more;
	private TextView tv_si_more;

	/**
	 * Screen width in pixels, used only to derive the banner heights in onCreate.
	 */
	private int width;
	/**
	 * Stays null until the INDEX_EXAMPOINT response arrives, so listeners that can fire before
	 * then must check it.
	 */
	private ExamPointDetail pointDetail;
	/**
	 * Converted picture path saved by initPage, so the gallery opened from tv_si_more shows the
	 * same picture as iv_si.
	 */
	private String siUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the views exist by the time findView looks
		// them up; the code below relies on views and extras already being assigned.
		setContentView(R.layout.activity_exam_point_detail);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);

		options = new RequestOptions().centerCrop();

		// All three banners get the same height: the screen width less 30dp, scaled by 320/690.
		// Multiplying before dividing keeps integer precision. For example, a width of 1080 with
		// 30dp as 90px gives 990 * 320 / 690 = 459 after truncation.
		width = ThreeWindowSize.getWidth(mContext);

		iv_jiao.getLayoutParams().height = (width - BaseUtil.dip2px(mContext,
				30)) * 320 / 690;
		iv_lian.getLayoutParams().height = (width - BaseUtil.dip2px(mContext,
				30)) * 320 / 690;
		iv_si.getLayoutParams().height = (width - BaseUtil.dip2px(mContext, 30)) * 320 / 690;

		// Sends the request as the last step, after the extras that supply id have been read.
		getList();
	}

	private void getList() {
		// Without a logged-in user the request is sent with an empty token instead of being
		// skipped.
		if (user != null) {
			getNetWorker().indexExamPoint(user.getToken(), id);
		} else {
			getNetWorker().indexExamPoint("", id);
		}
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		// No request type needs work before the data comes back; every case falls through to
		// default.
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		// Nothing needs undoing after the request completes, so every case falls through to
		// default.
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case INDEX_EXAMPOINT:
			// Only the first object in the result is used; initPage reads it straight away and
			// expects all five lists to be non-null.
			pointDetail = (ExamPointDetail) result.getObjects().get(0);
			initPage();
			break;
		default:
			break;
		}
	}

	private void initPage() {
		// When the server sends no video for a card, its title and image are hidden. The tap
		// handler on the surrounding ll_jiao checks the same field, so a tap on the empty card
		// does nothing.
		if (pointDetail.getJiaodic() != null) {
			Glide.with(mContext)
					.load(BaseUtil.transPath(pointDetail.getJiaodic()
							.getThumb())).apply(options).into(iv_jiao);
			tv_jiao.setText(pointDetail.getJiaodic().getTitle());
		} else {
			tv_jiao.setVisibility(View.GONE);
			iv_jiao.setVisibility(View.GONE);
		}
		if (pointDetail.getLiandic() != null) {
			Glide.with(mContext)
					.load(BaseUtil.transPath(pointDetail.getLiandic()
							.getThumb())).apply(options).into(iv_lian);
			tv_lian.setText(pointDetail.getLiandic().getTitle());
		} else {
			tv_lian.setVisibility(View.GONE);
			iv_lian.setVisibility(View.GONE);
		}

		// Stored before loading the image, because the gallery listener reads this field.
		siUrl=BaseUtil.transPath(pointDetail.getThumb());
		Glide.with(mContext).load(BaseUtil.transPath(pointDetail.getThumb())).apply(options)
				.into(iv_si);

		// Clearing the container first means a second response replaces the rows instead of adding
		// to them. The other four sections below repeat this pattern.
		ll_xue_item.removeAllViews();
		for (int i = 0; i < pointDetail.getXue().size(); i++) {
			final PointItem item = pointDetail.getXue().get(i);
			View v = View.inflate(mContext, R.layout.listitem_point_detail_item,
					null);
			TextView tv_left = v.findViewById(R.id.tv_left);
			TextView tv_title = v.findViewById(R.id.tv_title);
			// The tip is wrapped in square brackets in front of the title.
			tv_left.setText("[" + item.getTip() + "]");
			tv_title.setText(item.getTitle());
			View allitem=v.findViewById(R.id.allitem);
			View divider=v.findViewById(R.id.divider);

			// Only the last row hides its divider. With three items, rows 0 and 1 show a divider
			// and row 2 does not. An empty list adds no rows at all.
			if (i == pointDetail.getXue().size() - 1) {
				divider.setVisibility(View.GONE);
			} else {
				divider.setVisibility(View.VISIBLE);
			}
			
			// item is final so the listener keeps the row's own entry; tapping opens the web page
			// for that item's id.
			allitem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							WebviewActivity.class);
					intent.putExtra("title",item.getTitle());
					intent.putExtra("keyid", "http://api.example/index/exampointdetail.html?id="+item.getId());
					startActivity(intent);
				}
			});

			ll_xue_item.addView(v);
		}
		
		// Same row building as the first section, filled from getKao.
		ll_kao_item.removeAllViews();
		for (int i = 0; i < pointDetail.getKao().size(); i++) {
			final PointItem item = pointDetail.getKao().get(i);
			View v = View.inflate(mContext, R.layout.listitem_point_detail_item,
					null);
			TextView tv_left = v.findViewById(R.id.tv_left);
			TextView tv_title = v.findViewById(R.id.tv_title);
			tv_left.setText("[" + item.getTip() + "]");
			tv_title.setText(item.getTitle());
			View allitem=v.findViewById(R.id.allitem);
			View divider=v.findViewById(R.id.divider);

			if (i == pointDetail.getKao().size() - 1) {
				divider.setVisibility(View.GONE);
			} else {
				divider.setVisibility(View.VISIBLE);
			}
			
			allitem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							WebviewActivity.class);
					intent.putExtra("title",item.getTitle());
					intent.putExtra("keyid", "http://api.example/index/exampointdetail.html?id="+item.getId());
					startActivity(intent);
				}
			});

			ll_kao_item.addView(v);
		}
		
		// Same row building, filled from getXi.
		ll_xi_item.removeAllViews();
		for (int i = 0; i < pointDetail.getXi().size(); i++) {
			final PointItem item = pointDetail.getXi().get(i);
			View v = View.inflate(mContext, R.layout.listitem_point_detail_item,
					null);
			TextView tv_left = v.findViewById(R.id.tv_left);
			TextView tv_title = v.findViewById(R.id.tv_title);
			tv_left.setText("[" + item.getTip() + "]");
			tv_title.setText(item.getTitle());
			View allitem=v.findViewById(R.id.allitem);
			View divider=v.findViewById(R.id.divider);

			if (i == pointDetail.getXi().size() - 1) {
				divider.setVisibility(View.GONE);
			} else {
				divider.setVisibility(View.VISIBLE);
			}
			
			allitem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							WebviewActivity.class);
					intent.putExtra("title",item.getTitle());
					intent.putExtra("keyid", "http://api.example/index/exampointdetail.html?id="+item.getId());
					startActivity(intent);
				}
			});

			ll_xi_item.addView(v);
		}
		
		// Same row building, filled from getZhen.
		ll_zhen_item.removeAllViews();
		for (int i = 0; i < pointDetail.getZhen().size(); i++) {
			final PointItem item = pointDetail.getZhen().get(i);
			View v = View.inflate(mContext, R.layout.listitem_point_detail_item,
					null);
			TextView tv_left = v.findViewById(R.id.tv_left);
			TextView tv_title = v.findViewById(R.id.tv_title);
			tv_left.setText("[" + item.getTip() + "]");
			tv_title.setText(item.getTitle());
			View allitem=v.findViewById(R.id.allitem);
			View divider=v.findViewById(R.id.divider);

			if (i == pointDetail.getZhen().size() - 1) {
				divider.setVisibility(View.GONE);
			} else {
				divider.setVisibility(View.VISIBLE);
			}
			
			allitem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							WebviewActivity.class);
					intent.putExtra("title",item.getTitle());
					intent.putExtra("keyid", "http://api.example/index/exampointdetail.html?id="+item.getId());
					startActivity(intent);
				}
			});

			ll_zhen_item.addView(v);
		}
		
		// Same row building, filled from getMo.
		ll_mo_item.removeAllViews();
		for (int i = 0; i < pointDetail.getMo().size(); i++) {
			final PointItem item = pointDetail.getMo().get(i);
			View v = View.inflate(mContext, R.layout.listitem_point_detail_item,
					null);
			TextView tv_left = v.findViewById(R.id.tv_left);
			TextView tv_title = v.findViewById(R.id.tv_title);
			tv_left.setText("[" + item.getTip() + "]");
			tv_title.setText(item.getTitle());
			View allitem=v.findViewById(R.id.allitem);
			View divider=v.findViewById(R.id.divider);

			if (i == pointDetail.getMo().size() - 1) {
				divider.setVisibility(View.GONE);
			} else {
				divider.setVisibility(View.VISIBLE);
			}
			
			allitem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							WebviewActivity.class);
					intent.putExtra("title",item.getTitle());
					intent.putExtra("keyid", "http://api.example/index/exampointdetail.html?id="+item.getId());
					startActivity(intent);
				}
			});

			ll_mo_item.addView(v);
		}
		
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		// Server-side failures get no extra handling here; every case falls to default.
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task,
			int result_id_error) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		// Transport or parsing failures get no extra handling here; every case falls to default.
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		// Every view that the other methods read must be looked up here. onCreate and initPage use
		// these fields directly, with no null checks.
		titleText = findViewById(R.id.text_title);
		titleLeft = findViewById(R.id.button_title_left);
		titleRight = findViewById(R.id.button_title_right);

		ll_jiao = findViewById(R.id.ll_jiao);
		ll_lian = findViewById(R.id.ll_lian);
		ll_si = findViewById(R.id.ll_si);

		ll_xue = findViewById(R.id.ll_xue);
		ll_xue_item = findViewById(R.id.ll_xue_item);
		ll_kao = findViewById(R.id.ll_kao);
		ll_kao_item = findViewById(R.id.ll_kao_item);
		ll_xi = findViewById(R.id.ll_xi);
		ll_xi_item = findViewById(R.id.ll_xi_item);
		ll_zhen = findViewById(R.id.ll_zhen);
		ll_zhen_item = findViewById(R.id.ll_zhen_item);
		ll_mo = findViewById(R.id.ll_mo);
		ll_mo_item = findViewById(R.id.ll_mo_item);

		iv_jiao = findViewById(R.id.iv_jiao);
		iv_lian = findViewById(R.id.iv_lian);
		iv_si = findViewById(R.id.iv_si);
		tv_jiao = findViewById(R.id.tv_jiao);
		tv_lian = findViewById(R.id.tv_lian);
		tv_xue_more = findViewById(R.id.tv_xue_more);
		tv_kao_more = findViewById(R.id.tv_kao_more);
		tv_xi_more = findViewById(R.id.tv_xi_more);
		tv_zhen_more = findViewById(R.id.tv_zhen_more);
		tv_mo_more = findViewById(R.id.tv_mo_more);
		tv_jiaocai_more = findViewById(R.id.tv_jiaocai_more);
		tv_lianxi_more = findViewById(R.id.tv_lianxi_more);
		tv_si_more = findViewById(R.id.tv_si_more);
	}

	@Override
	protected void getExras() {
		// Both extras may be null if the caller omits them. title goes straight to the title bar
		// in setListener.
		id = mIntent.getStringExtra("id");
		title = mIntent.getStringExtra("title");
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleText.setText(title);
		// INVISIBLE rather than GONE keeps the right button's space, so the title stays where the
		// layout puts it.
		titleRight.setVisibility(View.INVISIBLE);

		ll_jiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap can arrive before the response or when the card has no video, so both
				// conditions are checked before opening VideoDetailActivity.
				if (pointDetail != null && pointDetail.getJiaodic() != null) {
					Intent intent = new Intent(mContext,
							VideoDetailActivity.class);
					intent.putExtra("id", pointDetail.getJiaodic().getId());
					startActivity(intent);
				}
			}
		});

		ll_lian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pointDetail != null && pointDetail.getLiandic() != null) {
					Intent intent = new Intent(mContext,
							VideoDetailActivity.class);
					intent.putExtra("id", pointDetail.getLiandic().getId());
					startActivity(intent);
				}
			}
		});

		tv_xue_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list screen gets the classify id from the first row of this section, so the
				// button does nothing until at least one row exists. The other four "more" buttons
				// follow the same rule with their own section and heading.
				if (pointDetail != null && pointDetail.getXue().size() > 0) {
					Intent intent = new Intent(mContext,
							PointDetailItemListActivity.class);
					intent.putExtra("pointid", id);
					intent.putExtra("classifyid", pointDetail.getXue().get(0)
							.getClassifyid());
					intent.putExtra("title", "学习方法");
					startActivity(intent);
				}

			}
		});

		tv_kao_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pointDetail != null && pointDetail.getKao().size() > 0) {
					Intent intent = new Intent(mContext,
							PointDetailItemListActivity.class);
					intent.putExtra("pointid", id);
					intent.putExtra("classifyid", pointDetail.getKao().get(0)
							.getClassifyid());
					intent.putExtra("title", "考点分析");
					startActivity(intent);
				}

			}
		});

		tv_xi_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pointDetail != null && pointDetail.getXi().size() > 0) {
					Intent intent = new Intent(mContext,
							PointDetailItemListActivity.class);
					intent.putExtra("pointid", id);
					intent.putExtra("classifyid", pointDetail.getXi().get(0)
							.getClassifyid());
					intent.putExtra("title", "习题分析");
					startActivity(intent);
				}

			}
		});

		tv_zhen_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pointDetail != null && pointDetail.getZhen().size() > 0) {
					Intent intent = new Intent(mContext,
							PointDetailItemListActivity.class);
					intent.putExtra("pointid", id);
					intent.putExtra("classifyid", pointDetail.getZhen().get(0)
							.getClassifyid());
					intent.putExtra("title", "真题分析");
					startActivity(intent);
				}

			}
		});

		tv_mo_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pointDetail != null && pointDetail.getMo().size() > 0) {
					Intent intent = new Intent(mContext,
							PointDetailItemListActivity.class);
					intent.putExtra("pointid", id);
					intent.putExtra("classifyid", pointDetail.getMo().get(0)
							.getClassifyid());
					intent.putExtra("title", "模拟考试");
					startActivity(intent);
				}

			}
		});

		ll_si.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		tv_jiaocai_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the video library with a fixed "ship" value. The next button sends the
				// same value, so both lead to the same screen.
				Intent intent = new Intent(mContext, VideoLibraryActivity.class);
				intent.putExtra("ship", "13");
				startActivity(intent);
			}
		});

		tv_lianxi_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, VideoLibraryActivity.class);
				intent.putExtra("ship", "13");
				startActivity(intent);
			}
		});
		
		tv_si_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The gallery gets a one-element array and starts at index 0, so it shows only the
				// picture that initPage loaded into iv_si.
				String[] urls={siUrl};
				ImageGalleryActivity.show(mContext, urls, 0, "", true);
			}
		});
	}

}
