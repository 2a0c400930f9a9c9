/*
 * Shows the signed-in user's shopping cart with a delivery address and a running total, then turns
 * the cart into an order and starts payment through a WeChat or Alipay parameter request. onCreate
 * reads the stored token and either requests the address list and cart list or sends the user to
 * login. Each request's listener parses the JSON reply with Gson and updates the views.
 * ShopCartAdapter calls back here for quantity changes, item checks, long-press deletion and the
 * total. Shared fields carry state between steps: address_id and isGetAddressSuccess from the
 * address load, shopsId from the cart load, all_money from adapter callbacks and quantity changes,
 * and order_num and pay_status_money from order creation. Paying runs in order: the pay button
 * creates an order, its bottom sheet picks a method, that method's parameter request runs, and
 * closing the sheet reloads the cart.
 */
package nyl.sjk.com.nylapplication.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.adapter.ShopCartAdapter;
import nyl.sjk.com.nylapplication.http.ApiOrderDelete;
import nyl.sjk.com.nylapplication.http.ApiShopCartGetAliPayModel;
import nyl.sjk.com.nylapplication.http.ApiShopCartGetOrderModel;
import nyl.sjk.com.nylapplication.http.ApiShopCartGetWxPayModel;
import nyl.sjk.com.nylapplication.http.ApiShopCartListModel;
import nyl.sjk.com.nylapplication.http.ApiShopCartModel;
import nyl.sjk.com.nylapplication.http.ApiShopCartUploadModel;
import nyl.sjk.com.nylapplication.http.ApiTownInfoActivityModel;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;
import nyl.sjk.com.nylapplication.view.SpacesItemDecoration;

// 购物车
public class ShopCartActivity extends BaseActivity implements ShopCartAdapter.ShopCartAdapterCallback{
    private String TAG = getClass().getName();

    @BindView(R.id.common_title_back)
    RelativeLayout commonTitleBack;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.activity_shop_cart_add_address)
    TextView activityShopCartAddAddress;
    @BindView(R.id.activity_shop_cart_name)
    TextView activityShopCartName;
    @BindView(R.id.activity_shop_cart_phone)
    TextView activityShopCartPhone;
    @BindView(R.id.activity_shop_cart_address)
    TextView activityShopCartDefaultAddress;
    @BindView(R.id.activity_shop_cart_choose_address)
    RelativeLayout activityShopCartChooseAddress;
    @BindView(R.id.activity_shop_cart_recyclerview)
    LoadMoreRecyclerView activityShopCartRecyclerview;
    @BindView(R.id.activity_shop_cart_pay)
    TextView activityShopCartPay;
    @BindView(R.id.activity_shop_cart_cb)
    CheckBox activityShopCartCb;
    @BindView(R.id.activity_shop_cart_all_select)
    TextView activityShopCartAllSelect;
    @BindView(R.id.activity_shop_cart_money)
    TextView activityShopCartAllMoney;

    /**
     * Created on first use by onCreateDialog for id 1 and reused afterwards.
     */
    private Dialog loadingDialog;//加载对话框图标

    /**
     * Replaced on every cart load and on every select-all click; each new adapter receives mData
     * and this activity as its callback.
     */
    private ShopCartAdapter mAdapter;

    /**
     * Read from shared preferences in onCreate and again on every click in onViewClicked, then
     * sent as access_token with each request.
     */
    private String token;

    /**
     * Items of the latest cart load. setAdapterData replaces the list reference, while the
     * select-all handler and updateAllMoney edit its entries in place.
     */
    private List<ApiShopCartListModel.ResultBean.ListBean> mData = new ArrayList<>();

    private List<ApiTownInfoActivityModel.ShopBean.TeChanListBean> mDBData = new ArrayList<>();

    private List<String> mBuyNumList = new ArrayList<>();

    // 收货地址集合
    private List<ApiShopCartModel.ListBean> mAddressData = new ArrayList<>();

    // 默认的收货地址
    private ApiShopCartModel.ListBean defaultModel = new ApiShopCartModel.ListBean();

    // 选择的地址ID
    private String address_id = new String();

    /**
     * The payment bottom sheet, built anew each time an order is created.
     */
    private BottomSheetDialog dialog;

    private String jsonStr = new String();

    private ApiShopCartUploadModel.ListBean listModel;

    private ApiShopCartUploadModel uploadModel = new ApiShopCartUploadModel();

    // 店铺的storeId
    private String storeId = new String();

    private String mStoreDataJson;
    private HashMap<String,String> map;
    private String mHashMapJson;

    // 微信支付的参数集合
    private HashMap<String,String> mParams;

    /**
     * Set only when order creation returns status 1, and read by whichever pay request the sheet
     * starts.
     */
    private String order_num;// 订单号

    /**
     * Price of the last created order as text, handed to both pay calls.
     */
    private String pay_status_money = new String();// 要支付的费用

    /**
     * Starts true and is cleared by setAdapterData when any item's selected is "1"; the header
     * checkbox is set from it after each load.
     */
    private boolean isSelectAll = true;

    /**
     * Cart type sent with the list, add, status and order requests; taken from the launching
     * intent, with "1" used when it is absent.
     */
    private String type;

    /**
     * Shop ids of the loaded items, deduplicated in place; cleared at the start of each load.
     */
    private List<String> shop_ids = new ArrayList<>();
    // 拼接去重之后的商品商店ID
    private String shopsId = new String();

    /**
     * Gate for ordering. A parsed address reply with result "1" sets it and any other parsed reply
     * clears it; a network failure leaves it unchanged.
     */
    private boolean isGetAddressSuccess = false;

    /**
     * One builder kept for the activity and reused by every long-press delete prompt.
     */
    private AlertDialog.Builder mDialog;

    // 微信 appId
    private String appId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtils.enableTranslucentStatusbar(this);
        setContentView(R.layout.activity_shop_cart);
        // Binding must come before findViews, which dereferences the bound title, list and
        // checkbox fields.
        ButterKnife.bind(this);
        findViews();
        // TextUtils.isEmpty covers both a missing and an empty extra, so every request that posts
        // type sends a non-empty value.
        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)){
            type = "1";
        }
        mDialog = new AlertDialog.Builder(this);
        // 注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nyl.add_address_success");
        // Registered before the token check, so the receiver is also in place on the login
        // redirect path and matches the unconditional unregister in onDestroy.
        registerReceiver(mBroadcastReceiver,filter);
        token = (String) SharedPreferencesUtils.getShared(this,"Register_Token","");
        Log.e(TAG,"token isEmpty=" + TextUtils.isEmpty(token));
        // The address and cart requests are both issued here, and each reply handler closes the
        // loading dialog itself.
        if (!TextUtils.isEmpty(token)){
            noHttpRequestGetAddress();
            noHttpRequestShopCartList();
        }else {
            // Without a token no request is sent; the login screen opens and this one finishes.
            startActivity(new Intent(this,LoginActivity.class));
            this.finish();
            PhoneUtils.toast(this,"亲，请先登录哦~");
        }

    }

    private void noHttpRequestShopCartList(){
        // Hides any earlier empty-cart message before reloading; an empty or refused reply shows
        // it again below.
        dismissNoDataLayout();
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Cart/show_cart", RequestMethod.POST);
        mStringRequest.add("access_token",token);
        mStringRequest.add("type",type);
        // ONLY_REQUEST_NETWORK skips the cache, so each load reflects the server's current cart.
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);

        showLoading();// 显示加载对话框

        // onSucceed checks what against 103, the same code also used by the address, add and
        // status requests.
        StringRequest(103,mStringRequest, new SimpleResponseListener<String>(){
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103){
                    Log.e(TAG,"noHttpRequestShopCartList onSucceed==" + response.get());
                    ApiShopCartListModel model = null;
                    // A reply that does not parse leaves model null and takes the empty-cart
                    // branch below.
                    try{
                        Gson gson = new Gson();
                        model = gson.fromJson(response.get(),ApiShopCartListModel.class);
                    }catch (Exception e){

                    }
                    // Only status 1 fills the list; any other status or an unparsable reply
                    // installs an empty adapter and shows the empty-cart message.
                    if (model != null && model.status == 1){
                        setAdapterData(model);
                    }else {
                        setAdapterData(null);
                        showNoDataLayout((LinearLayout) findViewById(R.id.no_data_layout),
                                (TextView) findViewById(R.id.no_data_text),
                                "亲，购物车是空的，快去选购吧~");
                    }
                    dismissLoading();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                // A network failure only closes the dialog; the list and the empty-cart message
                // stay as they were.
                dismissLoading();
            }
        });
    }

    /**
     * Installs a cart reply into the list and derives shopsId, the slash-joined distinct shop ids
     * that order creation sends. Passing null shows an empty list.
     */
    private void setAdapterData(ApiShopCartListModel model) {
        if (model != null){
            mData = model.result.list;

            // 重新加载时清空上次收集的店铺ID
            shop_ids.clear();
            shopsId = "";

            // 收集店铺ID
            for (int i = 0; i < mData.size(); i++) {
                shop_ids.add(mData.get(i).shopid);
            }

            // 数组ID去重之后的列表
            shop_ids = removeDuplicate(shop_ids);

            // 拼接数组
            for (int i = 0; i < shop_ids.size(); i++) {
                Log.e(TAG,"shop_ids=" + shop_ids.get(i));
                // Example: items with shopid "5", "3", "5" dedupe to ["5","3"], build "5/3/" here,
                // and the trim below leaves "5/3".
                shopsId = shopsId + shop_ids.get(i) + "/";
            }
            // 去掉最后一个"/"
            if (shopsId.length() > 1){
                // Drops the trailing slash, so a single shop "7" gives "7/" and then "7". An empty
                // cart leaves shopsId as "", which fails the length check.
                shopsId = shopsId.substring(0,shopsId.length() - 1);
            }

            Log.e(TAG,"shopsId=" + shopsId);
        }else {
            // A null model gives a fresh empty list instead of keeping the old items; shopsId
            // keeps its previous value.
            mData = new ArrayList<>();
        }

        // Each load gets a new adapter wired to this activity for its callbacks.
        mAdapter = new ShopCartAdapter(mData,this,this);
        activityShopCartRecyclerview.setAdapter(mAdapter);

        // 有商品的 selected 为 "1" 时取消全选
        for (int i = 0; i < mData.size(); i++) {
            // One item with selected "1" is enough to leave the header checkbox unchecked.
            if (mData.get(i).selected.equals("1")){
                isSelectAll = false;
            }
        }
        activityShopCartCb.setChecked(isSelectAll);

    }

    /**
     * ArrayList 去重
     * @param list
     */
    public static List<String> removeDuplicate(List<String> list) {
        // LinkedHashSet keeps the first occurrence of each value in its original order. The
        // argument list itself is rewritten and returned, so [a, b, a] becomes [a, b] and an empty
        // list stays empty.
        Set set = new LinkedHashSet<>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // Id 1 is served by one cached loading dialog built on first request; other ids get the
        // default handling.
        if (id == 1){
            if (loadingDialog == null){
                loadingDialog = this.showLoading(this);
            }
            return loadingDialog;
        }else {
            return super.onCreateDialog(id, args);
        }
    }

    private void noHttpRequestGetAddress(){
        // 获取收货地址列表
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/User/get_user_address_list", RequestMethod.POST);
        mStringRequest.add("access_token",token);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);

        StringRequest(103,mStringRequest, new SimpleResponseListener<String>(){
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103){
                    Log.e(TAG,"GetAddress onSucceed==" + response.get());
                    ApiShopCartModel model = null;
                    try{
                        Gson gson = new Gson();
                        model = gson.fromJson(response.get(),ApiShopCartModel.class);
                    }catch (Exception e){

                    }
                    // Unlike the other replies, success here is a string result of "1" rather than
                    // a numeric status.
                    if (model != null && model.result.equals("1")){
                        setAddressData(model);
                        // Set even when the address list was empty; in that case address_id keeps
                        // whatever value it had.
                        isGetAddressSuccess = true;
                    }else {
                        isGetAddressSuccess = false;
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
     * 显示收货地址
     * @param model
     */
    private void setAddressData(ApiShopCartModel model) {
        // An empty list hides the address card and shows the add-address entry instead. Otherwise
        // the card shows one address and its id becomes address_id.
        if (model.list.size() > 0) {
            activityShopCartChooseAddress.setVisibility(View.VISIBLE);
            activityShopCartAddAddress.setVisibility(View.GONE);
            if (model.list.size() > 1){
                // Example: used values "0","0","1" show entry 0 on the first two passes, then
                // entry 2, and the loop stops. If no entry has "1", entry 0 stays shown.
                for (int i = 0; i < model.list.size(); i++) {
                    if (model.list.get(i).used.equals("1")){
                        activityShopCartName.setText("收货人：" + model.list.get(i).name);
                        activityShopCartPhone.setText(model.list.get(i).receive_phone);
                        activityShopCartDefaultAddress.setText(model.list.get(i).address);
                        address_id = model.list.get(i).idX;
                        break;
                    }else {
                        activityShopCartName.setText("收货人：" + model.list.get(0).name);
                        activityShopCartPhone.setText(model.list.get(0).receive_phone);
                        activityShopCartDefaultAddress.setText(model.list.get(0).address);
                        address_id = model.list.get(0).idX;
                    }
                }
            }else {
                // A single address is shown whether or not its used flag is "1".
                activityShopCartName.setText("收货人：" + model.list.get(0).name);
                activityShopCartPhone.setText(model.list.get(0).receive_phone);
                activityShopCartDefaultAddress.setText("收货地址：" + model.list.get(0).address);
                address_id = model.list.get(0).idX;
            }
        }else {
            activityShopCartChooseAddress.setVisibility(View.GONE);
            activityShopCartAddAddress.setVisibility(View.VISIBLE);
        }
        Log.e(TAG,"address_id=" + address_id);
    }

    /**
     * Sets up the title, the list layout and the select-all checkbox. The box starts unchecked and
     * is set from isSelectAll once the cart loads.
     */
    private void findViews() {
        commonTitleText.setText("购物车");
        activityShopCartRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        activityShopCartRecyclerview.addItemDecoration(new SpacesItemDecoration(0));

        activityShopCartCb.setChecked(false);
        activityShopCartCb.setEnabled(true);// 设置为可点击
        activityShopCartCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG,"cb setOnClickListener");
                String select;
                // The checkbox has already toggled when onClick runs, so isChecked is the new
                // state. A newly checked box sends "0" for every item and an unchecked one sends
                // "1", consistent with setAdapterData, where any "1" clears select-all.
                if (activityShopCartCb.isChecked()){
                    select = "0";
                }else {
                    select = "1";
                }
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).selected = select;
                    // One status request goes out per item. Each reply recomputes the total
                    // through the adapter, and a reply sent while the box was unchecked unchecks
                    // the header again.
                    httpRequestChangeCheckBoxStatus(mData.get(i).goodsid, select, activityShopCartCb.isChecked());
                }
                // Items were edited in place, so a new adapter on the same list shows the new
                // check marks before any reply arrives.
                mAdapter = new ShopCartAdapter(mData,ShopCartActivity.this,ShopCartActivity.this);
                activityShopCartRecyclerview.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });
        activityShopCartCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only logs. Requests come from the click listener above, so setChecked calls made
                // in code send nothing.
                Log.e(TAG,"cb setOnCheckedChangeListener");
            }
        });
    }

    /**
     * Handles the four views the binder gave click listeners.
     */
    @OnClick({R.id.common_title_back, R.id.activity_shop_cart_add_address, R.id.activity_shop_cart_choose_address, R.id.activity_shop_cart_pay})
    public void onViewClicked(View view) {
        // Read again here so a login or logout since onCreate is seen by the address actions and
        // by later requests.
        token = (String) SharedPreferencesUtils.getShared(this,"Register_Token","");
        switch (view.getId()) {
            case R.id.common_title_back:
                ShopCartActivity.this.finish();
                break;
            case R.id.activity_shop_cart_add_address:
                if (!TextUtils.isEmpty(token)){
                    Intent intent = new Intent(this,AddAddressActivity.class);
                    // Opens AddAddressActivity with type "0" and an empty address_id. No result is
                    // awaited; this screen reloads addresses only when the add_address_success
                    // broadcast reaches mBroadcastReceiver.
                    intent.putExtra("type","0");
                    intent.putExtra("address_id","");
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(this,LoginActivity.class);
                    startActivity(intent);
                    this.finish();
                }
                break;
            case R.id.activity_shop_cart_choose_address:// 选择地址
                if (!TextUtils.isEmpty(token)){
                    Intent intent = new Intent(this,ManagerAddressActivity.class);
                    // Request code 100 is what onActivityResult matches to read the chosen
                    // address.
                    startActivityForResult(intent,100);
                }else {
                    Intent intent = new Intent(this,LoginActivity.class);
                    startActivity(intent);
                    this.finish();
                }

                break;
            case R.id.activity_shop_cart_pay://结算
                try{
                    // all_money is the running total of checked items. Zero or less stops here
                    // with a message, and no order is created.
                    if (all_money <= 0){
                        PhoneUtils.toast(this,"亲，付款金额不能小于0哦~");
                    }else {
                        noHttpRequestGetOrderNumber();// 获取订单编号
                    }
                }catch (Exception e){
                    // Catches the Exception that noHttpRequestGetOrderNumber declares, so a
                    // failure while building the order request is only logged.
                    Log.e(TAG,"Exception=" + e.toString());
                }

                break;
        }
    }

    // 将数据传递到服务器获取订单编号
    private void noHttpRequestGetOrderNumber() throws Exception{
        // No order is created until an address reply has succeeded, since addressid below comes
        // from that reply or from a chosen-address result.
        if (!isGetAddressSuccess){
            PhoneUtils.toast(this,"亲，获取地址出错了，请重新修改填写~");
        }else {
            StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/MallOrder/add_order", RequestMethod.POST);
            mStringRequest.add("addressid",address_id);
            mStringRequest.add("access_token",token);
            mStringRequest.add("remark","");
            mStringRequest.add("formcart","1");
            // shopsid is the slash-joined distinct shop list built in setAdapterData, for example
            // "5/3".
            mStringRequest.add("shopsid",shopsId);
            mStringRequest.add("type",type);
            Log.e(TAG,"jsonstr=" + jsonStr);
            Log.e(TAG,"address_id=" + address_id);
            Log.e(TAG,"shop_id=" + storeId);
            Log.e(TAG,"token isEmpty=" + TextUtils.isEmpty(token));
            Log.e(TAG,"type=" + type);
            mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);

            showLoading();

            StringRequest(101, mStringRequest, new SimpleResponseListener<String>(){
                @Override
                public void onSucceed(int what, Response<String> response) {
                    super.onSucceed(what, response);
                    if (what == 101){
                        Log.e(TAG,"onSucceed==" + response.get());
                        Gson gson = new Gson();
                        ApiShopCartGetOrderModel model = null;
                        dismissLoading();
                        try{
                            model = gson.fromJson(response.get(),ApiShopCartGetOrderModel.class);
                        }catch (Exception e){

                        }

                        // Only status 1 produces an order; any other reply just closes the dialog,
                        // and the pay sheet never appears.
                        if (model != null && model.status == 1){

                            order_num = model.result.ordersn;
                            // The sheet is shown before the price is stored, but its buttons can
                            // be tapped only after this handler returns, so pay_status_money is
                            // set by then.
                            showPayBottomDialog();//显示付款底部弹框
                            pay_status_money = String.valueOf(model.result.price);
                            sendDeleteShopCartOrderBroadCastReceiver();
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

    }

    // 获取微信支付参数
    private void getPayParams(String ordernum) {
        // Asks the server for WeChat Pay parameters for the given order number.
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/MallOrder/pay_wechat", RequestMethod.POST);
        mStringRequest.add("access_token",token);
        mStringRequest.add("ordersn",ordernum);
        Log.e(TAG,"getPayParams");
        Log.e(TAG,"ordernum=" + ordernum);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();

        StringRequest(101, mStringRequest, new SimpleResponseListener<String>(){
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 101){
                    Log.e(TAG,"onSucceed==" + response.get());
                    ApiShopCartGetWxPayModel model = null;
                    try{
                        Gson gson = new Gson();
                        model = gson.fromJson(response.get(),ApiShopCartGetWxPayModel.class);
                    }catch (Exception e){

                    }
                    // Payment only starts when status is 1. On any other status, or a reply that
                    // cannot be parsed, the loading dialog just closes.
                    if (model != null && model.status == 1){
                        setWXPayParams(model);// 设置微信支付参数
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
     * Copies the server's pay fields into the string map handed to doWXPay and keeps appid
     * separately.
     */
    private void setWXPayParams(ApiShopCartGetWxPayModel model) {
        Log.e(TAG,"setWXPayParams");
        mParams = new HashMap<>();
        mParams.put("appid",model.result.list.appid);
        mParams.put("partnerid",model.result.list.partnerid);
        mParams.put("prepayid",model.result.list.prepayid);
        mParams.put("package",model.result.list.packageX);
        mParams.put("noncestr",model.result.list.noncestr);
        // timestamp arrives as a number and is stored as text, because the map holds only strings.
        mParams.put("timestamp",String.valueOf(model.result.list.timestamp));
        mParams.put("sign",model.result.list.sign);
        appId = model.result.list.appid;
        // pay_status_money was set when the order was created, before the sheet's buttons could be
        // used.
        doWXPay(mParams,appId,pay_status_money);
    }

    // 弹出底部对话框（微信支付、支付宝支付）
    private void showPayBottomDialog() {
        // Both buttons read order_num when tapped, so they use the order from the reply that
        // opened this sheet.
        dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pay_bottomsheet_dialog_layout,null);

        view.findViewById(R.id.activity_pay_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.toast(ShopCartActivity.this,"微信支付");
                if (dialog != null){
                    // Dismissing first fires the dismiss listener below, so the cart reloads while
                    // the pay parameter request is in flight.
                    dialog.dismiss();
                }
                getPayParams(order_num);
            }
        });
        view.findViewById(R.id.activity_pay_ali).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.toast(ShopCartActivity.this,"支付宝支付");
                if (dialog != null){
                    dialog.dismiss();
                }
                getAliPayParams(order_num);// 调用阿里支付
            }
        });

        dialog.setContentView(view);
        dialog.show();
        // Any dismissal, whether by a pay button, back or a swipe, reloads the cart. The listener
        // is attached right after show, before any dismissal can be handled.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                noHttpRequestShopCartList();// 刷新购物车列表
            }
        });

    }

    // 获取支付宝支付参数
    private void getAliPayParams(String ordernum) {
        // Unlike the WeChat path, this request opens no loading dialog; on success doAliPay calls
        // dismissLoading before starting the payment.
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/MallOrder/pay_alipay", RequestMethod.POST);
        mStringRequest.add("access_token",token);
        mStringRequest.add("ordersn",ordernum);
        Log.e(TAG,"ali");
        Log.e(TAG,"ali=" + ordernum);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);

        StringRequest(101, mStringRequest, new SimpleResponseListener<String>(){
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 101){
                    Log.e(TAG,"ali onSucceed==" + response.get());
                    ApiShopCartGetAliPayModel model = null;
                    try{
                        Gson gson = new Gson();
                        model = gson.fromJson(response.get(),ApiShopCartGetAliPayModel.class);
                    }catch (Exception e){

                    }
                    // A status other than 1, or an unparsable reply, starts no payment.
                    if (model != null && model.status == 1){
                        doAliPay(model);// 支付宝支付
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

    private void doAliPay(ApiShopCartGetAliPayModel model) {
        dismissLoading();
        // Passes the server's payment data together with the amount stored at order creation.
        doALIPay(ShopCartActivity.this,model.result.list,pay_status_money);
    }

    /**
     * Running total of checked items. getAllMoney replaces it from the adapter, and updateAllMoney
     * adjusts it after each accepted quantity change; the pay button requires it to be above zero.
     */
    double all_money = 0.0;

    /**
     * Adapter callback for a quantity button. The change goes to the server first, and the count
     * moves only in the reply.
     */
    @Override
    public void addGoods(TextView buyNum, double money, String type, String goodsId, String total, String price,
                            String optionId,String shopId,boolean isChecked,int position) {// 添加商品数量
        httpRequestAdd2ShopCart(buyNum,money,type,goodsId,total,price,optionId,shopId,isChecked,position);
    }

    private void httpRequestAdd2ShopCart(final TextView buyNum, final double money, final String type, String goodsId,
                                            String total, String price, String optionId, String shopId,final boolean isChecked, final int position) {
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Cart/add_cart", RequestMethod.POST);
        mStringRequest.add("goodsid",goodsId);
        mStringRequest.add("total",total);
        mStringRequest.add("marketprice",price);
        mStringRequest.add("optionid",optionId);
        mStringRequest.add("shopid",shopId);
        mStringRequest.add("access_token",token);
        // this.type is the cart type field; the parameter named type is the add or remove
        // direction passed on to updateAllMoney.
        mStringRequest.add("type",this.type);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);

        StringRequest(103,mStringRequest, new SimpleResponseListener<String>(){
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103){
                    Log.e(TAG,"onSucceed==" + response.get());
                    ApiOrderDelete model = null;
                    try{
                        Gson gson = new Gson();
                        model = gson.fromJson(response.get(),ApiOrderDelete.class);
                    }catch (Exception e){

                    }
                    // The total and count only change after the server accepts the change. A
                    // refused change shows the server's message and leaves the count as it was; a
                    // reply that cannot be parsed leaves it as it was too.
                    if (model != null && model.status == 1){
                        updateAllMoney(buyNum, type, price, isChecked, position);
                        sendLfAddShopCartBroadCastReceiver();
                        sendDeleteShopCartOrderBroadCastReceiver();
                    }else if (model != null){
                        PhoneUtils.toast(ShopCartActivity.this,model.result.message);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                // A network failure leaves the count and the total untouched.
                dismissLoading();
            }
        });
    }

    /**
     * Applies one accepted quantity step to the shown count, the stored item and the total.
     * Example: count "2", price "9.5", type "add" with the item checked gives count 3 and adds 9.5
     * to all_money; with the item unchecked only the count changes.
     */
    private void updateAllMoney(TextView buyNum, String type, String price, boolean isChecked, int position) {
        int num = Integer.valueOf(buyNum.getText().toString());
        if (type.equals("add")){
            num ++;
            if (isChecked){
                all_money = all_money + Double.valueOf(price);
            }
        }else {
            // Any type other than "add" removes one, but never below zero: at count 0 neither the
            // count nor the total moves.
            if (num > 0){
                num --;
                if (isChecked){
                    all_money = all_money - Double.valueOf(price);
                }
            }
        }

        // The new count is written back into mData, so later adapter rebuilds show it.
        mData.get(position).total = String.valueOf(num);
        buyNum.setText(String.valueOf(num));
        activityShopCartAllMoney.setText("￥" + remain2bits(all_money) + "元");
    }

    /**
     * Adapter callback that replaces the running total outright with the adapter's figure.
     */
    @Override
    public void getAllMoney(double money) {
        Log.e(TAG,"money=" + money);
        activityShopCartAllMoney.setText("￥" + remain2bits(money) + "元");
        all_money = money;
    }

    /**
     * Adapter callback for one item's checkbox. type is passed on as the selected value, and
     * isSelect decides whether the header is unchecked after success.
     */
    @Override
    public void itemCheckBoxClick(String goodsId, String type,boolean isSelect) {
        // 向服务器上传选中情况
        httpRequestChangeCheckBoxStatus(goodsId,type,isSelect);
    }

    /**
     * Posts one item's selected value. On status 1, "2" means the item was removed, so the message
     * shows and the cart and addresses reload. Any other value recomputes the total from mData
     * through the adapter and, when isSelect is false, unchecks the header.
     */
    private void httpRequestChangeCheckBoxStatus(final String goodsId, final String selected,final boolean isSelect) {
        // 向服务器上传选中情况，selected 为 "2" 时删除该商品
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/cart/change_status", RequestMethod.POST);
        mStringRequest.add("access_token",token);
        mStringRequest.add("goodsid",goodsId);
        mStringRequest.add("selected",selected);
        // type here is the activity's cart type field, not a per-item value.
        mStringRequest.add("type",type);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        StringRequest(103,mStringRequest, new SimpleResponseListener<String>(){
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103){
                    Log.e(TAG,"httpRequestChangeCheckBoxStatus onSucceed==" + response.get());
                    ApiOrderDelete model = null;
                    try{
                        Gson gson = new Gson();
                        model = gson.fromJson(response.get(),ApiOrderDelete.class);
                    }catch (Exception e){

                    }
                    if (model != null && model.status == 1){
                        if (selected.equals("2")){
                            PhoneUtils.toast(ShopCartActivity.this,model.result.message);
                            // 重新获取购物车列表数据
                            noHttpRequestShopCartList();
                            noHttpRequestGetAddress();
                            sendDeleteShopCartOrderBroadCastReceiver();
                        }else {
                            // mAdapter is whichever adapter is installed when the reply arrives,
                            // which may be newer than the one in place when the request was sent.
                            mAdapter.setAllMoney(mData);

                            if (!isSelect){
                                // Unchecking the header changes no other item, since only the
                                // header's click listener sends requests.
                                activityShopCartCb.setChecked(false);
                            }
                        }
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



    @Override
    public void onItemClick() {

    }

    /**
     * Asks for confirmation before sending. The adapter's type becomes the selected value, so the
     * item is removed only when it is "2"; otherwise false for isSelect unchecks the header after
     * success.
     */
    @Override
    public void onItemLongClick(final String goodsId,final String type) {
        // 弹出删除提示
        mDialog.setMessage("确定删除本商品？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                httpRequestChangeCheckBoxStatus(goodsId,type,false);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 设置收货地址
     * @param model
     */
    private void setAddress(ApiShopCartModel.ListBean model) {
        // Shows an address picked on the management screen and makes its id the one sent with the
        // next order. isGetAddressSuccess is not changed, so ordering still depends on the last
        // address reply.
        activityShopCartName.setText("收货人：" + model.name);
        activityShopCartPhone.setText(model.receive_phone);
        activityShopCartDefaultAddress.setText("收货地址：" + model.address);
        address_id = model.idX;
    }

    /**
     * Only request 100 is handled, and only when data comes back; the choice is applied whatever
     * the resultCode is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {// 选择好收货地址之后返回的结果
        switch (requestCode){
            case 100:
                if (data != null){
                    String chooseBeanJson = data.getStringExtra("choose_address");
                    // The extra holds the chosen address as JSON and is parsed back into the same
                    // ListBean model the address list uses.
                    ApiShopCartModel.ListBean listModel = new Gson().fromJson(chooseBeanJson,
                            new TypeToken<ApiShopCartModel.ListBean>(){}.getType());//将结果数据转换成对应模型
                    Log.e(TAG,"chooseBeanJson=" + chooseBeanJson);
                    setAddress(listModel);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 注册广播，接受添加收货地址成功的广播
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the add_address_success action, the one the filter in onCreate registers,
            // triggers a reload.
            if (intent.getAction().equals("com.nyl.add_address_success")){
                Log.e(TAG,"add_address_success");
                addAddressSuccessCallBack();
            }
        }
    };

    /**
     * 地址添加成功，重新获取收货地址
     */
    private void addAddressSuccessCallBack() {
        // Reloading re-evaluates isGetAddressSuccess and may replace address_id with the entry
        // marked used, or with entry 0.
        noHttpRequestGetAddress();// 刷新数据
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消注册广播
        unregisterReceiver(mBroadcastReceiver);
    }
}
