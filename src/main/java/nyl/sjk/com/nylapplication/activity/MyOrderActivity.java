/*
 * Shows the user's orders in six tabs, with pull-to-refresh and paged loading into a
 * LoadMoreRecyclerView. Each tab is mapped to an over_state value that is sent to the order-list
 * endpoint. The tab position, or the "order" intent extra, picks over_state, and the shared index
 * field picks the page. httpRequestAll replaces the adapter for page 0 and appends rows for later
 * pages. Long-pressing an order deletes it, and adapter callbacks start a refund or a repeat
 * payment through WeChat or Alipay, after first fetching the payment parameters from the server.
 * After a delete, a refund or an update broadcast, the list reloads from page 0.
 */
package nyl.sjk.com.nylapplication.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.adapter.FragmentOrderRecyclerViewAdapter;
import nyl.sjk.com.nylapplication.alipay.Alipay;
import nyl.sjk.com.nylapplication.http.ApiGetAliPayModel;
import nyl.sjk.com.nylapplication.http.ApiGetWXModel;
import nyl.sjk.com.nylapplication.http.ApiOrderDelete;
import nyl.sjk.com.nylapplication.http.ApiOrderFragmentModel;
import nyl.sjk.com.nylapplication.utils.FeedBackUtils;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;
import nyl.sjk.com.nylapplication.view.SpacesItemDecoration;
import nyl.sjk.com.nylapplication.wxapi.WXPay;

/**
 * Serves as the list's load-more listener, through onLoadMore, and as the adapter's order
 * callback, through the refund and pay clicks.
 */
public class MyOrderActivity extends BaseActivity implements LoadMoreRecyclerView.LoadMoreListener, FragmentOrderRecyclerViewAdapter.OrderInterface {

    @BindView(R.id.activity_myorder_back)
    RelativeLayout activityMyorderBack;
    @BindView(R.id.activity_myorder_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.activity_myorder_recyclerview)
    LoadMoreRecyclerView activityMyorderRecyclerview;
    /**
     * Reused for every activity this screen starts: login, and the payment status screen after
     * each payment result.
     */
    private Intent intent;
    private String TAG = getClass().getName();
    /**
     * The tab positions 0 to 5 index this array, and the same positions choose over_state in
     * onCreate and in the tab listener.
     */
    private String[] tabLayoutItems = {"全\t\t部", "待付款", "待接单", "待使用", "待评价", "已退款"};
    private FragmentOrderRecyclerViewAdapter mAdapter;
    /**
     * Tab position to open with, taken from the "order" extra; it defaults to 0 when the extra is
     * absent.
     */
    private int order;
    /**
     * Access token sent with every request; an empty token sends the user to login instead of
     * loading.
     */
    private String token = new String();
    private HashMap<String, String> mParams;
    /**
     * Current list filter, read by every list request and by the long-click rule; the default "6"
     * belongs to tab 0.
     */
    private String over_state = "6";
    private String appId;
    /**
     * Order amount stored by onClickPay and handed to the payment call once the server returns the
     * payment parameters.
     */
    private String pay_status_money;
    private BottomSheetDialog dialog;
    /**
     * Page number sent as "path". Tab changes, refresh, delete, refund and the update broadcast
     * reset it to 0, and onLoadMore increments it.
     */
    private int index = 0;
    /**
     * Rows backing the current adapter. setHttpData replaces it, and the long-click handler looks
     * up the order id in it by position.
     */
    private List<ApiOrderFragmentModel.ListBean> mData = new ArrayList<>();
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * A single builder reused for each delete confirmation; each long press sets the message and
     * buttons again before showing.
     */
    private AlertDialog.Builder mDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtils.enableTranslucentStatusbar(this);
        setContentView(R.layout.activity_myorder);
        ButterKnife.bind(this);
        // Read before findViews, because findViews selects the tab with this value.
        order = getIntent().getIntExtra("order", 0);
        Log.e(TAG, "order=" + order + "");
        // Selecting the tab in findViews happens before the tab listener is attached, so it sends
        // no request; the switch below sets over_state for the first load instead.
        findViews(order);
        mDialog = new AlertDialog.Builder(this);
        // Uses the same position-to-state mapping as the tab listener. For example, order 3 gives
        // over_state "2", which is then sent with page 0.
        switch (order) {
            case 0:
                over_state = "6";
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
            case 5:
                over_state = "4";
                break;
        }
        // The token must be read before any request, since httpRequestAll adds it to the request
        // body.
        token = (String) SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "Register_Token", "");
        if (!TextUtils.isEmpty(token)) {
            // First load: page 0 of the chosen tab, with the loading overlay shown.
            httpRequestAll(over_state, index);
        } else {
            intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
        //注册广播
        IntentFilter filter = new IntentFilter();
        // Registered on both branches above, so the unregister in onDestroy always has a matching
        // registration, even after finish().
        filter.addAction("com.nyl.update_order");
        registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the update receiver once the activity is gone, so it no longer triggers list
        // requests.
        unregisterReceiver(mBroadcastReceiver);
    }

    private void findViews(int order) {
        // Pull-to-refresh container around the list. httpRequestAll hides it when there is no data
        // and shows it again when a result arrives.
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        setPtrFresh(mPtrFrame);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts from page 0, because httpRequestOnRefresh sends the
                // shared index.
                index = 0;
                httpRequestOnRefresh(mPtrFrame);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list content is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        //recyclerview
        activityMyorderRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        activityMyorderRecyclerview.addItemDecoration(new SpacesItemDecoration(20));
        // Makes the list call onLoadMore when the user reaches its end, as long as auto load-more
        // is enabled.
        activityMyorderRecyclerview.setLoadMoreListener(this);
        //tabLayout
        mTabLayout.addTab(mTabLayout.newTab().setText(tabLayoutItems[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabLayoutItems[1]));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabLayoutItems[2]));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabLayoutItems[3]));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabLayoutItems[4]));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabLayoutItems[5]));
        // 选中某个Tab
        mTabLayout.getTabAt(order).select();
        // The last tab may lie off screen in the scrolling tab strip, so the strip is scrolled
        // right to reveal it.
        if (order == 5) {
            mTabLayout.smoothScrollTo(500, 0);
        }
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab clears the rows, resets the page to 0 and sets its state before
                // loading. For example, selecting tab 4 sends over_state "3" with path 0.
                switch (tab.getPosition()) {
                    case 0:
                        index = 0;
                        mData.clear();
                        over_state = "6";
                        httpRequestAll(over_state, index);
                        break;
                    case 1:
                        mData.clear();
                        index = 0;
                        over_state = "0";
                        httpRequestAll(over_state, index);
                        break;
                    case 2:
                        mData.clear();
                        index = 0;
                        over_state = "1";
                        httpRequestAll(over_state, index);
                        break;
                    case 3:
                        mData.clear();
                        index = 0;
                        over_state = "2";
                        httpRequestAll(over_state, index);
                        break;
                    case 4:
                        mData.clear();
                        index = 0;
                        over_state = "3";
                        httpRequestAll(over_state, index);
                        break;
                    case 5:
                        mData.clear();
                        index = 0;
                        over_state = "4";
                        httpRequestAll(over_state, index);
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

    /**
     * Reloads the first page for pull-to-refresh. It shows no loading overlay, always replaces the
     * adapter, and ends the refresh animation on success and on failure.
     */
    private void httpRequestOnRefresh(final PtrClassicFrameLayout ptrLayout) {
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/User/get_user_order",
                RequestMethod.POST);
        mStringRequest.add("access_token", token);
        // The server receives the page number under the name "path".
        mStringRequest.add("path", index);
        Log.e(TAG, index + "=index");
        Log.e(TAG, over_state + "=over_state");
        mStringRequest.add("over_state", over_state);
        // Skips the cache, so a refresh always reflects the server's current orders.
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // StringRequest is the inherited queue call; the listener acts only when the code is 103,
        // the code this request was queued with.
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                switch (what) {
                    case 103:
                        Log.e(TAG, "String长度==" + String.valueOf(response.get().length()));
                        PhoneUtils.showLargeLog(response.get(), 3900, TAG);
                        Gson gson = new Gson();
                        ApiOrderFragmentModel model = null;
                        try {
                            // Any parse error is swallowed, leaving model null, which takes the
                            // same path as a failed result.
                            model = gson.fromJson(response.get(), ApiOrderFragmentModel.class);
                        } catch (Exception e) {
                        }
                        // Cleared first, so that on failure the empty adapter from
                        // setHttpData(null) does not show stale rows.
                        mData.clear();
                        if (model != null && model.result.equals("1")) {
                            setHttpData(model);
                            // A full first page of ten or more rows turns paging on. A shorter
                            // page means there is nothing further to fetch.
                            if (model.list.size() >= 10) {
                                activityMyorderRecyclerview.setAutoLoadMoreEnable(true);
                            } else {
                                activityMyorderRecyclerview.setAutoLoadMoreEnable(false);
                            }
                        } else {
                            setHttpData(null);
                        }
                        // Called on both outcomes, so the pull header never stays stuck in its
                        // refreshing state.
                        ptrLayout.refreshComplete();
                        break;
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                dismissLoading();
                ptrLayout.refreshComplete();
            }
        });
    }

    @OnClick(R.id.activity_myorder_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_myorder_back:
                finish();
                break;
        }
    }

    /**
     * 判断数据时候为空，空则显示无数据页面，并隐藏下拉刷新
     *
     * @param over_state
     */
    public void httpRequestAll(String over_state, int index) {
        // Hides any earlier "no data" view before the request, so that a successful reply does not
        // leave it visible.
        dismissNoDataLayout();
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/User/get_user_order",
                RequestMethod.POST);
        mStringRequest.add("access_token", token);
        mStringRequest.add("path", index);
        Log.e(TAG, index + "=index");
        Log.e(TAG, over_state + "=over_state");
        mStringRequest.add("over_state", over_state);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // The overlay is only used for the first page; later pages load while the list is already
        // on screen.
        if (index == 0) {
            showLoading();
        }
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                switch (what) {
                    case 103:
                        Log.e(TAG, "String长度==" + String.valueOf(response.get().length()));
                        dismissLoading();
                        PhoneUtils.showLargeLog(response.get(), 3900, TAG);
                        Gson gson = new Gson();
                        ApiOrderFragmentModel model = null;
                        try {
                            model = gson.fromJson(response.get(), ApiOrderFragmentModel.class);
                        } catch (Exception e) {
                        }
                        // A result of "1" marks success, and the pull container is made visible
                        // again in case an earlier empty result hid it.
                        if (model != null && model.result.equals("1")) {
                            activityMyorderRecyclerview.setAutoLoadMoreEnable(true);
                            mPtrFrame.setVisibility(View.VISIBLE);
                            // Page 0 rebuilds the adapter; any later page is appended to the
                            // existing one.
                            if (index == 0) {
                                setHttpData(model);
                                if (model.list.size() >= 10) {
                                    activityMyorderRecyclerview.setAutoLoadMoreEnable(true);
                                } else {
                                    activityMyorderRecyclerview.setAutoLoadMoreEnable(false);
                                }
                            } else {
                                if (model.list.size() > 0) {
                                    // A short later page ends paging. For example, pages of 10, 10
                                    // and 4 rows stop after the third, because 4 is less than 10.
                                    // An empty later page appends nothing and ends paging too.
                                    if (model.list.size() < 10) {
                                        activityMyorderRecyclerview.setLoadingMore(false);
                                        activityMyorderRecyclerview.notifyMoreFinish(false);
                                    } else {
                                        // A full later page keeps auto load-more on, and
                                        // appendData then reports that more may follow.
                                        activityMyorderRecyclerview.setAutoLoadMoreEnable(true);
                                    }
                                    appendData(model.list);
                                } else {
                                    activityMyorderRecyclerview.notifyMoreFinish(false);
                                }
                            }
                        } else {
                            dismissLoading();
                            activityMyorderRecyclerview.setAutoLoadMoreEnable(false);
                            if (index == 0) {
                                setHttpData(null);
                                showNoDataLayout();
                                mPtrFrame.setVisibility(View.GONE);
                            } else {
                                activityMyorderRecyclerview.setLoadingMore(false);
                                activityMyorderRecyclerview.notifyMoreFinish(false);
                            }
                        }
                        // Dismissed again on every success path, so the overlay never stays up
                        // whichever branch ran.
                        dismissLoading();
                        break;
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                dismissLoading();
                // On a network failure the no-data layout shows a network-error message and the
                // list container is hidden. Paging state is left as it was.
                showNoDataLayout((LinearLayout) findViewById(R.id.no_data_layout),
                        (TextView) findViewById(R.id.no_data_text), "网络请求失败，请检查网络！");
                mPtrFrame.setVisibility(View.GONE);
            }
        });
    }

    /**
     * notifyMoreFinish(true) tells the list that more pages may still follow, which only a full
     * page of ten rows can mean.
     */
    private void appendData(List<ApiOrderFragmentModel.ListBean> list) {
        // Adds the new rows to the existing adapter without rebuilding it, so the scroll position
        // and the rows already shown are kept.
        mAdapter.appendData(list);
        activityMyorderRecyclerview.notifyMoreFinish(list.size() >= 10);
    }

    /**
     * Builds a fresh adapter over the new rows and attaches it; null gives an empty list. This
     * runs for every page-0 load and refresh, so each new adapter gets its own long-click listener
     * here.
     */
    private void setHttpData(ApiOrderFragmentModel model) {
        if (model == null) {
            // A new empty list rather than null, so the adapter and the position lookup in the
            // long-click handler always have a list.
            mData = new ArrayList<>();
        } else {
            mData = model.list;
        }
        mAdapter = new FragmentOrderRecyclerViewAdapter(mData, BaseActivity.getBaseActivity(), 2, this);
        activityMyorderRecyclerview.setAdapter(mAdapter);
        //item长按，删除订单
        mAdapter.setOnAdapterItemLongClickListener(new FragmentOrderRecyclerViewAdapter.AdapterItemLongClick() {
            @Override
            public void onItemLongClick(final int position) {
                // Deletion is offered on every tab except the one whose state is "2", which is tab
                // 3.
                if (!over_state.equals("2")) {
                    mDialog.setMessage("确定删除订单？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The position from the adapter indexes mData to get the order
                                    // id; the dialog is dismissed once the request has been sent.
                                    httpRequestDeleteOrder(mData.get(position).idX);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                            .show();
                }
            }
        });
    }

    /**
     * 删除订单接口
     *
     * @param order_id
     */
    private void httpRequestDeleteOrder(String order_id) {
        // Sends the order id and the token to the delete endpoint, with the loading overlay shown
        // until the reply.
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/User/del_order",
                RequestMethod.POST);
        mStringRequest.add("id", order_id);
        mStringRequest.add("access_token", token);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        // Reuses code 103, which this listener's own switch matches.
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                switch (what) {
                    case 103:
                        Log.e(TAG, "onSucceed==" + response.get());
                        dismissLoading();
                        Gson gson = new Gson();
                        ApiOrderDelete model = null;
                        try {
                            model = gson.fromJson(response.get(), ApiOrderDelete.class);
                        } catch (Exception e) {
                        }
                        // An unparseable reply ends here silently; the overlay has already been
                        // dismissed above.
                        if (model == null) {
                            return;
                        }
                        // Shows the server's own message whether or not the delete succeeded.
                        PhoneUtils.toast(MyOrderActivity.this, model.result.message);
                        // Only status 1 counts as deleted. It reloads page 0 of the current tab
                        // and then sends the delete broadcast.
                        if (model.status == 1) {
                            index = 0;
                            httpRequestAll(over_state, index);
                            sendDeleteOrderBroadCastReceiver();
                        }
                        break;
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
    public void onLoadMore() {
        //获取下一页
        index++;
        Log.e(TAG, "onLoadMore index=" + index);
        httpRequestAll(over_state, index);
    }

    /**
     * 退款订单接口
     */
    @Override
    public void onClickDrawBack(String orderNum, String bankType) {
        httpRequestDrawBack(orderNum, bankType);
    }

    /**
     * 点击继续付款按钮
     *
     * @param order_num
     */
    @Override
    public void onClickPay(String order_num, String order_money) {
        showPayBottomDialog(order_num);
        pay_status_money = order_money;
    }

    /**
     * 显示支付dialog
     *
     * @param order_num
     */
    private void showPayBottomDialog(final String order_num) {
        // A new sheet on each call; it is kept in a field so the click handlers can dismiss it.
        dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pay_bottomsheet_dialog_layout, null);
        view.findViewById(R.id.activity_pay_wechat).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneUtils.toast(MyOrderActivity.this, "微信支付");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        getPayParams(order_num);
                    }
                });
        view.findViewById(R.id.activity_pay_ali).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneUtils.toast(MyOrderActivity.this, "支付宝支付");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        getAliPayParams(order_num);
                    }
                });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Asks the server for WeChat payment parameters for the order. On success, doWxPay passes them
     * to the payment call, which dismisses the overlay.
     */
    private void getPayParams(String ordernum) {
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Order/get_wx_pay",
                RequestMethod.POST);
        mStringRequest.add("access_token", token);
        mStringRequest.add("ordernum", ordernum);
        Log.e(TAG, "getPayParams");
        Log.e(TAG, "ordernum=" + ordernum);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        // Both parameter requests queue with code 101, and each listener's switch matches it.
        StringRequest(101, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                switch (what) {
                    case 101:
                        Log.e(TAG, "onSucceed==" + response.get());
                        Gson gson = new Gson();
                        ApiGetWXModel model = null;
                        try {
                            model = gson.fromJson(response.get(), ApiGetWXModel.class);
                        } catch (Exception e) {
                        }
                        // A result other than "1", or an unparseable reply, only dismisses the
                        // overlay; there is no message to the user.
                        if (model != null && model.result.equals("1")) {
                            doWxPay(model);
                        } else {
                            dismissLoading();
                        }
                        break;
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
     * Asks the server for the Alipay order string for this order, then starts the payment if the
     * result is "1".
     */
    private void getAliPayParams(String ordernum) {
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Order/get_alipay",
                RequestMethod.POST);
        mStringRequest.add("access_token", token);
        mStringRequest.add("ordernum", ordernum);
        Log.e(TAG, "ali");
        Log.e(TAG, "ali=" + ordernum);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        StringRequest(101, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                switch (what) {
                    case 101:
                        Log.e(TAG, "ali onSucceed==" + response.get());
                        Gson gson = new Gson();
                        ApiGetAliPayModel model = null;
                        try {
                            model = gson.fromJson(response.get(), ApiGetAliPayModel.class);
                        } catch (Exception e) {
                        }
                        if (model != null && model.result.equals("1")) {
                            doAliPay(model);
                        }
                        // Dismissed on every reply, whether or not payment started.
                        dismissLoading();
                        break;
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
     * Passes the server's order string and the stored amount to doALIPay.
     */
    private void doAliPay(ApiGetAliPayModel model) {
        doALIPay(this, model.str, pay_status_money);
    }

    /**
     * Copies the seven fields of the server reply into the parameter map under the key names that
     * are passed to WXPay.doPay, then starts payment with the stored amount.
     */
    private void doWxPay(ApiGetWXModel model) {
        Log.e(TAG, "setWXPayParams");
        mParams = new HashMap<>();
        mParams.put("appid", model.list.appid);
        mParams.put("partnerid", model.list.partnerid);
        mParams.put("prepayid", model.list.prepayid);
        // The reply field is packageX, but it is stored under the key "package".
        mParams.put("package", model.list.packageX);
        mParams.put("noncestr", model.list.noncestr);
        mParams.put("timestamp", model.list.timestamp);
        mParams.put("sign", model.list.sign);
        appId = model.list.appid;
        doWXPay(mParams, appId, pay_status_money);
        dismissLoading();
    }

    /**
     * 退款订单接口请求
     *
     * @param orderNum
     * @param bankType
     */
    private void httpRequestDrawBack(String orderNum, String bankType) {
        String url = null;
        // bankType picks the refund endpoint: "alipay" or "wx".
        if (bankType.equals("alipay")) {
            url = "https://shop.example/app.php/order/alipay_refund";
        } else if (bankType.equals("wx")) {
            url = "https://shop.example/app.php/order/WeChat_refund";
        }
        StringRequest mStringRequest = new StringRequest(url,
                RequestMethod.POST);
        mStringRequest.add("param", FeedBackUtils.getFeedBackUtils().getFeedBackStr(token, orderNum));
        Log.e(TAG, "order_id=" + orderNum);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        // Queued with code 102, which this listener's switch matches.
        StringRequest(102, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                switch (what) {
                    case 102:
                        // The refund response is only logged; the reloaded list shows the order's
                        // new state.
                        Log.e(TAG, "upLoadNickName onSucceed==" + response.get());
                        dismissLoading();
                        // Reloads page 0 of the current tab whatever the reply says.
                        index = 0;
                        httpRequestAll(over_state, index);
                        break;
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
     * 支付宝支付接口
     *
     * @param context
     * @param ali_str
     */
    @Override
    public void doALIPay(final Context context, String ali_str, final String money) {
        // The order string arrives with "&amp;" in place of "&". It is unescaped so the parameters
        // separate again before being passed to Alipay; for example, "a=1&amp;b=2" becomes
        // "a=1&b=2".
        ali_str = ali_str.replace("&amp;", "&");
        // The callbacks report the outcome by a toast and by opening PayStatusActivity with a
        // Pay_Status extra; only success also passes the amount.
        Alipay aliPay = new Alipay(context, ali_str, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                // On success the status screen gets "success" and the amount, and then the update
                // broadcast is sent.
                Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                intent = new Intent(MyOrderActivity.this, PayStatusActivity.class);
                intent.putExtra("Pay_Status", "success");
                intent.putExtra("pay_status_money", money);
                startActivity(intent);
                dismissLoading();
                sendUpdateOrderBroadCastReceiver();
            }

            @Override
            public void onDealing() {
            }

            // On error the status screen gets "error" and no amount.
            @Override
            public void onError(int error_code) {
                Toast.makeText(getApplication(), "支付失败", Toast.LENGTH_SHORT).show();
                intent = new Intent(MyOrderActivity.this, PayStatusActivity.class);
                intent.putExtra("Pay_Status", "error");
                startActivity(intent);
            }

            // On cancel the status screen also gets "error", after a cancel toast.
            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
                //取消支付返回信息
                intent = new Intent(MyOrderActivity.this, PayStatusActivity.class);
                intent.putExtra("Pay_Status", "error");
                startActivity(intent);
            }
        });
        // Starts payment and dismisses the overlay right away; the result comes back later through
        // the callbacks above.
        aliPay.doPay();
        dismissLoading();
    }

    /**
     * 微信接口
     */
    @Override
    public void doWXPay(HashMap<String, String> pay_param, String appid, final String money) {
        WXPay.init(getApplicationContext(), appid);
        Log.e(TAG, "appid=" + appid);
        Log.e(TAG, "pay_param=" + pay_param);
        Log.e("Discount", "base money=" + money);
        WXPay.getInstance().doPay(pay_param, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                sendUpdateOrderBroadCastReceiver();
                dismissLoading();
            }

            @Override
            public void onError(int error_code) {

                // Known error codes choose the toast text. Any other code shows no toast but still
                // opens the status screen with "error".
                switch (error_code) {
                    case WXPay.NO_OR_LOW_WX:
                        Toast.makeText(getApplication(), "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                        break;

                    case WXPay.ERROR_PAY_PARAM:
                        Toast.makeText(getApplication(), "参数错误", Toast.LENGTH_SHORT).show();
                        break;

                    case WXPay.ERROR_PAY:
                        Toast.makeText(getApplication(), "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                }
                intent = new Intent(MyOrderActivity.this, PayStatusActivity.class);
                intent.putExtra("Pay_Status", "error");
                startActivity(intent);
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
                intent = new Intent(MyOrderActivity.this, PayStatusActivity.class);
                // The WeChat cancel path passes "cancel", while the Alipay cancel path passes
                // "error".
                intent.putExtra("Pay_Status", "cancel");
                startActivity(intent);
            }
        });

        // Dismissed as soon as payment is handed off, not when the result arrives.
        dismissLoading();
    }

    /**
     * Listens for the "com.nyl.update_order" action registered in onCreate, and on it reloads page
     * 0 of the current tab through httpRequestAll.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("dev", "on receive action=" + intent.getAction());
            if (intent.getAction().equals("com.nyl.update_order")) {
                index = 0;
                httpRequestAll(over_state, index);
            }
        }
    };

}
