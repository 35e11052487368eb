/*
 * Shows a static "about us" screen whose only behaviour is a back button and a fixed title.
 * onCreate sets the layout and reads the current user from BaseApplication before handing off to
 * BaseActivity.onCreate. The network callbacks all cast the task's HttpInformation to
 * BaseHttpInformation, which is the enum the other screens switch on.
 */
package com.welmera.cwjs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.R;
import com.welmera.cwjs.model.User;

/**
 *关于我们
 */
public class AboutUsActivity extends BaseActivity {

	// 标题栏
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;

	private User user;

	@Override
	protected void getExras() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so that findViewById in findView can resolve
		// the title views if the base class calls findView during its own onCreate.
		setContentView(R.layout.activity_about_us);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {

		BaseHttpInformation info = (BaseHttpInformation) task
				.getHttpInformation();
		switch (info) {
		
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {

		BaseHttpInformation info = (BaseHttpInformation) task
				.getHttpInformation();
		switch (info) {
		}

	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
		switch (info) {

		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {

		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int what) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		
		}
	}

	@Override
	protected void findView() {
		titleText = findViewById(R.id.text_title);
		titleLeft = findViewById(R.id.button_title_left);
		titleRight = findViewById(R.id.button_title_right);
	}

	@Override
	protected void setListener() {
		
		// The left title button simply closes this screen, which returns to whichever activity
		// started it.
		titleLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleText.setText("关于我们");
		// INVISIBLE hides the right title button while keeping its layout space, unlike GONE.
		titleRight.setVisibility(View.INVISIBLE);
	}



}
