/*
 * Builds a bottom sheet in a set order: builder creates the dialog and finds the container, the
 * setters and addSheetItem configure it, and show turns the queued items into rows. Each row's
 * click handler captures its item and number, closes the sheet and then calls that item's
 * listener.
 */
package com.welmera.cwjs.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmera.cwjs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of text items at the bottom of the screen. Tapping an item closes the sheet and calls
 * its listener with the item's 1-based number.
 */
public class ActionSheetDialog {
    private final Context context;
    private Dialog dialog;
    private LinearLayout content;
    /**
     * Items in the order added; show numbers them from 1 in this order.
     */
    private final List<SheetItem> items = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Must run before setCancelable, setCanceledOnTouchOutside and show, since dialog and content
     * stay null until here; addSheetItem alone may come earlier.
     */
    public ActionSheetDialog builder() {
        dialog = new Dialog(context, R.style.transactionDialog);
        dialog.setContentView(R.layout.dialog_action_sheet);
        DialogWindows.bottom(dialog);
        content = dialog.findViewById(R.id.ll_sheet_content);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        // A null colour falls back to Custom, so show always has a colour name to parse.
        items.add(new SheetItem(text, color == null ? SheetItemColor.Custom : color, listener));
        return this;
    }

    /** Lays out the items, then shows the sheet. */
    public void show() {
        // Clearing first lets show run again after more items are added without doubling the rows.
        content.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            final SheetItem item = items.get(i);
            final int which = i + 1;
            // A 1-pixel divider goes between rows only, never above the first.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
                content.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = new TextView(context);
            textView.setText(item.text);
            textView.setTextSize(16);
            textView.setTextColor(Color.parseColor(item.color.getName()));
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback lets the listener show another dialog in its
                    // place.
                    dialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                }
            });
            // Row height is 48 dp rounded to pixels, e.g. 48 × 2.75 + 0.5 = 132.5, cut to 132.
            content.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (48 * density + 0.5f)));
        }
        dialog.show();
    }

    /** Shows the sheet again as it was laid out. */
    public void showNoDataChange() {
        // Skips rebuilding, so items added since the last show do not appear.
        dialog.show();
    }

    public enum SheetItemColor {
        Custom("#333333");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        final String text;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
            this.text = text;
            this.color = color;
            this.listener = listener;
        }
    }
}
