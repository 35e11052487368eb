/*
 * Builds a course-category home screen for the category code passed in the "ship" extra. The
 * screen has a banner, a horizontal teacher strip and a horizontal strip of online items. It also
 * has a course grid, a list of priced packages and a grid of items that can be ticked and bought
 * together. Loading starts with three requests; after that the teacher reply triggers the course
 * request, the course reply the package request, and the package reply the banner request. Every
 * server reply lands in callBackForServerSuccess, which refills a shared list and refreshes its
 * view, and picking another category in the dialog swaps ship and repeats the whole load.
 */
package com.welmera.cwjs.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.three.frameWork.util.ThreeToastUtil;
import com.three.frameWork.util.ThreeWindowSize;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.BaseUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.adapter.ExcelCourseAdapter;
import com.welmera.cwjs.adapter.OnlineAdapter;
import com.welmera.cwjs.adapter.TeacherAdapter;
import com.welmera.cwjs.adapter.ZhgmAdapter;
import com.welmera.cwjs.model.Ad;
import com.welmera.cwjs.model.ClassItem;
import com.welmera.cwjs.model.IndexBan;
import com.welmera.cwjs.model.Teacher;
import com.welmera.cwjs.model.Type;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.model.VisualDetail;
import com.welmera.cwjs.view.NoScrollGridView;
import com.welmera.cwjs.view.SelectItemDialog;
import com.welmera.cwjs.view.banner.Banner;
import com.welmera.cwjs.view.banner.listener.OnBannerListener;
import com.welmera.cwjs.view.banner.loader.ImageLoader;

import java.util.ArrayList;

//Excel
@SuppressLint("NewApi")
public class ExcelActivity extends BaseActivity {

	private ImageButton titleLeft, titleRight;
	private TextView titleText;

	/**
	 * checkedShipButton holds the category button currently highlighted in the switch dialog, or
	 * null until a button has matched or been tapped.
	 */
	private Button bt_buy, checkedShipButton;
	private Banner banner;
	private TextView tv_shipin, tv_lubo, tv_dayi, tv_zhibo;
	private LinearLayout ll_ban;
	private ScrollView scrollview;
	private NoScrollGridView gridview,gridview1;
	private RecyclerView recyclerview;
	private RecyclerView onlineview;

	private User user;
	private SelectItemDialog selectDialog;
	/**
	 * ship is the category code from the intent and is replaced when another category is picked;
	 * token is the user's token, or "" when nobody is logged in; shortName is the path segment for
	 * the VIP web page, set by setTitleAndShortName.
	 */
	private String ship, token, shortName;

	private ArrayList<Ad> ads = new ArrayList<Ad>();
	private ArrayList<IndexBan> banData = new ArrayList<IndexBan>();
	private ArrayList<IndexBan> excelCourses = new ArrayList<IndexBan>();
	private ArrayList<ClassItem> classItems = new ArrayList<ClassItem>();
	/**
	 * Holds the third-level package entries flattened by freshZhgm; the buy button reads their
	 * checked state from here.
	 */
	private ArrayList<Type> zhList = new ArrayList<Type>();

	/**
	 * Screen width in pixels, read once in onCreate; both horizontal strips size their items from
	 * it.
	 */
	private int width;

	private ZhgmAdapter zhgmAdapter;
	private ArrayList<Teacher> teachList = new ArrayList<Teacher>();
	private TeacherAdapter teacherAdapter;
	
	private ArrayList<VisualDetail> onlines = new ArrayList<VisualDetail>();
	private ExcelCourseAdapter  adapter;
	private OnlineAdapter onlineAdapter;
	private RequestOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_excel);
		// The user is read only here and never reassigned in this class, so getList and every
		// click handler act on this value for the life of the screen.
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		options = new RequestOptions()
				.placeholder(R.drawable.img_default)
				.centerCrop();
		
		width = ThreeWindowSize.getWidth(mContext);
		
		getList();
	}
	
	/**
	 * Starts a full load for the current ship. Only the online, category-list and teacher requests
	 * start here; the course, package and banner requests follow from the replies, so calling this
	 * again also reruns that chain.
	 */
	private void getList(){
		if(user==null){
			// With no logged-in user the token sent is an empty string rather than null.
			token="";
		}else{
			token = user.getToken();
		}
		getNetWorker().online(ship);  
		getNetWorker().classItems(ship);
		getNetWorker().classTechList(token, ship);
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		// No task needs handling before or after its data arrives, so every type falls to default
		// here and in callAfterDataBack.
		switch (information) {
		default:
			break;
		}

	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {

		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case INDEX_ADLIST:
			// The banner click index reads this list. imgs is built from it in the same order, so
			// banner position n is ads[n].
			ads.clear();
			ads.addAll(result.getObjects());
			ArrayList<String> imgs = new ArrayList<String>();
			for (Ad ad : ads) {
				imgs.add(ad.getThumb());
			}
			initAd(imgs);
			break;
		// The package list feeds both the card list and the flattened grid, so both are rebuilt
		// from it before anything else is requested.
		case INDEX_BAN:
			banData.clear();
			banData.addAll(result.getObjects());
			initBan();
			freshZhgm();
			// The banner request goes out only after packages arrive, making the ads the last link
			// in the chain.
			getNetWorker().indexAdlist("3", ship);
			break;
		case EXCEL_COURSE:
			excelCourses.clear();
			excelCourses.addAll(result.getObjects());
			freshExcelCourse();
			getNetWorker().indexBan(token, ship);
			break;
		case CLASS_TECHLIST:
			teachList.clear();
			teachList.addAll(result.getObjects());
			freshTeacher();
			// The teacher reply is the first link of the chain: teachers, then courses, then
			// packages, then ads.
			getNetWorker().excelCourse(token, ship);
			break;
		case CLASS_ITEMS:
			classItems.clear();
			// The category list is only stored here; showSelectDialog builds its buttons from it.
			classItems.addAll(result.getObjects());
			break;
		case INDEX_ONLINE:
			onlines.clear();
			onlines.addAll(result.getObjects());
			// Fewer than four online items pulls in the INDEX_LU list as well; for example, 2
			// online items and 5 from lu give a strip of 7. With four or more, the strip shows the
			// online items alone.
			if (onlines.size() < 4) {
				getNetWorker().lu(ship);
			}else{
				freshOnline();
			}
			break;
		case INDEX_LU:
			// There is no clear here, because these items are appended after the online ones that
			// INDEX_ONLINE just put in the list.
			onlines.addAll(result.getObjects());
			freshOnline();
			break;
		default:
			break;
		}

	}
	
	private void freshExcelCourse(){
		// The adapter keeps a reference to excelCourses. The list is refilled in place, so on a
		// refresh notifying the adapter is enough.
		if(adapter==null){
			adapter=new ExcelCourseAdapter(mContext, excelCourses);
			gridview.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}
	
	private void freshTeacher(){
		if(teacherAdapter==null){
			// The item width passed to the adapter is the screen width less dip2px(mContext, 100);
			// if that gives 300 on a 1080-pixel-wide screen, each teacher item gets 780.
			teacherAdapter=new TeacherAdapter(teachList, width-BaseUtil.dip2px(mContext, 100));
			recyclerview.setAdapter(teacherAdapter);
		}else{
			teacherAdapter.notifyDataSetChanged();
		}
	}
	
	private void freshOnline(){
		if (onlineAdapter == null) {
			// Uses the same sizing as the teacher strip.
			onlineAdapter = new OnlineAdapter(onlines, width-BaseUtil.dip2px(mContext, 100));
			onlineview.setAdapter(onlineAdapter);
		} else {
			onlineAdapter.notifyDataSetChanged();
		}
	}

	private void initBan() {
		// Cleared first so a reload after a category switch replaces the cards instead of adding
		// to them.
		ll_ban.removeAllViews();
		// Only second-level entries become cards; the top-level entries just group them, and each
		// child gets its own inflated item_kcbj view.
		for (IndexBan bc : banData) {
			ArrayList<IndexBan> list=bc.getChild();
			for (final IndexBan child : list) {
				View view = LayoutInflater.from(mContext).inflate(
						R.layout.item_kcbj, null);
				ImageView iv_image = view
						.findViewById(R.id.iv_image);
				TextView tv_name = view.findViewById(R.id.tv_name);
				TextView tv_content = view
						.findViewById(R.id.tv_content);
				final TextView tv_proce = view
						.findViewById(R.id.tv_proce);
				TextView tv_operate = view
						.findViewById(R.id.tv_operate);
				final TextView tv_proce1 = view
						.findViewById(R.id.tv_proce1);
				TextView tv_operate1 = view
						.findViewById(R.id.tv_operate1);
				View item = view.findViewById(R.id.allitem);
				
				Glide.with(mContext).load(BaseUtil.transPath(child.getThumb())).apply(options)
						.into(iv_image);
				tv_name.setText(child.getCategory_name());
				tv_content.setText(child.getContent());
				// Shows the one-year price and subject count; for example, money 199 and count 3
				// give "￥199/1年/3科".
				tv_proce.setText("￥" + child.getMoney() + "/1年/"
						+ child.getCount() + "科");
				tv_operate.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Without a user the tap opens login; otherwise it orders this single
						// package id with keytype "0" for one year.
						if (user == null) {
							toLogin();
						} else {
							Intent intent=new Intent(mContext, ConfirmOrderActivity.class);
							intent.putExtra("ids", child.getId());
							intent.putExtra("keytype", "0");
							intent.putExtra("year", "1");
							startActivity(intent);
						}
						
					}
				});
				
				// The ll_bottom row is hidden on every card.
				view.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
				
				tv_proce1.setText("￥" + child.getTwomoney() + "/2年/"
						+ child.getCount() + "科");
				tv_operate1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (user == null) {
							toLogin();
						} else {
							Intent intent=new Intent(mContext, ConfirmOrderActivity.class);
							intent.putExtra("ids", child.getId());
							intent.putExtra("keytype", "0");
							// This is the same order as the one-year button, except that year is
							// "2".
							intent.putExtra("year", "2");
							startActivity(intent);
						}
					}
				});
				
				item.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								WebviewActivity.class);
						// The detail page URL carries the package id and a device marker.
						intent.putExtra("keyid", "https://m.site.example/index/ban.html?id="+child.getId()+"&device=android");
						intent.putExtra("title", child.getCategory_name());
						startActivity(intent);
					}
				});
				ll_ban.addView(view);
			}

		}
	}
	
	private void toLogin(){
		startActivity(new Intent(mContext, LoginActivity.class));
	}

	/**
	 * Flattens the third level of the package tree into zhList, one Type per grandchild with its
	 * id, name (passed twice) and price. The list is cleared and refilled in place, so an existing
	 * adapter only needs a notify.
	 */
	private void freshZhgm() {
		zhList.clear();
		for (IndexBan ban : banData) {
			for (IndexBan ban1 : ban.getChild()) {
				for (IndexBan ban2 : ban1.getChild()) {
					Type type=new Type(ban2.getId(), ban2.getCategory_name(), ban2.getCategory_name(), ban2.getMoney());
					zhList.add(type);
				}
			}
		}
		if(zhgmAdapter==null){
			zhgmAdapter=new ZhgmAdapter(mContext, zhList);
			gridview1.setAdapter(zhgmAdapter);
		}else{
			zhgmAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Feeds the thumb URLs to the banner, which loads each through Glide after BaseUtil.transPath
	 * and maps a tap back to the ad at the same position.
	 */
	private void initAd(ArrayList<String> imgs) {
		// 轮播图
		banner.setImages(imgs)
				.setBannerStyle(1)
				.setImageLoader(new ImageLoader() {
					@Override
					public void displayImage(Context context, Object path,
							ImageView imageView) {
						Glide.with((Activity) mContext)
								.load(BaseUtil.transPath(((String) path)))
								.thumbnail(0.3f).into(imageView);
					}
				}).setOnBannerListener(new OnBannerListener() {
					@Override
					public void OnBannerClick(int position) {
						// Banner positions line up with ads; see INDEX_ADLIST.
						Ad ad = ads.get(position);
						// "1".equals keeps a null totype from throwing. Type 1 treats toid as a
						// URL and appends the device marker, type 2 opens the video page, and any
						// other value, null included, opens the exam-point page.
						if ("1".equals(ad.getTotype())) {
							Intent intent = new Intent(mContext,
									WebviewActivity.class);
							intent.putExtra("title", ad.getTitle());
							intent.putExtra("keyid",
									ad.getToid() + "&device=android");
							startActivity(intent);
						} else if ("2".equals(ad.getTotype())) {
							Intent intent = new Intent(mContext,
									VideoDetailActivity.class);
							intent.putExtra("id", ad.getToid());
							startActivity(intent);
						} else {
							Intent intent = new Intent(mContext,
									ExamPointDetailActivity.class);
							intent.putExtra("id", ad.getToid());
							intent.putExtra("title", ad.getTitle());
							startActivity(intent);
						}

					}
				}).start();
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		// Server failures are not acted on for any task, so a failed request also ends the part of
		// the chain that would follow it.
		switch (information) {

		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int error) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		// Transport failures are handled the same way: nothing is retried or shown.
		switch (information) {

		default:
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = findViewById(R.id.text_title);
		titleLeft = findViewById(R.id.button_title_left);
		titleRight = findViewById(R.id.button_title_right);

		scrollview = findViewById(R.id.scrollview);
		banner = findViewById(R.id.banner);
		tv_shipin = findViewById(R.id.tv_shipin);
		tv_lubo = findViewById(R.id.tv_lubo);
		tv_dayi = findViewById(R.id.tv_dayi);
		tv_zhibo = findViewById(R.id.tv_zhibo);
		gridview = findViewById(R.id.gridview);
		gridview1 = findViewById(R.id.gridview1);
		ll_ban = findViewById(R.id.ll_ban);
		recyclerview = findViewById(R.id.recyclerview);
		onlineview = findViewById(R.id.onlineview);
		
		bt_buy = findViewById(R.id.bt_buy);
		
		// The teacher and online lists both scroll sideways, each with its own layout manager,
		// since one manager can be attached to only one RecyclerView.
		LinearLayoutManager manager = new LinearLayoutManager(mContext);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerview.setLayoutManager(manager);
		
		LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
		manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
		onlineview.setLayoutManager(manager1);
	}

	@Override
	protected void getExras() {
		// ship stays null if the extra is absent, and setTitleAndShortName then matches no code.
		ship = mIntent.getStringExtra("ship");
	}

	/**
	 * Maps the five known codes to a title and shortName; any other code leaves both as they were.
	 * After a dialog switch the title is overwritten with the category name, so there this only
	 * sets shortName.
	 */
	private void setTitleAndShortName() {
		if ("300".equals(ship)) {
			titleText.setText("Excel");
			shortName = "excel";
		} else if ("350".equals(ship)) {
			titleText.setText("实操");
			shortName = "shicao";
		} else if ("400".equals(ship)) {
			titleText.setText("财务");
			shortName = "caiwu";
		} else if ("500".equals(ship)) {
			titleText.setText("岗位");
			shortName = "gangwei";
		} else if ("450".equals(ship)) {
			titleText.setText("税务");
			shortName = "shuiwu";
		}
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setTitleAndShortName();
		titleRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showSelectDialog();
			}
		});

		tv_shipin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, OnlineActivity.class);
				// The online list receives ship under "keyid", while the video library below
				// receives it under "ship".
				intent.putExtra("keyid", ship);
				startActivity(intent);
			}
		});

		tv_lubo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, VideoLibraryActivity.class);
				intent.putExtra("ship", ship);
				startActivity(intent);
			}
		});

		tv_dayi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showTextDialog("正在研发，敬请期待!");
			}
		});

		tv_zhibo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WebviewActivity.class);
				intent.putExtra("title", "");
				// shortName is read at tap time, so after a category switch the link follows the
				// new category.
				intent.putExtra("keyid", "https://m.site.example/" + shortName + "/vip.html");
				startActivity(intent);
			}
		});

		bt_buy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The selection is checked before login, so an empty selection shows the toast
				// even when logged out.
				String ids=getSelectedIds();
				if(isNull(ids)){
					ThreeToastUtil.showShortToast(mContext, "请选择课程");
					return;
				}
				if (user == null) {
					toLogin();
				} else {
					Intent intent=new Intent(mContext, ConfirmOrderActivity.class);
					intent.putExtra("ids", ids);
					intent.putExtra("keytype", "0");
					intent.putExtra("year", "1");
					startActivity(intent);
				}
				
			}
		});
	}

	/**
	 * Joins the ids of checked entries with commas: checked ids 12 and 15 build "12,15," and the
	 * last comma is dropped to give "12,15". With nothing checked it returns "", which the buy
	 * handler tests with isNull.
	 */
	private String getSelectedIds() {
		StringBuilder builder=new StringBuilder();
		for (Type t : zhList) {
			if (t.isChecked()) {
				builder.append(t.getId());
				builder.append(",");
			}
		}
		if (builder.length() > 0) {
			builder.deleteCharAt(builder.length() - 1);
		}
		return builder.toString();
	}

	private void showSelectDialog() {
		// The dialog is built on the first open that finds classItems filled, from what it holds
		// at that moment. Later opens reuse it without rebuilding the buttons.
		if (selectDialog == null || selectDialog.getLl_item().getChildCount() == 0) {
			selectDialog = new SelectItemDialog(mContext).builder()
					.setCancelable(false).setCanceledOnTouchOutside(false);
			selectDialog.setTitle1("切换其他考证课程");
			LinearLayout ll_item = selectDialog.getLl_item();
			ll_item.removeAllViews();
			for (final ClassItem ci : classItems) {
				View view = getLayoutInflater().inflate(R.layout.item_dialog,
						null, false);
				Button bt_1 = view.findViewById(R.id.bt_1);
				bt_1.setText(ci.getCategory_name());
				// The button matching the current ship starts highlighted. checkedShipButton always points at
				// the highlighted button, so the next tap can restore it.
				if (ship.equals(ci.getId())) {
					bt_1.setTextColor(mContext.getResources().getColor(
							R.color.white));
					bt_1.setBackground(mContext.getResources().getDrawable(
							R.drawable.cornerbg_button_dialog_s));
					checkedShipButton = bt_1;
				}
				bt_1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The null check covers a dialog where no button matched the starting
						// ship.
						if (checkedShipButton != null) {
							checkedShipButton.setBackground(mContext.getResources()
									.getDrawable(
											R.drawable.cornerbg_button_dialog_n));
							checkedShipButton.setTextColor(mContext.getResources()
									.getColor(R.color.t_a));
						}
						Button bt = (Button) v;
						bt.setTextColor(mContext.getResources().getColor(
								R.color.white));
						bt.setBackground(mContext.getResources().getDrawable(
								R.drawable.cornerbg_button_dialog_s));
						checkedShipButton = bt;
						// Switching the category takes the new ship's shortName and reloads every
						// section for it.
						ship = ci.getId();
						setTitleAndShortName();
						// Set after setTitleAndShortName, so the dialog's category name replaces
						// the fixed title for the five known codes.
						titleText.setText(ci.getCategory_name());
						getList();
						selectDialog.dimiss();
					}
				});
				ll_item.addView(view);
			}

			selectDialog.show();
		} else {
			selectDialog.showNoDataChange();
		}
	}

}
