/*
 * Runs one screen that either registers a new account or resets a password, chosen by the
 * "keytype" extra. Tapping send checks the phone number and requests a verification code. On
 * success, a background countdown posts the remaining seconds to a handler, which swaps between
 * the countdown view and the send button. The confirm button checks the code, number and
 * passwords, then issues a register or recovery request. The server-success callback either stores
 * the user and credentials and opens the main screen, or shows the server message and returns to
 * login.
 */
package com.welmera.cwjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.three.ThreeActivityManager;
import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.three.frameWork.util.ThreeSharedPreferencesUtil;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.R;
import com.welmera.cwjs.model.User;

public class GetPassword0Activity extends BaseActivity {
	private TextView titleTextView;
	private ImageButton titleLeftNavigation;
	private Button titleRightNavigation;
	private EditText usernameEditText;
	private EditText login_code;
	private EditText pass;
	private EditText repeatpass;
	private LinearLayout ll_again, ll_quick, ll_bottom;
	private Button sendcode;
	private TextView second;
	private Button loginBtn;
	/**
	 * Created anew on each successful code request and cancelled in onDestroy.
	 */
	private TimeThread timeThread;
	/**
	 * "1" selects registration; any other value, including null, selects password recovery.
	 */
	private String keytype;
	/**
	 * Phone number the last code was requested for; confirm compares the field against it.
	 */
	private String username;

	/**
	 * Kept in a field so the register success handler can save it.
	 */
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findView looks up views in this layout, so it must be set before those lookups.
		setContentView(R.layout.activity_getpassword0);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// cancel sets the counter to zero, so after its current sleep the loop decrements to -1,
		// exits and posts the final -1.
		if (timeThread != null)
			timeThread.cancel();
		super.onDestroy();
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation setInfo = (BaseHttpInformation) task.getHttpInformation();
		switch (setInfo) {
		case LOGIN_CODE:
			showProgressDialog("正在获取验证码");
			break;
		case LOGIN_REGISTER:
			showProgressDialog("正在保存");
			break;
		case LOGIN_FIND:
			showProgressDialog("正在找回");
			break;
		default:
			break;
		}

	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation setInfo = (BaseHttpInformation) task.getHttpInformation();
		switch (setInfo) {
		case LOGIN_CODE:
		case LOGIN_REGISTER:
		case LOGIN_FIND:
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult httpResult) {
		BaseHttpInformation myInfo = (BaseHttpInformation) task.getHttpInformation();

		switch (myInfo) {
		case LOGIN_CODE: {
			ll_again.setVisibility(View.VISIBLE);
			sendcode.setVisibility(View.GONE);
			timeThread = new TimeThread(new TimeHandler(this));
			timeThread.start();
			break;
		}
		case LOGIN_REGISTER: {
			// The first object of a register result is taken as the logged-in user.
			User user = (User) httpResult.getObjects().get(0);
			getApplicationContext().setUser(user);
			ThreeSharedPreferencesUtil.save(mContext, "username", username);
			ThreeSharedPreferencesUtil.save(mContext, "password", password);
			// Closing all tracked activities first means back navigation will not return to these
			// screens.
			ThreeActivityManager.finishAll();
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;
		}
		case LOGIN_FIND:
			showTextDialog(httpResult.getMsg());
			ThreeActivityManager.finishAll();
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult httpResult) {
		BaseHttpInformation myInfo = (BaseHttpInformation) task.getHttpInformation();
		switch (myInfo) {
		case LOGIN_CODE:
		case LOGIN_FIND:
			showTextDialog(httpResult.getMsg());
			break;
		case LOGIN_REGISTER:
			showTextDialog(httpResult.getMsg());
			break;

		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int errorType) {
		BaseHttpInformation myInfo = (BaseHttpInformation) task.getHttpInformation();
		switch (myInfo) {
		case LOGIN_CODE:
			showTextDialog("获取验证码失败");
			break;
		case LOGIN_REGISTER:
			showTextDialog("注册失败");
			break;
		case LOGIN_FIND:
			showTextDialog("找回失败");
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		titleTextView = findViewById(R.id.text_title);
		titleLeftNavigation = findViewById(R.id.button_title_left);
		titleRightNavigation = findViewById(R.id.button_title_right);
		ll_quick = findViewById(R.id.ll_quick);
		login_code = findViewById(R.id.login_code);
		ll_again = findViewById(R.id.ll_again);
		second = findViewById(R.id.second);
		sendcode = findViewById(R.id.sendcode);
		pass = findViewById(R.id.login_pass);
		repeatpass = findViewById(R.id.repeat_pass);
		ll_bottom = findViewById(R.id.ll_bottom);
		usernameEditText = findViewById(R.id.login_username);
		loginBtn = findViewById(R.id.login_confirm);
		// Reads keytype, so getExras must have run before this method.
		if ("1".equals(keytype)) {
			titleTextView.setText("注册");
			ll_bottom.setVisibility(View.GONE);
			loginBtn.setText("立即注册");

		} else {
			titleTextView.setText("找回密码");
			ll_bottom.setVisibility(View.VISIBLE);
			loginBtn.setText("找回密码");
		}

	}

	@Override
	protected void getExras() {
		Intent intent = mIntent;
		keytype = intent.getStringExtra("keytype");
	}

	@Override
	protected void setListener() {
		titleLeftNavigation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sendcode.setOnClickListener(new SendButtonListener());
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String user_code = login_code.getText().toString().trim();
				if (isNull(user_code)) {
					showTextDialog("请输入验证码");
					return;
				}
				// If the number was edited after the code was sent, or no code was ever requested
				// (username null, so equals is false), the user must verify again.
				if (!usernameEditText.getText().toString().trim().equals(username)) {
					showTextDialog("请重新验证手机号");
					return;
				}
				// Trimmed, so a whitespace-only password becomes empty and is rejected below.
				password = pass.getText().toString().trim();
				String repeat_pass = repeatpass.getText().toString().trim();
				if (isNull(password)) {
					showTextDialog("请输入密码");
					return;
				}
				if (!password.equals(repeat_pass)) {
					showTextDialog("两次输入的密码不一致");
					return;
				}
				if ("1".equals(keytype)) {
					getNetWorker().loginRegister(username, user_code, password);
				} else {
					getNetWorker().loginFind(username, user_code, password);
				}
			}
		});
	}

	/**
	 * Uses the no-argument Handler constructor, so messages are handled on the looper of the
	 * thread that creates it. msg.what is the remaining seconds, or -1 when the countdown ends.
	 */
	private static class TimeHandler extends Handler {
		GetPassword0Activity activity;

		public TimeHandler(GetPassword0Activity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what != -1) {
				activity.ll_again.setVisibility(View.VISIBLE);
				activity.sendcode.setVisibility(View.GONE);
				activity.second.setText(msg.what + "");
			} else {
				activity.sendcode.setText("重新发送");
				activity.sendcode.setVisibility(View.VISIBLE);
				activity.ll_again.setVisibility(View.GONE);
			}
		}

	}

	// 60秒倒计时，每秒发送剩余秒数，结束时发送-1
	private class TimeThread extends Thread {
		/**
		 * Volatile so a cancel from another thread is seen by the loop.
		 */
		private volatile int curr;
		private TimeHandler timeHandler;

		public TimeThread(TimeHandler timeHandler) {
			this.timeHandler = timeHandler;
		}

		void cancel() {
			this.curr = 0;
		}

		@Override
		public void run() {
			// Posts 60, 59, …, 1 at one-second steps, then -1; an interrupted sleep is ignored, so
			// the countdown just continues.
			curr = 60;
			while (curr > 0) {
				timeHandler.sendEmptyMessage(curr);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				curr--;
			}
			timeHandler.sendEmptyMessage(-1);
		}
	}

	private class SendButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			username = usernameEditText.getText().toString();
			if (isNull(username)) {
				showTextDialog("请输入手机号");
				return;
			}
			// matches needs the whole untrimmed string to be exactly eleven digits, so surrounding
			// spaces fail here.
			if (!username.matches("\\d{11}")) {
				showTextDialog("您输入的手机号不正确");
				return;
			}
			// keytype is passed along so the code request carries the same mode as the later
			// register or recovery call.
			getNetWorker().loginCode(username, keytype);
		}
	}
}
