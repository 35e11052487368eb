/*
 * Shows the intro tab for a video: the first VisualDetail passed in through newInstance supplies
 * the description, a circular teacher avatar, the teacher name and the teacher summary. Tapping
 * the teacher row opens TeacherDetailActivity for that teacher's id. The list arrives as a
 * Serializable argument under "deteails". onCreate reads it and fills the views, so findView must
 * already have assigned them. The network callbacks handle no request.
 */
package com.welmera.cwjs.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.welmera.cwjs.BaseFragment;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.BaseUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.TeacherDetailActivity;
import com.welmera.cwjs.model.VisualDetail;

import java.util.ArrayList;

public class VideoIntroFragment extends BaseFragment {

	private ImageView iv_avatar; // 头像
	private TextView tv_info; // 内容
	private TextView tv_name; // 名字
	private TextView tv_t_info; // 简介
	private LinearLayout ll_teacher;

	/**
	 * Only element 0 is ever read, both when filling the page and on the teacher-row tap; an empty
	 * list makes either throw IndexOutOfBoundsException.
	 */
	private ArrayList<VisualDetail> deteails;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_video_intro);
		super.onCreate(savedInstanceState);
		// With no arguments nothing is read, and the views keep their layout defaults.
		if (mBundle != null) {
			deteails = (ArrayList<VisualDetail>) mBundle.getSerializable("deteails");
			initPage();
		}
	}

	private void initPage() {
		final VisualDetail detail = deteails.get(0);
		tv_info.setText(detail.getInfo());
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.drawable.img_default_avatar)
                .centerCrop();
        // The avatar is loaded as a Bitmap so setResource can wrap it in a rounded drawable; the
        // placeholder shows while the load runs, and centerCrop scales the image to fill the view
        // bounds.
        Glide.with(getActivity())
                .asBitmap()
                .load(BaseUtil.transPath(detail.getT_thumb()))
                .apply(mRequestOptions)
                .into(new BitmapImageViewTarget(iv_avatar) {
                    @Override
                    protected void setResource(Bitmap resource) {
						// The load can finish after the fragment has left its activity, when
						// getActivity() returns null; the bitmap is then dropped rather than built
						// into a drawable without Resources. setCircular(true) clips the image to
						// a circle.
						if(getActivity() != null && getActivity().getResources() != null){
							RoundedBitmapDrawable circularBitmapDrawable =
									RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
							circularBitmapDrawable.setCircular(true);
							iv_avatar.setImageDrawable(circularBitmapDrawable);
						}
                    }
                });

		tv_name.setText(detail.getT_name());
		tv_t_info.setText(detail.getT_info());

	}

	public static VideoIntroFragment newInstance(ArrayList<VisualDetail> deteails) {
		VideoIntroFragment fragment = new VideoIntroFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("deteails", deteails);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void findView() {
		tv_info = findViewById(R.id.tv_info);
		iv_avatar = findViewById(R.id.iv_avatar);
		tv_name = findViewById(R.id.tv_name);
		tv_t_info = findViewById(R.id.tv_t_info);
		ll_teacher = findViewById(R.id.ll_teacher);
	}

	@Override
	protected void setListener() {
		ll_teacher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reads the teacher id from the same first detail used to fill the page and passes
				// it under the "id" extra.
				VisualDetail detail = deteails.get(0);
				Intent intent = new Intent(getActivity(), TeacherDetailActivity.class);
				intent.putExtra("id", detail.getTeacher_id());
				startActivity(intent);
			}
		});
	}

	/**
	 * The cast assumes every task's information is a BaseHttpInformation; the switch has only an
	 * empty default, as do the four callbacks below.
	 */
	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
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
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int falg) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

}
