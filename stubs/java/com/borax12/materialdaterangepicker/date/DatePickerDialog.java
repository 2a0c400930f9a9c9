// Working replacement for the MaterialDateRangePicker library's DatePickerDialog
// (com.borax12.materialdaterangepicker.date), written from the app's callers: a dialog fragment with two date pickers,
// start and end, under their titles; OK hands both dates to OnDateSetListener.onDateSet.
package com.borax12.materialdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                       int yearEnd, int monthOfYearEnd, int dayOfMonthEnd);
    }

    private OnDateSetListener listener;
    private int year;
    private int month;
    private int day;
    private String startTitle = "开始";
    private String endTitle = "结束";

    /**
     * Nothing is saved for recreation, so a restored instance has no listener and zero year, month
     * and day, whereas the library keeps its chosen dates in the saved state.
     */
    public DatePickerDialog() {
    }

    /** month is 0-based, as in Calendar; both pickers start on the given date. */
    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    public void setStartTitle(String startTitle) {
        this.startTitle = startTitle;
    }

    public void setEndTitle(String endTitle) {
        this.endTitle = endTitle;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        TextView startLabel = new TextView(getActivity());
        startLabel.setText(startTitle);
        final DatePicker start = new DatePicker(getActivity());
        start.updateDate(year, month, day);
        TextView endLabel = new TextView(getActivity());
        endLabel.setText(endTitle);
        final DatePicker end = new DatePicker(getActivity());
        end.updateDate(year, month, day);
        content.addView(startLabel);
        content.addView(start);
        content.addView(endLabel);
        content.addView(end);
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(content);

        return new AlertDialog.Builder(getActivity())
                .setView(scroll)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDateSet(DatePickerDialog.this,
                                    start.getYear(), start.getMonth(), start.getDayOfMonth(),
                                    end.getYear(), end.getMonth(), end.getDayOfMonth());
                        }
                    }
                })
                .create();
    }
}
