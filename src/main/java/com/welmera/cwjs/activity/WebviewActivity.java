/*
 * Hosts a WebView that opens the URL passed in the "keyid" extra, with the "title" extra shown in
 * the title bar, and turns two kinds of in-page links into native screens. A custom WebViewClient
 * intercepts links. Buy links open login when no user is signed in, and otherwise open
 * ConfirmOrderActivity with their query values as extras. Play links open VideoDetailActivity, and
 * all other URLs load in the WebView. keytype is read only to be written to the debug log.
 */
package com.welmera.cwjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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

public class WebviewActivity extends BaseActivity implements View.OnClickListener {

	private String keytype;
	private String keyid;
	private String title;
	private Button button_title_right;
	private TextView titleText;
	private ImageButton titleLeft;
	private WebView webView;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// user is read here, and the buy-link check reads it again, so a login made while this
		// screen is open is seen.
		user = BaseApplication.getInstance().getCurrentUser();
		setContentView(R.layout.activity_webview);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation mark = (BaseHttpInformation) task
				.getHttpInformation();
		switch (mark) {
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation mark = (BaseHttpInformation) task
				.getHttpInformation();
		switch (mark) {
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation mark = (BaseHttpInformation) task
				.getHttpInformation();
		switch (mark) {
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation mark = (BaseHttpInformation) task
				.getHttpInformation();
		switch (mark) {
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int status_code) {
		BaseHttpInformation mark = (BaseHttpInformation) task
				.getHttpInformation();
		switch (mark) {
		default:
			break;
		}
	}

	@Override
	protected void getExras() {
		keytype = mIntent.getStringExtra("keytype");
		keyid = mIntent.getStringExtra("keyid");
		title = mIntent.getStringExtra("title");
		log_d("keytype:"+keytype+",keyid:"+keyid);
	}

	@Override
	protected void findView() {
		titleText = findViewById(R.id.text_title);
		titleLeft = findViewById(R.id.button_title_left);
		button_title_right = findViewById(R.id.button_title_right);
		button_title_right.setVisibility(View.INVISIBLE);
		webView = findViewById(R.id.webview);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true below stops the WebView from loading the URL itself, while
				// returning false lets it load the URL normally.
				if (url.contains("/buy.html?")) {
					user = BaseApplication.getInstance().getCurrentUser();
					if (user == null) {
						Intent intent = new Intent(mContext,
								LoginActivity.class);
						startActivity(intent);
						return true;
					} else {
						// If nothing follows the "?", split yields a single element, no branch
						// returns, and the URL falls through to load in the WebView.
						String[] split = url.split("\\?");
						if (split.length > 1) {
							String string = split[1];
							String[] canshu = string.split("&");
							Intent intent = new Intent(mContext,
									ConfirmOrderActivity.class);
							// Each query piece is matched by substring in the order tested, so the
							// first test that matches wins. For example, "ids=3,4&year=2&newbuy"
							// gives ids "3,4", year "2" and keytype "0".
							for (int i = 0; i < canshu.length; i++) {
								if (canshu[i].contains("ids=")) {
									intent.putExtra("ids",
											canshu[i].replace("ids=", ""));
								} else if (canshu[i].contains("year=")) {
									intent.putExtra("year",
											canshu[i].replace("year=", ""));
								} else if (canshu[i].contains("newbuy")) {
									intent.putExtra("keytype", "0");
								} else if (canshu[i].contains("shixun")) {
									intent.putExtra("keytype", "1");
								}
							}
							startActivity(intent);
							return true;
						}
					}
				} else if (url.contains("/play.html?id=")) {
					// Everything after the "?" becomes the id once "id=" is removed, so
					// "play.html?id=42" opens video "42".
					String[] split = url.split("\\?");
					if (split.length > 1) {
						String id = split[1].replace("id=", "");
						Intent intent = new Intent(mContext,
								VideoDetailActivity.class);
						intent.putExtra("id", id);
						startActivity(intent);
						return true;
					}

				}
				return false;
			}
		});
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(this);
		titleText.setText(title);
		// The keyid extra is loaded directly as the page URL.
		webView.loadUrl(keyid);
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's left button is registered with this listener, and it closes the
		// screen.
		switch (v.getId()) {
		case R.id.button_title_left:
			finish();
			break;
		}
	}
}
