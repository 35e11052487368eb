/*
 * Shows a reply box in a centred dialog 85% of the screen wide with the keyboard asked to open.
 * The left button only forwards the dialog to the listener; the right one reads the trimmed text,
 * empties the box and then forwards both. A blank box sends an empty string.
 */
package com.welmera.cwjs.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.welmera.cwjs.R;

/**
 * A box to type a reply in. The right button hands the typed text to the listener and empties
 * the box; a cancelled draft stays for the next opening. The listener closes the dialog itself.
 */
public class ReplyDialog extends Dialog {
    private final EditText editText;
    private final Button leftButton;
    private final Button rightButton;
    private OnButtonListener buttonListener;

    public ReplyDialog(Context context) {
        super(context, R.style.transactionDialog);
        setContentView(R.layout.dialog_reply);
        DialogWindows.widthFraction(this, 0.85f);
        if (getWindow() != null) {
            // Asks for the soft keyboard to show when the dialog's window gets focus.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        editText = findViewById(R.id.et_reply_content);
        leftButton = findViewById(R.id.bt_reply_left);
        rightButton = findViewById(R.id.bt_reply_right);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button leaves the typed draft in the box.
                if (buttonListener != null) {
                    buttonListener.onLeftButtonClick(ReplyDialog.this);
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString().trim();
                // The box is emptied before the callback, so it is empty again even if the
                // listener keeps the dialog open, and the listener must use the text it is given.
                editText.setText("");
                if (buttonListener != null) {
                    buttonListener.onRightButtonClick(ReplyDialog.this, text);
                }
            }
        });
    }

    public void setLeftButtonText(String text) {
        leftButton.setText(text);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    public void setButtonListener(OnButtonListener listener) {
        this.buttonListener = listener;
    }

    public interface OnButtonListener {
        void onLeftButtonClick(ReplyDialog dialog);

        void onRightButtonClick(ReplyDialog dialog, String text);
    }
}
