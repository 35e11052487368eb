/*
 * Builds the home screen. On creation it reads the current user and the system info, sizes the
 * promo image, and sends four requests whose results all arrive in callBackForServerSuccess. Each
 * result type clears and refills its own list, then refreshes one part of the screen: the ad
 * banner, the inflated bundle rows, the grid or the horizontal session list. When fewer than four
 * sessions come back, a follow-up request appends more sessions before that list is shown. Click
 * handlers read the user field when they fire, and send a logged-out user to LoginActivity instead
 * of the target screen.
 */
package com.welmera.cwjs.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.three.frameWork.util.ThreeWindowSize;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseFragment;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.BaseUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.ConfirmOrderActivity;
import com.welmera.cwjs.activity.ExamPointDetailActivity;
import com.welmera.cwjs.activity.ExcelActivity;
import com.welmera.cwjs.activity.KskcActivity;
import com.welmera.cwjs.activity.LoginActivity;
import com.welmera.cwjs.activity.NoticeActivity;
import com.welmera.cwjs.activity.OnlineActivity;
import com.welmera.cwjs.activity.VideoDetailActivity;
import com.welmera.cwjs.activity.WebviewActivity;
import com.welmera.cwjs.activity.XkzxActivity;
import com.welmera.cwjs.adapter.IndexVisualAdapter;
import com.welmera.cwjs.adapter.OnlineAdapter;
import com.welmera.cwjs.model.Ad;
import com.welmera.cwjs.model.SysInitInfo;
import com.welmera.cwjs.model.TuiBan;
import com.welmera.cwjs.model.TuiVisual;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.model.VisualDetail;
import com.welmera.cwjs.view.NoScrollGridView;
import com.welmera.cwjs.view.banner.Banner;
import com.welmera.cwjs.view.banner.listener.OnBannerListener;
import com.welmera.cwjs.view.banner.loader.ImageLoader;

import java.util.ArrayList;

public class IndexFragment extends BaseFragment{

    /**
     * Screen width in pixels, read once in onCreate; it sizes both the promo image and each item
     * of the horizontal session list.
     */
    private int width;

    private OnlineAdapter onlineAdapter;

	private RequestOptions options;

	private IndexVisualAdapter adapter;

	private NoScrollGridView gridview;

	private LinearLayout ll_ban;

	private ScrollView scrollview;

	private RecyclerView onlineview;

	private ImageView iv_xuanke;

	/**
	 * Sent with the visual and bundle requests; getList sets it to an empty string when no user is
	 * logged in.
	 */
	private String token;

	private SysInitInfo info;

	private TextView tv_cjzc,tv_zjzc,tv_zckj,tv_sckc,tv_gwkc,tv_cwkc,tv_swkc,tv_excel,tv_hykc,tv_zhibo;

	private TextView text_title;

	private ImageButton button_title_right;

	Banner banner;

	/**
	 * These lists are filled only from server callbacks, and the grid and session adapters hold
	 * references to visuals and onlines, so the lists are changed in place and never reassigned.
	 */
	private ArrayList<Ad> ads=new ArrayList<>();

	private ArrayList<TuiBan> bans=new ArrayList<>();

	private ArrayList<TuiVisual> visuals=new ArrayList<>();

	private ArrayList<VisualDetail> onlines=new ArrayList<>();

	private User user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setContentView and the user and system-info reads run before super.onCreate, while the
		// view fields are first used after it.
		setContentView(R.layout.fragment_index);
		ImmersionBar.with(this)
				.statusBarColor(R.color.white)
				.statusBarDarkFont(true)
				.init();
		// The click handlers below test this user snapshot; onResume reads it again, so a later
		// login is seen when the fragment comes back.
		user=BaseApplication.getInstance().getCurrentUser();
		info=BaseApplication.getInstance().getSysInitInfo();
		super.onCreate(savedInstanceState);

		options=new RequestOptions()
				.placeholder(R.drawable.img_default)
				.centerCrop();

		width= ThreeWindowSize.getWidth(getActivity());
		// Height keeps a 692:228 ratio over the width minus 30dp; for example, a width of 1080
		// with dip2px returning 90 gives 990*228/692 = 326 pixels, because the integer multiply
		// happens before the divide.
		iv_xuanke.getLayoutParams().height=(width- BaseUtil.dip2px(getActivity(),30))*228/692;

		// getList must run after the user read above, since it picks the token from that field.
		getList();
		// The result of this request may chain a second request; see the INDEX_ONLINE case.
		getNetWorker().online("");
	}

	@Override
	public void onResume() {
		super.onResume();
		user=BaseApplication.getInstance().getCurrentUser();
	}

	private void getList() {
		if (user==null){
			token="";
		}else {
			token=user.getToken();
		}
		// The visual and bundle requests carry the token, but the ad request below does not.
		getNetWorker().indexTuiVisual(token);
		getNetWorker().indexAdlist("2","0");
		getNetWorker().indexTuiBan(token);

	}

	@Override
	protected void findView() {
		scrollview=findViewById(R.id.scrollview);
		text_title=findViewById(R.id.text_title);
		button_title_right=findViewById(R.id.button_title_right);

		banner=findViewById(R.id.banner);

		tv_cjzc=findViewById(R.id.tv_cjzc);
		tv_zjzc=findViewById(R.id.tv_zjzc);
		tv_zckj=findViewById(R.id.tv_zckj);
		tv_sckc=findViewById(R.id.tv_sckc);
		tv_gwkc=findViewById(R.id.tv_gwkc);
		tv_cwkc=findViewById(R.id.tv_cwkc);
		tv_swkc=findViewById(R.id.tv_swkc);
		tv_excel=findViewById(R.id.tv_excel);
		tv_hykc=findViewById(R.id.tv_hykc);
		tv_zhibo=findViewById(R.id.tv_zhibo);

		ll_ban=findViewById(R.id.ll_ban);

		gridview=findViewById(R.id.gridview);

		iv_xuanke=findViewById(R.id.iv_xuanke);

		onlineview=findViewById(R.id.onlineview);
		LinearLayoutManager manager=new LinearLayoutManager(getActivity());
		// Horizontal orientation makes the session list scroll sideways inside the vertical
		// ScrollView.
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		onlineview.setLayoutManager(manager);
	}

	@Override
	protected void setListener() {

		button_title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the user field at click time, so a login picked up by onResume changes the
				// outcome without rebuilding the listener.
				if (user==null){

					Intent intent=new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}else {
					Intent intent=new Intent(getActivity(),NoticeActivity.class);
					startActivity(intent);
				}

		}});

		tv_cjzc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),KskcActivity.class);
				// Each category button sends its own ship code string; three buttons open
				// KskcActivity and five open ExcelActivity.
				intent.putExtra("ship","13");
				startActivity(intent);
			}
		});

		tv_zjzc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),KskcActivity.class);
				intent.putExtra("ship","14");
				startActivity(intent);
			}
		});

		tv_zckj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),KskcActivity.class);
				intent.putExtra("ship","550");
				startActivity(intent);
			}
		});

		tv_sckc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),ExcelActivity.class);
				intent.putExtra("ship","350");
				startActivity(intent);
			}
		});
		tv_gwkc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),ExcelActivity.class);
				intent.putExtra("ship","500");
				startActivity(intent);
			}
		});

		tv_cwkc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),ExcelActivity.class);
				intent.putExtra("ship","400");
				startActivity(intent);
			}
		});
		tv_swkc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),ExcelActivity.class);
				intent.putExtra("ship","450");
				startActivity(intent);
			}
		});
		tv_excel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),ExcelActivity.class);
				intent.putExtra("ship","300");
				startActivity(intent);
			}
		});

		tv_hykc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This button only shows a text dialog and opens no screen.
				showTextDialog("正在研发，敬请期待!");

			}
		});

		tv_zhibo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),OnlineActivity.class);
				// The live-session screen is always opened with keyid "0" from here.
				intent.putExtra("keyid","0");
				startActivity(intent);
			}
		});
		iv_xuanke.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (user==null){

					Intent intent=new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}else {
					Intent intent=new Intent(getActivity(),XkzxActivity.class);
					// Opens the selection screen with an empty iskao and isBack false, unlike
					// KaodianFragment, which passes "1" and waits for a result.
					intent.putExtra("iskao","");
					intent.putExtra("isBack",false);
					startActivity(intent);
				}


			}
		});
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			default:
				break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			default:
				break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			case INDEX_ADLIST:
				// The path list is built in the same order as ads, so a banner click position can
				// index ads directly.
				ads.clear();
				ads.addAll(result.getObjects());
				ArrayList<String> path=new ArrayList<>();
				for (Ad ad:ads){
					path.add(ad.getThumb());
				}

				initAd(path);
				break;
			case INDEX_TUIBAN:
				bans.clear();
				bans.addAll(result.getObjects());
				initBan();
				break;
			case INDEX_TUIVISUAL:
				visuals.clear();
				visuals.addAll(result.getObjects());
				freshTuiVisual();
				break;
			case INDEX_ONLINE:
				onlines.clear();
                onlines.addAll(result.getObjects());
                // 直播不足4条时补充录播
                if (onlines.size()<4){
                    // Results of this request arrive as INDEX_LU and are appended without
                    // clearing, so the list shows the first sessions followed by the extra ones.
                    getNetWorker().lu("0");
                }else {
                    freshOnline();
                }

				break;
            case INDEX_LU:
                // No clear here: these items extend the list filled by INDEX_ONLINE.
                onlines.addAll(result.getObjects());
                freshOnline();
                break;
			default:
				break;
		}
	}

	private void freshTuiVisual() {
		// The adapter is created on the first result only; later results reuse it and just notify,
		// since it already holds the visuals list.
		if (adapter==null){
			adapter=new IndexVisualAdapter(getActivity(),visuals);
			gridview.setAdapter(adapter);
		}else {
			adapter.notifyDataSetChanged();
		}

	}

	private void freshOnline() {
		if (onlineAdapter==null){
			// Each session item is given the screen width minus 100dp.
			onlineAdapter=new OnlineAdapter(onlines,width-BaseUtil.dip2px(getActivity(),100));
			onlineview.setAdapter(onlineAdapter);
		}else {
			onlineAdapter.notifyDataSetChanged();
		}

	}

	private void initBan() {
		// Clearing the container first makes a repeated bundle response replace the rows instead
		// of adding duplicates.
		ll_ban.removeAllViews();
		for (final TuiBan ban:bans){
			View root= LayoutInflater.from(getActivity()).inflate(R.layout.item_kcbj,null);

			ImageView iv_image=root.findViewById(R.id.iv_image);

			TextView tv_name=root.findViewById(R.id.tv_name);
			TextView tv_content=root.findViewById(R.id.tv_content);

			TextView tv_proce=root.findViewById(R.id.tv_proce);
			TextView tv_operate=root.findViewById(R.id.tv_operate);

			TextView tv_proce1=root.findViewById(R.id.tv_proce1);
			TextView tv_operate1=root.findViewById(R.id.tv_operate1);
			View allitem=root.findViewById(R.id.allitem);
			// Bundle thumbnails go through BaseUtil.transPath, while banner images are prefixed
			// with the file root from system info.
			Glide.with(getActivity()).load(BaseUtil.transPath(ban.getThumb())).apply(options).into(iv_image);

			tv_name.setText(ban.getCategory_name());
			tv_content.setText(ban.getContent());

			// Builds the one-year price line; for example, money 199 and count 3 give
			// "￥199/1年/3科".
			tv_proce.setText("￥"+ban.getMoney()+"/1年/"+ban.getCount()+"科");
			tv_operate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A logged-out tap goes to login; otherwise the bundle id is sent to order
					// confirmation with year "1".
					if (user==null){
						toLogin();
					}else {
						Intent intent=new Intent(getActivity(),ConfirmOrderActivity.class);
						intent.putExtra("ids",ban.getId());
						intent.putExtra("keytype","0");
						intent.putExtra("year","1");
						startActivity(intent);
					}

				}
			});


			// The second row is the same as the first but uses the two-year price and sends year
			// "2".
			tv_proce1.setText("￥"+ban.getTwomoney()+"/2年/"+ban.getCount()+"科");
			tv_operate1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (user==null){
						toLogin();
					}else {
						Intent intent=new Intent(getActivity(),ConfirmOrderActivity.class);
						intent.putExtra("ids",ban.getId());
						intent.putExtra("keytype","0");
						intent.putExtra("year","2");
						startActivity(intent);
					}

				}
			});

			allitem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(getActivity(),WebviewActivity.class);
					// Opens the bundle's page in the web view, passing a URL built from the bundle
					// id and the device parameter as keyid.
					intent.putExtra("keyid","https://m.course-site.example/index/ban.html?id="+ban.getId()+"&device=android");
					intent.putExtra("title",ban.getCategory_name());

					startActivity(intent);
				}
			});



			ll_ban.addView(root);
		}

	}

	private void toLogin(){
		startActivity(new Intent(getActivity(),LoginActivity.class));
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			default:
				break;
		}
	}


	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int error) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
			default:
				break;
		}
	}

	private void initAd(final ArrayList<String> path) {
		 // Each call resets the banner's images, loader and click listener, then starts it again.
		 banner.setImages(path)
				.setBannerStyle(1)
				.setImageLoader(new ImageLoader() {
					@Override
					public void displayImage(Context context, Object path, ImageView imageView) {

						// Every image path is prefixed with the file root, so info must be
						// non-null by the time images load.
						log_d("path:"+info.getFileRoot()+path);
					Glide.with(getActivity()).load(info.getFileRoot()+path).thumbnail(0.3f).into(imageView);
					}
				})
				.setOnBannerListener(new OnBannerListener() {
					@Override
					public void OnBannerClick(int position) {
						// totype：1=网页，2=视频，其它=考点详情
						Ad ad=ads.get(position);
						if ("1".equals(ad.getTotype())){
							Intent intent = new Intent(getActivity(), WebviewActivity.class);
							intent.putExtra("title",ad.getTitle());
							// The device parameter is appended directly to toid to form the page
							// address.
							intent.putExtra("keyid",ad.getToid()+"&device=android");
							startActivity(intent);
						}
						else if ("2".equals(ad.getTotype())){
							Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
							intent.putExtra("id",ad.getToid());
							startActivity(intent);
						}else {
							Intent intent = new Intent(getActivity(), ExamPointDetailActivity.class);
							intent.putExtra("id",ad.getToid());
							intent.putExtra("title",ad.getTitle());
							startActivity(intent);
						}
					}
				})
				.start();

	}

}
