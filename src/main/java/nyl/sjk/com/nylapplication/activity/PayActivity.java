/*
 * Lets a logged-in user pay a store. It loads the store's discount and the user's leMoney balance,
 * recomputes the amount due as the user types, then creates an order and hands off to WeChat or
 * Alipay. onCreate reads the store id and an optional amount from the intent, wires both amount
 * inputs in findViews and fetches the store info. setHttpData fills disCount and leMoney, which
 * countMoney relies on. Tapping pay checks the inputs and calls noHttpRequestGetOrder. Its result
 * either ends at the status screen or opens the channel sheet, and the chosen channel fetches
 * signed parameters for the saved order_num.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.HashMap;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.http.ApiGetAliPayModel;
import nyl.sjk.com.nylapplication.http.ApiGetOrderIdModel;
import nyl.sjk.com.nylapplication.http.ApiGetWXModel;
import nyl.sjk.com.nylapplication.http.ApiPayActivityModel;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;

public class PayActivity extends BaseActivity {

    private String TAG = getClass().getName();

    @BindView(R.id.activity_pay_back)
    RelativeLayout activityPayBack;
    @BindView(R.id.activity_pay_discount_tv)
    TextView activityPayDiscountTv;
    @BindView(R.id.activity_pay_et_money)
    EditText activityPayEtMoney;
    @BindView(R.id.activity_pay_et_money_hint)
    TextView activityPayEtMoneyHint;
    @BindView(R.id.activity_pay_layout)
    LinearLayout activityPayLayout;
    @BindView(R.id.activity_pay_le_coupon_tv)
    TextView activityPayLeCouponTv;
    @BindView(R.id.activity_pay_le_coupon_cb)
    CheckBox activityPayLeCouponCb;
    @BindView(R.id.activity_pay_now)
    TextView activityPayNow;
    @BindView(R.id.activity_pay_money_layout)
    RelativeLayout activityPayMoneyLayout;
    @BindView(R.id.activity_pay_money_tv)
    TextView activityPayMoneyTv;
    @BindView(R.id.activity_pay_name)
    TextView activityPayName;
    @BindView(R.id.activity_pay_location)
    TextView activityPayLocation;
    @BindView(R.id.activity_pay_le_money)
    TextView activityPayLe;
    @BindView(R.id.activity_pay_content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.activity_pay_et_drinks_money_hint)
    TextView drinksMoneyHint;
    @BindView(R.id.activity_pay_et_drinks_money)
    EditText drinksPayEtMoney;

    private Intent intent = null;
    private String token;
    /**
     * The share of the price the customer pays, taken from shop.zk. countMoney uses (1 - disCount)
     * as the discount rate, so 0.8 means 20% off and is shown from 10 * 0.8 as 8折.
     */
    private double disCount;
    /**
     * The user's balance from user_le_bi. It caps the coupon amount that countMoney offers.
     */
    private double leMoney;
    private double price;
    private String storeName;
    private String storeLocation;
    private String shop_id;
    private String intentMoney = new String();
    private double disPrice;
    /**
     * The amount due after the discount but before any leMoney is applied. The checkbox listener
     * subtracts the coupon from this value.
     */
    private double payPrice;
    /**
     * The leMoney the user chose to spend. It is 0 unless the coupon box is ticked, and it is sent
     * as le_bi and added back into order_money.
     */
    private double payLeMoney;
    private double drinksPrice;
    double surplusLeMoney;
    private int subscribeMoney;
    private String params;
    private BottomSheetDialog dialog;
    /**
     * The order number from get_ordernum. Both payment channel requests send it, so it must be set
     * before the user picks a channel.
     */
    private String order_num;
    private CharSequence mCharSequence;
    private String appId;
    HashMap<String, String> mParams;
    /**
     * The total shown on the status screen after a channel payment. It is set when the order is
     * created and passed to doWXPay and doALIPay.
     */
    private String pay_status_money = new String();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveTitle();
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        // store_id is required. pay_money is optional and, when present, prefills the amount field
        // in findViews.
        shop_id = getIntent().getStringExtra("store_id");
        intentMoney = getIntent().getStringExtra("pay_money");
        Log.e(TAG, "shop_id=" + shop_id);
        if (TextUtils.isEmpty(shop_id)){
            PhoneUtils.toast(this, "未找到该商家！请重试");
            finish();
        }
        findViews();
        // The stored token gates the page: with no token the user is sent to login and no store
        // request is made.
        token = (String) SharedPreferencesUtils.getShared(this, "Register_Token", "");
        if (TextUtils.isEmpty(token)) {
            intent = new Intent(PayActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            //执行请求数据
            noHttpRequestGetStoreInfo();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //离开买单页即清除支付类型，其它页面的支付宝支付成功后仍进入支付状态页
        SharedPreferencesUtils.putShared(this, "pay_type", "");
    }

    /**
     * Fetches the shop info for shop_id. On result "1" the content layout becomes visible and
     * setHttpData fills the fields. A parse failure, any other result or a network failure closes
     * the page with a toast.
     */
    private void noHttpRequestGetStoreInfo() {
        //POST 进入商家后获取商家信息
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Shop/get_shop_pay_info", RequestMethod.POST);
        mStringRequest.add("access_token", token);
        mStringRequest.add("shop_id", shop_id);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();//调用dialog

        // 0x66 tags this request. The listener ignores callbacks that carry any other what value.
        StringRequest(0x66, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 0x66) {
                    Log.e(TAG, "onSucceed==" + response.get());
                    Gson gson = new Gson();
                    ApiPayActivityModel mModel = null;
                    // JSON that cannot be parsed leaves mModel null and takes the same not-found
                    // path as a result other than "1".
                    try {
                        mModel = gson.fromJson(response.get(), ApiPayActivityModel.class);
                    } catch (Exception e) {
                    }
                    if (mModel != null && mModel.result.equals("1")) {//1为成功
                        Log.e(TAG, mModel.result);//判断接口返回成功
                        Log.e(TAG, mModel.shop.address);
                        contentLayout.setVisibility(View.VISIBLE);
                        //数据映射
                        setHttpData(mModel);
                    } else {
                        PhoneUtils.toast(PayActivity.this, "未找到该商家！请重试");
                        finish();
                    }
                    dismissLoading();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                PhoneUtils.toast(PayActivity.this, "未找到该商家！请重试");
                finish();
                dismissLoading();
            }
        });
    }

    /**
     * Sets the two values that countMoney's totals depend on. Until this runs, both leMoney and
     * disCount are 0.
     */
    private void setHttpData(ApiPayActivityModel mModel) {
        Log.e(TAG, "httpdata=" + mModel.result);
        Log.e(TAG, "httpdata=" + mModel.shop.address);
        Log.e(TAG, "httpdata=" + mModel.shop.name);
        Log.e(TAG, "httpdata=" + mModel.shop.zk);
        leMoney = Double.valueOf(mModel.user_le_bi);
        disCount = Double.valueOf(mModel.shop.zk);//折扣
        activityPayLe.setText("我的乐币\t" + leMoney);
        activityPayName.setText(mModel.shop.name);
        activityPayLocation.setText(mModel.shop.address);
        // zk is a fraction, so 0.8 is displayed as remain2bits(8.0) followed by 折.
        activityPayDiscountTv.setText(remain2bits(10 * Double.valueOf(mModel.shop.zk)) + "折");
    }

    /**
     * Prefills the amount from the intent and attaches watchers to both amount fields. Every edit
     * reruns countMoney with both fields and unticks the coupon box, so a coupon never stays
     * applied to an old total.
     */
    private void findViews() {
        //如果intent传入了金额，就直接填入输入框
        if (!TextUtils.isEmpty(intentMoney)){
            activityPayEtMoney.setText(intentMoney);
            activityPayEtMoneyHint.setVisibility(View.GONE);
        }
        // Allows at most 6 characters. DigitsKeyListener(false, true) accepts digits and a decimal
        // point but no sign.
        activityPayEtMoney.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});//限制输入的金额
        activityPayEtMoney.setKeyListener(new DigitsKeyListener(false, true));//数字输入法
        activityPayEtMoney.setFocusable(true);
        activityPayEtMoney.setFocusableInTouchMode(true);
        // Being focusable in touch mode lets a tap give this field the keyboard. Focus is cleared
        // right away so the field does not start out focused.
        activityPayEtMoney.requestFocus();
        activityPayEtMoney.clearFocus();

        //输入待支付金额
        /*输入监听*/
        activityPayEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty total resets the discount text to the store's rate and disables the
                // coupon box. No totals are computed.
                if (TextUtils.isEmpty(charSequence)) {
                    activityPayEtMoneyHint.setVisibility(View.VISIBLE);
                    activityPayMoneyLayout.setVisibility(View.INVISIBLE);
                    activityPayLeCouponTv.setText("");
                    activityPayDiscountTv.setText(remain2bits(10 * disCount) + "折");//无消费时，还原为折扣数
                    activityPayLeCouponCb.setEnabled(false);
                } else {
                    activityPayEtMoneyHint.setVisibility(View.GONE);
                    activityPayDiscountTv.setVisibility(View.VISIBLE);
                    activityPayMoneyLayout.setVisibility(View.VISIBLE);
                    Log.e(TAG, "charSequence=" + charSequence);
                    // Only a numeric total triggers a recompute. The drinks field is passed as it
                    // is, and countMoney treats a non-numeric value there as 0.
                    if (PhoneUtils.isNumber(String.valueOf(charSequence))) {
                        countMoney(activityPayEtMoney.getText().toString(), drinksPayEtMoney.getText().toString());
                    }
                }
                // If the box was ticked, unticking it fires the checkbox listener. That sets
                // payLeMoney to 0 and shows payPrice without the coupon.
                activityPayLeCouponCb.setChecked(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(String.valueOf(price))) {
                    activityPayLeCouponCb.setEnabled(false);
                } else {
                    activityPayLeCouponCb.setEnabled(true);
                }
            }
        });

        //不参与优惠金额
        drinksPayEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The drinks amount is optional. Clearing it still recomputes from the total,
                // counting drinks as 0.
                if (TextUtils.isEmpty(charSequence)) {
                    drinksMoneyHint.setVisibility(View.VISIBLE);
                    if (PhoneUtils.isNumber(activityPayEtMoney.getText().toString())) {
                        countMoney(activityPayEtMoney.getText().toString(), drinksPayEtMoney.getText().toString());
                    }
                } else {
                    drinksMoneyHint.setVisibility(View.GONE);
                    if (PhoneUtils.isNumber(activityPayEtMoney.getText().toString())) {
                        if (PhoneUtils.isNumber(String.valueOf(charSequence))) {
                            countMoney(activityPayEtMoney.getText().toString(), drinksPayEtMoney.getText().toString());
                        }
                    }
                }
                activityPayLeCouponCb.setChecked(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(String.valueOf(price))) {
                    activityPayLeCouponCb.setEnabled(false);
                } else {
                    activityPayLeCouponCb.setEnabled(true);
                }
            }
        });
    }

    /**
     * Computes the discount, the amount due and the coupon offer from the two inputs, writes them
     * to the views, and installs a new checkbox listener tied to this pay_all_money. Example with
     * disCount 0.8 and leMoney 10: price 100 and drinks 20 give disPrice (100 - 20) * 0.2 = 16 and
     * payPrice 84. The coupon text shows remain2bits(10), and ticking the box shows 84 - 10 = 74.
     */
    private void countMoney(final String pay_all_money, String pay_drinks_money) {
        price = Double.valueOf(pay_all_money.toString());
        drinksPrice = !PhoneUtils.isNumber(pay_drinks_money) ? 0 : Double.valueOf(pay_drinks_money.toString());
        // Only the part above the drinks amount is discounted. A drinks amount equal to or above
        // the total is clamped to price, so price 50 with drinks 80 gives disPrice 0 and payPrice
        // 50.
        if (price > drinksPrice) {
            disPrice = (price - drinksPrice) * (1 - disCount);
        } else {
            drinksPrice = price;
            disPrice = price - drinksPrice;
        }
        activityPayDiscountTv.setText("- " + remain2bits(disPrice));//折扣优惠

        /*支付金额*/
        payPrice = price - disPrice;//支付金额

        Log.e(TAG, "payPrice==" + payPrice);
        Log.e(TAG, "drinksPrice==" + drinksPrice);
        if (payPrice == 0) {
            activityPayMoneyTv.setText("0.00");
            activityPayLeCouponTv.setText("");
        } else {
            activityPayMoneyTv.setText("" + remain2bits(payPrice));//实付金额
            /*使用乐币*/
            if (payPrice >= leMoney) {
                Log.e(TAG, "payPrice!=0 if" + leMoney);
                activityPayLeCouponTv.setText(remain2bits(leMoney));
            } else {
                Log.e(TAG, "payPrice!=0 else" + leMoney);
                activityPayLeCouponTv.setText(remain2bits(payPrice));
                if (!activityPayLeCouponCb.isChecked()) {
                    payLeMoney = 0;
                } else {
                    payLeMoney = Double.valueOf((String) activityPayLeCouponTv.getText());
                }
            }
        }

        //是否使用乐币优惠券
        activityPayLeCouponCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b && !TextUtils.isEmpty(pay_all_money)) {
                    Log.e(TAG, "true le=" + payPrice);
                    double lePrice = 0;
                    if (!TextUtils.isEmpty((String) activityPayLeCouponTv.getText())) {
                        lePrice = Double.valueOf((String) activityPayLeCouponTv.getText());
                    }
                    // A zero result is shown as the literal 0.00 instead of going through
                    // remain2bits.
                    if ((payPrice - lePrice) == 0.0) {
                        activityPayMoneyTv.setText("0.00");
                    } else {
                        activityPayMoneyTv.setText(remain2bits(payPrice - lePrice));
                    }
                    payLeMoney = Double.valueOf((String) activityPayLeCouponTv.getText());
                } else {
                    payLeMoney = 0;
                    Log.e(TAG, "false le=" + payPrice);
                    activityPayMoneyTv.setText(remain2bits(payPrice));
                }
            }
        });
    }

    private void setPrice(final CharSequence charSequence) {
        price = Double.valueOf(charSequence.toString());
        disPrice = price * (1 - disCount);
        if (leMoney == 0) {
            activityPayLeCouponCb.setEnabled(false);
        }
        activityPayDiscountTv.setText("- " + remain2bits(disPrice));//折扣优惠

        /*支付金额*/
        payPrice = price - disPrice;//支付金额
        Log.e(TAG, "payPrice==" + payPrice);
        if (payPrice == 0) {
            activityPayMoneyTv.setText("0.00");
            activityPayLeCouponTv.setText("");
        } else {
            activityPayMoneyTv.setText("" + remain2bits(payPrice));//实付金额
            /*使用乐币*/
            if (payPrice >= leMoney) {
                Log.e(TAG, "payPrice!=0 if" + leMoney);
                activityPayLeCouponTv.setText(remain2bits(leMoney));
            } else {
                Log.e(TAG, "payPrice!=0 if" + leMoney);
                activityPayLeCouponTv.setText(remain2bits(payPrice));
                if (!activityPayLeCouponCb.isChecked()) {
                    payLeMoney = 0;
                } else {
                    payLeMoney = Double.valueOf((String) activityPayLeCouponTv.getText());
                }
            }
        }

        //是否使用乐币优惠券
        activityPayLeCouponCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b && !TextUtils.isEmpty(charSequence)) {
                    Log.e(TAG, "true le=" + payPrice);
                    double lePrice = 0;
                    if (!TextUtils.isEmpty((String) activityPayLeCouponTv.getText())) {
                        lePrice = Double.valueOf((String) activityPayLeCouponTv.getText());
                    }
                    if ((payPrice - lePrice) == 0.0) {
                        activityPayMoneyTv.setText("0.00");
                    } else {
                        activityPayMoneyTv.setText(remain2bits(payPrice - lePrice));
                    }
                    payLeMoney = Double.valueOf((String) activityPayLeCouponTv.getText());
                } else {
                    payLeMoney = 0;
                    Log.e(TAG, "false le=" + payPrice);
                    activityPayMoneyTv.setText(remain2bits(payPrice));
                }
            }
        });
    }

    /**
     * Shows the channel sheet. Each choice dismisses the sheet and requests signed parameters for
     * order_num. The click handlers read order_num when tapped, so they send the value the caller
     * assigns after this method returns.
     */
    private void showPayBottomDialog() {
        Log.e(TAG, "showPayBottomDialog");
        dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pay_bottomsheet_dialog_layout, null);
        view.findViewById(R.id.activity_pay_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtils.toast(PayActivity.this, "微信支付");
                //关闭Dialog
                if (dialog != null) {
                    dialog.dismiss();
                }
                //执行支付请求：先拉取并解析后台接口,调用调起支付代码
                getPayParams(order_num);
            }
        });
        view.findViewById(R.id.activity_pay_ali).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtils.toast(PayActivity.this, "支付宝支付");
                //关闭Dialog
                if (dialog != null) {
                    dialog.dismiss();
                }
                //执行支付请求：先拉取并解析后台接口,调用调起支付代码
                getAliPayParams(order_num);
            }
        });
        dialog.setContentView(view);
        dialog.show();
        //更新状态广播
        sendUpdateOrderBroadCastReceiver();
    }

    /*支付宝Http请求*/
    private void getAliPayParams(String ordernum) {
        //POST 支付
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Order/get_alipay", RequestMethod.POST);
        // Requests the Alipay order string for ordernum. Only result "1" goes on to doAliPay; any
        // other result or failure just dismisses the loading dialog with no message.
        mStringRequest.add("access_token", token);
        mStringRequest.add("ordernum", ordernum);
        // Only a mask of the token is logged, and it is empty when there is no token.
        Log.e(TAG, "ali =" + (TextUtils.isEmpty(token) ? "" : "***"));
        Log.e(TAG, "ali=" + ordernum);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();//调用dialog

        // 0x65 is shared by the order request and both channel requests. Each listener only checks
        // that the value matches.
        StringRequest(0x65, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 0x65) {
                    Log.e(TAG, "ali onSucceed==" + response.get());
                    Gson gson = new Gson();
                    ApiGetAliPayModel mModel = null;
                    try {
                        mModel = gson.fromJson(response.get(), ApiGetAliPayModel.class);
                    } catch (Exception e) {
                    }
                    if (mModel != null && mModel.result.equals("1")){
                        doAliPay(mModel);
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
     * Marks pay_type as cash, then launches Alipay with the server's str and the total for the
     * status screen.
     */
    private void doAliPay(ApiGetAliPayModel mModel) {
        SharedPreferencesUtils.putShared(this, "pay_type", "cash");
        //支付宝支付
        doALIPay(this, mModel.str, pay_status_money);
    }

    /**
     * Handles the four bound clicks. The coupon checkbox has no case here because its state is
     * handled by the listener that countMoney installs.
     */
    @OnClick({R.id.activity_pay_back, R.id.activity_pay_now, R.id.activity_pay_le_coupon_cb, R.id.activity_pay_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_pay_layout:
                // Tapping the page background hides the keyboard for the amount field.
                PhoneUtils.closeInputMethod(this, activityPayEtMoney);
                break;
            case R.id.activity_pay_back:
                finish();
                break;
            case R.id.activity_pay_now:
                Log.e(TAG, "activityPayEtMoney.getText().toString()=" + activityPayEtMoney.getText().toString());
                if (TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(PayActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Checks run in this order: empty total; non-numeric total or non-numeric
                    // non-empty drinks; total must be above 0; drinks may not exceed the total. An
                    // order is created only when all of them pass.
                    if (TextUtils.isEmpty(activityPayEtMoney.getText().toString())) {
                        PhoneUtils.toast(PayActivity.this, "付款金额不能为空！");
                    } else if (!PhoneUtils.isNumber(activityPayEtMoney.getText().toString())
                            || (!TextUtils.isEmpty(drinksPayEtMoney.getText()) && !PhoneUtils.isNumber(drinksPayEtMoney.getText().toString()))) {
                        PhoneUtils.toast(PayActivity.this, "请输入有效金额！");
                    } else {
                        Log.e(TAG, "activityPayEtMoney.getText().toString()=" + Double.valueOf(activityPayEtMoney.getText().toString()));

                        if (Double.valueOf(activityPayEtMoney.getText().toString()) > 0) {
                            //如果不参与优惠金额没有输入，则支付金额为全部金额
                            if (TextUtils.isEmpty(drinksPayEtMoney.getText())) {
                                noHttpRequestGetOrder();
                            } else {
                                //不参与优惠金额不能大于消费总金额
                                if (Double.valueOf(drinksPayEtMoney.getText().toString()) <= Double.valueOf(activityPayEtMoney.getText().toString())) {
                                    noHttpRequestGetOrder();
                                } else {
                                    PhoneUtils.toast(PayActivity.this, "不参与优惠金额不能高于消费总金额！");
                                }
                            }

                        } else {
                            PhoneUtils.toast(PayActivity.this, "请输入有效金额！");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the order from what is on screen. old_price is the raw total, money is the displayed
     * amount due after any ticked coupon, and order_money adds payLeMoney back. So price 100,
     * drinks 20, zk 0.8 and a ticked coupon of 10 send money for 74, le_bi 10 and order_money 84.
     */
    private void noHttpRequestGetOrder() {
        //POST 生成订单
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Order/get_ordernum", RequestMethod.POST);
        mStringRequest.add("item_id", shop_id);//商家ID
        mStringRequest.add("num", 1);
        mStringRequest.add("le_bi", payLeMoney);//乐币
        mStringRequest.add("old_price", activityPayEtMoney.getText().toString());//折扣前价格
        mStringRequest.add("money", activityPayMoneyTv.getText().toString());//实际支付金额
        mStringRequest.add("water_money", TextUtils.isEmpty(drinksPayEtMoney.getText().toString()) ? "0" : drinksPayEtMoney.getText().toString());//不参与优惠金额
        mStringRequest.add("type", "cash");
        mStringRequest.add("access_token", token);
        mStringRequest.add("date_time", "");
        mStringRequest.add("phone", (String) SharedPreferencesUtils.getShared(this, "Register_Name", ""));
        // This relies on activityPayMoneyTv holding plain number text, because it is parsed back
        // with Double.valueOf.
        mStringRequest.add("order_money",payLeMoney+Double.valueOf(activityPayMoneyTv.getText().toString()) );
        Log.e(TAG,"实际付款="+activityPayMoneyTv.getText().toString());
        Log.e(TAG,"支付的乐币="+payLeMoney);
        Log.e(TAG,"乐币+实付款" + (payLeMoney+Double.valueOf(activityPayMoneyTv.getText().toString())));
        Log.e(TAG,"折扣前价格" + activityPayEtMoney.getText().toString());
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();//调用dialog

        StringRequest(0x65, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 0x65) {
                    Log.e(TAG, "onSucceed==" + response.get());
                    Gson gson = new Gson();
                    ApiGetOrderIdModel mModel = null;
                    try {
                        mModel = gson.fromJson(response.get(), ApiGetOrderIdModel.class);
                    } catch (Exception e) {
                    }
                    if (mModel == null) {
                        PhoneUtils.toast(PayActivity.this, "网络好像有点问题..");
                        dismissLoading();
                        return;
                    }
                    // For result "1", the server's pay_money decides the path. A value of 0 means
                    // nothing is left to pay, so the status screen shows payLeMoney; a value above
                    // 0 opens the channel sheet.
                    if (mModel.result.equals("1")) {
                        dismissLoading();
                        if (mModel.list.pay_money == 0) {
                            intent = new Intent(PayActivity.this, PayStatusActivity.class);
                            intent.putExtra("Pay_Status", "success");
                            intent.putExtra("pay_status_money", remain2bits(payLeMoney));
                            startActivity(intent);
                            finish();
                        } else if (mModel.list.pay_money > 0) {
                            showPayBottomDialog();
                            order_num = mModel.list.ordernum;
                        }
                        // pay_status_money is stored here for the later channel payment:
                        // payLeMoney plus the server's pay_money, so 10 + 74 gives
                        // remain2bits(84.0).
                        if (TextUtils.isEmpty(String.valueOf(mModel.list.pay_money))) {
                            pay_status_money = String.valueOf(payLeMoney);
                        } else {
                            double pay_money = payLeMoney + mModel.list.pay_money;
                            pay_status_money = String.valueOf(remain2bits(pay_money));
                            Log.e(TAG, "model.list.pay_money=" + mModel.list.pay_money);
                        }
                    } else if (mModel.result.equals("2")) {
                        PhoneUtils.toast(PayActivity.this, "乐币支付成功！");
                        activityPayLe.setText(String.valueOf("我的乐币\t" + (leMoney - payLeMoney)));
                        // Clearing the total fires the watcher's empty branch, which leaves
                        // activityPayMoneyTv unchanged. The lines below therefore still read the
                        // amount that was ordered.
                        activityPayEtMoney.setText("");
                        dismissLoading();
                        Log.e(TAG,"payLeMoney="+(payLeMoney+Double.valueOf( activityPayMoneyTv.getText().toString())));
                        intent = new Intent(PayActivity.this, PayStatusActivity.class);
                        intent.putExtra("Pay_Status", "success");
                        intent.putExtra("pay_status_money", String.valueOf( payLeMoney+Double.valueOf( activityPayMoneyTv.getText().toString())));
                        startActivity(intent);
                        finish();
                    } else {
                        dismissLoading();
                        //支付失败
                        PhoneUtils.toast(PayActivity.this, "支付失败！");
                        intent = new Intent(PayActivity.this, PayStatusActivity.class);
                        intent.putExtra("Pay_Status", "error");
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                PhoneUtils.toast(PayActivity.this, "网络好像有点问题..");
                dismissLoading();
            }
        });
    }

    /*Http请求*/
    private void getPayParams(String ordernum) {
        //POST 支付
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Order/get_wx_pay", RequestMethod.POST);
        // Requests WeChat prepay parameters for ordernum. As with Alipay, only result "1"
        // continues, and failures only dismiss the loading dialog.
        mStringRequest.add("access_token", token);
        mStringRequest.add("ordernum", ordernum);
        Log.e(TAG, "getPayParams =" + (TextUtils.isEmpty(token) ? "" : "***"));
        Log.e(TAG, "ordernum=" + ordernum);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();//调用dialog

        StringRequest(0x65, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 0x65) {
                    Log.e(TAG, "onSucceed==" + response.get());
                    Gson gson = new Gson();
                    ApiGetWXModel mModel = null;
                    try {
                        mModel = gson.fromJson(response.get(), ApiGetWXModel.class);
                    } catch (Exception e) {
                    }
                    if (mModel != null && mModel.result.equals("1")){
                        doWxPay(mModel);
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
     * Copies the server's fields into mParams under fixed keys, storing packageX as package. It
     * passes them with appId and pay_status_money to doWXPay, and sets pay_type to cash only after
     * that call returns.
     */
    private void doWxPay(ApiGetWXModel mModel) {
        Log.e(TAG, "setWXPayParams");
        mParams = new HashMap<>();
        mParams.put("appid", mModel.list.appid);
        mParams.put("partnerid", mModel.list.partnerid);
        mParams.put("prepayid", mModel.list.prepayid);
        mParams.put("package", mModel.list.packageX);
        mParams.put("noncestr", mModel.list.noncestr);
        mParams.put("timestamp", mModel.list.timestamp);
        mParams.put("sign", mModel.list.sign);
        appId = mModel.list.appid;
        doWXPay(mParams, appId, pay_status_money);
        SharedPreferencesUtils.putShared(this, "pay_type", "cash");
    }
}
