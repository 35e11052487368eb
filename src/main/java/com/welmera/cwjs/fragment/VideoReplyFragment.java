/*
 * Shows a short preview of the replies for one item, named by keytype and keyid. It also offers a
 * link to the full ReplyListActivity and, for keytype "0" with no replies, a prompt to add one.
 * onCreate fixes the token from the current user (empty when logged out), registers for EventBus
 * events and requests the preview; each successful preview rebuilds the ll_reply rows. Adding a
 * reply needs a logged-in user: otherwise the tap opens LoginActivity, else a ReplyDialog whose
 * confirm button posts the text. A successful post, or a ReplyAddEvent with state "1", requests
 * the preview again.
 */
package com.welmera.cwjs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseFragment;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.BaseUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.LoginActivity;
import com.welmera.cwjs.activity.ReplyListActivity;
import com.welmera.cwjs.event.ReplyAddEvent;
import com.welmera.cwjs.model.Reply;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.view.ReplyDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoReplyFragment extends BaseFragment {

	private LinearLayout ll_reply;
	/**
	 * Circle-crops avatars and uses the default avatar as placeholder; it is set in onCreate only
	 * when arguments exist, before the first request whose reply uses it.
	 */
	private RequestOptions mRequestOptions;

	private ArrayList<Reply> replies = new ArrayList<Reply>();

	private TextView tv_more;

	private String keytype;
	private String keyid;
	/**
	 * Fixed in onCreate and reused for every preview reload, while posting a reply uses the token
	 * of the user re-read on tap.
	 */
	String token;

	private User user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_video_reply);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		// Registered from create to destroy, so ReplyAddEvents posted elsewhere refresh this
		// preview.
		EventBus.getDefault().register(this);

		if (mBundle != null) {
			keytype = mBundle.getString("keytype");
			keyid = mBundle.getString("keyid");
			if(user == null){
				token = "";
			}else {
				token = user.getToken();
			}
			mRequestOptions = RequestOptions.circleCropTransform()
					.placeholder(R.drawable.img_default_avatar);
			getNetWorker().classReplyTwo(token, keytype, keyid);
		}
	}

    @Subscribe
    public void onEventMainThread(ReplyAddEvent event) {
        // Only state "1" triggers a reload, and the reload reuses the token set in onCreate; other
        // states are ignored.
        if ("1".equals(event.getState())) {
        	getNetWorker().classReplyTwo(token, keytype, keyid);
        }
    }

    @Override
    public void onDestroy() {
		// Unregistering before super.onDestroy() stops EventBus from holding or calling into the
		// destroyed fragment.
		EventBus.getDefault().unregister(this); 
    	super.onDestroy();
    }

	public static VideoReplyFragment newInstance(String keytype, String keyid) {
		VideoReplyFragment fragment = new VideoReplyFragment();
		Bundle bundle = new Bundle();
		bundle.putString("keytype", keytype);
		bundle.putString("keyid", keyid);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void findView() {
		ll_reply = findViewById(R.id.ll_reply);
		tv_more = findViewById(R.id.tv_more);
		ll_reply_add = findViewById(R.id.ll_reply_add);
		tv_add = findViewById(R.id.tv_add);
	}

	@Override
	protected void setListener() {
		tv_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ReplyListActivity.class);
				intent.putExtra("keytype", keytype);
				intent.putExtra("keyid", keyid);
				startActivity(intent);
			}
		});
		tv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The user is re-read on every tap, so a login made after creation is seen.
				// ButtonReplyListener needs this field to be non-null, which holds because the
				// dialog is opened only from the else branch.
				user = BaseApplication.getInstance().getCurrentUser();
				if(user == null){
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}else{
					showReplyDialog();
				}
			}
		});
	}

	private ReplyDialog replyDialog;
	private LinearLayout ll_reply_add;
	private TextView tv_add;

	private void showReplyDialog() {
		// The dialog is built once with its button texts and listener, then reused on later taps.
		if (replyDialog == null) {
			replyDialog = new ReplyDialog(getActivity());
			replyDialog.setLeftButtonText("取消");
			replyDialog.setRightButtonText("确定");
			replyDialog.setButtonListener(new ButtonReplyListener());
		}
		replyDialog.show();
	}

	private class ButtonReplyListener implements ReplyDialog.OnButtonListener {

		@Override
		public void onLeftButtonClick(ReplyDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(ReplyDialog dialog, String text) {
			dialog.cancel();
			// Only keyid and the entered text go with the token; keytype is not sent. The dialog
			// closes before the request, and callBeforeDataBack then shows progress.
			getNetWorker().classReplyAdd(user.getToken(), keyid, text);
		}

	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		// Only the add request shows a blocking progress dialog, which callAfterDataBack closes;
		// preview loads run without one.
		case CLASS_REPLYAAD:
			showProgressDialog("正在保存");
			break;
		default:
			break;
		}

	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case CLASS_REPLYAAD:
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case CLASS_REPLYTWO:
			// replies is replaced, not appended, before initPage rebuilds the rows from it.
			replies.clear();
			replies.addAll(result.getObjects());
			initPage();
			break;
		case CLASS_REPLYAAD:
			// After a successful post the preview is requested again so the new reply can appear;
			// once the reload returns rows, the add prompt is hidden.
			getNetWorker().classReplyTwo(token, keytype, keyid);
			break;
		default:
			break;
		}
	}

	private void initPage() {
		if (replies.size() > 0) {
			// Existing rows are removed first so a reload does not duplicate them; each reply then
			// gets its own inflated row with a circle-cropped avatar.
			ll_reply.removeAllViews();
			for (Reply reply : replies) {
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_replay, null);
				ImageView iv_avatar = view.findViewById(R.id.iv_avatar);
				TextView username = view.findViewById(R.id.username);
				TextView time = view.findViewById(R.id.time);
				TextView nr = view.findViewById(R.id.nr);

				
				Glide.with(getActivity()).load(BaseUtil.transPath(reply.getAvatar())).apply(mRequestOptions).into(iv_avatar);

				// A blank name falls back to a fixed anonymous label, and the date is wrapped in
				// square brackets.
				if (isNull(reply.getName())) {
					username.setText("某网友");
				} else {
					username.setText(reply.getName());
				}
				time.setText("["+reply.getRegdate()+"]");
				nr.setText(reply.getContent());
				ll_reply.addView(view);
			}
			tv_more.setVisibility(View.VISIBLE);
			ll_reply_add.setVisibility(View.GONE);
		} else {
			// With no replies, the add prompt replaces the more link only for keytype "0"; for
			// other keytypes the views stay as they were.
			if("0".equals(keytype)){
				tv_more.setVisibility(View.GONE);
				ll_reply_add.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case CLASS_REPLYAAD:
			// A refusal from the server shows the server's own message, while failing to get any
			// data shows a fixed save-failed message below; preview failures are not reported.
			showTextDialog(result.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int falg) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case CLASS_REPLYAAD:
			showTextDialog("保存失败");
			break;
		default:
			break;
		}
	}

}
