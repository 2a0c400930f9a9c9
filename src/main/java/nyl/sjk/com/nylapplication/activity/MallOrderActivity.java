/*
 * Shows the signed-in user's mall orders under five status tabs, with pull-to-refresh. onCreate
 * reads the "type" and "order" extras, selects the starting tab, maps it to the server status held
 * in over_state, and then either calls gotoLogin or fetches page 0. Every fetch result goes
 * through setAdapterData, which builds a new outer adapter; each row binds its own nested goods
 * adapter and an action button. That button's meaning follows the row status: pay through a bottom
 * sheet, refund, confirm receipt or review. Successful refund, confirm and delete calls re-fetch
 * the current tab, and a broadcast receiver re-fetches on an update action until onDestroy
 * unregisters it.
 */
package nyl.sjk.com.nylapplication.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.simple.commonadapter.RecyclerAdapter;
import com.simple.commonadapter.viewholders.RecyclerViewHolder;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.zhy.autolayout.utils.AutoUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.http.ApiMallOrderModel;
import nyl.sjk.com.nylapplication.http.ApiOrderDelete;
import nyl.sjk.com.nylapplication.http.ApiShopCartGetAliPayModel;
import nyl.sjk.com.nylapplication.http.ApiShopCartGetWxPayModel;
import nyl.sjk.com.nylapplication.utils.DateFormatUtils;
import nyl.sjk.com.nylapplication.utils.FeedBackUtils;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;
import nyl.sjk.com.nylapplication.view.MySpacesItemDecoration;

/**
 * 商品订单
 */
public class MallOrderActivity extends BaseActivity {
    private String TAG = getClass().getName();
    @BindView(R.id.common_title_text)
    TextView commonTitle;
    @BindView(R.id.activity_mallorder_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.activity_mallorder_recyclerview)
    LoadMoreRecyclerView activityMyorderRecyclerview;
    @BindView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout mPtrFrame;

    /**
     * Read from shared preferences in onCreate; when empty, gotoLogin is called instead of the
     * first fetch, and every request sends it as-is.
     */
    private String access_token;
    /**
     * From the "type" extra, defaulting to "1" when missing or empty; sent with every order fetch
     * and forwarded to GoodsBuyInfoActivity on row taps.
     */
    private String type;
    /**
     * Page number sent with the order fetch; every assignment in this class sets it to 0, so each
     * fetch asks for page 0.
     */
    private int index;
    /**
     * Starting tab from the "order" extra, 0 by default; it must be 0–4 because findViews selects
     * getTabAt(order).
     */
    private int order;
    /**
     * Goods JSON of the last row whose review button was tapped, sent as the "mall_orders" extra.
     */
    private String listJson;
    private RecyclerAdapter<ApiMallOrderModel.ResultBean.ListBean.RowsBean> adapter;
    private RecyclerAdapter<ApiMallOrderModel.ResultBean.ListBean.RowsBean.GoodsBean> mItemAdapter;
    /**
     * Backing list of the outer adapter; setAdapterData replaces the reference rather than
     * refilling it, and row click handlers read whichever list is current when they fire.
     */
    private List<ApiMallOrderModel.ResultBean.ListBean.RowsBean> mData = new ArrayList<>();
    /**
     * Server status for the shown tab: tab 0 maps to "5", and tabs 1–4 map to "0"–"3", one less
     * than the position. Pull-to-refresh, the receiver and the follow-up reloads after each action
     * all read it, so they reload whichever tab is on screen.
     */
    private String over_state = "5";
    /**
     * One builder serves every delete prompt; the message and both buttons are set again before
     * each show, so the latest order id wins.
     */
    private AlertDialog.Builder mDialog;
    private String[] tabLayoutItems = new String[]{"全\t\t部", "待付款", "待发货", "待收货", "待评价"};
    private BottomSheetDialog dialog;
    private List<ApiMallOrderModel.ResultBean.ListBean.RowsBean.GoodsBean> mItemData = new ArrayList<>();
    private HashMap<String, String> mParams;
    private String pay_status_money;
    private String appId;
    private List<String> reviewList = new ArrayList<>();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; the receiver stays registered for the
        // activity's whole lifetime, so update broadcasts reload the list even while another
        // screen is on top.
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_order);
        // Must follow setContentView and come before any view field is used, since findViews and
        // the title text rely on the bound fields.
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            type = "1";
        } else {
            Log.e(TAG, "type=" + type);
        }
        // Both actions are registered, but onReceive reacts only to mall_update_order.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nyl.mall_update_order");
        filter.addAction("com.nyl.delete_shopcart_order");
        //注册广播
        registerReceiver(mBroadcastReceiver, filter);
        mDialog = new AlertDialog.Builder(MallOrderActivity.this);
        access_token = (String) SharedPreferencesUtils.getShared(MallOrderActivity.this, "Register_Token", "");
        commonTitle.setText("商品订单");
        order = getIntent().getIntExtra("order", 0);
        // findViews selects tab "order" before it attaches the tab listener, so that first
        // selection fires no request; the switch and fetch below do that job instead.
        findViews(order);
        // Same mapping as the tab listener: for example, order 3 gives over_state "2", and a value
        // outside 0–4 keeps the default "5".
        switch (order) {
            case 0:
                over_state = "5";
                break;
            case 1:
                over_state = "0";
                break;
            case 2:
                over_state = "1";
                break;
            case 3:
                over_state = "2";
                break;
            case 4:
                over_state = "3";
                break;
        }
        Log.e(TAG, "access_token empty=" + TextUtils.isEmpty(access_token));
        if (TextUtils.isEmpty(access_token)) {
            gotoLogin(getBaseActivity());
        } else {
            httpRequestGetOrder(over_state, 0, false);
        }
    }


    private void findViews(int order) {
        // setPtrFresh is the base class's setup for the pull header; the handler below decides
        // what a pull does.
        setPtrFresh(mPtrFrame);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //下拉刷新
                index = 0;
                // Pull-down reloads the current status from page 0 with isRefresh true, which
                // skips the loading dialog so only the pull header shows progress.
                httpRequestGetOrder(over_state, index, true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets the pull start only when the list content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        activityMyorderRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        activityMyorderRecyclerview.addItemDecoration(new MySpacesItemDecoration(0));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabLayoutItems[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabLayoutItems[1]));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabLayoutItems[2]));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabLayoutItems[3]));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabLayoutItems[4]));

        mTabLayout.getTabAt(order).select();
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //tab.getPosition()代表的是你点击tab的位置，第一位置为0，第二个位置为1......
                switch (tab.getPosition()) {
                    case 0:
                        index = 0;
                        mData.clear();
                        over_state = "5";
                        httpRequestGetOrder(over_state, 0, false);
                        break;
                    case 1:
                        mData.clear();
                        index = 0;
                        over_state = "0";
                        httpRequestGetOrder(over_state, 0, false);
                        break;
                    case 2:
                        mData.clear();
                        index = 0;
                        over_state = "1";
                        httpRequestGetOrder(over_state, 0, false);
                        break;
                    case 3:
                        mData.clear();
                        index = 0;
                        over_state = "2";
                        httpRequestGetOrder(over_state, 0, false);
                        break;
                    case 4:
                        mData.clear();
                        index = 0;
                        over_state = "3";
                        httpRequestGetOrder(over_state, 0, false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    //获取用户订单信息
    private void httpRequestGetOrder(String over_state, int index, boolean isRefresh) {
        // Posts token, status, page and type, always over the network; the over_state parameter
        // shadows the field, and every caller passes the field's current value. Request id 103 is
        // shared with the refund, confirm and delete calls, so only the listener passed here
        // handles this reply.
        StringRequest mStringRequest = new StringRequest("https://api.example/app.php/MallOrder/user_order", RequestMethod.POST);
        mStringRequest.add("access_token", access_token);
        mStringRequest.add("status", over_state);
        mStringRequest.add("page", index);
        mStringRequest.add("type", type);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // Plain fetches open the loading dialog; refreshes rely on the pull header instead.
        if (!isRefresh) {
            showLoading();
        }
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        if (what == 103) {
                            Log.e(TAG, "httpRequestGetOrder onSucceed==" + response.get());
                            ApiMallOrderModel model = null;
                            try {
                                // A parse exception is swallowed and leaves model null, which
                                // sends the empty list to setAdapterData.
                                model = new Gson().fromJson(response.get(), ApiMallOrderModel.class);
                            } catch (Exception e) {
                            }
                            if (model != null && model.status == 1) {
                                setAdapterData(model.result.list.rows, over_state);
                            } else {
                                // An unreadable answer or any status other than 1 shows an empty list.
                                setAdapterData(null, over_state);
                            }
                            // Ends whichever indicator is showing: after a plain fetch the pull
                            // header is idle, and after a refresh no loading dialog was opened.
                            mPtrFrame.refreshComplete();
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        super.onFailed(what, response);
                        // On failure the list keeps whatever it showed before; only the indicators
                        // are cleared.
                        Log.i(TAG, "onFailed==" + response.get());
                        mPtrFrame.refreshComplete();
                        dismissLoading();
                    }
                }
        );
    }

    //更新列表
    private void setAdapterData(List<ApiMallOrderModel.ResultBean.ListBean.RowsBean> rows, final String over_states) {
        // A new adapter is built on each call instead of notifying the old one, so the list
        // restarts from the new data. A null or empty rows list becomes a fresh empty ArrayList.
        mData.clear();
        if (rows != null && rows.size() > 0) {
            // mData now refers to the parsed rows list itself, so the next clear() on mData
            // empties that list.
            mData = rows;
        } else {
            mData = new ArrayList<>();
        }
        adapter = new RecyclerAdapter<ApiMallOrderModel.ResultBean.ListBean.RowsBean>(R.layout.mall_order_recyclerview_item, mData) {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            protected void onBindData(RecyclerViewHolder viewHolder, int position, final ApiMallOrderModel.ResultBean.ListBean.RowsBean item) {
                // Rescales the recycled row view by AutoLayout's screen rules before its children
                // are filled.
                AutoUtils.auto(viewHolder.getItemView());
                TextView tv_shop_name = (TextView) viewHolder.findViewById(R.id.mall_order_item_shop_name);
                TextView tv_order_nums = (TextView) viewHolder.findViewById(R.id.mall_order_item_shop_goods_num);
                TextView tv_order_all_money = (TextView) viewHolder.findViewById(R.id.mall_order_item_shop_all_money);
                TextView tv_contact_shop = (TextView) viewHolder.findViewById(R.id.mall_order_item_contact_shop);
                TextView tv_order_status = (TextView) viewHolder.findViewById(R.id.mall_order_item_shop_status);
                TextView tv_order_over_state = (TextView) viewHolder.findViewById(R.id.mall_order_item_status);
                LinearLayout item_layout = (LinearLayout) viewHolder.findViewById(R.id.mall_order_item_layout);
                LoadMoreRecyclerView mItemRecyclerView = (LoadMoreRecyclerView) viewHolder.findViewById(R.id.mall_order_item_shop_recy);
                // The nested goods list is set up on every bind because the row view may be
                // recycled for another order.
                mItemRecyclerView.setLayoutManager(new LinearLayoutManager(MallOrderActivity.this));
                mItemRecyclerView.addItemDecoration(new MySpacesItemDecoration(0));
                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MallOrderActivity.this, GoodsBuyInfoActivity.class);
                        // Looks up mData.get(position) at click time rather than using item; both
                        // give the same row unless mData was replaced after binding.
                        intent.putExtra("goods_order_id", mData.get(position).id);
                        intent.putExtra("type", type);
                        Log.e(TAG, "mData.get(position).id=" + mData.get(position).id);
                        startActivity(intent);
                    }
                });

                item_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Confirming deletes this row's order by id; returning true consumes the
                        // long press, so no click fires after it.
                        mDialog.setMessage("确定删除订单？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        httpRequestDeleteOrder(item.id);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                        return true;
                    }
                });

                tv_contact_shop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-00000000"));
                        startActivity(dialIntent);
                    }
                });
                tv_shop_name.setText(item.name);
                tv_order_nums.setText("共" + item.totalgoods + "件商品");
                tv_order_all_money.setText("合计：￥" + item.totalprice + "(配送费￥" + item.dispatchprice + ")");
                // Appends one goods JSON string each time a row binds, so rebinding the same row
                // adds it again.
                reviewList.add(new Gson().toJson(item.goods));
                // Hands this row's goods, id and createtime to setItemRecyclerViewData, which also
                // overwrites the shared mItemData and mItemAdapter fields with this row's data.
                setItemRecyclerViewData(mItemRecyclerView, item.goods, mData.get(position).id, item.createtime);
                // "status": "0:待付款  1:待发货  2:待收货  3:待评价 4:已完成"
                String over_state = null;
                String status = null;
                // item.status is parsed as an integer and picks a label and an action; for
                // example, "2" gives the label 待收货 and the button 确认收货. Status 4 sets only the
                // label, and a value outside 0–4 leaves both null.
                switch (Integer.valueOf(item.status)) {
                    case 0:
                        over_state = "待付款";
                        status = "立即付款";
                        break;
                    case 1:
                        over_state = "待发货";
                        status = "申请退款";
                        break;
                    case 2:
                        over_state = "待收货";
                        status = "确认收货";
                        break;
                    case 3:
                        over_state = "待评价";
                        status = "立即评价";
                        break;
                    case 4:
                        over_state = "已完成";
                        break;
                }
                // With no action the button is made INVISIBLE rather than GONE, so it keeps its
                // space in the row.
                if (TextUtils.isEmpty(status)) {
                    tv_order_status.setVisibility(View.INVISIBLE);
                } else {
                    tv_order_status.setVisibility(View.VISIBLE);
                    tv_order_status.setText(status);
                }
                tv_order_over_state.setText(over_state);
                // The status is parsed again at click time: 0 opens the pay sheet, 1 asks for a
                // refund, 2 confirms receipt and 3 opens the review screen; 4 matches no case.
                tv_order_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (Integer.valueOf(item.status)) {
                            case 0:
                                // pay_status_money is written here from the paid row's
                                // totalprice and later handed to doALIPay and doWXPay.
                                pay_status_money = item.totalprice;
                                showPayBottomDialog(item.ordersn);
                                break;
                            case 1:
                                // Refund goes by the order number and pay type, not by the row id.
                                httpRequestDrawback(item.ordersn, item.paytype);
                                break;
                            case 2:
                                // Confirm receipt goes by the row id.
                                httpRequestConfirmOrder(item.id);
                                break;
                            case 3:
                                Intent intent = new Intent(MallOrderActivity.this, MallEditReviewActivity.class);
                                listJson = new Gson().toJson(item.goods);
                                intent.putExtra("mall_orders", listJson);
                                startActivity(intent);
                                break;
                        }
                    }
                });
            }
        };
        // Replaces any previous adapter, so scroll position and old rows are dropped on every
        // reload.
        activityMyorderRecyclerview.setAdapter(adapter);
    }

    //更新单项列表
    private void setItemRecyclerViewData(LoadMoreRecyclerView mItemRecyclerView,
                                         List<ApiMallOrderModel.ResultBean.ListBean.RowsBean.GoodsBean> itemData,
                                         final String order_id, final String order_time) {

        // order_id and order_time come from the parent row and are captured by every goods row's
        // handlers, so tapping or long-pressing any goods item acts on the whole order.
        mItemData = itemData;
        mItemAdapter = new RecyclerAdapter<ApiMallOrderModel.ResultBean.ListBean.RowsBean.GoodsBean>(R.layout.mall_order_item_item, mItemData) {
            @Override
            protected void onBindData(RecyclerViewHolder viewHolder, int position, final ApiMallOrderModel.ResultBean.ListBean.RowsBean.GoodsBean item) {
                AutoUtils.auto(viewHolder.getItemView());
                TextView tv_name = (TextView) viewHolder.findViewById(R.id.fragment_order_recycler_item_text_store_name);
                TextView tv_time = (TextView) viewHolder.findViewById(R.id.fragment_order_recycler_item_order_time);
                TextView tv_use_time = (TextView) viewHolder.findViewById(R.id.fragment_order_recycler_item_use_time);
                TextView tv_order_status = (TextView) viewHolder.findViewById(R.id.fragment_order_recycler_item_order_status);
                TextView tv_money = (TextView) viewHolder.findViewById(R.id.fragment_order_recycler_item_people);
                ImageView iv_head = (ImageView) viewHolder.findViewById(R.id.fragment_order_recycler_item_store_image);
                TextView tv_order_again = (TextView) viewHolder.findViewById(R.id.fragment_order_recycler_item_order_again);
                RelativeLayout layout = (RelativeLayout) viewHolder.findViewById(R.id.fragment_order_recycler_item_layout);
                tv_name.setText(item.title);
                // The order's createtime is parsed as a long and formatted; a non-numeric value
                // throws NumberFormatException during binding.
                tv_time.setText("下单时间:" + DateFormatUtils.longFormat2String(Long.valueOf(order_time), "yyyy-MM-dd HH:mm:ss"));
                // The image URL is the stored common_img_url prefix, or the given default, joined
                // directly to thumb with nothing added between them.
                GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(MallOrderActivity.this, "common_img_url", "http://img.example")
                        + item.thumb, iv_head);
                tv_money.setText("总价：￥" + item.price);
                tv_use_time.setText("数量：" + item.total);

                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MallOrderActivity.this, GoodsBuyInfoActivity.class);
                        intent.putExtra("goods_order_id", order_id);
                        intent.putExtra("type", type);
                        startActivity(intent);
                    }
                });
                // Same delete prompt as the outer row, keyed by the parent order's id.
                layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        mDialog.setMessage("确定删除订单？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        httpRequestDeleteOrder(order_id);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                        return true;
                    }
                });

            }
        };
        mItemRecyclerView.setAdapter(mItemAdapter);
    }


    public void httpRequestDrawback(final String out_trade_no, String pay_type) {
        // pay_type "1" and "2" each select their own refund endpoint; equals is called on
        // pay_type, so it must not be null.
        String drawback_url = "";
        //支付方式（1:支付宝,2:微信）
        if (pay_type.equals("1")) {
            drawback_url = "https://api.example/app.php/Order/alipay_part_refund";
        } else if (pay_type.equals("2")) {
            drawback_url = "https://api.example/app.php/Order/WeChat_part_refund";
        }

        StringRequest mStringRequest = new StringRequest(drawback_url, RequestMethod.POST);
        // FeedBackUtils packs the token and order number into the single "param" value this
        // endpoint takes.
        mStringRequest.add("param", FeedBackUtils.getFeedBackUtils().getFeedBackStr(access_token, out_trade_no));
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();

        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        if (what == 103) {
                            Log.e(TAG, "onSucceed==" + response.get());
                            dismissLoading();
                            ApiOrderDelete model = null;
                            try {
                                model = new Gson().fromJson(response.get(), ApiOrderDelete.class);
                            } catch (Exception e) {
                            }
                            // An unreadable reply only closes the loading dialog, with no toast
                            // and no reload.
                            if (model == null) {
                                return;
                            }
                            // The server message is shown whatever the status; only status 1
                            // reloads the current tab.
                            PhoneUtils.toast(MallOrderActivity.this, model.result.message);
                            if (model.status == 1) {
                                httpRequestGetOrder(over_state, 0, false);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        super.onFailed(what, response);
                        Log.i(TAG, "onFailed==" + response.get());
                        dismissLoading();
                    }
                }
        );
    }


    //确认收货
    private void httpRequestConfirmOrder(String order_id) {
        // Confirm receipt posts the order id and the token; the reply is read with the same
        // ApiOrderDelete model as deletion.
        StringRequest mStringRequest = new StringRequest("https://api.example/app.php/MallOrder/query_order", RequestMethod.POST);
        mStringRequest.add("id", order_id);
        mStringRequest.add("access_token", access_token);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();

        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        if (what == 103) {
                            Log.e(TAG, "onSucceed==" + response.get());
                            dismissLoading();
                            ApiOrderDelete model = null;
                            try {
                                model = new Gson().fromJson(response.get(), ApiOrderDelete.class);
                            } catch (Exception e) {
                            }
                            if (model == null) {
                                return;
                            }
                            PhoneUtils.toast(MallOrderActivity.this, model.result.message);
                            if (model.status == 1) {
                                index = 0;
                                httpRequestGetOrder(over_state, index, false);
                                // On success the tab reloads from page 0 and the same broadcast as
                                // deletion is sent, so listeners elsewhere refresh too.
                                sendDeleteOrderBroadCastReceiver();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        super.onFailed(what, response);
                        Log.i(TAG, "onFailed==" + response.get());
                        dismissLoading();
                    }
                }
        );
    }

    //删除订单
    private void httpRequestDeleteOrder(String order_id) {
        // Deletion posts the order id and the token, then follows the same reply handling as
        // confirm receipt.
        StringRequest mStringRequest = new StringRequest("https://api.example/app.php/MallOrder/order_del", RequestMethod.POST);
        mStringRequest.add("id", order_id);
        mStringRequest.add("access_token", access_token);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();

        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        if (what == 103) {
                            Log.e(TAG, "onSucceed==" + response.get());
                            dismissLoading();
                            ApiOrderDelete model = null;
                            try {
                                model = new Gson().fromJson(response.get(), ApiOrderDelete.class);
                            } catch (Exception e) {
                            }
                            if (model == null) {
                                return;
                            }
                            // The server message is shown for any parsed reply; the list reloads
                            // only on status 1.
                            PhoneUtils.toast(MallOrderActivity.this, model.result.message);
                            if (model.status == 1) {
                                index = 0;
                                httpRequestGetOrder(over_state, index, false);
                                sendDeleteOrderBroadCastReceiver();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        super.onFailed(what, response);
                        Log.i(TAG, "onFailed==" + response.get());
                        dismissLoading();
                    }
                }
        );
    }


    //底部支付选择
    private void showPayBottomDialog(final String order_num) {
        // A new sheet is made on each call and kept in the dialog field so both buttons can
        // dismiss it. Each button dismisses first, then requests pay parameters for order_num;
        // pay_status_money was already set by the row button.
        dialog = new BottomSheetDialog(MallOrderActivity.this);
        View view = LayoutInflater.from(MallOrderActivity.this).inflate(R.layout.pay_bottomsheet_dialog_layout, null);
        view.findViewById(R.id.activity_pay_wechat).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PhoneUtils.toast(MallOrderActivity.this, "微信支付");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        //请求微信支付参数
                        getPayParams(order_num);
                    }
                });
        view.findViewById(R.id.activity_pay_ali).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PhoneUtils.toast(MallOrderActivity.this, "支付宝支付");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        //阿里支付参数
                        getAliPayParams(order_num);
                    }
                });

        dialog.setContentView(view);
        dialog.show();
    }

    //微信支付请求
    private void getPayParams(String ordernum) {
        // Uses request id 101, apart from the 103 used by the list and order actions.
        StringRequest mStringRequest = new StringRequest("https://api.example/app.php/MallOrder/pay_wechat", RequestMethod.POST);
        mStringRequest.add("access_token", access_token);
        mStringRequest.add("ordersn", ordernum);
        Log.e(TAG, "getPayParams");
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
                            ApiShopCartGetWxPayModel model = null;
                            try {
                                model = gson.fromJson(response.get(), ApiShopCartGetWxPayModel.class);
                            } catch (Exception e) {
                            }
                            // On status 1 the loading dialog is dismissed inside doWxPay, after
                            // doWXPay is called; otherwise it is dismissed here.
                            if (model != null && model.status == 1) {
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
                }
        );
    }

    //阿里支付请求
    private void getAliPayParams(String ordernum) {
        StringRequest mStringRequest = new StringRequest("https://api.example/app.php/MallOrder/pay_alipay", RequestMethod.POST);
        mStringRequest.add("access_token", access_token);
        mStringRequest.add("ordersn", ordernum);
        Log.e(TAG, "ali");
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
                            ApiShopCartGetAliPayModel model = null;
                            try {
                                model = gson.fromJson(response.get(), ApiShopCartGetAliPayModel.class);
                            } catch (Exception e) {
                            }
                            // Unlike the WeChat path, the loading dialog is closed here after
                            // doAliPay whatever the outcome.
                            if (model != null && model.status == 1) {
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
                }
        );
    }

    private void doAliPay(ApiShopCartGetAliPayModel model) {
        // Passes the server's result.list and the amount recorded when the pay sheet opened to the
        // base class doALIPay.
        doALIPay(MallOrderActivity.this, model.result.list, pay_status_money);
    }

    private void doWxPay(ApiShopCartGetWxPayModel model) {
        Log.e(TAG, "setWXPayParams");
        // Copies the server's pay fields into the key names doWXPay expects: packageX goes in
        // under "package", and the numeric timestamp becomes a string. A new map is built on each
        // call.
        mParams = new HashMap<>();
        mParams.put("appid", model.result.list.appid);
        mParams.put("partnerid", model.result.list.partnerid);
        mParams.put("prepayid", model.result.list.prepayid);
        mParams.put("package", model.result.list.packageX);
        mParams.put("noncestr", model.result.list.noncestr);
        mParams.put("timestamp", String.valueOf(model.result.list.timestamp));
        mParams.put("sign", model.result.list.sign);
        appId = model.result.list.appid;

        doWXPay(mParams, appId, pay_status_money);
        dismissLoading();
    }

    //接受广播
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("scott", "on receive action=" + intent.getAction());
            // Only mall_update_order reloads the current tab from page 0 with the loading dialog;
            // delete_shopcart_order is logged and otherwise ignored.
            if (intent.getAction().equals("com.nyl.mall_update_order")) {
                httpRequestGetOrder(over_state, 0, false);
            }
        }
    };

    /**
     * Wired to the title back view by the generated binder through a debounced listener; it only
     * finishes the activity.
     */
    @OnClick(R.id.common_title_back)
    public void onViewClicked() {
        this.finish();
    }
}
