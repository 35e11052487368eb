/*
 * Shows a tree of items fetched from the server for the cid and keytype passed in the Intent.
 * onCreate builds the KaodianAdapter, picks its mode from keytype, and sends the indexThird
 * request. When the INDEX_THIRD reply succeeds, generateData turns the returned items into nested
 * expandable entries, which go to the adapter before it is attached to the RecyclerView. The other
 * network callbacks take no action for any request.
 */
package com.welmera.cwjs.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.R;
import com.welmera.cwjs.adapter.KaodianAdapter;
import com.welmera.cwjs.model.IndexThird;
import com.welmera.cwjs.model.IndexThirdItem;
import com.welmera.cwjs.model.IndexThirdItemNew;
import com.welmera.cwjs.model.User;

import java.util.ArrayList;
import java.util.List;

public class KcDetailActivity extends BaseActivity {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private RecyclerView mListView;
    private KaodianAdapter mAdapter;
    private User user;
    private IndexThird indexThird = new IndexThird();
    private String banid;
    private String title;
    private String cid;
    private String keytype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that the views exist when findView looks them
        // up. keytype, banid, cid and mListView are assigned only in getExras and findView, so
        // both must have run before the code below reads them.
        setContentView(R.layout.activity_kc_detail);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);

        // keytype "1" selects adapter mode "0"; any other value, including a missing extra (null),
        // selects "1". For example, keytype "2" gives new KaodianAdapter(null, "1", banid). The
        // adapter holds no data until the server replies.
        if ("1".equals(keytype)) {
            mAdapter = new KaodianAdapter(null, "0", banid);
        } else {
            mAdapter = new KaodianAdapter(null, "1", banid);
        }

        // Inflated with no parent so the adapter can own it. The adapter shows it when its data is
        // empty, for example when the server returns no items.
        View view = View.inflate(mContext, R.layout.empty_layout, null);
        mAdapter.setEmptyView(view);
        mListView.setLayoutManager(new LinearLayoutManager(mContext));

        // Both callbacks are empty, so taps on report or item entries do nothing on this screen.
        mAdapter.setOnCustomClickListener(new KaodianAdapter.OnCustomClickListener() {
            @Override
            public void clickReport2(String id,String title){
            }
            @Override
            public void click(String cid, String title,String status,String bid,int type,int size){

            }
        });

        // The reply arrives in callBackForServerSuccess under INDEX_THIRD. Until then the
        // RecyclerView has a layout manager but no adapter, so nothing is drawn, not even the
        // empty view.
        this.getNetWorker().indexThird(cid, keytype);

    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        // No request type needs work before or after the reply, so only the default branch exists.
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
            // The raw list is kept on indexThird, while the adapter gets a rebuilt tree. The
            // adapter is attached only here, after its data is set, so the first draw already
            // shows the full list or the empty view.
            case INDEX_THIRD:
                this.indexThird.setChilds(result.getObjects());
                mAdapter.setNewData(generateData(result.getObjects()));
                mListView.setAdapter(mAdapter);
            default:
                break;
        }
    }

    /**
     * Builds one top-level IndexThirdItemNew per returned item, puts each second-level child under
     * it, and puts each third-level child under that child. For example, two items where the first
     * has three children, each with two children of their own, give a list of two nodes. The first
     * node then has three sub-items, each holding two. A null or empty input yields an empty list.
     */
    private ArrayList<MultiItemEntity> generateData(List<IndexThirdItem> objects) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        if (objects != null && objects.size() > 0) {
            for (int i = 0; i < objects.size(); i++) {
                IndexThirdItem item = objects.get(i);
                IndexThirdItemNew node = new IndexThirdItemNew(item.getId(), item.getCid(), item.getTitle(), item.getPid(), item.getAllow(), item.getSort(), item.getChild());
                // Items or children with a null or empty child list are still added, just with no
                // sub-items.
                if (node.getChild() != null && node.getChild().size() > 0) {
                    for (int j = 0; j < node.getChild().size(); j++) {
                        IndexThirdItem.ChildBeanX childItem = node.getChild().get(j);
                        if (childItem.getChild() != null && childItem.getChild().size() > 0) {
                            for (int k = 0; k < childItem.getChild().size(); k++) {
                                childItem.addSubItem(childItem.getChild().get(k));
                            }
                        }
                        node.addSubItem(childItem);
                    }
                }
                res.add(node);
            }
        }
        return res;
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        // A failed reply leaves the RecyclerView without an adapter, and no message is shown for
        // it.
        switch (information) {
            default:
                break;
        }

    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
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
        mListView = findViewById(R.id.lv_tree);
    }

    @Override
    protected void getExras() {
        cid = mIntent.getStringExtra("cid");
        banid = mIntent.getStringExtra("banid");
        keytype = mIntent.getStringExtra("keytype");
        title = mIntent.getStringExtra("title");
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText.setText(title);
        titleRight.setVisibility(View.INVISIBLE);
    }
}
