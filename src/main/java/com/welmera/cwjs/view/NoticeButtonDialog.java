/*
 * Inflates the notice layout into a centred dialog 80% of the screen wide and keeps its text view
 * and both buttons for the setters. Each button forwards a tap to the listener with the dialog
 * itself, so one listener can tell which dialog it serves and dismiss it.
 */
package com.welmera.cwjs.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welmera.cwjs.R;

/**
 * A message with a left and a right button. The listener closes the dialog itself.
 */
public class NoticeButtonDialog extends Dialog {
    private final TextView textView;
    private final Button leftButton;
    private final Button rightButton;
    /**
     * While null, taps on either button leave the dialog open and do nothing.
     */
    private OnButtonListener buttonListener;

    public NoticeButtonDialog(Context context) {
        super(context, R.style.transactionDialog);
        setContentView(R.layout.dialog_notice_button);
        DialogWindows.widthFraction(this, 0.8f);
        textView = findViewById(R.id.tv_notice_text);
        leftButton = findViewById(R.id.bt_notice_left);
        rightButton = findViewById(R.id.bt_notice_right);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onLeftButtonClick(NoticeButtonDialog.this);
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onRightButtonClick(NoticeButtonDialog.this);
                }
            }
        });
    }

    /**
     * These setters change views found in the constructor, so they work before or after show.
     */
    public void setText(String text) {
        textView.setText(text);
    }

    public void setLeftButtonText(String text) {
        leftButton.setText(text);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    /**
     * Only the right button's colour can be changed here; the left keeps the layout's colour.
     */
    public void setRightButtonTextColor(int color) {
        rightButton.setTextColor(color);
    }

    public void setButtonListener(OnButtonListener listener) {
        this.buttonListener = listener;
    }

    public interface OnButtonListener {
        void onLeftButtonClick(NoticeButtonDialog dialog);

        void onRightButtonClick(NoticeButtonDialog dialog);
    }
}
