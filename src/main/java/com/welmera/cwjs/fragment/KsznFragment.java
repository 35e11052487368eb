/*
 * Shows a web page whose address carries the ship and keytype arguments that newInstance stores.
 * onCreate reads both from mBundle and loads the page once into the ThreeWebView. No requests are
 * sent, and every network callback reaches only its default branch.
 */
package com.welmera.cwjs.fragment;

import android.os.Bundle;

import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.three.frameWork.view.ThreeWebView;
import com.welmera.cwjs.BaseFragment;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.R;

/**
 * 考试指南
 */
public class KsznFragment extends BaseFragment  {

	private ThreeWebView webview;

	private String ship;
	private String keytype;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_kszn);
		// The layout is set first so that findView, which assigns webview, has it to search;
		// webview is used right after this call.
		super.onCreate(savedInstanceState);
		// Without arguments, both values stay null, and string joining writes them as the text
		// "null" in the query.
		if(mBundle!=null){
			ship=mBundle.getString("ship");
			keytype=mBundle.getString("keytype");
		}
		initPage();
	}

	private void initPage() {
		log_d("url:http://json.example/index/webview.html?ship="+ship+"&keytype="+keytype);
		// The values are joined into the query unencoded, so they go into the address exactly as
		// passed to newInstance.
		webview.loadUrl("http://json.example/index/webview.html?ship="+ship+"&keytype="+keytype);
	}

	/**
	 * The keys written here are the ones onCreate reads back.
	 */
	public static KsznFragment newInstance(String ship,String keytype) {
		KsznFragment fragment = new KsznFragment();
		Bundle bundle = new Bundle();
		bundle.putString("ship", ship);
		bundle.putString("keytype", keytype);
		fragment.setArguments(bundle);
		return fragment;
	}


	@Override
	protected void findView() {
		webview = findViewById(R.id.webview);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask netTask) {
		BaseHttpInformation information=(BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {

			default:
				break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask netTask) {
		BaseHttpInformation information=(BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {


		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void callBackForServerSuccess(ThreeNetTask netTask,
											ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {

			default:
				break;
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask netTask,
										   ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {

			default:
				break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask netTask, int tag) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {

			default:
				break;
		}
	}

}
