/*
 * Shows one expandable, three-level list of INDEX_THIRD items in a RecyclerView. onCreate reads
 * cid, banid and keytype from the arguments built by newInstance, picks the KaodianAdapter mode
 * from keytype, and sends one indexThird request. On server success, generateData nests each
 * item's children and grandchildren as sub-items, and the adapter is given the new data and
 * attached to the list. Failure callbacks and adapter clicks leave the screen unchanged.
 */
package com.welmera.cwjs.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseFragment;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.R;
import com.welmera.cwjs.adapter.KaodianAdapter;
import com.welmera.cwjs.model.IndexThird;
import com.welmera.cwjs.model.IndexThirdItem;
import com.welmera.cwjs.model.IndexThirdItemNew;
import com.welmera.cwjs.model.User;

import java.util.ArrayList;
import java.util.List;

public class KaodianItemFragment extends BaseFragment implements View.OnClickListener{


	BaseApplication application;
	private User user;
	private String cid;
	private String keytype;
	private String banid;
	
	/**
	 * Receives the raw INDEX_THIRD object list on each success, alongside the adapter data.
	 */
	private IndexThird indexThird=new IndexThird();
	
	private RecyclerView mListView;
	private KaodianAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so it exists when the base class sets up views;
		// mListView, assigned in findView, is used below without another lookup.
		setContentView(R.layout.fragment_kaodian_item);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);

		// Without arguments, all three fields stay null, and indexThird is called with a null cid
		// and keytype.
		if(mBundle!=null){
			cid=mBundle.getString("cid");
			banid=mBundle.getString("banid");
			keytype=mBundle.getString("keytype");
		}
		// The adapter mode is the reverse of keytype: "1" gives mode "0", and anything else,
		// including null, gives "1". KeTangMiddleFragment passes keytype "0", which selects mode
		// "1".
		if("1".equals(keytype)){
			mAdapter = new KaodianAdapter(null,"0",banid);
		}else{
			mAdapter = new KaodianAdapter(null,"1",banid);
		}

		// The empty view only shows once the adapter is attached, which happens on the first
		// successful response.
		View view = View.inflate(getActivity(),R.layout.empty_layout,null);//这个界面是当显示没有内容时，显示的界面
		mAdapter.setEmptyView(view);
		mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Both adapter callbacks are received and ignored.
		mAdapter.setOnCustomClickListener(new KaodianAdapter.OnCustomClickListener() {
			@Override
			public void click(String id, String shortname, String category_id, String indexname, int pos1, int pos2) {
			}

			@Override
			public void clickReport2(String keyid, String keytype) {
			}
		});

		getList();
	}

	/**
	 * The reply comes back through the callBack methods, tagged INDEX_THIRD.
	 */
	private void getList(){
		getNetWorker().indexThird(cid,keytype);
	}

	/**
	 * The keys written here are the ones onCreate reads back from mBundle.
	 */
	public static KaodianItemFragment newInstance(String cid,String keytype,String banid) {
		KaodianItemFragment fragment = new KaodianItemFragment();
		Bundle bundle = new Bundle();
		bundle.putString("cid", cid);
		bundle.putString("keytype", keytype);
		bundle.putString("banid", banid);
		fragment.setArguments(bundle);
		return fragment;
	}


	@Override
	protected void findView() {
		mListView = findViewById(R.id.lv_tree);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask netTask) {
		BaseHttpInformation information=(BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case INDEX_THIRD:


			break;

		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask netTask) {
		BaseHttpInformation information=(BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case INDEX_THIRD:


			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void callBackForServerSuccess(ThreeNetTask netTask,
											ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case INDEX_THIRD:
			// getObjects is used unchecked as a list of IndexThirdItem, hence the annotation on
			// this method.
			indexThird.setChilds(result.getObjects());
			mAdapter.setNewData(generateData(result.getObjects()));
			// The adapter is attached again on every success, after its data is replaced.
			mListView.setAdapter(mAdapter);
			break;

		default:
			break;
		}
	}

	/**
	 * Returns only the top-level entries; deeper levels hang off them as sub-items. Example: two
	 * items, the first with three children that each have two children, give a list of size 2; the
	 * first entry holds three sub-items of two each.
	 */
	private  ArrayList<MultiItemEntity> generateData(List<IndexThirdItem> result){
		ArrayList<MultiItemEntity> res=new ArrayList<>();

		// A null or empty result gives an empty list, which makes the adapter show the empty view.
		if(result!=null && result.size()>0){
			//第一层
			for (int i = 0; i < result.size(); i++) {

				IndexThirdItem item=result.get(i);

				// Each top item is copied into an IndexThirdItemNew that carries the same child
				// list, so sub-items can be attached to it.
				IndexThirdItemNew it=new IndexThirdItemNew(item.getId(),item.getCid(),item.getTitle(),item.getPid(),item.getAllow(),item.getSort(),item.getChild());

				//第二层
				if(it.getChild()!=null && it.getChild().size()>0){
					for (int j = 0; j < it.getChild().size(); j++) {
						IndexThirdItem.ChildBeanX childBeanX=it.getChild().get(j);
						//第三层
						if(childBeanX.getChild()!=null && childBeanX.getChild().size()>0){

							for (int k = 0; k < childBeanX.getChild().size(); k++) {
								// Sub-items are added to the ChildBeanX objects from the response
								// itself, not to copies.
								childBeanX.addSubItem(childBeanX.getChild().get(k));
							}

						}
						// Children with no grandchildren are still added, as leaves with no
						// sub-items.
						it.addSubItem(childBeanX);

					}

				}

				res.add(it);
			}

		}

		return res;
	}


	@Override
	protected void callBackForServerFailed(ThreeNetTask netTask,
										   ThreeBaseResult result) {
		// Neither a server failure nor a data failure changes the list or the adapter.
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {

			case INDEX_THIRD:


				break;

			default:
				break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask netTask, int tag) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {

			case INDEX_THIRD:


				break;

			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
	}
}
