/*
 * Runs the checkout screen for a discounted set meal. It takes the item id, type, price and setZk
 * factor from the launching Intent, shows the store and set names, and lets the user pick a
 * booking date, change the diner count and enter a phone number, keeping the total in money as
 * price × setZk × diners. Submitting posts these to the order-number endpoint. A positive
 * pay_money opens a bottom sheet whose WeChat or Alipay button fetches payment parameters for the
 * stored order_num and hands them, with pay_status_money, to the inherited doWXPay or doALIPay.
 * All three requests use what code 101 and the inherited showLoading/dismissLoading pair.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.http.ApiGetAliPayModel;
import nyl.sjk.com.nylapplication.http.ApiGetOrderIdModel;
import nyl.sjk.com.nylapplication.http.ApiGetWXModel;
import nyl.sjk.com.nylapplication.utils.DateFormatUtils;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;

/**
 * From BaseActivity it inherits the request dispatcher StringRequest(what, request, listener), the
 * loading indicator, remain2bits, sendUpdateOrderBroadCastReceiver and the doWXPay/doALIPay
 * hand-offs used below.
 */
public class DiscountOrderActivity extends BaseActivity {


    //折扣商品支付功能
    @BindView(R.id.activity_discount_order_back)
    RelativeLayout activityDiscountOrderBack;
    @BindView(R.id.activity_discount_order_datepick)
    RelativeLayout activityDiscountOrderDatepick;
    @BindView(R.id.activity_discount_order_date)
    TextView activityDiscountOrderDate;
    @BindView(R.id.activity_discount_order_discount)
    TextView activityDiscountOrderDiscount;
    @BindView(R.id.activity_discount_order_people_num)
    TextView activityDiscountOrderPeopleNum;

    @BindView(R.id.activity_discount_order_money)
    TextView activityDiscountOrderMoney;
    @BindView(R.id.activity_discount_order_et)
    EditText activityDiscountOrderEt;

    @BindView(R.id.activity_discount_order_change_phone_number)
    TextView activityDiscountOrderChangePhone;
    @BindView(R.id.activity_discount_order_submit)
    TextView activityDiscountOrderSubmit;

    @BindView(R.id.activity_discount_order_add)
    ImageView activityDiscountOrderAdd;
    @BindView(R.id.activity_discount_order_sub)
    ImageView activityDiscountOrderSub;

    @BindView(R.id.activity_discount_order_set_name)
    TextView tvSetName;
    @BindView(R.id.activity_discount_order_store_name)
    TextView tvStoreName;

    /**
     * A new sheet is built for every successful order request, and each payment button dismisses
     * it before asking for parameters.
     */
    private BottomSheetDialog dialog;


    private String token;
    /**
     * Assigned from the order-number response only when pay_money is positive, and read by both
     * payment buttons; it stays null before that.
     */
    private String order_num;

    private String appId;//appid 钱包标识
    /**
     * Rebuilt from scratch on every doWxPay call.
     */
    private HashMap<String, String> mParams;

    private String TAG = getClass().getName();

    /**
     * Starts at 1, and the minus button never lowers it below 1.
     */
    private int dinersNumber = 1;  //用餐人数

    /**
     * Order total sent as both money and order_money; onCreate sets it and updateView recomputes
     * it whenever the diner count changes.
     */
    private String money = new String();
    private String item_id;
    private String type;
    /**
     * Parsed with Double.valueOf each time a total is computed, so it must hold a numeric string.
     */
    private String price;  //套餐价格
    Intent intent = null;

    private String storeName;
    private String setName;

    /**
     * The pay_money of the last successful order response as a string, passed on to the pay
     * helpers; it is stored even when pay_money is 0.
     */
    private String pay_status_money = new String();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtils.enableTranslucentStatusbar(this);
        setContentView(R.layout.activity_discount_order);
        ButterKnife.bind(this);
        // These extras come from the launching Intent; item_id and type are sent unchanged with
        // the order request.
        item_id = getIntent().getStringExtra("store_taocan_id");
        type = getIntent().getStringExtra("store_taocan_type");
        price = getIntent().getStringExtra("store_taocan_price");
        //获取用户全局数据
        token = (String) SharedPreferencesUtils.getShared(this, "Register_Token", "");

        storeName = (String) SharedPreferencesUtils.getShared(this, "store_name", "");
        setName = getIntent().getStringExtra("store_set_name");


        setZk = getIntent().getStringExtra("tc_ms_zk");

        Log.e(TAG, "item_id=" + item_id);
        Log.e(TAG, "type=" + type);
        Log.e(TAG, "price=" + price);
        Log.e(TAG, "setZk=" + setZk);

        // Initial total for one diner: price "100" and setZk "0.8" give 80.0 before remain2bits
        // formats it. A null or non-numeric extra throws here, so the screen cannot open without
        // both.
        money = remain2bits(Double.valueOf(price) * Double.valueOf(setZk));

        findViews();


    }


    private void findViews() {

        activityDiscountOrderPeopleNum.setText(dinersNumber + "");
        activityDiscountOrderDate.setText("选择预定日期");   //选择日期
        activityDiscountOrderDiscount.setText("今天");
        // Until a date is picked, the order's date_time is whatever getPatternTime returns, which
        // matches the 今天 label set above.
        select_date = DateFormatUtils.getPatternTime();

        Log.e(TAG, "first select_date=" + select_date);

        activityDiscountOrderMoney.setText("￥" + remain2bits(Double.valueOf(price) * Double.valueOf(setZk)));   //金额
        // Caps the phone field at 11 characters, the length of the phone number the order request
        // expects.
        activityDiscountOrderEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});//控制EditText只能输入11个字符

        // Prefills the field with the stored Register_Name value, and the next lines put the
        // cursor after its trimmed length.
        activityDiscountOrderEt.setText(SharedPreferencesUtils.getShared(this, "Register_Name", "").toString());
        int position = activityDiscountOrderEt.getText().toString().trim().length();
        activityDiscountOrderEt.setSelection(position);

        tvStoreName.setText(storeName);
        tvSetName.setText(setName);

    }

    @OnClick({R.id.activity_discount_order_back, R.id.activity_discount_order_datepick, R.id.activity_discount_order_add,
            R.id.activity_discount_order_sub, R.id.activity_discount_order_change_phone_number, R.id.activity_discount_order_submit,
            R.id.activity_discount_order_store_name, R.id.activity_discount_order_set_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_discount_order_back:
                finish();
                break;

            case R.id.activity_discount_order_datepick:  //选择日期
                showTimePicker();
                break;
            case R.id.activity_discount_order_add: //用餐人数加
                dinersNumber++;
                updateView(dinersNumber);
                break;
            case R.id.activity_discount_order_sub: //用餐人数减
                // Keeps at least one diner, and still refreshes the view so the label and total
                // stay in step with the count.
                if (dinersNumber > 1) {
                    dinersNumber--;
                }
                updateView(dinersNumber);
                break;
            case R.id.activity_discount_order_change_phone_number: //更改手机号
                PhoneUtils.toast(this, "更改手机号");
                // Clears the field and opens the keyboard on it, so the user types a new number
                // from scratch.
                activityDiscountOrderEt.setText("");
                PhoneUtils.openInputMethod(activityDiscountOrderEt);
                break;
            case R.id.activity_discount_order_submit: //提交订单
                PhoneUtils.toast(this, "提交订单");
                String phoneNumber = activityDiscountOrderEt.getText().toString().trim();
                // An empty or whitespace-only field stops the submit before any request is sent.
                if (TextUtils.isEmpty(phoneNumber)) {
                    PhoneUtils.toast(this, "请先绑定手机号!");
                    return;
                } else {
                    // The people count is read back from its label, which updateView always keeps
                    // equal to dinersNumber.
                    noHttpRequestGetOrderId(activityDiscountOrderPeopleNum.getText().toString(), money);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 请求获取订单号
     *
     * @param num
     * @param money
     */
    private void noHttpRequestGetOrderId(String num, String money) {


        String url = "https://shop.example/app.php/Order/get_ordernum";

        // POSTs the item id, diner count, total (as both money and order_money), type, token,
        // booking date and phone.
        StringRequest mStringRequest = new StringRequest(url, RequestMethod.POST);
        mStringRequest.add("item_id", item_id);
        mStringRequest.add("num", num);
        mStringRequest.add("money", money);
        mStringRequest.add("order_money", money);
        mStringRequest.add("type", type);
        mStringRequest.add("access_token", token);
        mStringRequest.add("date_time", select_date);
        mStringRequest.add("phone", activityDiscountOrderEt.getText().toString().trim()); //11位手机号

        Log.e(TAG, "money=" + money);


        // Always goes to the network, so a repeated submit never gets a cached order number.
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);


        showLoading();
        // Code 101 is shared by all three requests, so the handler's what check only filters out
        // other codes.
        StringRequest(101, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 101) {
                    Log.e(TAG, "onSucceed==" + response.get());

                    Gson gson = new Gson();
                    ApiGetOrderIdModel model = null;
                    // A parse failure is swallowed and leaves model null, so the handler then just
                    // hides the loading indicator.
                    try {
                        model = gson.fromJson(response.get(), ApiGetOrderIdModel.class);
                    } catch (Exception e) {
                    }
                    // Only a result of "1" counts as success; any other value leaves the screen as
                    // it was.
                    if (model != null && model.result.equals("1")) {

                        // A zero amount shows a toast and no payment sheet; a negative amount does
                        // neither.
                        if(model.list.pay_money == 0){
                            PhoneUtils.toast(DiscountOrderActivity.this, "支付金额不能为0！");
                        }
                         else if(model.list.pay_money > 0){
                            showPayBottomDialog();
                            // Assigned right after the sheet is shown; the buttons read it only
                            // when tapped.
                            order_num = model.list.ordernum;   //订单号

                        }

                        Log.e(TAG,"money="+model.list.pay_money);

                        pay_status_money = String.valueOf(model.list.pay_money);


                    }
                    // The indicator is hidden only inside the what == 101 branch, on both success
                    // and failure of the parse.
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
     * 获取微信支付参数
     */
    private void getPayParams(String ordernum) {


        String url = "https://shop.example/app.php/Order/get_wx_pay";

        StringRequest mStringRequest = new StringRequest(url, RequestMethod.POST);
        mStringRequest.add("access_token", token);
        mStringRequest.add("ordernum", ordernum);

        Log.e(TAG, "ordernum=" + ordernum);


        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);

        showLoading();
        StringRequest(101, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 101) {
                    Log.e(TAG, "onSucceed==" + response.get());

                    Gson gson = new Gson();
                    ApiGetWXModel model = null;
                    try {
                        model = gson.fromJson(response.get(), ApiGetWXModel.class);
                    } catch (Exception e) {
                    }
                    // On success the indicator stays up and doWxPay hides it after handing off,
                    // while any other outcome hides it here.
                    if (model != null && model.result.equals("1")) {
                        doWxPay(model);
                    } else {
                        dismissLoading();
                    }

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
     * 获取阿里支付参数
     */
    private void getAliPayParams(String ordernum) {


        String url = "https://shop.example/app.php/Order/get_alipay";

        StringRequest mStringRequest = new StringRequest(url, RequestMethod.POST);
        mStringRequest.add("access_token", token);
        mStringRequest.add("ordernum", ordernum);


        Log.e(TAG, "ali=" + ordernum);


        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);

        showLoading();
        StringRequest(101, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 101) {
                    Log.e(TAG, "ali onSucceed==" + response.get());

                    Gson gson = new Gson();
                    ApiGetAliPayModel model = null;
                    try {
                        model = gson.fromJson(response.get(), ApiGetAliPayModel.class);
                    } catch (Exception e) {
                    }
                    // Unlike the WeChat path, the indicator is hidden here whether or not the
                    // payment starts.
                    if (model != null && model.result.equals("1")) {
                        doAliPay(model);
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
     * 请求阿里支付支付
     *
     * @param model
     */
    private void doAliPay(ApiGetAliPayModel model) {
        // Only the str field of the response is forwarded, together with the amount from the order
        // response.
        doALIPay(this, model.str,pay_status_money);
    }

    /**
     * 请求微信支付
     *
     * @param model
     */
    private void doWxPay(ApiGetWXModel model) {

        Log.e(TAG, "setWXPayParams");

        // The keys use WeChat app-pay field names, and the package entry is filled from the
        // model's packageX field.
        mParams = new HashMap<>();
        mParams.put("appid", model.list.appid);
        mParams.put("partnerid", model.list.partnerid);
        mParams.put("prepayid", model.list.prepayid);
        mParams.put("package", model.list.packageX);
        mParams.put("noncestr", model.list.noncestr);
        mParams.put("timestamp", model.list.timestamp);
        mParams.put("sign", model.list.sign);
        // appId is kept in a field and also passed on with the map.
        appId = model.list.appid;
        doWXPay(mParams, appId,pay_status_money);
        dismissLoading();

    }


    /**
     * 支付方式底部
     */
    private void showPayBottomDialog() {
        dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pay_bottomsheet_dialog_layout, null);
        view.findViewById(R.id.activity_pay_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.toast(DiscountOrderActivity.this, "微信支付");
                // The sheet is closed before the parameter request starts, so the loading
                // indicator is not hidden behind it.
                if (dialog != null) {
                    dialog.dismiss();
                }

                getPayParams(order_num);

            }
        });
        view.findViewById(R.id.activity_pay_ali).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.toast(DiscountOrderActivity.this, "支付宝支付");
                if (dialog != null) {
                    dialog.dismiss();
                }

                getAliPayParams(order_num);

            }
        });
        dialog.setContentView(view);
        dialog.show();
        // Called as soon as the sheet appears, before the user picks any payment method.
        sendUpdateOrderBroadCastReceiver();

    }



    /**
     * Recomputes the label and money the same way: 3 diners at price "100" with setZk "0.8" give
     * 240.0 before remain2bits.
     */
    private void updateView(int number) {
        activityDiscountOrderPeopleNum.setText(number + "");
        activityDiscountOrderMoney.setText("￥" + remain2bits(Double.valueOf(price) * number * Double.valueOf(setZk)));

        money = remain2bits(number * Double.valueOf(price) * Double.valueOf(setZk));
    }

    /**
     * Booking date sent as date_time; findViews gives its default, and updateSelectTime overwrites
     * it with yyyy-MM-dd or resets it.
     */
    private String select_date;

    /**
     * 设置时间选择器参数和监听
     */
    private void showTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months count from zero, so (2017, 0, 1) and (2030, 11, 31) bound the wheels
        // from the first of January 2017 to the last of December 2030.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();


        startDate.set(2017, 0, 1);
        endDate.set(2030, 11, 31);

        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                updateSelectTime(date);

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(18)
                .setTitleSize(18)
                .setTitleText("选择预定时间")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(getResources().getColor(R.color.color_33))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.mainBac))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.mainBac))//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();

    }




    /**
     * 时间比对，更新所选日期的显示
     *
     * @param date
     */
    private void updateSelectTime(Date date) {
        // Formats the pick with its time part so it can be parsed back to milliseconds and split
        // by dashes below.
        String sDate = DateFormatUtils.format(date, "yyyy-MM-dd-HH:mm:ss");

        select_date = DateFormatUtils.format(date, "yyyy-MM-dd");
        Log.e(TAG, "time=" + DateFormatUtils.format(date, "yyyy-MM-dd"));
        long time = DateFormatUtils.String2long(sDate, "yyyy-MM-dd-HH:mm:ss");
        long now = System.currentTimeMillis();

        String today = DateFormatUtils.format(new Date(now), "dd");

        Log.e(TAG, "select_time=" + time);
        Log.e(TAG, "now_time=" + now);
        Log.e(TAG, "today=" + today);
        Log.e(TAG, "select_date=" + select_date);

        // Any pick earlier than the current instant is rejected, and both the label and
        // select_date go back to the today default.
        if (time < now) {
            PhoneUtils.toast(this, "选择的日期有误！");
            activityDiscountOrderDiscount.setText("今天");
            select_date = DateFormatUtils.getPatternTime();
        } else {
            // With the pattern yyyy-MM-dd-HH:mm:ss the split gives four parts, year, month, day
            // and time, so dates[1] is the month and dates[2] the day.
            String[] dates = sDate.split("-");

            for (int i = 0; i < dates.length; i++) {
                Log.e(TAG, dates[i]);
            }
            String monthDateTime = dates[1] + "月" + dates[2] + "日";

            // Compares only the two-digit day-of-month strings; a match shows 今天, otherwise the
            // label reads month 月 day 日.
            if (today.equals(dates[2])) {
                activityDiscountOrderDiscount.setText("今天");
            } else {
                activityDiscountOrderDiscount.setText(monthDateTime);
            }
        }
    }

    private String setZk;

    /**
     * Chooses a discount label from how far nextTime lies past the parsed current stamp: more than
     * three days gives 7.5折, less than one day 8.5折, and anything from one to three days inclusive
     * 8折.
     */
    public void getOutDayTime(long nextTime, TextView activityDiscountOrderDiscount) {
        String toDayString = DateFormatUtils.getDotTimeStamp();
        long toDay = DateFormatUtils.String2long(toDayString);

        Log.e("Date", "today==" + toDay);
        Log.e("Date", "nextTime==" + nextTime);

        // 3 * 24 * 60 * 60 * 1000 is 259,200,000 and one day is 86,400,000; both fit in int, so
        // the products are exact before the long comparison.
        if (nextTime - toDay > 3 * 24 * 60 * 60 * 1000) {
            Log.e("Date", "三天以外");
            activityDiscountOrderDiscount.setText("7.5折优惠");
        } else if (nextTime - toDay < 1 * 24 * 60 * 60 * 1000) {
            Log.e("Date", "一天内");
            activityDiscountOrderDiscount.setText("8.5折优惠");
        } else {
            Log.e("Date", "1<=x<=3天");
            activityDiscountOrderDiscount.setText("8折优惠");
        }
    }


    /**
     * Closes this screen when a broadcast with the action com.nyl.update_order arrives, and
     * ignores any other action.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("scott", "on receive action=" + intent.getAction());
            if (intent.getAction().equals("com.nyl.update_order")) {
                finish();
            }
        }
    };
}
