/*
 * Screen for requesting a withdrawal. onCreate reads the withdrawable amount from the
 * "refund_money" extra and the access token from shared preferences, then posts the token to fetch
 * stored bank details. When the reply's result is "1", those details prefill the card number,
 * phone and name. Every click goes to onViewClicked: back closes the screen, the city field opens
 * a province/city/district picker, the "all" view copies the full amount, and submit re-reads the
 * token, validates the form and posts it. A successful submit broadcasts "com.nyl.commit.withdraw"
 * and finishes.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lljjcoder.city_20170724.CityPickerView;
import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.http.ApiCheckCodeModel;
import nyl.sjk.com.nylapplication.http.ApiWithDrawBankInfoModel;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;

public class WithdrawActivity extends BaseActivity {

	/**
	 * Taken from the runtime class, so every log line in this screen carries this class's name.
	 */
	private String TAG = getClass().getName();

	/**
	 * Kept as text: it is parsed only during submit validation, and the "all" view copies it into
	 * the amount field unchanged.
	 */
	private String canWithDrawMoney;

	/**
	 * Bound fields stay package-visible because the binder assigns them directly.
	 */
	@BindView(R.id.common_title_back)
	RelativeLayout commonTitleBack;
	@BindView(R.id.common_title_text)
	TextView commonTitleText;
	@BindView(R.id.tx_et_bank_num)
	EditText txEtBankNum;
	@BindView(R.id.tx_et_bank_type)
	EditText txEtBankType;
	@BindView(R.id.tx_et_bank_city)
	TextView txEtBankCity;
	@BindView(R.id.tx_et_name)
	EditText txEtName;
	@BindView(R.id.tx_et_phone)
	EditText txEtPhone;
	@BindView(R.id.et_tx_money)
	EditText etTxMoney;
	@BindView(R.id.et_bz)
	EditText etBz;

	/**
	 * Read in onCreate for the prefill request and read again on submit.
	 */
	private String token;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw);
		// Binding has to follow setContentView so the ids resolve; findViews and the request
		// callbacks rely on these fields.
		ButterKnife.bind(this);
		canWithDrawMoney = getIntent().getStringExtra("refund_money");
		// Defaults to an empty string when no token is stored.
		token = (String) SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "Register_Token", "");
		noHttpGetBankInfo();
		findViews();
	}

	private void findViews() {
		// With an amount of "200.5" the hint reads "200.5元可提现".
		etTxMoney.setHint(canWithDrawMoney + "元可提现");
		commonTitleText.setText("申请提现");
	}


	private void noHttpGetBankInfo() {
		StringRequest mStringRequest = new StringRequest("https://api.example/app.php/User/get_tixian_bank", RequestMethod.POST);
		mStringRequest.add("access_token", token);
		// Network only, so every visit fetches current bank details instead of a cached reply.
		mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
		// Each showLoading is paired with dismissLoading in the success branch and in onFailed.
		showLoading();
		// Both requests in this class use what code 103, and each listener handles only that code.
		StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				if (what == 103) {
					Log.e(TAG, "onSucceed==" + response.get());
					Gson gson = new Gson();
					ApiWithDrawBankInfoModel model = null;
					try {
						// A parse error is swallowed and leaves model null, which the check below
						// treats as no data.
						model = gson.fromJson(response.get(), ApiWithDrawBankInfoModel.class);
					} catch (Exception e) {}
					// Only result "1" fills the form. Any other result, or an answer that does not
					// parse, leaves the fields for manual entry.
					if (model != null && "1".equals(model.result)) {
						setHttpData(model);
					}
					dismissLoading();
				}
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				super.onFailed(what, response);
				Log.i(TAG, "onFailed==" + response.get());
				dismissLoading();
			}
		});
	}

	/**
	 * Bank type is cleared and the city is left as it is, so the user must still fill both before
	 * submitting.
	 */
	private void setHttpData(ApiWithDrawBankInfoModel model) {
		txEtBankNum.setText(model.list.bank_num);
		txEtBankType.setText("");
		txEtPhone.setText(model.list.bank_phone);
		txEtName.setText(model.list.bank_people);
	}

	private void noHttpCommit() {
		StringRequest mStringRequest = new StringRequest("https://api.example/app.php/User/user_tixian", RequestMethod.POST);
		mStringRequest.add("access_token", token);
		mStringRequest.add("bank_num", txEtBankNum.getText().toString());
		// bank_name joins the bank type text, the picked city text and the literal suffix 分行 into
		// one string.
		mStringRequest.add("bank_name", txEtBankType.getText().toString() + txEtBankCity.getText().toString() + "分行");
		mStringRequest.add("bank_people", txEtName.getText().toString());
		mStringRequest.add("bank_phone", txEtPhone.getText().toString());
		// The amount is sent exactly as typed; the numeric check happened in onViewClicked.
		mStringRequest.add("money", etTxMoney.getText().toString());
		mStringRequest.add("beizhu", etBz.getText().toString());
		mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
		showLoading();
		StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				if (what == 103) {
					Log.e(TAG, "onSucceed==" + response.get());
					Gson gson = new Gson();
					ApiCheckCodeModel model = null;
					try {
						model = gson.fromJson(response.get(), ApiCheckCodeModel.class);
					} catch (Exception e) {}
					// On success, notify listeners and close the screen. Any other result, or an
					// answer that does not parse, keeps the form so the user can retry.
					if (model != null && "1".equals(model.result)) {
						// Only a result of "1" reaches this branch; the toast, broadcast and
						// finish run in that order.
						PhoneUtils.toast(WithdrawActivity.this, "提交申请成功！");
						sendCommitBroadCastReceiver();
						finish();
					}else {
						PhoneUtils.toast(WithdrawActivity.this, "提交失败，请检查网络！");
					}
					dismissLoading();
				}
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				super.onFailed(what, response);
				Log.i(TAG, "onFailed==" + response.get());
				dismissLoading();
			}
		});
	}
	private void sendCommitBroadCastReceiver() {
		Log.e(TAG , "sendLogoutBroadCastReceiver");
		// The broadcast is implicit, addressed by action string only, so any registered receiver
		// for that action can react.
		Intent intent = new Intent("com.nyl.commit.withdraw");
		sendBroadcast(intent);
	}

	/**
	 * These four ids match the four listeners the binder attaches.
	 */
	@OnClick({R.id.common_title_back, R.id.tx_et_bank_city, R.id.tv_tx_all, R.id.tx_commit})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.common_title_back:
				finish();
				break;
			case R.id.tx_et_bank_city:
				showCityChoose();
				break;
			case R.id.tv_tx_all:
				// Fills the amount field with the whole withdrawable amount, which passes the
				// upper-bound check on submit.
				etTxMoney.setText(canWithDrawMoney);
				break;
			case R.id.tx_commit:
				// Re-read here, so a token cleared since onCreate sends the user to login instead
				// of posting.
				token = (String) SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "Register_Token",
						"");
				if (TextUtils.isEmpty(token)){
					Intent intent = new Intent(WithdrawActivity.this , LoginActivity.class);
					startActivity(intent);
					// This screen finishes after opening login, so the user comes back through
					// whatever screen opened it.
					finish();
					return;
				}
				// Submit only when all of these hold: the amount and canWithDrawMoney are numbers and,
				// compared as doubles, the amount is not above canWithDrawMoney ("150" <= "200.5" passes);
				// card number, bank type, name, phone and city are non-empty; and
				// PhoneUtils.checkBankCard accepts the card number.
				if (PhoneUtils.isNumber(etTxMoney.getText().toString()) && PhoneUtils.isNumber(canWithDrawMoney) && (Double.valueOf(etTxMoney.getText().toString()) <= Double.valueOf(canWithDrawMoney))
						&& !TextUtils.isEmpty(txEtBankNum.getText().toString()) && !TextUtils.isEmpty(txEtBankType.getText().toString()) && !TextUtils.isEmpty(txEtName.getText().toString())
						&& !TextUtils.isEmpty(txEtPhone.getText().toString()) && !TextUtils.isEmpty(txEtBankCity.getText().toString()) && PhoneUtils.checkBankCard(txEtBankNum.getText().toString())) {
					// noHttpCommit reads the fields again when it builds the request, after this
					// check has passed.
					noHttpCommit();
				} else {
					PhoneUtils.toast(this, "信息有误，请核对！");
				}
				break;
		}
	}

	/**
	 * 弹出三级联动Picker
	 */
	private void showCityChoose() {
		// The picker opens on a fixed preset province, city and district; only the province wheel
		// wraps around.
		CityPickerView cityPicker = new CityPickerView.Builder(this)
				.textSize(20)
				.title("选择城市")
				.backgroundPop(0xa0000000)
				.titleBackgroundColor("#ffffff")
				.titleTextColor("#111111")
				.confirTextColor("#111111")
				.cancelTextColor("#111111")
				.province("浙江省")
				.city("金华")
				.district("义乌")
				.textColor(Color.parseColor("#333333"))
				.provinceCyclic(true)
				.cityCyclic(false)
				.districtCyclic(false)
				.visibleItemsCount(7)
				.itemPadding(10)
				.onlyShowProvinceAndCity(false)
				.build();


		cityPicker.show();

		// The listener is set after show; selections come back later through onSelected.
		cityPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
			@Override
			public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
				// A null district ends the handler with no change, so the field keeps its previous
				// value.
				if (district != null) {
					Log.e(TAG, "province=" + province.getPinYin());
					Log.e(TAG, "city=" + city.getPinYin());
					Log.e(TAG, "district=" + district.getPinYin());
					// A district name with 区 or 县 means the city name is used; otherwise the
					// district name itself gets 市 appended, so 义乌 becomes 义乌市.
					if (district.getName().contains("区") || district.getName().contains("县")) {
						// Takes the last character of the city name, which is 华 for 金华.
						String city_name = city.getName().toString().substring(city.getName().toString().length() - 1, city.getName().length());
						// City names ending in 区, 州 or 盟 are used as they are, so 金华 becomes 金华市
						// but a name ending in 州 stays unchanged.
						if (city_name.equals("区") || city_name.equals("州") || city_name.equals("盟")) {
							txEtBankCity.setText(city.getName());
						} else {
							txEtBankCity.setText(city.getName() + "市");
						}
					}else {
						txEtBankCity.setText(district.getName() +"市");
					}
				}
			}

			@Override
			public void onCancel() {
			}
		});
	}
}
