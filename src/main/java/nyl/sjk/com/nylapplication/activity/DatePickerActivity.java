/*
 * Runs two linked DatePickers for a stay, with check-in limited to today onward and check-out to
 * the day after check-in. A nights count stays current as either picker changes. Check-in changes
 * go through onCheckInChanged, which pushes check-out forward and raises its minimum. Both
 * pickers' listeners end in updateDays, which reads both dates through pickerDate and rounds the
 * difference to whole nights. Confirm formats both pickers into the result intent.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;

/**
 * 民宿入住/离店日期选择：入住从今天起，离店晚于入住；确定后以yyyy-MM-dd返回rz_date、ld_date
 */
public class DatePickerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Milliseconds in a 24-hour day, used only by getDays to turn a millisecond difference into
     * nights.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;
    private String TAG = getClass().getName();
    private RelativeLayout commonTitleBack;
    private TextView commonTitleText;
    private DatePicker rzPicker;
    private DatePicker ldPicker;
    private TextView daysText;
    private TextView confirm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtils.enableTranslucentStatusbar(this);
        setContentView(R.layout.activity_date_picker);
        findViews();
    }

    private void findViews() {
        commonTitleBack = (RelativeLayout) findViewById(R.id.common_title_back);
        commonTitleText = (TextView) findViewById(R.id.common_title_text);
        rzPicker = (DatePicker) findViewById(R.id.date_picker_rz);
        ldPicker = (DatePicker) findViewById(R.id.date_picker_ld);
        daysText = (TextView) findViewById(R.id.date_picker_days);
        confirm = (TextView) findViewById(R.id.date_picker_confirm);
        commonTitleText.setText("选择入住日期");
        commonTitleBack.setOnClickListener(this);
        confirm.setOnClickListener(this);

        //入住：今天起；离店：入住次日起
        Calendar today = dayStart(Calendar.getInstance());
        Calendar tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        rzPicker.setMinDate(today.getTimeInMillis());
        ldPicker.setMinDate(tomorrow.getTimeInMillis());
        // init sets the starting date before the listener is attached and does not call it, so the
        // nights text comes from the explicit updateDays at the end.
        ldPicker.init(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        updateDays();
                    }
                });
        rzPicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        onCheckInChanged();
                    }
                });
        updateDays();
    }

    //入住日期变化后，离店日期至少为入住次日
    private void onCheckInChanged() {
        // Example: check-in moved to day N with check-out on N-1 or N gives next = N+1. Check-out
        // jumps there, its minimum becomes N+1, and one night shows. Moving check-in earlier
        // leaves check-out where it is and only lowers its minimum. updateDate also fires the
        // check-out listener, so updateDays may run twice with the same result.
        Calendar next = pickerDate(rzPicker);
        next.add(Calendar.DAY_OF_MONTH, 1);
        if (pickerDate(ldPicker).getTimeInMillis() < next.getTimeInMillis()) {
            ldPicker.updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH));
        }
        ldPicker.setMinDate(next.getTimeInMillis());
        updateDays();
    }

    private int getDays() {
        long diff = pickerDate(ldPicker).getTimeInMillis() - pickerDate(rzPicker).getTimeInMillis();
        // Adds half a day before dividing, so a span that is not an exact multiple of 24 hours
        // rounds to the nearest night, as across a daylight-saving change in the device time zone.
        // For example, 23 hours gives (23 + 12) / 24 = 1, and 49 hours gives 61 / 24 = 2.
        return (int) ((diff + ONE_DAY / 2) / ONE_DAY);
    }

    private void updateDays() {
        daysText.setText("共" + getDays() + "晚");
    }

    private Calendar pickerDate(DatePicker picker) {
        Calendar c = Calendar.getInstance();
        // clear zeroes the time fields, so two picker dates compare at midnight and differ only by
        // whole days, apart from time-zone shifts.
        c.clear();
        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return c;
    }

    private Calendar dayStart(Calendar c) {
        // Builds a new Calendar at midnight of c's date and leaves c untouched.
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return day;
    }

    private String format(DatePicker picker) {
        // DatePicker months count from 0, hence the + 1: month 0 on day 5 formats as a four-digit
        // year followed by -01-05.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.date_picker_confirm:
                //最早日期已由两个选择器限定：入住不早于今天，离店晚于入住
                Intent data = new Intent();
                data.putExtra("rz_date", format(rzPicker));
                data.putExtra("ld_date", format(ldPicker));
                Log.e(TAG, "rz_date=" + format(rzPicker) + " ld_date=" + format(ldPicker));
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
    }
}
