/*
 * Shows a test report for the current user in the subject given by the "subId" extra. onCreate
 * reads the user, binds the views and configures the ring, evaluation and video lists, then
 * initData requests getTopicRecordAll once. A status-1 response hides the empty view and passes
 * the report to setData. setData builds two RingStatisticsBean entries for rvRing and two text
 * evaluations for rvTest. The handler then sets the evaluate and suggest texts and hands the
 * weak-point list to initBottom for rvVideo. All of this must come after initView, because it
 * writes into the adapters initView creates.
 */
package com.welmera.cwjs.question.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.model.DataItem;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.question.QuestionBaseActivity;
import com.welmera.cwjs.question.adapter.RecommendVideoAdapter;
import com.welmera.cwjs.question.adapter.RingStatisticsAdapter;
import com.welmera.cwjs.question.adapter.TestEvaluationAdapter;
import com.welmera.cwjs.question.bean.AutoTestBean;
import com.welmera.cwjs.question.bean.RingStatisticsBean;
import com.welmera.cwjs.question.utils.QinUtils;
import com.welmera.cwjs.retrofit.RetrofitClient;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntelligentTestActivity extends QuestionBaseActivity {
    @Bind(R.id.rvRing)
    RecyclerView rvRing;
    @Bind(R.id.nsv)
    NestedScrollView nsv;
    @Bind(R.id.rvTest)
    RecyclerView rvTest;
    @Bind(R.id.rvVideo)
    RecyclerView rvVideo;
    @Bind(R.id.rootView)
    LinearLayout rootView;
    @Bind(R.id.evaluate)
    TextView mEvaluate;
    @Bind(R.id.suggest)
    TextView mSuggest;
    @Bind(R.id.empty_view)
    LinearLayout mEmptyView;
    private RingStatisticsAdapter mRingAdapter;
    private TestEvaluationAdapter mEvaluationAdapter;
    private RecommendVideoAdapter mVideoAdapter;
    private User user;
    private String subId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The user is read even before super.onCreate; initData calls getId on it without a check,
        // so it must be non-null.
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_test);
        ButterKnife.bind(this);
        setBackAction();
        setTitle("智能测试");
        subId = getIntent().getStringExtra("subId");
        initView();
        initData();
    }

    private void initView() {
        rvRing.setLayoutManager(new LinearLayoutManager(this));
        rvRing.setNestedScrollingEnabled(false);
        // Adds a 10dp gap below every entry, converted for screen density (30px at 3x); the super
        // call first zeroes the other sides.
        rvRing.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = ConvertUtils.dp2px(10);
            }
        });
        // All three adapters start empty and are filled by setNewData once the report arrives.
        mRingAdapter = new RingStatisticsAdapter(null);
        rvRing.setAdapter(mRingAdapter);

        rvTest.setLayoutManager(new LinearLayoutManager(this));
        rvTest.setNestedScrollingEnabled(false);
        rvTest.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = ConvertUtils.dp2px(10);
            }
        });
        mEvaluationAdapter = new TestEvaluationAdapter(null);
        rvTest.setAdapter(mEvaluationAdapter);

        rvVideo.setLayoutManager(new LinearLayoutManager(this));
        rvVideo.setNestedScrollingEnabled(false);
        mVideoAdapter = new RecommendVideoAdapter(null);
        rvVideo.setAdapter(mVideoAdapter);
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("member_id", user.getId());
        map.put("subject_id", subId);
        Disposable disposable = RetrofitClient.getInstance().gService.getTopicRecordAll(map)
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<AutoTestBean>() {
                    @Override
                    public void accept(AutoTestBean autoTestBean) throws Exception {
                        if (autoTestBean.getStatusCode() == 1) {
                            // The empty view is hidden only on status 1; any other status or an
                            // error leaves it as laid out.
                            mEmptyView.setVisibility(View.GONE);
                            setData(autoTestBean.getData());
                            mEvaluate.setText(autoTestBean.getData().getEvaluate());
                            mSuggest.setText(autoTestBean.getData().getSuggest());
                            initBottom(autoTestBean.getData().getPoint());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged; nothing on screen changes.
                        LogUtils.e(throwable);
                    }
                });
        addSubscribe(disposable);
    }

    private void setData(AutoTestBean.DataBean data) {
        List<RingStatisticsBean> dataList = new ArrayList<>();
        List<AutoTestBean.DataBean.ChapterBean> chapter = data.getChapter();
        RingStatisticsBean bean;
        bean = new RingStatisticsBean();
        List<DataItem> items = new ArrayList<>();
        // One slice per chapter, each with weight 1, so every chapter gets the same share. A
        // chapter's own colour is used only when the user's rate is above 0; otherwise it gets the
        // fixed #de5151.
        for (int i = 0; i < chapter.size(); i++) {
            AutoTestBean.DataBean.ChapterBean chapterBean = chapter.get(i);
            int parseColor;
            if (chapterBean.getUser_prop() > 0) {
                String color = chapterBean.getColor();
                parseColor = Color.parseColor(color);
            } else {
                parseColor = Color.parseColor("#de5151");
            }
            float weight = 1;
            String name = chapterBean.getTitle();
            // Titles longer than 9 chars are cut to their first 9 chars plus "...", so a 12-char
            // title is shown as 9 chars and three dots.
            if (name.length() > 9) {
                name = name.substring(0, 9) + "...";
            }
            DataItem dataItem = new DataItem(weight, name, "", parseColor);
            items.add(dataItem);
        }
        Map<String, DataItem> map = new HashMap<>();
        // The five level legend entries take colours 0 to 4 of chapter_color in order. If that
        // list has only three entries, get(3) throws after you, liang and ji were added, and the
        // caught exception leaves yi and cha out.
        try {
            map.put("you", new DataItem("优秀"+data.getProp_level().getYou(), Color.parseColor(data.getChapter_color().get(0))));
            map.put("liang", new DataItem("良好"+data.getProp_level().getLiang(), Color.parseColor(data.getChapter_color().get(1))));
            map.put("ji", new DataItem("及格"+data.getProp_level().getJi(), Color.parseColor(data.getChapter_color().get(2))));
            map.put("yi", new DataItem("一般"+data.getProp_level().getYi(), Color.parseColor(data.getChapter_color().get(3))));
            map.put("cha", new DataItem("差"+data.getProp_level().getCha(), Color.parseColor(data.getChapter_color().get(4))));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first entry is chapter mastery: the chapter slices, the level legend, five level
        // explanations and chapter_result as its result.
        bean.setItems(items);
        bean.setItems_bottom(map);
        bean.setTitle("根据您之前答题情况生成的初级会计实务掌握情况分布图");
        List<String> introduces = new ArrayList<>();
        introduces.add("差：对本章了解比较少，没有相关的学习");
        introduces.add("一般：对本章初步认知");
        introduces.add("及格：对本章了解一些");
        introduces.add("良好：对本章了解良好，考点掌握不错");
        introduces.add("优秀：对本章熟练掌握考点");
        bean.setIntroduces(introduces);
        bean.setResult(data.getChapter_result());
        bean.setResultColor(Color.parseColor("#3366CC"));
        bean.setResultTag("测试结果");
        dataList.add(bean);

        bean = new RingStatisticsBean();
        List<AutoTestBean.DataBean.UserRankBean> user_rank = data.getUser_rank();
        try {
            // New lists are created for the second entry so the first keeps its own items and
            // legend.
            items = new ArrayList<>();
            map = new HashMap<>();
            // Every rank entry gets a legend item keyed by its code, but only values above 0
            // become slices. Slices are weighted by the value itself, so values 20 and 80 give a
            // 1:4 split.
            c:
            for (int i = 0; i < user_rank.size(); i++) {
                AutoTestBean.DataBean.UserRankBean userRankBean = user_rank.get(i);
                double prop = userRankBean.getValue();
                if (prop == 0) {
                    prop = 0;
                }
                map.put(userRankBean.getCode(), new DataItem(userRankBean.getName() + prop + "%", Color.parseColor(userRankBean.getColor())));
                if (prop <= 0) continue c;
                float weight = (float) prop;
                DataItem dataItem = new DataItem(weight, userRankBean.getName() + " " + QinUtils.stringFormat(prop, 1) + "%", "", Color.parseColor(userRankBean.getColor()));
                items.add(dataItem);
            }
            bean.setItems(items);
            bean.setItems_bottom(map);
            bean.setTitle("排名：您目前会计实务科目正确率" + data.getSubject_prop() + "，击败同类" + data.getSubject_rank() + "考生");
            introduces = new ArrayList<>();
            introduces.add("差：正确率0%-40%");
            introduces.add("一般：正确率40%-60%");
            introduces.add("及格：正确率60%-75%");
            introduces.add("良好：正确率75%-90%");
            introduces.add("优秀：正确率90%以上");
            bean.setIntroduces(introduces);
            bean.setResult(data.getSubject_rank());
            bean.setResultColor(Color.parseColor("#3366CC"));
            bean.setResultTag("击败同类考生");
            dataList.add(bean);
            // setNewData sits inside the try, so an exception in the rank section, such as a null
            // user_rank or an unparsable colour, leaves rvRing without either entry, including the
            // chapter one already built.
            mRingAdapter.setNewData(dataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<RingStatisticsBean> evaluations = new ArrayList<>();

        RingStatisticsBean chapters = new RingStatisticsBean();
        chapters.setTitle("章测评");
        List<String> chapterLines = new ArrayList<>();
        for (int i = 0; i < chapter.size(); i++) {
            AutoTestBean.DataBean.ChapterBean chapterBean = chapter.get(i);
            String catalog = chapterBean.getCatalog_name();
            // Keeps the catalog name up to its first 章 and re-adds it, so "第一章 总论" becomes "第一章";
            // if the split throws, the raw name is used.
            try {
                catalog = catalog.split("章")[0] + "章";
            } catch (Exception e) {
                catalog = chapterBean.getCatalog_name();
            }
            String item = catalog + "：" + "正确率" + QinUtils.stringFormat(chapterBean.getUser_prop(), 2) + "%，本章全站平均正确率：" + QinUtils.stringFormat(chapterBean.getChapter_prop(), 2) + "%";
            chapterLines.add(item);
        }
        chapters.setIntroduces(chapterLines);
        evaluations.add(chapters);

        RingStatisticsBean type = new RingStatisticsBean();
        type.setTitle("题型测评");
        List<String> typeLines = new ArrayList<>();
        // A missing user rate or site-wide rate for a question type is printed as "0" instead of
        // "null".
        for (int i = 0; i < data.getType().size(); i++) {
            AutoTestBean.DataBean.TypeBean typeBean = data.getType().get(i);
            String item = typeBean.getType_name() + "：" + "正确率" + (typeBean.getUser_prop() == null ? "0" : data.getType().get(i).getUser_prop()) + "%，本章全站平均正确率：" + (typeBean.getType_prop() == null ? "0" : typeBean.getType_prop()) + "%";
            typeLines.add(item);
        }
        type.setIntroduces(typeLines);
        evaluations.add(type);

        // The chapter and type evaluations are set even when the rank section's exception was
        // caught above.
        mEvaluationAdapter.setNewData(evaluations);
    }

    /**
     * Builds the three rvVideo entries. The first two carry the same weak-point list under
     * different titles, and the third is marked type 1 with four fixed introduce strings instead
     * of point data.
     */
    private void initBottom(List<AutoTestBean.DataBean.PointBean> pointBeans) {
        List<RingStatisticsBean> dataList = new ArrayList<>();

        RingStatisticsBean bean = new RingStatisticsBean();
        List<DataItem> items = new ArrayList<>();
        bean.setTitle("薄弱考点视频讲解");
        bean.setItemsPoint(pointBeans);
        dataList.add(bean);

        bean = new RingStatisticsBean();
        bean.setTitle("薄弱考点相关试题");
        bean.setItemsPoint(pointBeans);
        dataList.add(bean);

        bean = new RingStatisticsBean();
        bean.setTitle("相关班级推荐");
        List<String> introduces = new ArrayList<>();
        introduces.add("1");
        introduces.add("2");
        introduces.add("1");
        introduces.add("2");
        bean.setIntroduces(introduces);
        bean.setType(1);
        dataList.add(bean);
        mVideoAdapter.setNewData(dataList);
    }
}
