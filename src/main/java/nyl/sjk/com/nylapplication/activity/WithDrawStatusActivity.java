/*
 * Shows the details of one withdrawal, all read from Intent extras: the amount, bank number and
 * name, the start date, and a processing or completed state. onCreate sets the layout, binds the
 * annotated views through ButterKnife, reads the extras into fields, and then calls findViews to
 * fill the views. This order matters because findViews uses both the bound views and the fields.
 * onViewClicked handles the back, help and call buttons.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.utils.DateFormatUtils;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;

public class WithDrawStatusActivity extends BaseActivity {


    private String bank_name;
    private String bank_num;
    private String start_time;
    private String money;
    private String TAG = getClass().getName();
    /**
     * Computed in findViews and only written to the log.
     */
    private String passed_time;
    private String success_date;
    /**
     * Bound fields are package-visible rather than private because the binder class assigns them
     * directly.
     */
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.withdraw_status_money)
    TextView withdrawStatusMoney;
    @BindView(R.id.withdraw_status_num)
    TextView withdrawStatusNum;
    @BindView(R.id.withdraw_status_bankname)
    TextView withdrawStatusBankname;
    @BindView(R.id.status_success_time)
    TextView StatusSuccessTime;
    @BindView(R.id.status_ing_time)
    TextView StatusIngTime;
    @BindView(R.id.status_success_text)
    TextView StatusSuccessContent;
    @BindView(R.id.status_success_bg)
    ImageView StatusSuccessBg;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtils.enableTranslucentStatusbar(this);
        setContentView(R.layout.activity_withdraw_status);
        // Must follow setContentView, since binding looks the views up in the inflated layout. It
        // must also come before findViews, which dereferences them.
        ButterKnife.bind(this);
        bank_name = getIntent().getStringExtra("withdraw_bankName");
        bank_num = getIntent().getStringExtra("withdraw_bankNum");
        start_time = getIntent().getStringExtra("withdraw_time");
        money = getIntent().getStringExtra("withdraw_money");
        findViews();
    }

    private void findViews() {
        commonTitleText.setText("退款详情");
        withdrawStatusMoney.setText("￥" + "\t"+money);
        withdrawStatusNum.setText(bank_num);
        withdrawStatusBankname.setText(bank_name);
        // start_time is parsed here and twice below with Long.valueOf, and each parse throws
        // NumberFormatException if the extra is missing or not a number.
        String start_times = DateFormatUtils.longFormat2String(Long.valueOf(start_time), "yyyy-MM-dd");
        StatusIngTime.setText(start_times);
        passed_time = DateFormatUtils.getPassedTime(this, Long.valueOf(start_time) * 1000);
        Log.e(TAG, "passed_time=" + passed_time);
        String days2 = DateFormatUtils.getNext10Minutes(Long.valueOf(start_time) * 1000);
        Log.e(TAG, "days2=" + days2);
        // over_state "1" is a paid-out withdrawal; any other is still being processed.
        if ("1".equals(getIntent().getStringExtra("withdraw_state"))) {
            StatusSuccessBg.setBackground(getResources().getDrawable(R.mipmap.with_draw_ok));
        } else {
            StatusSuccessContent.setText("处理中");
        }
        // Runs after both branches, so the time line shows the getNext10Minutes result whatever
        // the state.
        StatusSuccessTime.setText(days2);
    }

    @OnClick({R.id.common_title_back, R.id.withdraw_status_help, R.id.withdraw_status_call})
    public void onViewClicked(View view) {
        // The cases are the ids listed in @OnClick; any other id does nothing.
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.withdraw_status_help:
                Intent intent = new Intent(this, WebActivity.class);
                // The three extras are read by WebActivity; web_id is sent as an empty string.
                intent.putExtra("web_id", "");
                intent.putExtra("web_url", "https://app.example/web/webapp/agreement/refundHelp.html");
                intent.putExtra("web_type", "退款帮助");
                startActivity(intent);
                break;
            case R.id.withdraw_status_call:
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed and the user still places the call.
                Intent intentCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-00000000"));
                startActivity(intentCall);
                break;
        }
    }
}
