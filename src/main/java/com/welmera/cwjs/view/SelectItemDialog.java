/*
 * Builds an Android Dialog from a layout, passes 0.85f to DialogWindows.widthFraction, and keeps
 * its two title views and item container in fields. builder() must run first, because every other
 * method works on the dialog and views it creates. A caller then sets the titles, adds rows to the
 * container from getLl_item() and calls show().
 */
package com.welmera.cwjs.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmera.cwjs.R;

/**
 * A titled dialog whose body the caller fills with rows through getLl_item(). The × in the
 * corner closes it.
 */
public class SelectItemDialog {
    private final Context context;
    private Dialog dialog;
    private TextView title1;
    private TextView title2;
    private LinearLayout llItem;

    public SelectItemDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new Dialog and new view references, so rows added to the container of an
     * earlier build are not in the new one.
     */
    public SelectItemDialog builder() {
        dialog = new Dialog(context, R.style.transactionDialog);
        dialog.setContentView(R.layout.dialog_select_item);
        DialogWindows.widthFraction(dialog, 0.85f);
        title1 = dialog.findViewById(R.id.tv_select_title1);
        title2 = dialog.findViewById(R.id.tv_select_title2);
        llItem = dialog.findViewById(R.id.ll_select_item);
        // The corner view dismisses rather than cancels, so the choice of setCancelable does not
        // affect it.
        dialog.findViewById(R.id.tv_select_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Throws NullPointerException if builder() has not run yet; the same holds for
     * setCanceledOnTouchOutside and the title setters.
     */
    public SelectItemDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public SelectItemDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void setTitle1(String text) {
        title1.setText(text);
    }

    /** The line under the title; hidden until set. */
    public void setTitle2(String text) {
        title2.setText(text);
        title2.setVisibility(View.VISIBLE);
    }

    public LinearLayout getLl_item() {
        return llItem;
    }

    public void show() {
        dialog.show();
    }

    /** Shows the dialog again as it was built. */
    public void showNoDataChange() {
        dialog.show();
    }

    public void dimiss() {
        dialog.dismiss();
    }
}
