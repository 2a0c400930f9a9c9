/*
 * Shows the outcome of a payment. onCreate inflates the layout and binds views with ButterKnife,
 * reads the status and amount from the launching Intent, then findView chooses the success or
 * failure image and text. A broadcast receiver for the order-update action is registered in
 * onCreate and unregistered in onDestroy, so those two calls must stay paired. The OK button and
 * the title back button both just finish the activity.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import nyl.sjk.com.nylapplication.R;

public class PayStatusActivity extends BaseActivity {
    @BindView(R.id.common_title_back)
    RelativeLayout commonTitleBack;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.pay_status_image)
    ImageView payStatusImage;
    @BindView(R.id.pay_status_text)
    TextView payStatusText;
    @BindView(R.id.pay_status_ok)
    Button payStatusOk;

    private String TAG = this.getClass().getName();

    /**
     * Taken from the "Pay_Status" extra; only the exact value "success" selects the success branch
     * in findView.
     */
    private String payStatus;
    /**
     * Taken from the "pay_status_money" extra and inserted as-is into the success message; it is
     * never parsed or formatted.
     */
    private String pay_money;

    /**
     * Logs every action it receives; it is registered only for the order-update action.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("tester", "on receive action=" + intent.getAction());
            if (intent.getAction().equals("com.nyl.update_order")) {
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_status);
        // Binding must run before findView, which writes to the bound view fields.
        ButterKnife.bind(this);
        payStatus = getIntent().getStringExtra("Pay_Status");
        pay_money = getIntent().getStringExtra("pay_status_money");
        findView();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nyl.update_order");
        registerReceiver(mBroadcastReceiver, filter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    private void findView() {
        commonTitleText.setText("支付状态");
        // Any other value, such as "fail" or "Success", shows the failure image and a fixed text
        // without the amount.
        if (payStatus.equals("success")) {
            payStatusImage.setBackground(getResources().getDrawable(R.mipmap.pay_status_success));
            payStatusText.setText("成功付款：" + pay_money + "\t元！");
        } else {
            payStatusImage.setBackground(getResources().getDrawable(R.mipmap.pay_status_lose));
            payStatusText.setText("支付失败！");
        }
    }

    @OnClick({R.id.pay_status_ok, R.id.common_title_back})
    public void onViewClicked(View view) {
        // Both handled ids close the screen; clicks reach this method only for the ids listed in
        // @OnClick.
        switch (view.getId()) {
            case R.id.pay_status_ok:
                finish();
                break;
            case R.id.common_title_back:
                finish();
                break;
        }
    }
}
