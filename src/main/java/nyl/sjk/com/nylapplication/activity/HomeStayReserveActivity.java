/*
 * Drives a homestay booking screen. It reads the chosen room's name, price, discount rate, room
 * count and store from the launching Intent, lets the user pick dates and a number of rooms, and
 * keeps the payable total current. Date changes arrive through onActivityResult or onDateSet, and
 * room-count changes through onItemClick. Each updates days or num and calls updateDiscountView,
 * which recomputes the shared money fields. Paying runs in order: onViewClicked checks name, phone
 * and dates, httpGetOrder posts the order, and a successful reply opens a payment sheet. The
 * chosen option fetches WeChat or Alipay parameters for the stored order number and passes them to
 * doWXPay or doALIPay.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.simple.commonadapter.RecyclerAdapter;
import com.simple.commonadapter.viewholders.RecyclerViewHolder;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.adapter.MyAdapter;
import nyl.sjk.com.nylapplication.http.ApiGetAliPayModel;
import nyl.sjk.com.nylapplication.http.ApiGetWXModel;
import nyl.sjk.com.nylapplication.http.ApiHomeStayReserveModel;
import nyl.sjk.com.nylapplication.utils.DateFormatUtils;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;

public class HomeStayReserveActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, MyAdapter.clickInterface {


    /**
     * Log tag taken from the runtime class name.
     */
    private String TAG = this.getClass().getName();
    @BindView(R.id.home_stay_reserve_room_title)
    TextView homeStayReserveRoomTitle;
    @BindView(R.id.home_stay_reserve_rz_date)
    TextView homeStayReserveRzDate;
    @BindView(R.id.home_stay_reserve_ld_date)
    TextView homeStayReserveLdDate;
    @BindView(R.id.home_stay_reserve_days)
    TextView homeStayReserveDays;
    @BindView(R.id.home_stay_reserve_content)
    TextView homeStayReserveContent;
    @BindView(R.id.home_stay_reserve_info)
    TextView homeStayReserveInfo;
    @BindView(R.id.home_stay_reserve_room_num)
    TextView homeStayReserveRoomNum;
    @BindView(R.id.home_stay_reserve_people_phone)
    EditText homeStayReservePeoplePhone;
    @BindView(R.id.home_stay_reserve_room_discount)
    TextView homeStayReserveRoomDiscount;
    @BindView(R.id.home_stay_reserve_room_sale_price)
    TextView homeStayReserveRoomSalePrice;
    @BindView(R.id.home_stay_reserve_pay_money)
    TextView homeStayReservePayMoney;
    @BindView(R.id.home_stay_reserve_already_sale_money)
    TextView homeStayReserveAlreadySaleMoney;
    @BindView(R.id.home_stay_reserve_recyclerview)
    LoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.common_title_text)
    TextView common_title;

    /**
     * Copied from the launching Intent in onCreate. itemPrice, itemZk and fangjianNums are parsed
     * as numbers, so they must be present and numeric.
     */
    private String itemName;
    private String itemPrice;
    private String itemZk;
    private String fangjianNums;
    private String storeName;
    private String storeId;
    private String itemId;
    private String itemServe;
    private String eDate;
    private String sDate;
    /**
     * Running totals shared by updateDiscountView and httpGetOrder; pay_money is the amount sent
     * with the order.
     */
    double now_money;
    double dis_money;
    double pay_money;
    /**
     * Month and day shown for check-in and check-out; months are stored one-based.
     */
    private int rzMonth;
    private int rzDate;
    private int ldMonth;
    private int ldDate;
    private RecyclerAdapter<String> mAdapter;
    /**
     * Backing list for mAdapter; setAdapterData clears and refills it, so the list object itself
     * is reused across rebuilds.
     */
    private List mData = new ArrayList<>();
    /**
     * Nights and rooms default to one, so prices shown before any selection cover one room for one
     * night.
     */
    private int days = 1;
    private int num = 1;
    /**
     * Set only after a valid date range arrives; paying is refused until then.
     */
    private boolean isDateOk = false;
    private String access_token;
    /**
     * Filled from the order reply and read later when the user picks a payment method in the
     * sheet.
     */
    private String order_num;
    private String pay_status_money = new String();
    private String appId;

    @BindView(R.id.home_stay_reserve_name)
    TextView rzName;
    private CustomPopWindow mListPopWindow;
    /**
     * Payment parameters in the key names expected by doWXPay.
     */
    private HashMap<String, String> mParams;
    private BottomSheetDialog dialog;

    /**
     * The token is read before the Intent extras. If it is empty, gotoLogin is called, but the
     * rest of onCreate still runs. The opening money values are computed here and recomputed in
     * updateDiscountView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusbarUtils.enableTranslucentStatusbar(this);
        setContentView(R.layout.activity_home_stay_reserve);
        ButterKnife.bind(this);

        access_token = (String) SharedPreferencesUtils.getShared(this, "Register_Token", "");
        if (TextUtils.isEmpty(access_token)) {
            gotoLogin(this);
        }
        itemName = getIntent().getStringExtra("item_name");
        itemPrice = getIntent().getStringExtra("item_price");
        itemZk = getIntent().getStringExtra("item_zk");
        fangjianNums = getIntent().getStringExtra("item_num");
        storeName = getIntent().getStringExtra("item_store_name");
        storeId = getIntent().getStringExtra("item_store_id");
        itemId = getIntent().getStringExtra("item_id");
        itemServe = getIntent().getStringExtra("item_serve");

        Log.e(TAG, "itemName=" + itemName);
        Log.e(TAG, "itemPrice=" + itemPrice);
        Log.e(TAG, "itemZk=" + itemZk);
        // itemZk is a multiplier, not a percentage: price 200 with itemZk 0.8 gives now_money 160
        // and dis_money 40.
        now_money = Double.valueOf(itemPrice) * Double.valueOf(itemZk);
        dis_money = Double.valueOf(itemPrice) - now_money;

        findViews();

    }

    /**
     * Fills the static labels once, then builds the list and totals for the defaults num = 1, days
     * = 1.
     */
    private void findViews() {

        common_title.setText(storeName);
        homeStayReserveRoomTitle.setText(itemName);
        // The multiplier is scaled by ten for the label, so itemZk 0.8 shows as 8 before the
        // suffix.
        homeStayReserveRoomDiscount.setText("线上下单，立享优惠" + remain2bits(Double.valueOf(itemZk) * 10) + "折");
        homeStayReserveContent.setText(itemServe);

        // setRecyclerViewStyle comes from the superclass; its third argument is passed as 0.
        setRecyclerViewStyle(mRecyclerView, this, 0);

        setAdapterData(num);

        updateDiscountView(num, days);

    }

    /**
     * Recomputes from the per-night unit price each time instead of scaling the previous totals,
     * so repeated calls never compound. Example: price 200, itemZk 0.8, num 2, days 3 gives a unit
     * discount of 40 and unit price of 160. That becomes dis_money 240 and now_money 960, and
     * pay_money 960.
     */
    private void updateDiscountView(int num, int days) {
        now_money = Double.valueOf(itemPrice) * Double.valueOf(itemZk);
        dis_money = Double.valueOf(itemPrice) - now_money;
        dis_money = dis_money * num * days;
        now_money = now_money * num * days;
        pay_money = now_money;

        homeStayReserveRoomSalePrice.setText("-￥" + remain2bits(dis_money));
        homeStayReserveAlreadySaleMoney.setText("已优惠￥" + remain2bits(dis_money));
        homeStayReservePayMoney.setText("￥" + remain2bits(now_money));
    }

    /**
     * Builds one row per entry; the entries are just "0" to "num-1" and onBindData does nothing,
     * so each row shows the item layout unchanged. A new adapter is set on every call instead of
     * notifying the old one.
     */
    private void setAdapterData(final int num) {
        mData.clear();
        for (int i = 0; i < Integer.valueOf(num); i++) {
            mData.add(i + "");
        }
        mAdapter = new RecyclerAdapter<String>(R.layout.homestay_reserve_item, mData) {

            @Override
            protected void onBindData(RecyclerViewHolder viewHolder, int position, String item) {
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * The ids listed here match those the ViewBinder wires up, and all of them land in this single
     * switch.
     */
    @OnClick({R.id.home_stay_reserve_rz_date, R.id.home_stay_reserve_ld_date, R.id.home_stay_reserve_info, R.id.home_stay_reserve_choose_room, R.id.home_stay_reserve_pay_now, R.id.common_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            // Both date buttons open the same picker with request code 100, and onActivityResult
            // expects both dates back from that one screen.
            case R.id.home_stay_reserve_rz_date:
                Intent i = new Intent(this, DatePickerActivity.class);
                startActivityForResult(i, 100);
                break;
            case R.id.home_stay_reserve_ld_date:
                Intent i2 = new Intent(this, DatePickerActivity.class);
                startActivityForResult(i2, 100);
                break;
            // The item id and the current time are added to the page address; the time value makes
            // each address unique.
            case R.id.home_stay_reserve_info:
                Intent i3 = new Intent(this, WebActivity.class);
                i3.putExtra("web_id", "");
                i3.putExtra("web_url", "https://app.example/web/webapp/productInfo/minsuService.html?time=" + System.currentTimeMillis() + "&item_id=" + itemId);
                i3.putExtra("web_type", "可提供的服务");
                startActivity(i3);
                break;
            case R.id.home_stay_reserve_choose_room:
                showPopListView(view);
                break;
            // Checks run in order: name present, phone present and matching PhoneUtils.isMobile,
            // then dates chosen. Any failure shows a toast and returns without a request.
            case R.id.home_stay_reserve_pay_now:
                if (TextUtils.isEmpty(rzName.getText().toString())
                        || TextUtils.isEmpty(homeStayReservePeoplePhone.getText().toString())
                        || !PhoneUtils.isMobile(homeStayReservePeoplePhone.getText().toString())) {
                    PhoneUtils.toast(this, "亲,请填写正确的入住信息~");
                    return;
                }

                if (!isDateOk) {
                    PhoneUtils.toast(this, "亲,请选择入住时间跟离店时间哦~");
                    return;
                }
                httpGetOrder(homeStayReservePeoplePhone.getText().toString(), rzName.getText().toString());
                break;
        }
    }

    /**
     * Handles results from the date picker opened for either date button; a cancelled picker that
     * returns no data is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && data != null) {
            String rzDate = data.getStringExtra("rz_date");
            String ldDate = data.getStringExtra("ld_date");
            sDate = rzDate;
            eDate = ldDate;
            long s_day = DateFormatUtils.String2long(data.getStringExtra("rz_date"));
            long e_day = DateFormatUtils.String2long(data.getStringExtra("ld_date"));
            // The millisecond gap is divided as longs before 0.5 is added, so the cast yields
            // whole days. Example: 172,800,000 ms gives 2, then 2.5, then 2.
            long betweenDays = (long) ((e_day - s_day) / (1000 * 3600 * 24) + 0.5);
            homeStayReserveDays.setText("共" + betweenDays + "晚");
            days = (int) betweenDays;
            updateDiscountView(num, days);
            isDateOk = true;
            // Drops the first five characters of each date string, such as a four-digit year and
            // its separator, and keeps the month and day for display.
            homeStayReserveRzDate.setText(rzDate.substring(5, rzDate.length()));
            homeStayReserveLdDate.setText(ldDate.substring(5, ldDate.length()));
        }
    }

    /**
     * Posts the order with the current phone, name, room count, dates, nights and total, under
     * request code 103. The success path checks that code, so replies for other codes are ignored
     * here.
     */
    private void httpGetOrder(String phone, String name) {
        StringRequest mStringRequest = new StringRequest("https://app.example/app.php/Homestay/get_ordernum", RequestMethod.POST);
        mStringRequest.add("phone", phone);
        mStringRequest.add("item_id", itemId);
        mStringRequest.add("num", num);
        mStringRequest.add("type", "sleep");
        mStringRequest.add("access_token", access_token);
        mStringRequest.add("date_time", sDate);
        mStringRequest.add("end_time", eDate);
        // The total is rounded half-up to two decimals before sending, so 123.456 is sent as
        // 123.46.
        double pay_money2 = new BigDecimal(pay_money).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        mStringRequest.add("money", pay_money2);
        mStringRequest.add("name", name);
        mStringRequest.add("days", days);

        Log.e(TAG, "pay_money=" + pay_money2);
        Log.e(TAG, "pay_money2=" + remain2bits(pay_money));
        Log.e(TAG, "date_time=" + sDate);
        Log.e(TAG, "end_time=" + eDate);

        // Network only, so a cached reply can never stand in for a newly placed order.
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);

        showLoading();

        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103) {
                    dismissLoading();

                    Log.e(TAG, "String长度==" + response.get().length());
                    PhoneUtils.showLargeLog(response.get(), 3900, TAG);

                    Gson gson = new Gson();
                    ApiHomeStayReserveModel model = null;
                    // A reply that fails to parse leaves model null and is treated like a rejected
                    // order: no sheet opens.
                    try {
                        model = gson.fromJson(response.get(), ApiHomeStayReserveModel.class);
                    } catch (Exception e) {}
                    if (model != null && model.status == 1) {
                        // The sheet opens before order_num is assigned, which still works because
                        // its buttons read order_num only when clicked, after these assignments.
                        showPayBottomDialog();
                        order_num = model.result.list.ordernum;
                        pay_status_money = String.valueOf(model.result.list.pay_money);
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
     * Fetches WeChat pay parameters for an order number with request code 101. On a good reply
     * doWxPay clears the loading indicator; every other outcome clears it here.
     */
    private void getPayParams(String ordernum) {

        StringRequest mStringRequest = new StringRequest("https://app.example/app.php/Order/get_wx_pay", RequestMethod.POST);
        mStringRequest.add("access_token", access_token);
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
                    } catch (Exception e) {}
                    // The model's result field must equal the string "1"; any other value or a
                    // parse failure only dismisses the loading indicator.
                    if (model != null && "1".equals(model.result)) {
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
     * Same flow as getPayParams but for Alipay. It also uses code 101 and dismisses the loading
     * indicator after every success reply, whether or not payment starts.
     */
    private void getAliPayParams(String ordernum) {

        StringRequest mStringRequest = new StringRequest("https://app.example/app.php/Order/get_alipay", RequestMethod.POST);
        mStringRequest.add("access_token", access_token);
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
                    } catch (Exception e) {}
                    if (model != null && "1".equals(model.result)) {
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
     * Passes the server-provided order string and the amount from the order reply to doALIPay.
     */
    private void doAliPay(ApiGetAliPayModel model) {
        doALIPay(this, model.str, pay_status_money);
    }

    /**
     * Copies the reply's fields under the names doWXPay uses. The package value comes from the
     * model field packageX. The app id is kept in appId as well.
     */
    private void doWxPay(ApiGetWXModel model) {
        Log.e(TAG, "setWXPayParams");
        mParams = new HashMap<>();
        mParams.put("appid", model.list.appid);
        mParams.put("partnerid", model.list.partnerid);
        mParams.put("prepayid", model.list.prepayid);
        mParams.put("package", model.list.packageX);
        mParams.put("noncestr", model.list.noncestr);
        mParams.put("timestamp", model.list.timestamp);
        mParams.put("sign", model.list.sign);
        appId = model.list.appid;
        doWXPay(mParams, appId, pay_status_money);
        dismissLoading();
    }

    /**
     * Each call inflates a fresh sheet and replaces dialog. Both buttons close the sheet first and
     * then request parameters for the stored order_num.
     */
    private void showPayBottomDialog() {

        dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pay_bottomsheet_dialog_layout, null);
        view.findViewById(R.id.activity_pay_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.toast(HomeStayReserveActivity.this, "微信支付");
                if (dialog != null) {
                    dialog.dismiss();
                }
                getPayParams(order_num);
            }
        });
        view.findViewById(R.id.activity_pay_ali).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.toast(HomeStayReserveActivity.this, "支付宝支付");
                if (dialog != null) {
                    dialog.dismiss();
                }
                getAliPayParams(order_num);
            }
        });
        dialog.setContentView(view);
        dialog.show();
        sendUpdateOrderBroadCastReceiver();
    }

    /**
     * The popup lists one entry per room from roomCountList. Past six entries its height is fixed
     * at 600 so the list scrolls; otherwise it wraps its content.
     */
    private void showPopListView(View v) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_list_homestay, null);
        handleListView(contentView);

        int height;
        if (roomCountList().size() > 6) {
            height = 600;
        } else {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, height)
                .create()
                .showAtLocation(LayoutInflater.from(this).inflate(R.layout.activity_home_stay_reserve, null), Gravity.BOTTOM, 0, 0);
        // The activity window is dimmed to 40% opacity while the popup shows. The dismiss listener
        // restores full opacity, so the two must stay paired.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        mListPopWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * MyAdapter receives this activity as its click callback, which is how a tapped entry reaches
     * onItemClick.
     */
    private void handleListView(View v) {
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.pop_list_item_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        MyAdapter adapter = new MyAdapter(this);
        adapter.setData(roomCountList());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * fangjianNums "3" gives "1间", "2间", "3间". It is parsed on every call, and showPopListView
     * calls this twice per open.
     */
    private List<String> roomCountList() {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < Integer.valueOf(fangjianNums); i++) {
            data.add((i + 1) + "间");
        }
        return data;
    }


    /**
     * Opens a range picker starting at today and reports back through onDateSet.
     */
    private void showSelectDate() {
        Calendar now = Calendar.getInstance();
        final DatePickerDialog dpd = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dpd.setStartTitle("入住日期");
        dpd.setEndTitle("离店日期");
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }


    /**
     * Months from the picker are zero-based, hence the +1 in both strings. sDate and eDate are
     * stored before the checks, but days, the totals and isDateOk change only when both checks
     * pass.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
        String sDay = (year) + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        String eDay = (yearEnd) + "-" + (monthOfYearEnd + 1) + "-" + dayOfMonthEnd;
        Log.e(TAG, sDay + "=sDay");
        Log.e(TAG, eDay + "=eDay");

        sDate = sDay;
        eDate = eDay;

        long t_Day = DateFormatUtils.String2long(DateFormatUtils.format(new Date(), "yyyy-MM-dd"));
        long s_day = DateFormatUtils.String2long(sDay);
        long e_day = DateFormatUtils.String2long(eDay);
        // Two checks in order: check-in must be today or later, then check-out must be strictly
        // after check-in. A same-day range is rejected with the second toast.
        if (t_Day <= s_day) {
            rzMonth = (monthOfYear + 1);
            rzDate = dayOfMonth;
            homeStayReserveRzDate.setText(rzMonth + "月" + rzDate + "日");
            if (s_day < e_day) {
                ldMonth = (monthOfYearEnd + 1);
                ldDate = dayOfMonthEnd;
                homeStayReserveLdDate.setText(ldMonth + "月" + ldDate + "日");
                long betweenDays = (long) ((e_day - s_day) / (1000 * 3600 * 24) + 0.5);
                Log.e(TAG, "betweenDays=" + betweenDays);
                homeStayReserveDays.setText("共" + betweenDays + "晚");
                days = (int) betweenDays;
                updateDiscountView(num, days);
                isDateOk = true;
            } else {
                PhoneUtils.toast(this, "离店日期不能小于入住日期哦~");
            }
        } else {
            PhoneUtils.toast(this, "入住日期不能小于今天哦~");
        }
    }


    /**
     * num arrives as the bare number string from MyAdapter and shadows the field, hence the this.
     * prefix. The popup is closed only if it is still showing. The list is rebuilt with a single
     * row, while the totals use the chosen room count.
     */
    @Override
    public void onItemClick(String num) {
        if (mListPopWindow != null && mListPopWindow.getPopupWindow().isShowing()) {
            mListPopWindow.dissmiss();
        }
        homeStayReserveRoomNum.setText(num + "间");
        this.num = Integer.valueOf(num);
        setAdapterData(1);
        Log.e(TAG, "onItemClick days=" + days);
        Log.e(TAG, "onItemClick this.num=" + this.num);
        updateDiscountView(this.num, days);
    }
}
