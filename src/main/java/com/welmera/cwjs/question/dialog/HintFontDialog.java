/*
 * Shows a modal choice among three options numbered 1 to 3, with the option passed to the
 * constructor checked at the start. The radio group listener keeps currentType in step with
 * whichever button is checked. The next button passes the current number to the listener and
 * closes the dialog.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welmera.cwjs.R;

public class HintFontDialog extends Dialog implements View.OnClickListener {
    LinearLayout mLayout;
    TextView next;
    RadioGroup rg;
    RadioButton rb1;
    RadioButton rb2;
    RadioButton rb3;
    private OnDialogClickListener mOnDialogClickListener;

    private Context mContext;
    /**
     * Only 1, 2 or 3 checks a button. Any other value checks none and is passed back unchanged if
     * the user picks nothing.
     */
    private int currentType = 1;


    public HintFontDialog(@NonNull Context context, int currentType) {
        super(context, R.style.transactionDialog);
        mContext = context;
        this.currentType = currentType;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.layout_dialog_font);
        mLayout = findViewById(R.id.dialog_view);
        next = findViewById(R.id.next);
        rg = findViewById(R.id.rg);
        rb1 = findViewById(R.id.rb1);
        rb2 = findViewById(R.id.rb2);
        rb3 = findViewById(R.id.rb3);
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams layoutParams = mLayout.getLayoutParams();
        // Sets the panel to 70% of the screen width, for example 756 px on a 1080 px display; the
        // int cast drops any fraction.
        layoutParams.width = (int) (dm.widthPixels * 0.7);
        next.setOnClickListener(this);
        switch (currentType){
            case 1:
                rb1.setChecked(true);
                break;
            case 2:
                rb2.setChecked(true);
                break;
            case 3:
                rb3.setChecked(true);
                break;
        }


        // Registered after the initial check, so the preset never goes through this listener;
        // currentType already holds it.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb1:
                        currentType=1;
                        break;
                    case R.id.rb2:
                        currentType=2;
                        break;
                    case R.id.rb3:
                        currentType=3;
                        break;

                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Without a listener, any click only closes the dialog.
        if (this.mOnDialogClickListener == null) {
            dismiss();
            return;
        }
        // The number is sent before dismissing, so the listener sees the choice while the dialog
        // is still open.
        if (id == R.id.next) {
            mOnDialogClickListener.next(currentType);
            dismiss();
        }
    }

    public void setOnClickListener(HintFontDialog.OnDialogClickListener dialogClickListener) {
        this.mOnDialogClickListener = dialogClickListener;
    }

    public interface OnDialogClickListener {
        void next(int type);
    }
}
