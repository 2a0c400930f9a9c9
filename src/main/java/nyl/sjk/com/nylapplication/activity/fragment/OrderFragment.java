/*
 * Shows the logged-in user's orders as a pull-to-refresh list that loads further pages as the user
 * scrolls. It also handles delete, refund and payment for a single order. reload is the single
 * entry point: it reads the token from shared preferences, resets to page 0, and either shows a
 * login prompt or requests the first page. It runs on first creation, on resume when the stored
 * token has changed, on each listened broadcast, after a successful delete and after a refund
 * reply. Payment opens a bottom sheet, fetches WeChat or Alipay parameters, and hands them to
 * doWXPay or doALIPay together with the amount saved in pay_status_money.
 */
package nyl.sjk.com.nylapplication.activity.fragment;

import android.app.AlertDialog;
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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import nyl.sjk.com.nylapplication.activity.LoginActivity;
import nyl.sjk.com.nylapplication.adapter.FragmentOrderRecyclerViewAdapter;
import nyl.sjk.com.nylapplication.http.ApiGetAliPayModel;
import nyl.sjk.com.nylapplication.http.ApiGetWXModel;
import nyl.sjk.com.nylapplication.http.ApiOrderDelete;
import nyl.sjk.com.nylapplication.http.ApiOrderFragmentModel;
import nyl.sjk.com.nylapplication.utils.FeedBackUtils;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;
import nyl.sjk.com.nylapplication.view.SpacesItemDecoration;

/**
 * 订单（首页第3个Tab）：全部订单，下拉刷新、分页；付款、退款、删除、评价同 MyOrderActivity
 */
public class OrderFragment extends BaseFragment implements LoadMoreRecyclerView.LoadMoreListener,
        FragmentOrderRecyclerViewAdapter.OrderInterface {

    /**
     * The runtime class name, used only as the log tag.
     */
    private String TAG = getClass().getName();

    /**
     * Cached across onCreateView calls. Because views, the receiver and the first load are only
     * set up while this is null, they happen once per fragment instance.
     */
    private View mRootView;
    private PtrClassicFrameLayout mPtrFrame;
    private LoadMoreRecyclerView mRecyclerView;
    private LinearLayout noDataLayout;
    private TextView noDataText;

    private FragmentOrderRecyclerViewAdapter mAdapter;
    /**
     * The list the current adapter was built from. setHttpData replaces it with the model's list
     * for page 0; it is not cleared in place.
     */
    private List<ApiOrderFragmentModel.ListBean> mData = new ArrayList<>();
    /**
     * An empty string means logged out. onResume compares it with the stored token to notice a
     * login or logout that happened elsewhere.
     */
    private String token = "";
    /**
     * "6" 为全部订单
     */
    private String over_state = "6";
    /**
     * 从0开始的页码，作为 path 传给服务端
     */
    private int index = 0;
    /**
     * Saved in onClickPay and read later inside the payment-parameter callbacks, after the user
     * has chosen a payment method.
     */
    private String pay_status_money;
    private BottomSheetDialog dialog;
    /**
     * A single builder, created once in onCreateView and reused for every delete confirmation.
     */
    private AlertDialog.Builder mDialog;

    /**
     * On each registered broadcast, it rereads the token and shows the first page again.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "on receive action=" + intent.getAction());
            // 付款、删除、登录、退出后重新获取第一页
            reload();
        }
    };

    public OrderFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later calls, such as after the view is recreated, the cached view is returned as is,
        // so there is no second registration or second load.
        if (mRootView == null) {
            Log.e(TAG, "onCreateView view == null");
            mRootView = inflater.inflate(R.layout.fragment_order, container, false);
            findViews();
            mDialog = new AlertDialog.Builder(getActivity());
            // These four actions are the only ones that trigger a reload.
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.nyl.update_order");
            filter.addAction("com.nyl.delete_order");
            filter.addAction("com.nyl.login");
            filter.addAction("com.nyl.logout");
            // Registered on the host activity. onDestroy unregisters it only when mRootView is
            // set, which is exactly the case in which this line ran.
            getActivity().registerReceiver(mBroadcastReceiver, filter);
            // Must come after findViews, because reload uses mRecyclerView, mPtrFrame and the
            // no-data views.
            reload();
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从登录页等返回时，登录状态变了就重新获取
        if (mRootView != null) {
            // The saved token is compared with the current one. For example, if it was "" while
            // logged out and is now non-empty, the list is reloaded.
            String current = (String) SharedPreferencesUtils.getShared(getActivity(), "Register_Token", "");
            if (!current.equals(token)) {
                reload();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the condition under which the receiver was registered in onCreateView.
        if (mRootView != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    private void findViews() {
        // This fragment is shown as a tab, so the shared title bar's back button is hidden.
        mRootView.findViewById(R.id.common_title_back).setVisibility(View.GONE);
        ((TextView) mRootView.findViewById(R.id.common_title_text)).setText("我的订单");
        noDataLayout = (LinearLayout) mRootView.findViewById(R.id.no_data_layout);
        noDataText = (TextView) mRootView.findViewById(R.id.no_data_text);
        // 未登录时点击去登录
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        mPtrFrame = (PtrClassicFrameLayout) mRootView.findViewById(R.id.rotate_header_list_view_frame);
        // setPtrFresh is a BaseFragment helper applied to the pull-to-refresh frame before the
        // handler is attached.
        setPtrFresh(mPtrFrame);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts from page 0 without the loading dialog, because the pull header
                // already shows progress.
                index = 0;
                httpRequestGetOrder(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mRecyclerView = (LoadMoreRecyclerView) mRootView.findViewById(R.id.fragment_order_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds spacing between items, with 20 passed to SpacesItemDecoration.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(20));
        // Scrolling to the end calls onLoadMore, which advances index and fetches the next page.
        mRecyclerView.setLoadMoreListener(this);
    }

    /**
     * 重新读取 token 并获取第一页
     */
    private void reload() {
        // The token is reread on every reload, so all later requests use the current login.
        token = (String) SharedPreferencesUtils.getShared(getActivity(), "Register_Token", "");
        index = 0;
        // Logged out: an empty adapter is installed and load-more is turned off, so no page
        // request can start. The list is hidden in favor of the login prompt.
        if (TextUtils.isEmpty(token)) {
            setHttpData(null);
            mRecyclerView.setAutoLoadMoreEnable(false);
            mPtrFrame.setVisibility(View.GONE);
            showNoDataLayout(noDataLayout, noDataText, "亲，请先登录哦~");
        } else {
            // 不在当前Tab时（如首页启动时预加载）不弹加载框
            httpRequestGetOrder(getUserVisibleHint());
        }
    }

    /**
     * 获取订单列表
     *
     * @param withLoading 是否显示加载框（只用于第一页）
     */
    private void httpRequestGetOrder(boolean withLoading) {
        // Without a token there is nothing to request. Completing the refresh still stops a pull
        // header that would otherwise keep spinning.
        if (TextUtils.isEmpty(token)) {
            mPtrFrame.refreshComplete();
            return;
        }
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/User/get_user_order", RequestMethod.POST);
        mStringRequest.add("access_token", token);
        // The page number is sent under the key "path". It starts at 0 for the first page.
        mStringRequest.add("path", index);
        mStringRequest.add("over_state", over_state);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // The page is captured at request time, and the callbacks branch on it instead of index.
        // index can change through a refresh or load-more before the reply arrives.
        final int page = index;
        // Only a visible first-page load shows the dialog. Refreshes and later pages rely on the
        // list's own indicators.
        if (page == 0 && withLoading) {
            showLoading();
        }
        // 103 is the request code passed to the BaseFragment request helper, and onSucceed only
        // acts when the same code comes back.
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103) {
                    Log.e(TAG, "get_user_order onSucceed==" + response.get());
                    dismissLoading();
                    mPtrFrame.refreshComplete();
                    ApiOrderFragmentModel model = null;
                    // Malformed JSON is swallowed and leaves model null. Below, that is treated
                    // the same as a failed result.
                    try {
                        model = new Gson().fromJson(response.get(), ApiOrderFragmentModel.class);
                    } catch (Exception e) {
                    }
                    // Success needs a model with result "1" and a non-null list. Anything else
                    // counts as no data.
                    boolean ok = model != null && "1".equals(model.result) && model.list != null;
                    // Page 0 always rebuilds the adapter, with the parsed model on success or an
                    // empty list otherwise.
                    if (page == 0) {
                        setHttpData(ok ? model : null);
                        // For example, 10 orders show the list and enable load-more. 4 orders show
                        // the list with load-more off. 0 orders, or a failed result, show the "no
                        // orders" message.
                        if (ok && model.list.size() > 0) {
                            dismissNoDataLayout(noDataLayout);
                            mPtrFrame.setVisibility(View.VISIBLE);
                            // 满一页才可能有下一页
                            mRecyclerView.setAutoLoadMoreEnable(model.list.size() >= 10);
                        } else {
                            mRecyclerView.setAutoLoadMoreEnable(false);
                            mPtrFrame.setVisibility(View.GONE);
                            showNoDataLayout(noDataLayout, noDataText, "暂无订单！");
                        }
                    } else {
                        // A later page appends only when it returned items. An empty or failed
                        // page adds nothing.
                        if (ok && model.list.size() > 0) {
                            mAdapter.appendData(model.list);
                            mAdapter.notifyDataSetChanged();
                        }
                        // The same full-page rule as page 0. For example, 10 items keep load-more
                        // going, while 3 items or a failure end it.
                        if (ok && model.list.size() >= 10) {
                            mRecyclerView.notifyMoreFinish(true);
                        } else {
                            mRecyclerView.setLoadingMore(false);
                            mRecyclerView.notifyMoreFinish(false);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                dismissLoading();
                mPtrFrame.refreshComplete();
                // A failed first page hides the list even if earlier data was showing. A failed
                // later page only ends the load-more state.
                if (page == 0) {
                    mPtrFrame.setVisibility(View.GONE);
                    showNoDataLayout(noDataLayout, noDataText, "网络请求失败，请检查网络！");
                } else {
                    mRecyclerView.setLoadingMore(false);
                    mRecyclerView.notifyMoreFinish(false);
                }
            }
        });
    }

    /**
     * Builds a new adapter every time, over model.list itself, or over a fresh empty list when
     * model is null. It also rebinds the long-press handler, which reads from mData.
     */
    private void setHttpData(ApiOrderFragmentModel model) {
        if (model == null) {
            mData = new ArrayList<>();
        } else {
            mData = model.list;
        }
        mAdapter = new FragmentOrderRecyclerViewAdapter(mData, getActivity(), 1, this);
        mRecyclerView.setAdapter(mAdapter);
        //item长按，删除订单
        mAdapter.setOnAdapterItemLongClickListener(new FragmentOrderRecyclerViewAdapter.AdapterItemLongClick() {
            // position indexes mData, the list this adapter was built from.
            @Override
            public void onItemLongClick(final int position) {
                // 待使用的订单不能删除
                if (!"2".equals(mData.get(position).over_state)) {
                    // The shared builder is given a new message and buttons each time. show() then
                    // builds and shows a new dialog.
                    mDialog.setMessage("确定删除订单？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // The order id is read from mData when the user confirms, not
                                    // when the long press happens.
                                    httpRequestDeleteOrder(mData.get(position).idX);
                                    dialogInterface.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * The page number is advanced before the request, so httpRequestGetOrder sends the new page
     * and its callbacks take the later-page branches.
     */
    @Override
    public void onLoadMore() {
        index++;
        Log.e(TAG, "onLoadMore index=" + index);
        httpRequestGetOrder(false);
    }

    /**
     * 删除订单
     */
    private void httpRequestDeleteOrder(String order_id) {
        // The delete request sends the order id and the token under the keys "id" and
        // "access_token".
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/User/del_order", RequestMethod.POST);
        mStringRequest.add("id", order_id);
        mStringRequest.add("access_token", token);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        StringRequest(104, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 104) {
                    Log.e(TAG, "del_order onSucceed==" + response.get());
                    dismissLoading();
                    ApiOrderDelete model = null;
                    try {
                        model = new Gson().fromJson(response.get(), ApiOrderDelete.class);
                    } catch (Exception e) {
                    }
                    // If the reply can't be parsed, nothing is shown and the list is left as it
                    // was.
                    if (model == null) {
                        return;
                    }
                    if (model.result != null) {
                        // Shows the server's message whenever it sent one, whether or not the
                        // delete succeeded.
                        PhoneUtils.toast(getActivity(), model.result.message);
                    }
                    // Only status 1 reloads. The list then restarts from page 0, so the deleted
                    // order disappears.
                    if (model.status == 1) {
                        reload();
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
     * 申请退款
     */
    @Override
    public void onClickDrawBack(String orderNum, String bankType) {
        // Only the pay types "alipay" and "wx" have a refund endpoint. Any other value, including
        // null, ends with a toast and no request.
        String url = null;
        if ("alipay".equals(bankType)) {
            url = "https://shop.example/app.php/order/alipay_refund";
        } else if ("wx".equals(bankType)) {
            url = "https://shop.example/app.php/order/WeChat_refund";
        }
        if (url == null) {
            PhoneUtils.toast(getActivity(), "该订单不支持退款");
            return;
        }
        StringRequest mStringRequest = new StringRequest(url, RequestMethod.POST);
        // The refund request carries one "param" value, which FeedBackUtils builds from the token
        // and the order number.
        mStringRequest.add("param", FeedBackUtils.getFeedBackUtils().getFeedBackStr(token, orderNum));
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        StringRequest(102, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 102) {
                    Log.e(TAG, "refund onSucceed==" + response.get());
                    dismissLoading();
                    // 退款结果以订单状态为准，重新获取列表
                    reload();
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
     * 立即付款
     */
    @Override
    public void onClickPay(String ordernum, String money) {
        // Saved for the payment callbacks, which run after the user picks a method in the sheet.
        pay_status_money = money;
        showPayBottomDialog(ordernum);
    }

    private void showPayBottomDialog(final String order_num) {
        // A new sheet is created for each payment. The field only keeps the latest one so the
        // button handlers can dismiss it.
        dialog = new BottomSheetDialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pay_bottomsheet_dialog_layout, null);
        view.findViewById(R.id.activity_pay_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.toast(getActivity(), "微信支付");
                // The sheet is closed before the parameter request starts, so only the loading
                // dialog stays on screen.
                if (dialog != null) {
                    dialog.dismiss();
                }
                getPayParams(order_num);
            }
        });
        view.findViewById(R.id.activity_pay_ali).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.toast(getActivity(), "支付宝支付");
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
     * 获取微信支付参数
     */
    private void getPayParams(String ordernum) {
        // Asks the server for the WeChat payment parameters of this order number, authenticated by
        // the token.
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Order/get_wx_pay", RequestMethod.POST);
        mStringRequest.add("access_token", token);
        mStringRequest.add("ordernum", ordernum);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        StringRequest(101, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 101) {
                    Log.e(TAG, "get_wx_pay onSucceed==" + response.get());
                    ApiGetWXModel model = null;
                    try {
                        model = new Gson().fromJson(response.get(), ApiGetWXModel.class);
                    } catch (Exception e) {
                    }
                    // Each response field is copied under the key expected by the WeChat payment
                    // request. The model's packageX goes in under the key "package".
                    if (model != null && "1".equals(model.result) && model.list != null) {
                        HashMap<String, String> mParams = new HashMap<>();
                        mParams.put("appid", model.list.appid);
                        mParams.put("partnerid", model.list.partnerid);
                        mParams.put("prepayid", model.list.prepayid);
                        mParams.put("package", model.list.packageX);
                        mParams.put("noncestr", model.list.noncestr);
                        mParams.put("timestamp", model.list.timestamp);
                        mParams.put("sign", model.list.sign);
                        // Payment starts in BaseFragment.doWXPay, with the app id passed
                        // separately and the amount saved in onClickPay.
                        doWXPay(mParams, model.list.appid, pay_status_money);
                    }
                    // The loading dialog closes whether or not usable parameters came back. A
                    // rejected reply just ends the flow with nothing shown.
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
     * 获取支付宝支付参数
     */
    private void getAliPayParams(String ordernum) {
        // Same flow as getPayParams, but the server returns a single Alipay order string instead
        // of separate fields.
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Order/get_alipay", RequestMethod.POST);
        mStringRequest.add("access_token", token);
        mStringRequest.add("ordernum", ordernum);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        StringRequest(101, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 101) {
                    Log.e(TAG, "get_alipay onSucceed==" + response.get());
                    ApiGetAliPayModel model = null;
                    try {
                        model = new Gson().fromJson(response.get(), ApiGetAliPayModel.class);
                    } catch (Exception e) {
                    }
                    // A non-null str with result "1" is required. That string goes unchanged to
                    // doALIPay, together with the saved amount.
                    if (model != null && "1".equals(model.result) && model.str != null) {
                        doALIPay(getActivity(), model.str, pay_status_money);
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
