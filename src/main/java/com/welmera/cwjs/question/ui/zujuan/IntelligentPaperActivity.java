/*
 * Lets the user configure an automatically assembled practice paper for one subject and submit it
 * to the server. onCreate binds the views, reads the subject id from the launching intent, sets up
 * the seek bars, type list and radio-group listeners, then loads the question types for that
 * subject with a synthetic first entry for all types. The radio groups, the chapter picker dialog
 * and the type list each keep their choice in activity state (practice_type, level, mChapterId and
 * the adapter's selection flags). putJuanData reads all of these into a form map when the create
 * button is clicked. A successful submission opens the paper record screen for the same subject.
 */
package com.welmera.cwjs.question.ui.zujuan;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.warkiz.widget.IndicatorSeekBar;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.question.QuestionBaseActivity;
import com.welmera.cwjs.question.actionbar.AbstractAction;
import com.welmera.cwjs.question.adapter.TopicTypeListAdapter;
import com.welmera.cwjs.question.bean.TopicTypeListBean;
import com.welmera.cwjs.question.dialog.BottomDialogZhangFragment;
import com.welmera.cwjs.retrofit.RetrofitClient;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IntelligentPaperActivity extends QuestionBaseActivity {
    @Bind(R.id.numSeek)
    IndicatorSeekBar numSeek;
    @Bind(R.id.timeSeek)
    IndicatorSeekBar timeSeek;
    @Bind(R.id.rootView)
    LinearLayout rootView;
    @Bind(R.id.tvCreate)
    TextView tvCreate;
    @Bind(R.id.list_topictype)
    RecyclerView mListTopictype;
    @Bind(R.id.PagerName)
    EditText mPagerName;
    @Bind(R.id.rbRandom)
    RadioButton mRbRandom;
    @Bind(R.id.rb_yizuo)
    RadioButton mRbYizuo;
    @Bind(R.id.rb_cuoti)
    RadioButton mRbCuoti;
    @Bind(R.id.rb_weizuo)
    RadioButton mRbWeizuo;
    @Bind(R.id.rg_lianxi)
    RadioGroup mRgLianxi;
    @Bind(R.id.rbAll)
    RadioButton mRbAll;
    @Bind(R.id.rbChooseKnowledge)
    RadioButton mRbChooseKnowledge;
    @Bind(R.id.rg_zhishidian)
    RadioGroup mRgZhishidian;
    @Bind(R.id.rbRandomDifficulty)
    RadioButton mRbRandomDifficulty;
    @Bind(R.id.rb_nan)
    RadioButton mRbNan;
    @Bind(R.id.rb_zhong)
    RadioButton mRbZhong;
    @Bind(R.id.rb_yi)
    RadioButton mRbYi;
    @Bind(R.id.rg_nandu)
    RadioGroup mRgNandu;
    /**
     * Subject id from the launching intent; it keys the type-list request, the chapter dialog, the
     * submitted form and the record screen, and is null if the extra is absent.
     */
    private String subId;
    /**
     * Backs the type list; its data holds both the server types and the selection flags that
     * putJuanData later reads.
     */
    private TopicTypeListAdapter mTopicTypeListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_page);
        ButterKnife.bind(this);
        setBackAction();
        setTitle("智能组卷");
        subId = getIntent().getStringExtra("subId");
        // The right action opens the record screen for this subject and finishes this one, so
        // going back from there does not return here.
        getActionbar().setRightAction(new AbstractAction("组卷记录") {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(IntelligentPaperActivity.this, PagerRecordActivity.class).putExtra("subId",subId));
                finish();
            }
        });
        // initView must run before initTopicType because the network callback writes into
        // mTopicTypeListAdapter, which initView creates.
        initView();
        initTopicType();
    }

    private void initView() {
        // The question-count bar is given tick values 1, 30, 60 and 100 and a start progress of
        // 20; putJuanData sends whatever progress it holds at submit time as topic_num.
        numSeek.setTickValues(1, 30, 60, 100);
        numSeek.setProgress(20);
        // The time bar is given tick values 10 to 180 and starts at 50; its progress is sent as
        // time_range.
        timeSeek.setTickValues(10, 30, 70, 100, 180);
        timeSeek.setProgress(50);
        mListTopictype.setLayoutManager(new FlexboxLayoutManager(this));
        // Adds 5dp above, below and to the right of every item and nothing on the left, so
        // horizontal neighbours are separated by one 5dp gap.
        mListTopictype.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = ConvertUtils.dp2px(5);
                outRect.bottom = ConvertUtils.dp2px(5);
                outRect.right = ConvertUtils.dp2px(5);
            }
        });
        // Starts with no data; initTopicType fills it once the request succeeds, so until then the
        // list is empty and putJuanData finds no types.
        mTopicTypeListAdapter = new TopicTypeListAdapter(null);
        mListTopictype.setAdapter(mTopicTypeListAdapter);
        mTopicTypeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicTypeListBean.DataBean dataBean = mTopicTypeListAdapter.getItem(position);

                // Id -1 marks the synthetic entry that initTopicType inserts at index 0; tapping
                // it clears every flag and then selects only index 0.
                if (dataBean.getTopic_type_id() == -1) {
                    List<TopicTypeListBean.DataBean> dataBeans = mTopicTypeListAdapter.getData();
                    for (int i = 0; i < dataBeans.size(); i++) {
                        mTopicTypeListAdapter.getData().get(i).setSelete(false);
                    }
                    mTopicTypeListAdapter.getData().get(0).setSelete(true);
                } else {
                    mTopicTypeListAdapter.getData().get(0).setSelete(false);
                    boolean selete = mTopicTypeListAdapter.getItem(position).isSelete();
                    mTopicTypeListAdapter.getData().get(position).setSelete(!selete);
                }
                // A full refresh is needed because a single tap can change index 0 as well as the
                // tapped row.
                mTopicTypeListAdapter.notifyDataSetChanged();
            }
        });
        // Maps the practice choice to the code sent as practice_type. The random button maps to an
        // empty string, which is also the field's initial value, so leaving the group untouched
        // sends an empty code.
        mRgLianxi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbRandom:
                        practice_type = "";
                        break;
                    case R.id.rb_yizuo:
                        practice_type = "1";
                        break;
                    case R.id.rb_cuoti:
                        practice_type = "2";
                        break;
                    case R.id.rb_weizuo:
                        practice_type = "3";
                        break;
                }
            }
        });

        // Difficulty codes: rb_nan gives 3, rb_zhong 2, rb_yi 1, and the random button gives an
        // empty level.
        mRgNandu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbRandomDifficulty:
                        level = "";
                        break;
                    case R.id.rb_nan:
                        level = "3";
                        break;
                    case R.id.rb_zhong:
                        level = "2";
                        break;
                    case R.id.rb_yi:
                        level = "1";
                        break;
                }
            }
        });
    }

    /**
     * Fetches the question types for subId on the schedulers supplied by RxSchedulersUtils and
     * registers the subscription through addSubscribe.
     */
    private void initTopicType() {
        addSubscribe(RetrofitClient.getInstance().gService
                .getTopicTypeList(subId)
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<TopicTypeListBean>() {
                    @Override
                    public void accept(TopicTypeListBean topicTypeListBean) throws Exception {
                        // Only statusCode 1 counts as success; any other code leaves the list
                        // unchanged and shows no message.
                        if (topicTypeListBean.getStatusCode() == 1) {
                            // The prepended entry, with id -1 and selected set to true, is the
                            // all-types choice that the click listener and putJuanData check at
                            // index 0, so it must stay first.
                            TopicTypeListBean.DataBean dataBean = new TopicTypeListBean.DataBean();
                            dataBean.setType_name("全部");
                            dataBean.setTopic_type_id(-1);
                            dataBean.setSelete(true);
                            topicTypeListBean.getData().add(0, dataBean);
                            mTopicTypeListAdapter.setNewData(topicTypeListBean.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Request or parsing errors are logged and their message is shown as a short
                    // toast; the list is not changed.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(throwable);
                        ToastUtils.showShort(throwable.getMessage());
                    }
                }));
    }

    @OnClick({R.id.rbAll, R.id.rbChooseKnowledge, R.id.tvCreate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rbAll:
                // Choosing all chapters clears the chosen chapter id, so chapter_id is sent empty.
                mChapterId = "";
                break;
            case R.id.rbChooseKnowledge:
                showKnowledgeList();
                break;
            case R.id.tvCreate:
                putJuanData();
                break;
        }
    }

    /**
     * Builds the submission from the current state of every control and posts it. Nothing is sent
     * if the paper name is blank after trimming; a name of three spaces, for example, only shows
     * the toast.
     */
    private void putJuanData() {
        String paperName = mPagerName.getText().toString().trim();

        if (StringUtils.isEmpty(paperName)){
            Toast.makeText(this, "请输入试卷名称", Toast.LENGTH_SHORT).show();
            return;
        }

        List<TopicTypeListBean.DataBean> dataBeans = mTopicTypeListAdapter.getData();
        String topicTypeId = "";
        // With index 0 selected, or no types loaded, the individual selections are ignored and
        // topicTypeId stays empty. Otherwise the selected type ids are joined with commas, so
        // selecting ids 4 and 7 gives "4,7".
        if (!dataBeans.isEmpty() && !mTopicTypeListAdapter.getData().get(0).isSelete()) {
            for (int i = 0; i < dataBeans.size(); i++) {
                if (mTopicTypeListAdapter.getData().get(i).isSelete()) {
                    if (!StringUtils.isEmpty(topicTypeId)) {
                        topicTypeId += ",";
                    }
                    topicTypeId += mTopicTypeListAdapter.getData().get(i).getType_id();
                }
            }
        }
        // All values are strings; chapter_id, topic_type_id, practice_type and level are empty
        // when their all or random choices are in effect.
        Map<String, String> map = new HashMap<>();
        // Assumes a current user is set, because its id is read without a check.
        map.put("member_id", BaseApplication.getInstance().getCurrentUser().getId());
        map.put("subject_id", subId);
        map.put("paper_name",paperName);
        map.put("chapter_id", mChapterId);
        // Progress becomes text by string concatenation, so a bar left at its start value sends
        // "20".
        map.put("topic_num", numSeek.getProgress() + "");
        map.put("topic_type_id", topicTypeId);
        map.put("practice_type", practice_type);
        map.put("level", level);
        map.put("time_range", timeSeek.getProgress() + "");
        LogUtils.e(map);
        addSubscribe(
                RetrofitClient.getInstance().gService.putZujuan(map)
                        .compose(RxSchedulersUtils.rxSchedulerHelper())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                JSONObject jsonobject = new JSONObject(s);
                                // The reply is parsed as JSON, and only statusCode 1 opens the
                                // record screen. Unlike the action-bar route, this activity stays
                                // open underneath, and any other code does nothing visible.
                                if (jsonobject.getInt("statusCode") == 1){
                                    startActivity(new Intent(IntelligentPaperActivity.this, PagerRecordActivity.class).putExtra("subId", subId));
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.e(throwable);
                                ToastUtils.showShort(throwable.getMessage());
                            }
                        }));
    }

    /**
     * Chosen chapter id, empty for all chapters. It is written by rbAll and by the dialog's click
     * callback, and passed back into the dialog as its preselection.
     */
    private String mChapterId = "";

    /**
     * Opens the chapter picker for subId with the current choice preselected. onDismiss runs when
     * the dialog closes: if the chapter id is still empty, the all-chapters button is checked
     * again so the radio group matches the empty chapter_id.
     */
    public void showKnowledgeList() {
        new BottomDialogZhangFragment
                .Builder()
                .setSubId(subId)
                .setSelectData(mChapterId)
                .setOnClickListener(new BottomDialogZhangFragment.OnDialogClickListener() {
                    @Override
                    public void click(String id) {
                        //选择确定的id
                        mChapterId = id;
                    }

                    @Override
                    public void onDismiss() {
                        if (StringUtils.isEmpty(mChapterId)) {
                            mRbAll.setChecked(true);
                        }
                    }
                }).builder().show(getSupportFragmentManager(), "dialogFragment");
    }

    /**
     * Practice code sent as practice_type; only the mRgLianxi listener sets it, and it stays empty
     * until a non-random button is checked.
     */
    private String practice_type = "";
    /**
     * Difficulty code sent as level; only the mRgNandu listener sets it, and it is empty for the
     * random choice.
     */
    private String level = "";
}
