/*
 * Collects an invoice request for one order and submits it through the network worker. The
 * personal ("0") and company ("1") tabs set keytype and call checkChange, which restyles both
 * tabs, changes the title hint and shows the tax-number field only for companies. The confirm
 * button checks the fields in order and then calls ownerApply with the user's token and the
 * order_id taken from the intent. The OWNER_APPLY callbacks show and dismiss a progress dialog and
 * report the server's message. On success they post an InvoiceStateEvent and close the screen. The
 * activity is registered on the default EventBus from onCreate until onDestroy.
 */
package com.welmera.cwjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.three.frameWork.util.ThreeToastUtil;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.R;
import com.welmera.cwjs.event.InvoiceStateEvent;
import com.welmera.cwjs.model.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *申请发票
 */
public class ApplyInvoiceActivity extends BaseActivity {

	//标题栏
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;

	//类型 0个人，1单位
	private TextView tv_fp_gr,tv_fp_dw;
	/**
	 * Only "0" and "1" are ever assigned. checkChange and the submit checks treat "1" as company,
	 * and checkChange treats every value other than "0" the same way.
	 */
	private String keytype = "0";

	//邮箱、发票台头、纳税人识别号、发票内容
	private EditText et_1,et_2,et_3;
	private TextView tv_content;

	/**
	 * Both values come from the starting intent. content is only displayed in tv_content, and
	 * order_id is only sent with the request.
	 */
	private String content,order_id;

	private Button login_confirm;

	private User user;


	@Override
	protected void getExras() {
		order_id = mIntent.getStringExtra("order_id");

		// This must run before findView, because findView copies content into tv_content.
		content = mIntent.getStringExtra("content");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_apply_invoice);
		user = BaseApplication.getInstance().getCurrentUser();
		// checkChange runs after super.onCreate because it dereferences tv_fp_gr, tv_fp_dw, et_2
		// and et_3, which are only assigned in findView. Without them it would throw a
		// NullPointerException.
		super.onCreate(savedInstanceState);
		// Registration is paired with unregister in onDestroy. The @Subscribe method at the end of
		// the class is what lets this call accept the activity.
		EventBus.getDefault().register(this);

		checkChange();
	}

	@Override
	public void onDestroy() {
		// Unregistering before super.onDestroy stops EventBus from delivering to a destroyed
		// activity and from holding a reference to it.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * selector
	 */
	private void checkChange() {

		// The selected tab gets the cornerbg_button_detail background and t_logout_n text colour,
		// and the other tab gets the edit-text look. Hiding et_3 for personal invoices does not
		// clear its text, and the submit handler still reads et_3 whatever the type.
		if ("0".equals(keytype)){

			tv_fp_gr.setBackground(mContext.getResources().getDrawable(R.drawable.cornerbg_button_detail));
			tv_fp_gr.setTextColor(mContext.getResources().getColor(R.color.t_logout_n));

			tv_fp_dw.setBackground(mContext.getResources().getDrawable(R.drawable.cornerbg_edittext));
			tv_fp_dw.setTextColor(mContext.getResources().getColor(R.color.t_1));

			et_2.setHint("请输入个人抬头");
			et_3.setVisibility(View.GONE);

		}else {

			tv_fp_gr.setBackground(mContext.getResources().getDrawable(R.drawable.cornerbg_edittext));
			tv_fp_gr.setTextColor(mContext.getResources().getColor(R.color.t_1));

			tv_fp_dw.setBackground(mContext.getResources().getDrawable(R.drawable.cornerbg_button_detail));
			tv_fp_dw.setTextColor(mContext.getResources().getColor(R.color.t_logout_n));

			et_2.setHint("请输入单位名称");
			et_3.setVisibility(View.VISIBLE);

		}

	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
		switch (info) {

			case OWNER_APPLY:
				// The dialog stays up until callAfterDataBack cancels it for the same request
				// type.
				showProgressDialog("正在保存");
				break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
		switch (info) {

			case OWNER_APPLY:
				cancelProgressDialog();
				break;
		}

	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
		switch (info) {

			case OWNER_APPLY:
				showTextDialog(result.getMsg());

				// Listeners elsewhere learn that the invoice state changed. This activity also
				// receives the event through its own empty subscriber.
				EventBus.getDefault().post(new InvoiceStateEvent("1","1"));

				// finish is posted on the title view's handler so it runs on the UI thread 500 ms
				// after the result dialog is shown.
				titleText.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				},500);

				break;
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
										   ThreeBaseResult result) {

		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {

			case OWNER_APPLY:

				showTextDialog(result.getMsg());
				break;

		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int what) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {

			case OWNER_APPLY:
				// This covers a request that produced no server result at all, so there is no
				// server message and a fixed text is shown.
				showTextDialog("保存失败");
				break;

		}
	}

	@Override
	protected void findView() {
		titleText = findViewById(R.id.text_title);
		titleLeft = findViewById(R.id.button_title_left);
		titleRight = findViewById(R.id.button_title_right);

		tv_fp_gr = findViewById(R.id.tv_fp_gr);
		tv_fp_dw = findViewById(R.id.tv_fp_dw);
		et_1 = findViewById(R.id.et_1);
		et_2 = findViewById(R.id.et_2);
		et_3 = findViewById(R.id.et_3);

		tv_content = findViewById(R.id.tv_content);
		login_confirm = findViewById(R.id.login_confirm);

	    // setText here depends on getExras having already filled content.
	    tv_content.setText(content);
	}

	@Override
	protected void setListener() {

		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleText.setText("申请发票");
		titleRight.setText("提示");
		// The right title button opens InvoiceTipsActivity on top of this screen without closing
		// it.
		titleRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, InvoiceTipsActivity.class);
				startActivity(intent);
			}
		});

		tv_fp_gr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				keytype = "0";
				checkChange();
			}
		});

		tv_fp_dw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				keytype = "1";
				checkChange();
			}
		});

		login_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The fields are checked in order and the first blank one stops the submit with a
				// toast. For example, a company request with an email and a name but a blank tax
				// number shows the tax-number toast and sends nothing.
				String email = et_1.getText().toString().trim();
				if (isNull(email)) {
					ThreeToastUtil.showShortToast(mContext, "请输入邮箱");
					return;
				}

				String titleName = et_2.getText().toString().trim();
				if (isNull(titleName)) {

					// The toast wording follows the selected type, matching the hint that
					// checkChange set.
					if ("0".equals(keytype)) {
						ThreeToastUtil.showShortToast(mContext, "请输入个人抬头");
						return;
					}else {
						ThreeToastUtil.showShortToast(mContext, "请输入单位名称");
						return;
					}
				}

				String taxNumber = et_3.getText().toString().trim();
				// The tax number is required only for company requests. For personal ones it is
				// sent as typed, possibly empty, together with the token, order_id, keytype, email
				// and title.
				if ("1".equals(keytype) && isNull(taxNumber)) {
					ThreeToastUtil.showShortToast(mContext, "请输入纳税人识别号");
					return;
				}

				//提交申请
				getNetWorker().ownerApply(user.getToken(), order_id,keytype, email, titleName, taxNumber);
			}
		});

	}

	@Subscribe
	public void onEventMainThread(InvoiceStateEvent ev) {

	}

}
