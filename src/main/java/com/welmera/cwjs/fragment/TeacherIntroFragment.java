/*
 * Displays the info text of one Teacher passed in through the fragment's arguments. newInstance
 * stores the Teacher as a Serializable under the key teacher. onCreate reads it back after the
 * base onCreate and writes its info into tv_info. No network request is made, so every request
 * callback falls through to default.
 */
package com.welmera.cwjs.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.welmera.cwjs.BaseFragment;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.R;
import com.welmera.cwjs.model.Teacher;

public class TeacherIntroFragment extends BaseFragment{

    private TextView tv_info;
    /**
     * Set only in onCreate from the arguments; it stays null if the fragment was built without
     * them.
     */
    private Teacher teacher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_teacher_intro);
        super.onCreate(savedInstanceState);

        // initPage runs only when arguments are present, and it dereferences both teacher and
        // tv_info, so tv_info must already be bound by findView.
        if(mBundle != null){
            teacher = (Teacher)mBundle.getSerializable("teacher");
            initPage();
        }
    }

    private void initPage() {
        tv_info.setText(teacher.getInfo());
    }

    /**
     * The Teacher travels through Java serialization, so its class and the objects it holds must
     * be Serializable for the Bundle to be saved.
     */
    public static TeacherIntroFragment newInstance(Teacher teacher){
        TeacherIntroFragment fragment = new TeacherIntroFragment();
        Bundle args = new Bundle();
        args.putSerializable("teacher",teacher);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void findView() {
        tv_info = findViewById(R.id.tv_info);
    }

    /**
     * 设置监听
     */
    @Override
    protected void setListener() {

    }

    /**
     * 获取数据前调用此方法
     *
     * @param task
     */

    protected void callBeforeDataBack(ThreeNetTask task) {
        // No requests start from this fragment, so each callback only casts and switches to
        // default.
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }

    /**
     * 获取数据后调用此方法
     *
     * @param task
     */
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }

    /**
     * 获取数据成功，并且服务端返回code值决定调用是否成功之 后调用此方法
     *
     * @param task
     * @param result
     */
    protected void callBackForServerSuccess(ThreeNetTask task,
                                            ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }

    /**
     * 获取数据成功，但服务端返回code值决定调用失败情况之后调用此 方法
     *
     * @param task
     * @param result
     */
    protected void callBackForServerFailed(ThreeNetTask task,
                                           ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation)  task.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }

    /**
     * 获取数据失败，服务端无返回值时调用此方法
     *
     * @param task
     * @param state
     */
    protected void callBackForGetDataFailed(ThreeNetTask task, int state) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }
}
