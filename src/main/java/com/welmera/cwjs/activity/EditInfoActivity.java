/*
 * Lets the signed-in user view and edit a personal profile (name, sex, city, email, education,
 * major, graduation date, post, target and avatar). On creation it requests the stored profile
 * with the current user's token. When the LOGIN_BASIC reply arrives, its first object fills the
 * form through initPage. Fields are changed by typing, by lazily built pick-one sheets, by a date
 * picker, or by an image picker whose cropped result lands in selectList through onActivityResult.
 * The confirm button reads every field back, turns the sex label into a code and sends one
 * LOGIN_EDITBASIC request. A progress dialog brackets that save, and on success the screen shows
 * the server message and closes half a second later.
 */
package com.welmera.cwjs.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.three.frameWork.util.ThreeToastUtil;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.BaseUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.model.LoginBasic;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.view.ActionSheetDialog;
import com.welmera.cwjs.view.DateTimePickerDialog;

import java.util.ArrayList;
import java.util.List;

public class EditInfoActivity extends BaseActivity {
    // 标题
    private TextView titleText;
    private Button titleRight;
    private ImageButton titleLeft;
    private Button loginBtn;
    private ImageView avatar;
    /**
     * Each sheet is built on its first use and kept, so later opens reuse the same instance and
     * its item listeners instead of rebuilding it.
     */
    private ActionSheetDialog sexDialog,educationDialog,majorDialog,postDialog,targetDialog;
    private EditText et_name,et_city,et_email;
    private LinearLayout ll_sex,ll_education,ll_major,ll_bytime,ll_post,ll_target,ll_avatar;
    /**
     * These labels are the form's state: the save handler reads their text back, so the Chinese
     * option labels set by the sheets and by initPage are the values that get submitted.
     */
    private TextView tv_sex,tv_education,tv_major,tv_bytime,tv_post,tv_target;
    // 图片的选择相关属性
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Stays null until a LOGIN_BASIC reply carries at least one object; showTimeDialog checks for
     * null before reading the stored graduation date.
     */
    private LoginBasic basic;
    private User user;
    /**
     * Created on the first open only, so the initial date taken from basic applies just that once;
     * later opens keep whatever the picker last held.
     */
    private DateTimePickerDialog dialog;

    /**
     * No intent extras are read; the screen works only from the application's current user.
     */
    @Override
    protected void getExras() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the current user fetched before super.onCreate, so any view lookup
        // or setup the base class runs from there already finds both in place.
        setContentView(R.layout.activity_editinfo);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);

        // Starts the profile load; the form stays empty until callBackForServerSuccess handles the
        // LOGIN_BASIC reply.
        getNetWorker().loginBasic(user.getToken());
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask threeNetTask) {
        // Only the save request shows a progress dialog; the initial profile load runs without
        // one.
        switch ((BaseHttpInformation)threeNetTask.getHttpInformation()){
            case LOGIN_EDITBASIC:
                showProgressDialog("正在保存");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask threeNetTask) {
        // Closes the progress dialog opened in callBeforeDataBack for the same save request.
        switch ((BaseHttpInformation) threeNetTask.getHttpInformation()) {
            case LOGIN_EDITBASIC:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask threeNetTask, ThreeBaseResult threeBaseResult) {
        switch ((BaseHttpInformation)threeNetTask.getHttpInformation()){
            case LOGIN_EDITBASIC:
                // The server's message is shown first; the close below is delayed so the user can
                // see it.
                showTextDialog(threeBaseResult.getMsg());

                // The title button is used only for its view handler: the runnable finishes the
                // activity 500 ms later on the UI thread.
                titleLeft.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EditInfoActivity.this.finish();
                    }
                },500);

                break;

            case LOGIN_BASIC:

                // An empty object list leaves basic null and the form blank. Only the first object
                // is used when several arrive.
                if (threeBaseResult.getObjects().size()>0){
                    basic = (LoginBasic) threeBaseResult.getObjects().get(0);
                    initPage();
                }

                break;
        }
    }

    /**
     * Copies each field of basic into the matching widget, so it may run only after basic has been
     * set from the server reply.
     */
    private void initPage() {
        // Circle-crops the server avatar and shows the default image while it loads;
        // BaseUtil.transPath turns the stored value into something Glide can load.
        RequestOptions requestOptions = RequestOptions.circleCropTransform().placeholder(R.drawable.img_default_avatar);
        Glide.with(mContext).load(BaseUtil.transPath(basic.getAvatar())).apply(requestOptions).into(avatar);
        et_name.setText(basic.getName());
        // Puts the cursor after the last character of the loaded name, so typing appends rather
        // than inserting at the start.
        et_name.setSelection(basic.getName().length());
        // Sex arrives as a code: "0" shows 男 and "1" shows 女. Any other value leaves tv_sex as the
        // layout set it, and the save handler maps the labels back the other way.
        if ("0".equals(basic.getSex())){
            tv_sex.setText("男");
        }else if ("1".equals(basic.getSex())){
            tv_sex.setText("女");
        }
        et_city.setText(basic.getCity());
        et_email.setText(basic.getEmail());
        tv_education.setText(basic.getEducation());
        tv_major.setText(basic.getMajor());
        tv_bytime.setText(basic.getBytime());
        tv_post.setText(basic.getPost());
        tv_target.setText(basic.getTarget());
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask threeNetTask, ThreeBaseResult threeBaseResult) {
        // Only a rejected save is reported; a rejected profile load shows nothing.
        switch ((BaseHttpInformation)threeNetTask.getHttpInformation()){
            case LOGIN_EDITBASIC:
                showTextDialog(threeBaseResult.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask threeNetTask, int i) {
        // When a save request cannot get data at all, a fixed "save failed" text is shown; load
        // failures are silent here.
        switch ((BaseHttpInformation)threeNetTask.getHttpInformation()){
            case LOGIN_EDITBASIC:
                showTextDialog("保存失败");
                break;
        }
    }

    @Override
    protected void findView() {
        // 标题
        titleText = findViewById(R.id.text_title);
        titleLeft = findViewById(R.id.button_title_left);
        titleRight = findViewById(R.id.button_title_right);

        // Despite its name, this button submits the edited profile (see setListener).
        loginBtn = findViewById(R.id.login_confirm);

        avatar = findViewById(R.id.avatar);
        ll_avatar = findViewById(R.id.ll_avatar);
        ll_sex = findViewById(R.id.ll_sex);
        ll_education = findViewById(R.id.ll_education);
        ll_major = findViewById(R.id.ll_major);
        ll_bytime = findViewById(R.id.ll_bytime);
        ll_post = findViewById(R.id.ll_post);
        ll_target = findViewById(R.id.ll_target);
        et_name = findViewById(R.id.et_name);
        et_city = findViewById(R.id.et_city);
        et_email = findViewById(R.id.et_email);
        tv_sex = findViewById(R.id.tv_sex);
        tv_education = findViewById(R.id.tv_education);
        tv_major = findViewById(R.id.tv_major);
        tv_bytime = findViewById(R.id.tv_bytime);
        tv_post = findViewById(R.id.tv_post);
        tv_target = findViewById(R.id.tv_target);

        titleText.setText("个人资料");
    }

    @Override
    protected void setListener() {
        // The back button closes the screen without saving; edits made so far are dropped.
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditInfoActivity.this.finish();
            }
        });

        ll_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPictureSelector();
            }
        });
        ll_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexDialog();
            }
        });
        ll_education.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEducationDialog();
            }
        });
        ll_bytime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog();
            }
        });
        ll_major.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMajorDialog();
            }
        });
        ll_target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTargetDialog();
            }
        });
        ll_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPostDialog();
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no new picture chosen, an empty path is sent. After one cropped pick, the
                // first entry's cut path, the cropped file rather than the original, is sent
                // instead.
                String avatarPath = "";
                if (selectList.size()>0)
                    avatarPath = selectList.get(0).getCutPath();
                String sex = "";
                // Reverses the mapping in initPage: 男 becomes "0" and 女 becomes "1". An empty or
                // unrecognised label sends an empty sex code.
                if ("男".equals(tv_sex.getText().toString().trim())){
                    sex = "0";
                }else if ("女".equals(tv_sex.getText().toString().trim())){
                    sex = "1";
                }
                // Argument order is token, avatar path, name, sex, city, email, education, major,
                // graduation date, post, target; every text value is trimmed first.
                getNetWorker().loginEditBasic(user.getToken(),avatarPath,et_name.getText().toString().trim(),
                        sex,et_city.getText().toString().trim(), et_email.getText().toString().trim(),
                        tv_education.getText().toString().trim(),tv_major.getText().toString().trim(),
                        tv_bytime.getText().toString().trim(),tv_post.getText().toString().trim(),
                        tv_target.getText().toString().trim());
            }
        });
    }

    /**
     * 选择性别
     */
    private void showSexDialog() {
        // On the first call the sheet is built and shown with show(); later calls go through
        // showNoDataChange() on the kept instance, so its items are not added again.
        if (sexDialog==null){
            sexDialog = new ActionSheetDialog(mContext)
                    .builder()
                    .addSheetItem("男", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Each item has its own listener that writes its fixed label,
                                    // so the which index passed in is not needed.
                                    tv_sex.setText("男");
                                }
                            }).addSheetItem("女", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_sex.setText("女");
                                }
                            }).setCancelable(false).setCanceledOnTouchOutside(false);

            sexDialog.show();
        }else {
            sexDialog.showNoDataChange();
        }
    }

    /**
     * 弹出教育情况框
     */
    private void showEducationDialog() {
        // Same build-once pattern as the sex sheet. The seven education labels written to
        // tv_education are sent verbatim on save.
        if (educationDialog==null){
            educationDialog = new ActionSheetDialog(mContext)
                    .builder()
                    .addSheetItem("中专", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_education.setText("中专");
                                }
                            })
                    .addSheetItem("高中", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_education.setText("高中");
                                }
                            })
                    .addSheetItem("大专", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_education.setText("大专");
                                }
                            })
                    .addSheetItem("本科", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_education.setText("本科");
                                }
                            })
                    .addSheetItem("研究生", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_education.setText("研究生");
                                }
                            })
                    .addSheetItem("博士生", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_education.setText("博士生");
                                }
                            })
                    .addSheetItem("其他", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_education.setText("其他");
                                }
                            }).setCancelable(false).setCanceledOnTouchOutside(false);

            educationDialog.show();
        }else {
            educationDialog.showNoDataChange();
        }

    }

    /**
     * 弹出专业选择框
     */
    private void showMajorDialog() {
        // Same build-once pattern; the five labels written to tv_major are the values the save
        // handler submits.
        if (majorDialog==null){
            majorDialog = new ActionSheetDialog(mContext)
                    .builder()
                    .addSheetItem("会计类", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_major.setText("会计类");
                                }
                            })
                    .addSheetItem("审计类", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_major.setText("审计类");
                                }
                            })
                    .addSheetItem("财务管理类", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_major.setText("财务管理类");
                                }
                            })
                    .addSheetItem("经济类", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_major.setText("经济类");
                                }
                            })
                    .addSheetItem("其他", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_major.setText("其他");
                                }
                            }).setCancelable(false).setCanceledOnTouchOutside(false);

            majorDialog.show();
        }else {
            majorDialog.showNoDataChange();
        }

    }

    /**
     * 弹出岗位框
     */
    private void showPostDialog() {
        // Same build-once pattern for the post sheet; the chosen label goes to tv_post and is sent
        // as typed here.
        if (postDialog==null){
            postDialog = new ActionSheetDialog(mContext)
                    .builder()
                    .addSheetItem("出纳", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_post.setText("出纳");
                                }
                            })
                    .addSheetItem("会计", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_post.setText("会计");
                                }
                            })
                    .addSheetItem("审计", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_post.setText("审计");
                                }
                            })
                    .addSheetItem("财务主管", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_post.setText("财务主管");
                                }
                            })
                    .addSheetItem("财务经理", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_post.setText("财务经理");
                                }
                            })
                    .addSheetItem("其他", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_post.setText("其他");
                                }
                            }).setCancelable(false).setCanceledOnTouchOutside(false);

            postDialog.show();
        }else {
            postDialog.showNoDataChange();
        }

    }

    /**
     * 弹出目标框
     */
    private void showTargetDialog() {
        // Same build-once pattern for the target sheet; the chosen label goes to tv_target and is
        // sent as typed here.
        if (targetDialog==null){
            targetDialog = new ActionSheetDialog(mContext)
                    .builder()
                    .addSheetItem("初级会计", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_target.setText("初级会计");
                                }
                            })
                    .addSheetItem("中级会计", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_target.setText("中级会计");
                                }
                            })
                    .addSheetItem("注册会计", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_target.setText("注册会计");
                                }
                            })
                    .addSheetItem("税务师", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_target.setText("税务师");
                                }
                            })
                    .addSheetItem("其他", ActionSheetDialog.SheetItemColor.Custom,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tv_target.setText("其他");
                                }
                            }).setCancelable(false).setCanceledOnTouchOutside(false);

            targetDialog.show();
        }else {
            targetDialog.showNoDataChange();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is checked first, so a cancelled pick leaves selectList and the shown
        // avatar unchanged.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode==PictureConfig.CHOOSE_REQUEST){
                    // Replaces the whole selection with the picker's result. With max and min
                    // selection both set to 1, the list holds one item in practice.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Every selected item is drawn into the same avatar view, so if several were
                    // returned the last one loaded would stay visible.
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                        Log.i("图片-----》", "cut path:" + media.getCutPath());
                        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.img_default_avatar).centerCrop();
                        // Loads the cropped file as a bitmap. setResource is overridden to wrap it
                        // in a circular RoundedBitmapDrawable, since the centerCrop options alone
                        // give a square image.
                        Glide.with(mContext).asBitmap().load(media.getCutPath()).apply(requestOptions).into(new BitmapImageViewTarget(avatar){
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                avatar.setImageDrawable(circularBitmapDrawable);
                            }
                        });

                    }

                }

                break;
        }
    }

    /**
     * 初始化PictureSelector
     */
    public void initPictureSelector(){
        // Opens the image-only gallery with camera capture, single selection and cropping enabled,
        // which is why the result is read through getCutPath. Passing selectList preselects the
        // previous pick. The result returns to onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_white_style)//主题样式
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(false)// 是否可预览图片true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 ture or false
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径,可不填
                .enableCrop(true)// 是否裁剪
                .compress(false)// 是否压缩 true or false
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(true)// 是否显示gif图片 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onDestroy() {
        // 清空图片缓存，包括裁剪、压缩后的图片
        PictureFileUtils.deleteCacheDirFile(this);
        super.onDestroy();
    }

    /**
     * Opens the graduation-date picker, seeding it once from the stored date when one exists.
     */
    private void showTimeDialog() {
        if (dialog==null){
            // Falls back to the picker's default date when the profile has not loaded, the stored
            // date is empty, or it is the all-zero placeholder.
            if (basic==null || isNull(basic.getBytime()) || "0000-00-00".equals(basic.getBytime())){
                dialog = new DateTimePickerDialog(mContext);
            }else {
                // Expects year-month-day separated by '-'. Each part is parsed by Integer.valueOf,
                // so a month written "06" becomes 6 before it reaches the picker.
                String[] split = basic.getBytime().split("-");
                dialog = new DateTimePickerDialog(mContext,Integer.valueOf(split[0]),Integer.valueOf(split[1]),Integer.valueOf(split[2]));
            }
        }
        // The listener is set again on every open; this replaces the previous one rather than
        // stacking it.
        dialog.setButtonListener(new DateTimePickerDialog.OnButtonListener() {
            @Override
            public void onRightButtonClick(DateTimePickerDialog dialog) {
                // The chosen date is accepted only when BaseUtil.getAge returns zero or more.
                // Otherwise a toast asks for a correct graduation date and tv_bytime keeps its old
                // text.
                if (BaseUtil.getAge(dialog.getDate())>=0){
                    tv_bytime.setText(dialog.getDate());
                }else {
                    ThreeToastUtil.showShortToast(mContext, "请选择正确的毕业时间");
                }
                // Both buttons close the picker, whether or not the date was accepted; the
                // date-picker object itself is kept for the next open.
                dialog.cancel();
            }

            @Override
            public void onLeftButtonClick(DateTimePickerDialog dialog) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

}
