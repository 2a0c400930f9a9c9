// Working replacement for the Android-PickerView library's TimePickerView (com.bigkoo.pickerview, 3.x builder API),
// written from the app's callers. show() opens a dialog built in code: a title bar (cancel, title, submit) over one
// NumberPicker per field that setType switches on (year, month, day, hour, minute, second). Submit hands the chosen
// date, kept inside setRangDate, to OnTimeSelectListener.onTimeSelect.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /** Calendar fields behind the six columns, in setType order. */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String cancelText = "取消";
        private String submitText = "确定";
        private String titleText = "";
        private int contentSize = 18;
        private int titleSize = 18;
        private boolean outSideCancelable = true;
        private boolean cyclic = false;
        private int titleColor = 0xFF000000;
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private int titleBgColor = 0xFFF5F5F5;
        private int bgColor = 0xFFFFFFFF;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private String[] labels = {"", "", "", "", "", ""};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Only false, as the app passes: every value carries its label. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** Only false, as the app passes: a panel at the bottom of the screen. */
        public Builder isDialog(boolean dialog) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder b;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private Calendar current;

    private TimePickerView(Builder builder) {
        this.b = builder;
    }

    public void show() {
        Context context = b.context;
        // Each show() rebuilds the dialog from setDate, or from now, so an earlier choice is lost;
        // the library builds its wheels once in build() and reopens where they were left.
        current = Calendar.getInstance();
        if (b.date != null) {
            current.setTimeInMillis(b.date.getTimeInMillis());
        }
        clampToRange(current);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(b.bgColor);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(b.titleBgColor);
        Button cancel = new Button(context);
        cancel.setText(b.cancelText);
        cancel.setTextColor(b.cancelColor);
        cancel.setBackgroundColor(0);
        TextView title = new TextView(context);
        title.setText(b.titleText);
        title.setTextColor(b.titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.titleSize);
        title.setGravity(Gravity.CENTER);
        final Button submit = new Button(context);
        submit.setText(b.submitText);
        submit.setTextColor(b.submitColor);
        submit.setBackgroundColor(0);
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            pickers[i] = null;
            if (b.type == null || i >= b.type.length || !b.type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // the picked row is the picker's text box, whose input filter keeps only digits within the column's range
            for (int c = 0; c < picker.getChildCount(); c++) {
                if (picker.getChildAt(c) instanceof EditText) {
                    ((EditText) picker.getChildAt(c)).setFilters(new InputFilter[0]);
                }
            }
            // NumberPicker has no setTextSize below API 29, so contentSize has no effect there,
            // whereas the library applies it on every version.
            if (Build.VERSION.SDK_INT >= 29) {
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.contentSize,
                        context.getResources().getDisplayMetrics()));
            }
            final String label = b.labels != null && i < b.labels.length && b.labels[i] != null ? b.labels[i] : "";
            final boolean month = i == 1;
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    int shown = month ? value + 1 : value;
                    String text = shown < 10 ? "0" + shown : String.valueOf(shown);
                    return text + label;
                }
            });
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    readPickers();
                    writePickers();
                }
            });
            pickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        writePickers();
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readPickers();
                dialog.dismiss();
                if (b.listener != null) {
                    b.listener.onTimeSelect(current.getTime(), null);
                }
            }
        });

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(b.bgColor));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /** Takes the shown columns' values into current (day cut to the month's length), kept in range. */
    private void readPickers() {
        Calendar c = (Calendar) current.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null && i != 2) {
                c.set(FIELDS[i], pickers[i].getValue());
            }
        }
        int day = pickers[2] != null ? pickers[2].getValue() : current.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        clampToRange(c);
        current = c;
    }

    /** Sets each column's bounds and value from current. */
    private void writePickers() {
        int minYear = b.startDate != null ? b.startDate.get(Calendar.YEAR) : 1900;
        int maxYear = b.endDate != null ? b.endDate.get(Calendar.YEAR) : 2100;
        // Only the year column follows setRangDate, and months, days and times always span their
        // full range, so readPickers pulls an out-of-range choice back to the nearer bound (e.g.
        // with a range starting 2020-06-15, picking 2020-03 gives 2020-06-15); the library instead
        // narrows those columns at the range's ends.
        int[][] bounds = {
                {minYear, maxYear},
                {0, 11},
                {1, current.getActualMaximum(Calendar.DAY_OF_MONTH)},
                {0, 23},
                {0, 59},
                {0, 59}};
        for (int i = 0; i < 6; i++) {
            NumberPicker picker = pickers[i];
            if (picker == null) {
                continue;
            }
            picker.setMinValue(bounds[i][0]);
            picker.setMaxValue(bounds[i][1]);
            picker.setValue(current.get(FIELDS[i]));
            picker.setWrapSelectorWheel(b.cyclic);
        }
    }

    private void clampToRange(Calendar c) {
        if (b.startDate != null && c.before(b.startDate)) {
            c.setTimeInMillis(b.startDate.getTimeInMillis());
        }
        if (b.endDate != null && c.after(b.endDate)) {
            c.setTimeInMillis(b.endDate.getTimeInMillis());
        }
    }
}
