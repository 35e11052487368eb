/*
 * Shows one exam's course page, picking the exam by `ship`, which comes from the launching intent
 * and can be switched in a dialog. It fills a banner, material and bundle grids, teacher and
 * live-class strips and an exam-point tree, plus a subject list for intelligent tests. `getList`
 * starts the network work. `callBackForServerSuccess` stores each reply in its list, refreshes the
 * matching view, and for some replies starts the next request: exam points lead to teachers,
 * teachers to bundles, and bundles to ads. The subject list comes separately through
 * Retrofit/RxJava. Changing `ship` in the dialog runs `getList` again, so every list is refetched
 * for the new exam.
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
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
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.adapter.BkzlAdapter;
import com.welmera.cwjs.adapter.IndexPointAdapter;
import com.welmera.cwjs.adapter.OnlineAdapter;
import com.welmera.cwjs.adapter.TeacherAdapter;
import com.welmera.cwjs.adapter.ZhgmAdapter;
import com.welmera.cwjs.model.Ad;
import com.welmera.cwjs.model.ClassItem;
import com.welmera.cwjs.model.ExamPoint;
import com.welmera.cwjs.model.IndexBan;
import com.welmera.cwjs.model.Teacher;
import com.welmera.cwjs.model.Type;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.model.VisualDetail;
import com.welmera.cwjs.question.bean.ExanSubjectBean;
import com.welmera.cwjs.question.ui.IntelligentTestActivity;
import com.welmera.cwjs.question.ui.reslib.QALibActivity;
import com.welmera.cwjs.retrofit.RetrofitClient;
import com.welmera.cwjs.view.NoScrollGridView;
import com.welmera.cwjs.view.SelectItemDialog;
import com.welmera.cwjs.view.banner.Banner;
import com.welmera.cwjs.view.banner.listener.OnBannerListener;
import com.welmera.cwjs.view.banner.loader.ImageLoader;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class KskcActivity extends BaseActivity {
    private RequestOptions options;
    private RecyclerView recyclerview, onlineview;
    private LinearLayout ll_points;
    private NoScrollGridView gridview, gridview1;
    private LinearLayout ll_ban;
    private TextView tv_kszn, tv_mfst, tv_zncs, tv_zhibo, tv_mftk, tv_shipinku, tv_dayiku, tv_mfkd;
    private ImageView iv_zncs;
    private Button bt_buy;
    private Banner banner;
    private ScrollView scrollview;
    /**
     * Screen width in pixels, read once in onCreate and used for the test-banner height and for
     * the width argument given to the teacher and online adapters.
     */
    private int width;
    private ImageButton titleLeft, titleRight;
    private TextView titleText;
    private BkzlAdapter bkzlAdapter;
    private ZhgmAdapter zhgmAdapter;
    private TeacherAdapter teacherAdapter;
    private OnlineAdapter onlineAdapter;
    /**
     * Exam code sent with every request. getExras overwrites this default, and a click in the
     * select dialog changes it before reloading through getList.
     */
    private String ship = "13"; //初级会计职称
    /**
     * Kept in the same order as the image list handed to the banner, so a banner click position
     * indexes straight into this list.
     */
    private ArrayList<Ad> ads = new ArrayList<>();
    private ArrayList<IndexBan> bans = new ArrayList<>();
    private ArrayList<Type> types = new ArrayList<>();
    /**
     * Flattened bundle entries built by freshZhgm. Their checked flags drive getSelectedIds for
     * the buy button.
     */
    private ArrayList<Type> zhTypes = new ArrayList<>();
    private ArrayList<Teacher> teachers = new ArrayList<>();
    private ArrayList<ExamPoint> points = new ArrayList<>();
    private ArrayList<ClassItem> items = new ArrayList<>();
    /**
     * Each dialog is built on its first open only, and later opens reuse the same instance.
     */
    private SelectItemDialog selectDialog, subjectDialog;
    /**
     * Button currently highlighted in each dialog, so the next click can reset it to the normal
     * style.
     */
    private Button checkedShipButton, checkedSubjectButton;
    /**
     * Read once in onCreate. Every login check on this page tests this field, and token is derived
     * from it in getList.
     */
    private User user;
    private String token;
    private List<ExanSubjectBean> mSubDataBean = new ArrayList<>();  //智能测试

    /**
     * Filled by the online reply and, when that holds fewer than four entries, topped up by the lu
     * reply.
     */
    private ArrayList<VisualDetail> onlines = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and iv_zncs is only touched after that call, so
        // the view fields are expected to be bound by then.
        setContentView(R.layout.activity_kskc);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        options = new RequestOptions()
                .placeholder(R.drawable.img_default)
                .centerCrop();
        width = ThreeWindowSize.getWidth(mContext);
        // Keeps a 693:200 aspect ratio for the test banner across the width minus 30dp. For
        // example, width 1080 at density 3 gives (1080 - 90) * 200 / 693 = 285 px, using integer
        // division. Multiplying before dividing keeps the precision.
        iv_zncs.getLayoutParams().height = (width - BaseUtil.dip2px(mContext, 30)) * 200 / 693;
        getList();
    }

    /**
     * Starts loading every section for the current ship. It runs from onCreate and again after a
     * new exam is picked in the select dialog.
     */
    private void getList() {
        // A logged-out user sends an empty token rather than null to the requests that take one.
        if (user == null) {
            token = "";
        } else {
            token = user.getToken();
        }
        // Three independent requests start here. Teachers, bundles and ads are not requested here
        // but are chained from the exam-point reply in callBackForServerSuccess.
        getNetWorker().online(ship);
        getNetWorker().classItems(ship);
        getNetWorker().classExamPoint(token, ship);
        getSubject();
    }

    //智能测试接口请求
    private void getSubject() {
        RetrofitClient.getInstance().gService.getExanSubject(ship).compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The list is cleared before parsing, so a reply whose statusCode is not 1
                        // leaves it empty. A JSONException thrown in this consumer is passed by
                        // RxJava to the error consumer below.
                        mSubDataBean.clear();
                        JSONObject jsonObject = new JSONObject(s);
                        int statusCode = jsonObject.getInt("statusCode");
                        if (statusCode == 1) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // The data object maps subject id to subject name. For example,
                            // {"7":"A"} adds a bean with id "7" and name "A".
                            Iterator<String> keys = data.keys();
                            while (keys.hasNext()) {
                                String id = keys.next();
                                String name = data.getString(id);
                                mSubDataBean.add(new ExanSubjectBean(id, name));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing failures are logged and shown as a short toast of the
                        // exception message, and mSubDataBean keeps whatever it held.
                        LogUtils.e(throwable);
                        ToastUtils.showShort(throwable.getMessage());
                    }
                });
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask pTask) {
        // No request needs work before or after its data callback. Every task falls to the default
        // branch here and in callAfterDataBack.
        BaseHttpInformation aInfo = (BaseHttpInformation) pTask.getHttpInformation();
        switch (aInfo) {
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask pTask) {
        BaseHttpInformation aInfo = (BaseHttpInformation) pTask.getHttpInformation();
        switch (aInfo) {
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask pTask, ThreeBaseResult result) {
        BaseHttpInformation aInfo = (BaseHttpInformation) pTask.getHttpInformation();
        switch (aInfo) {
            // Ad reply: it is the last step of the chain, requested from the bundle reply with "3"
            // and ship.
            case INDEX_ADLIST:
                ads.clear();
                ads.addAll(result.getObjects());
                // Thumbnail paths are collected in ads order, which keeps banner positions aligned
                // with ads.
                ArrayList<String> temp_list = new ArrayList<>();
                for (Ad a : ads) {
                    temp_list.add(a.getThumb());
                }
                initAd(temp_list);

                // The material grid uses six fixed entries whose ids "10" to "15" become the
                // keytype in toTypeDetail's URL. They are rebuilt on each ad reply, so the grid
                // stays empty until ads arrive.
                types.clear();
                types.add(new Type("10", "免费资料"));
                types.add(new Type("11", "免费题库"));
                types.add(new Type("12", "电子教材"));
                types.add(new Type("13", "考试资料"));
                types.add(new Type("14", "考试真题"));
                types.add(new Type("15", "练习题"));
                freshBkzl();
                break;
            // Bundle reply: it rebuilds the bundle cards and the flattened bundle grid, then
            // requests the ads. freshBkzl here may still see the types list left from an earlier
            // load.
            case INDEX_BAN:
                bans.clear();
                bans.addAll(result.getObjects());
                initBan();
                freshBkzl();
                freshZhgm();
                getNetWorker().indexAdlist("3", ship);
                break;
            // Appends rather than clears, so these entries follow the ones from the online reply
            // that requested them.
            case INDEX_LU:
                onlines.addAll(result.getObjects());
                freshOnline();
                break;
            // Exam-point reply: it draws the tree, then requests the teacher list, which in turn
            // requests the bundles.
            case CLASS_EXAMPOINT:
                points.clear();
                points.addAll(result.getObjects());
                freshPoints();
                getNetWorker().classTechList(token, ship);
                break;
            // Only stored. The select dialog builds its exam buttons from this list on its first
            // open.
            case CLASS_ITEMS:
                items.clear();
                items.addAll(result.getObjects());
                break;
            case CLASS_TECHLIST:
                teachers.clear();
                teachers.addAll(result.getObjects());
                freshTeacher();
                // The teacher reply continues the chain by requesting the bundles for the same
                // token and ship.
                getNetWorker().indexBan(token, ship);
                break;
            case INDEX_ONLINE:
                onlines.clear();
                onlines.addAll(result.getObjects());
                // With fewer than four live classes, drawing waits for the lu reply, which adds
                // more entries and then calls freshOnline.
                if (onlines.size() < 4) {
                    getNetWorker().lu(ship);
                } else {
                    freshOnline();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the adapter on first use with the screen width minus 100dp. Later calls only notify
     * it, since onlines is cleared and refilled in place.
     */
    private void freshOnline() {
        if (onlineAdapter == null) {
            onlineAdapter = new OnlineAdapter(onlines, width - BaseUtil.dip2px(mContext, 100));
            onlineview.setAdapter(onlineAdapter);
        } else {
            onlineAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("InflateParams")
    private void freshPoints() {
        // Rebuilds the exam-point tree from scratch. Top-level rows show category names, the
        // second and third levels show titles, and each third-level row holds a grid of its own
        // children.
        ll_points.removeAllViews();
        for (ExamPoint p : points) {
            View row1 = LayoutInflater.from(mContext).inflate(R.layout.item_index_1, null);
            TextView tv_title = row1.findViewById(R.id.tv_title_1);
            tv_title.setText(p.getCategory_name());
            ll_points.addView(row1);
            for (ExamPoint point : p.getChild()) {
                View row2 = LayoutInflater.from(mContext).inflate(R.layout.item_index_2, null);
                TextView tv_title1 = row2.findViewById(R.id.tv_title_2);
                tv_title1.setText(point.getTitle());
                ll_points.addView(row2);
                for (ExamPoint point_c : point.getChild()) {
                    View row3 = LayoutInflater.from(mContext).inflate(R.layout.item_index_3, null);
                    TextView tv_title2 = row3.findViewById(R.id.tv_title_3);
                    tv_title2.setText(point_c.getTitle());
                    GridView gridView = row3.findViewById(R.id.gridview3);
                    // The cast requires each third-level node's children to be an ArrayList at
                    // runtime. Any node with null children would fail in the loops above.
                    IndexPointAdapter adapter = new IndexPointAdapter(mContext, (ArrayList<ExamPoint>) point_c.getChild());
                    gridView.setAdapter(adapter);
                    ll_points.addView(row3);
                }
            }
        }
    }

    private void freshTeacher() {
        if (teacherAdapter == null) {
            teacherAdapter = new TeacherAdapter(teachers, width - BaseUtil.dip2px(mContext, 100));
            recyclerview.setAdapter(teacherAdapter);
        } else {
            teacherAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("InflateParams")
    private void initBan() {
        ll_ban.removeAllViews();
        for (IndexBan ban : bans) {
            View kcbj_1 = LayoutInflater.from(mContext).inflate(R.layout.item_kcbj, null);
            ImageView iv_image = kcbj_1.findViewById(R.id.iv_image);
            TextView tv_name = kcbj_1.findViewById(R.id.tv_name);
            TextView tv_content = kcbj_1.findViewById(R.id.tv_content);
            TextView tv_proce = kcbj_1.findViewById(R.id.tv_proce);
            TextView tv_operate = kcbj_1.findViewById(R.id.tv_operate);
            TextView tv_proce1 = kcbj_1.findViewById(R.id.tv_proce1);
            TextView tv_operate1 = kcbj_1.findViewById(R.id.tv_operate1);
            View allitem = kcbj_1.findViewById(R.id.allitem);
            Glide.with(mContext).load(BaseUtil.transPath(ban.getThumb())).apply(options).into(iv_image);
            tv_name.setText(ban.getCategory_name());
            tv_content.setText(ban.getContent());
            // For example, money 980 and count 3 show as "￥980/1年/3科". The second price line uses
            // getTwomoney with "/2年/".
            tv_proce.setText("￥" + ban.getMoney() + "/1年/" + ban.getCount() + "科");
            tv_operate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user == null) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                        // The order screen receives the bundle id, keytype "0" and the term in
                        // years: "1" here and "2" on the second button.
                        intent.putExtra("ids", ban.getId());
                        intent.putExtra("keytype", "0");
                        intent.putExtra("year", "1");
                        startActivity(intent);
                    }
                }
            });
            tv_proce1.setText("￥" + ban.getTwomoney() + "/2年/" + ban.getCount() + "科");
            tv_operate1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user == null) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                        intent.putExtra("ids", ban.getId());
                        intent.putExtra("keytype", "0");
                        intent.putExtra("year", "2");
                        startActivity(intent);
                    }
                }
            });
            allitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebviewActivity.class);
                    // Tapping the card body, not either buy button, opens the bundle's web page
                    // built from its id.
                    intent.putExtra("keyid", "https://m.courses.example/index/ban.html?id=" + ban.getId() + "&device=android");
                    intent.putExtra("title", ban.getCategory_name());
                    startActivity(intent);
                }
            });
            ll_ban.addView(kcbj_1);
            // Child cards repeat the parent card's layout and click handling for each child
            // bundle.
            for (final IndexBan aban : ban.getChild()) {
                View kcbj = LayoutInflater.from(mContext).inflate(R.layout.item_kcbj, null);
                ImageView iv_imagea = kcbj.findViewById(R.id.iv_image);
                TextView tv_namea = kcbj.findViewById(R.id.tv_name);
                TextView tv_contenta = kcbj.findViewById(R.id.tv_content);
                TextView tv_procea = kcbj.findViewById(R.id.tv_proce);
                TextView tv_operatea = kcbj.findViewById(R.id.tv_operate);
                TextView tv_proce1a = kcbj.findViewById(R.id.tv_proce1);
                TextView tv_operate1a = kcbj.findViewById(R.id.tv_operate1);
                View allitema = kcbj.findViewById(R.id.allitem);
                Glide.with(mContext).load(BaseUtil.transPath(aban.getThumb())).apply(options).into(iv_imagea);
                tv_namea.setText(aban.getCategory_name());
                tv_contenta.setText(aban.getContent());
                tv_procea.setText("￥" + aban.getMoney() + "/1年/" + aban.getCount() + "科");
                tv_operatea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (user == null) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                            intent.putExtra("ids", aban.getId());
                            intent.putExtra("keytype", "0");
                            intent.putExtra("year", "1");
                            startActivity(intent);
                        }
                    }
                });
                tv_proce1a.setText("￥" + aban.getTwomoney() + "/2年/" + aban.getCount() + "科");
                tv_operate1a.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (user == null) {
                            toLogin();
                        } else {
                            Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                            intent.putExtra("ids", aban.getId());
                            intent.putExtra("keytype", "0");
                            intent.putExtra("year", "2");
                            startActivity(intent);
                        }
                    }
                });
                allitema.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WebviewActivity.class);
                        intent.putExtra("keyid", "https://m.courses.example/index/ban.html?id=" + aban.getId() + "&device=android");
                        intent.putExtra("title", aban.getCategory_name());
                        startActivity(intent);
                    }
                });
                ll_ban.addView(kcbj);
            }
        }
    }

    /**
     * Opens the login screen. user is read only in onCreate, so returning here after logging in
     * still sees the old value.
     */
    private void toLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Adapter is created once around types, and later calls only notify it of changes.
     */
    private void freshBkzl() {
        if (bkzlAdapter == null) {
            bkzlAdapter = new BkzlAdapter(mContext, types);
            gridview.setAdapter(bkzlAdapter);
        } else {
            bkzlAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one selectable entry for each grandchild of each bundle. The name joins the child and
     * grandchild category names; for example, child "A" with grandchild "B" gives "AB". It uses
     * the grandchild's id and price.
     */
    private void freshZhgm() {
        zhTypes.clear();
        for (IndexBan ban : bans) {
            for (IndexBan ban1 : ban.getChild()) {
                for (IndexBan ban2 : ban1.getChild()) {
                    Type type = new Type(ban2.getId(), ban1.getCategory_name() + ban2.getCategory_name(), ban2.getCategory_name(), ban2.getMoney());
                    zhTypes.add(type);
                }
            }
        }
        if (zhgmAdapter == null) {
            zhgmAdapter = new ZhgmAdapter(mContext, zhTypes);
            gridview1.setAdapter(zhgmAdapter);
        } else {
            zhgmAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets up the banner with the ad thumbnails and starts it. Style 1 is passed to the banner as
     * given.
     */
    private void initAd(ArrayList<String> temp_list) {
        banner.setImages(temp_list).setBannerStyle(1).setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The banner loader loads a 30% thumbnail first, through Glide's thumbnail. The
                // cast requires mContext to be an Activity.
                Glide.with((Activity) mContext).load(BaseUtil.transPath((String) path)).thumbnail(0.3f).into(imageView);
            }
        }).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position comes from the image list built in ads order, so it maps to the same
                // ad.
                Ad ad = ads.get(position);
                if ("1".equals(ad.getTotype())) {
                    Intent intent = new Intent(mContext, WebviewActivity.class);
                    intent.putExtra("title", ad.getTitle());
                    // totype "1" treats toid as a web address and appends "&device=android". "2"
                    // opens a video, and any other value opens an exam-point detail.
                    intent.putExtra("keyid", ad.getToid() + "&device=android");
                    startActivity(intent);
                } else if ("2".equals(ad.getTotype())) {
                    Intent intent = new Intent(mContext, VideoDetailActivity.class);
                    intent.putExtra("id", ad.getToid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ExamPointDetailActivity.class);
                    intent.putExtra("id", ad.getToid());
                    intent.putExtra("title", ad.getTitle());
                    startActivity(intent);
                }
            }
        }).start();
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask pTask, ThreeBaseResult result) {
        // Server-reported failures and data failures are not handled per request: every task falls
        // to the default branch.
        BaseHttpInformation aInfo = (BaseHttpInformation) pTask.getHttpInformation();
        switch (aInfo) {
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask pTask, int failedCode) {
        BaseHttpInformation aInfo = (BaseHttpInformation) pTask.getHttpInformation();
        switch (aInfo) {
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        scrollview = findViewById(R.id.scrollview);
        titleText = findViewById(R.id.text_title);
        titleLeft = findViewById(R.id.button_title_left);
        titleRight = findViewById(R.id.button_title_right);
        banner = findViewById(R.id.banner);
        tv_kszn = findViewById(R.id.tv_kszn);
        tv_mfst = findViewById(R.id.tv_mfst);
        tv_zncs = findViewById(R.id.tv_zncs);
        tv_zhibo = findViewById(R.id.tv_zhibo);
        tv_mftk = findViewById(R.id.tv_mftk);
        tv_shipinku = findViewById(R.id.tv_shipinku);
        tv_dayiku = findViewById(R.id.tv_dayiku);
        tv_mfkd = findViewById(R.id.tv_mfkd);
        iv_zncs = findViewById(R.id.iv_zncs);
        gridview = findViewById(R.id.gridview);
        gridview1 = findViewById(R.id.gridview1);
        ll_ban = findViewById(R.id.ll_ban);
        recyclerview = findViewById(R.id.recyclerview);
        ll_points = findViewById(R.id.ll_points);
        bt_buy = findViewById(R.id.bt_buy);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager1);
        onlineview = findViewById(R.id.onlineview);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        onlineview.setLayoutManager(linearLayoutManager2);
    }

    @Override
    protected void getExras() {
        // If the intent carries no "ship" extra, getStringExtra returns null and the "13" default
        // is lost. The title check in setListener then shows the second title.
        ship = mIntent.getStringExtra("ship");
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only "13" gets the first title, and every other value gets the second. The select dialog
        // later sets the title from the picked item's name instead.
        if ("13".equals(ship)) {
            titleText.setText("初级会计职称");
        } else {
            titleText.setText("中级会计职称");
        }
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog();
            }
        });
        tv_kszn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, KsznActivity.class);
                intent.putExtra("ship", ship);
                startActivity(intent);
            }
        });
        tv_mfst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, StlbActivity.class);
                intent.putExtra("ship", ship);
                startActivity(intent);
            }
        });
        // This entry opens the subject dialog without a login check. Login is checked when a
        // subject is picked, whereas iv_zncs checks before opening.
        tv_zncs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSubjectDialog();
            }
        });
        tv_zhibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OnlineActivity.class);
                intent.putExtra("keyid", ship);
                startActivity(intent);
            }
        });
        tv_mftk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user == null) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, MftkActivity.class);
                    startActivity(intent);
                }
            }
        });
        tv_shipinku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoLibraryActivity.class);
                intent.putExtra("ship", ship);
                startActivity(intent);
            }
        });
        tv_dayiku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user == null) {
                    toLogin();
                } else {
                    Intent intent = new Intent(mContext, QALibActivity.class);
                    startActivity(intent);
                }
            }
        });
        tv_mfkd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PointsLibraryActivity.class);
                intent.putExtra("ship", ship);
                startActivity(intent);
            }
        });
        // Buys the checked bundle entries in one order, always for a one-year term. Without a
        // selection it shows a toast asking to pick a course.
        bt_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ids = getSelectedIds();
                if (isNull(ids)) {
                    ThreeToastUtil.showShortToast(mContext, "请选择课程");
                } else {
                    if (user == null) {
                        toLogin();
                    } else {
                        Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                        intent.putExtra("ids", ids);
                        intent.putExtra("keytype", "0");
                        intent.putExtra("year", "1");
                        startActivity(intent);
                    }
                }
            }
        });
        iv_zncs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user==null) {
                    toLogin();
                } else {
                    showSubjectDialog();
                }
            }
        });
    }

    /**
     * Joins the ids of checked bundle entries with commas and drops the trailing comma. For
     * example, checked ids 5 and 9 give "5,9,", which becomes "5,9". No checks gives an empty
     * string.
     */
    private String getSelectedIds() {
        StringBuilder builder = new StringBuilder();
        for (Type type : zhTypes) {
            if (type.isChecked()) {
                builder.append(type.getId());
                builder.append(",");
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    @SuppressLint("InflateParams")
    private void showSelectDialog() {
        if (selectDialog == null) {
            selectDialog = new SelectItemDialog(mContext)
                    .builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false);
            selectDialog.setTitle1("切换其他考证课程");
            LinearLayout ll_item = selectDialog.getLl_item();
            ll_item.removeAllViews();
            for (final ClassItem item : items) {
                View item_dialog = getLayoutInflater().inflate(R.layout.item_dialog, null, false);
                final Button bt_1 = item_dialog.findViewById(R.id.bt_1);
                // The button of the current ship starts highlighted and is remembered in checkedShipButton, so
                // the next click can reset it.
                if (ship.equals(item.getId())) {
                    bt_1.setTextColor(mContext.getResources().getColor(R.color.white));
                    bt_1.setBackground(mContext.getResources().getDrawable(R.drawable.cornerbg_button_dialog_s));
                    checkedShipButton = bt_1;
                }
                bt_1.setText(item.getCategory_name());
                bt_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkedShipButton != null) {
                            checkedShipButton.setBackground(mContext.getResources().getDrawable(R.drawable.cornerbg_button_dialog_n));
                            checkedShipButton.setTextColor(mContext.getResources().getColor(R.color.t_a));
                        }
                        Button cb = (Button) v;
                        cb.setTextColor(mContext.getResources().getColor(R.color.white));
                        cb.setBackground(mContext.getResources().getDrawable(R.drawable.cornerbg_button_dialog_s));
                        checkedShipButton = cb;
                        // Switching exams updates ship and the title, then reruns getList. Each
                        // list is refilled when its reply arrives.
                        ship = item.getId();
                        titleText.setText(item.getCategory_name());
                        getList();
                        selectDialog.dimiss();
                    }
                });
                ll_item.addView(item_dialog);
            }
            selectDialog.show();
        } else {
            // The existing dialog is shown again with its buttons and highlight unchanged.
            selectDialog.showNoDataChange();
        }
    }

    @SuppressLint("InflateParams")
    private void showSubjectDialog() {
        if (subjectDialog == null) {
            subjectDialog = new SelectItemDialog(mContext)
                    .builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false);
            subjectDialog.setTitle1("智能测试");
            subjectDialog.setTitle2("请选择相关的子类进行查看吧!");
            LinearLayout ll_item = subjectDialog.getLl_item();
            ll_item.removeAllViews();
            for (final ExanSubjectBean item : mSubDataBean) {
                View item_dialog = getLayoutInflater().inflate(R.layout.item_dialog, null, false);
                final Button bt_1 = item_dialog.findViewById(R.id.bt_1);
                // Only the button label loses every occurrence of "2019"; the id sent on click is
                // unchanged.
                bt_1.setText(item.getName().replace("2019", ""));
                bt_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-out user is sent to login with no highlight change, and the
                        // dialog still closes because the dismiss call sits outside both branches.
                        if (user == null) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            if (checkedSubjectButton != null) {
                                checkedSubjectButton.setBackground(mContext.getResources().getDrawable(R.drawable.cornerbg_button_dialog_n));
                                checkedSubjectButton.setTextColor(mContext.getResources().getColor(R.color.t_a));
                            }
                            Button cb = (Button) v;
                            cb.setTextColor(mContext.getResources().getColor(R.color.white));
                            cb.setBackground(mContext.getResources().getDrawable(R.drawable.cornerbg_button_dialog_s));
                            checkedSubjectButton = cb;
                            //实现页面跳转
                            String learn_id = item.getId();
                            Intent intent = new Intent(mContext, IntelligentTestActivity.class);
                            intent.putExtra("subId",learn_id);
                            startActivity(intent);
                        }
                        subjectDialog.dimiss();
                    }
                });
                ll_item.addView(item_dialog);
            }
            subjectDialog.show();
        } else {
            subjectDialog.showNoDataChange();
        }
    }


    /**
     * Opens the web page for a material-grid entry. For example, ship "13" and type id "11" give a
     * URL ending in "?ship=13&keytype=11", and the title is the type's name.
     */
    public void toTypeDetail(Type type) {
        Intent intent = new Intent(mContext, WebviewActivity.class);
        intent.putExtra("keyid", "http://json.courses.example/index/webview.html?ship=" + ship + "&keytype=" + type.getId());
        intent.putExtra("title", type.getName());
        startActivity(intent);
    }

}
