/*
 * Wraps a DatePicker in a centred dialog 85% of the screen wide. The constructor sets the start
 * date and wires both buttons to the listener, passing the dialog so the listener can read getDate
 * and dismiss it. Until setButtonListener is called the buttons do nothing.
 */
package com.welmera.cwjs.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.welmera.cwjs.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker with a cancel (left) and a confirm (right) button. The listener closes the
 * dialog itself.
 */
public class DateTimePickerDialog extends Dialog {
    private final DatePicker datePicker;
    private OnButtonListener buttonListener;

    /** Opens on today. */
    public DateTimePickerDialog(Context context) {
        // Today's date, with the month turned 1-based to match the other constructor.
        this(context, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1,
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /** Opens on the given date; month is 1-based. */
    public DateTimePickerDialog(Context context, int year, int month, int day) {
        super(context, R.style.transactionDialog);
        setContentView(R.layout.dialog_date_time_picker);
        DialogWindows.widthFraction(this, 0.85f);
        datePicker = findViewById(R.id.dp_date);
        // DatePicker months are 0-based, so month 3 becomes index 2, the third month.
        datePicker.updateDate(year, month - 1, day);
        Button left = findViewById(R.id.bt_date_left);
        Button right = findViewById(R.id.bt_date_right);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onLeftButtonClick(DateTimePickerDialog.this);
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onRightButtonClick(DateTimePickerDialog.this);
                }
            }
        });
    }

    public void setButtonListener(OnButtonListener listener) {
        this.buttonListener = listener;
    }

    /** The picked date as "yyyy-MM-dd". */
    public String getDate() {
        // Clearing focus makes the picker take in a value still being typed in its fields before
        // it is read.
        datePicker.clearFocus();
        // Fields are zero-padded, e.g. month index 0 and day 5 give "-01-05".
        return String.format(Locale.CHINA, "%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1,
                datePicker.getDayOfMonth());
    }

    public interface OnButtonListener {
        void onLeftButtonClick(DateTimePickerDialog dialog);

        void onRightButtonClick(DateTimePickerDialog dialog);
    }
}
