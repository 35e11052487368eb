/*
 * Shows a modal prompt with a title and two buttons, save and don't save. Each button calls the
 * matching listener method and then closes the dialog. Without a listener, either button just
 * closes it.
 */
package com.welmera.cwjs.question.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmera.cwjs.R;

public class HintSaveDialog extends Dialog implements View.OnClickListener {
    LinearLayout mLayout;
    TextView tvTitle;
    TextView tvNotSave;
    TextView tvSave;
    private OnDialogClickListener mOnDialogClickListener;

    private Context mContext;


    public HintSaveDialog(@NonNull Context context) {
        super(context, R.style.transactionDialog);
        mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.layout_save);
        mLayout = findViewById(R.id.dialog_view);
        tvTitle = findViewById(R.id.tvTitle);
        tvNotSave = findViewById(R.id.tvNotSave);
        tvSave = findViewById(R.id.tvSave);
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams layoutParams = mLayout.getLayoutParams();
        // Uses the same 70% of screen width as the font dialog, for example 756 px on a 1080 px
        // display.
        layoutParams.width = (int) (dm.widthPixels * 0.7);
        tvNotSave.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (this.mOnDialogClickListener == null) {
            dismiss();
            return;
        }
        // Both branches call the listener before dismiss, so it runs while the dialog is still
        // showing.
        if (id == R.id.tvSave) {
            mOnDialogClickListener.tvSave();
            dismiss();
        }else if (id==R.id.tvNotSave){
            mOnDialogClickListener.tvNotSave();
            dismiss();
        }
    }

    public void setOnClickListener(HintSaveDialog.OnDialogClickListener dialogClickListener) {
        this.mOnDialogClickListener = dialogClickListener;
    }

    /**
     * tvTitle is only looked up in onCreate, so this must be called after the dialog has been
     * created, which normally means after show. It takes a String, so it overloads Dialog's
     * setTitle(CharSequence) rather than replacing it.
     */
    public void setTitle(String title){
        tvTitle.setText(title);
    }
    public interface OnDialogClickListener {
        void tvSave();
        void tvNotSave();
    }
}
