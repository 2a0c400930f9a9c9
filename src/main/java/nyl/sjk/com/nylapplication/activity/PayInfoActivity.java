/*
 * Shows the details of one wallet transaction. onCreate binds the views and reads six string
 * extras from the launching intent. findViews then turns those extras into the detail rows: a
 * signed amount, a payment-method label, a formatted time and the two order numbers. The extras
 * must be set before findViews runs.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.utils.DateFormatUtils;

public class PayInfoActivity extends BaseActivity {
	
	private String TAG = getClass().getName();

	/**
	 * These hold the raw string extras passed in by the caller and are read only by findViews.
	 */
	private String type;
	private String time;
	private String money;
	private String way;
	private String payNum;
	private String orderNum;

	private Intent intent;

	@BindView(R.id.common_title_back)
	RelativeLayout commonTitleBack;
	@BindView(R.id.common_title_text)
	TextView commonTitleText;
	@BindView(R.id.payinfo_money)
	SuperTextView payinfoMoney;
	@BindView(R.id.payinfo_status)
	SuperTextView payinfoStatus;
	@BindView(R.id.payinfo_way)
	SuperTextView payinfoWay;
	@BindView(R.id.payinfo_time)
	SuperTextView payinfoTime;
	@BindView(R.id.payinfo_nyl_order_number)
	SuperTextView payinfoNylOrderNumber;
	@BindView(R.id.payinfo_other_number)
	SuperTextView payinfoOtherNumber;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payinfo);
		ButterKnife.bind(this);

		// Every extra is read before findViews, because findViews formats these fields.
		intent = getIntent();
		time = intent.getStringExtra("MyWallet_Pay_Time");
		money = intent.getStringExtra("MyWallet_Pay_Money");
		way = intent.getStringExtra("MyWallet_Pay_Way");
		payNum = intent.getStringExtra("MyWallet_Pay_Way_Num");
		orderNum = intent.getStringExtra("MyWallet_Pay_Order_Num");
		type = intent.getStringExtra("MyWallet_Pay_Type");

		findViews();
	}

	private void findViews() {
		commonTitleText.setText("交易详情");
		
		// type "0" shows the amount as money out and "1" as money in; for example "12.5" with type
		// "0" displays as "-", a tab, then 12.5. Any other type leaves the amount row unset.
		if (type.equals("0")){
			payinfoMoney.setRightString("-\t"+Double.valueOf(money));
		}else if (type.equals("1")){
			payinfoMoney.setRightString("+\t"+Double.valueOf(money));
		}
		
		// The codes "wx", "alipay" and "lebi" map to payment-method labels, and every other value
		// is shown as a refund request.
		if (way.equals("wx")){
			payinfoWay.setRightString("微信支付");
		}else if (way.equals("alipay")){
			payinfoWay.setRightString("支付宝支付");
		}else if (way.equals("lebi")){
			payinfoWay.setRightString("乐币支付");
		}else {
			payinfoWay.setRightString("申请退款");
		}
		// time is parsed as a long and formatted with date and time to the second.
		payinfoTime.setRightString(DateFormatUtils.
				longFormat2String(Long.valueOf(time), "yyyy-MM-dd HH:mm:ss"));
		payinfoNylOrderNumber.setRightString(orderNum);
		payinfoOtherNumber.setRightString(payNum);
	}

	/**
	 * Only the back button is bound, and it closes the screen.
	 */
	@OnClick({R.id.common_title_back})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.common_title_back:
			finish();
			break;
		}
	}
}
