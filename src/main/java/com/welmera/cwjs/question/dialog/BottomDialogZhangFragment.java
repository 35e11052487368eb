/*
 * Shows a bottom sheet that lists the catalog entries for one subject and lets the user toggle
 * them. It reports the chosen ids as a single comma-separated string. Creating the dialog builds
 * the list and requests the catalog tree for subId; the reply marks each entry whose id appears in
 * the preset chapter list. The confirm button joins the selected entries, calls the listener's
 * click, then dismisses, which also fires the listener's onDismiss. The Builder must set
 * everything before the dialog is shown.
 */
package com.welmera.cwjs.question.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.question.adapter.KnowledgeListAdapter;
import com.welmera.cwjs.question.bean.ExamCatalogBean;
import com.welmera.cwjs.question.bean.SelectBean;
import com.welmera.cwjs.retrofit.RetrofitClient;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class BottomDialogZhangFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private RecyclerView rv;
    private KnowledgeListAdapter mKnowledgeListAdapter;

    private OnDialogClickListener mOnDialogClickListener;
    private TextView tvSure;
    /**
     * The subject id sent to the catalog request when the Builder does not set one.
     */
    private String subId="0";
    /**
     * Comma-separated ids to preselect, for example "3,7"; empty by default.
     */
    private String mChapterId="";
    private Disposable mDisposable;

    public void setOnClickListener(OnDialogClickListener mOnDialogClickListener) {
        this.mOnDialogClickListener = mOnDialogClickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.bottom_zhang, null);
        rv = view.findViewById(R.id.rv);
        tvSure = view.findViewById(R.id.tvSure);
        tvSure.setOnClickListener(this);
        dialog.setContentView(view);
        // Clears the background of the design library's bottom sheet container, so only the
        // inflated layout's own background shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(R.color.transparent);
        // initView has to run first, because the request's success callback writes into the
        // adapter that initView creates.
        initView();
        initData();
        return dialog;
    }


    private void initData() {
        mDisposable = RetrofitClient.getInstance().gService.getExamCatalogTree(subId)
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<ExamCatalogBean>() {
                    @Override
                    public void accept(ExamCatalogBean datas) throws Exception {
                        // With mChapterId "3,7" this gives ["3","7"]. An entry is marked only when
                        // its id text equals one of those exactly, so an entry with id 13 is not
                        // marked.
                        String[] chapterIds = mChapterId.split(",");
                        List<SelectBean> beans = new ArrayList<>();
                        for (int i = 0; i < datas.getData().size(); i++) {
                            boolean isSelete = false;
                            if (chapterIds.length > 0) {
                                for (int j = 0; j < chapterIds.length; j++) {
                                    if (chapterIds[j].equals(datas.getData().get(i).getId()+""))
                                        isSelete = true;
                                }
                            }

                            // Adds one SelectBean per catalog entry, in the reply's order,
                            // carrying the preselection flag, the title and the id.
                            beans.add(new SelectBean(isSelete, datas.getData().get(i).getTitle(),datas.getData().get(i).getId()));
                        }
                        mKnowledgeListAdapter.setNewData(beans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the error is logged and shown, and the list stays empty
                        // because the adapter was created with null.
                        Log.e("aaa", "accept: ",throwable);
                        ToastUtils.showShort(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether by confirm, back press or a tap outside, so the
        // listener hears about each close.
        if (mOnDialogClickListener != null) mOnDialogClickListener.onDismiss();
    }

    private void initView() {
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; the list stays empty until the catalog reply arrives.
        mKnowledgeListAdapter = new KnowledgeListAdapter(null);
        rv.setAdapter(mKnowledgeListAdapter);
        mKnowledgeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelectBean bean = mKnowledgeListAdapter.getItem(position);
                boolean isSlect = bean.isSelect();
                // Flips the flag on the adapter's own item, so the change is still there when
                // confirm reads getData.
                mKnowledgeListAdapter.getData().get(position).setSelect(!isSlect);
                mKnowledgeListAdapter.notifyDataSetChanged();

            }
        });

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSure) {
            StringBuffer sb = new StringBuffer();
            List<SelectBean> list = mKnowledgeListAdapter.getData();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelect())
                    sb.append(list.get(i).getCatalog_type() + ",");
            }
            String selectIds = sb.toString();
            if (sb.length() > 0 && sb.toString().contains(","))
                selectIds = sb.substring(0, sb.length() - 1);
            if (mOnDialogClickListener != null) {
                mOnDialogClickListener.click(selectIds);
            }
            // Because click is called before dismiss, the listener always gets click first and
            // onDismiss second.
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing stops the callbacks from touching the adapter after the view is gone.
        if (mDisposable!=null)
            mDisposable.dispose();
        super.onDestroyView();
    }

    /**
     * The setters write straight into a new fragment, so they must be called before it is shown;
     * onCreateDialog then reads subId and mChapterId.
     */
    public static class Builder {
        private BottomDialogZhangFragment mDialogFragment;

        public Builder() {
            mDialogFragment = new BottomDialogZhangFragment();
        }

        public Builder setSubId(String subId) {
            mDialogFragment.subId = subId;
            return this;
        }

        public Builder setSelectData(String chapterId) {
            mDialogFragment.mChapterId = chapterId;
            return this;
        }

        public Builder setOnClickListener(OnDialogClickListener dialogClickListener) {
            mDialogFragment.mOnDialogClickListener = dialogClickListener;
            return this;
        }

        public BottomSheetDialogFragment builder() {
            return mDialogFragment;
        }
    }

    public interface OnDialogClickListener {
        void click(String selectId);

        void onDismiss();
    }
}
