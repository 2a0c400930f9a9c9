/*
 * Lists the user's mall orders of type "2" in a pull-to-refresh list and runs the actions on each
 * order: pay, refund, confirm receipt, review and delete. Each order row holds its own nested list
 * of goods. onCreateView builds the view once, reads the stored access token, sets up the list and
 * a broadcast receiver through findViews, and fetches the orders; each successful fetch rebuilds
 * the outer adapter through setAdapterData. An unpaid order's button stores its amount in
 * pay_status_money and opens a sheet, where the WeChat or Alipay choice fetches payment parameters
 * and passes them to the base-class pay helpers. Delete, refund and confirm share one pattern:
 * show the spinner, post, toast the server message and refetch on status 1.
 */
package nyl.sjk.com.nylapplication.activity.fragment;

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
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.owater.library.CircleTextView;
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
import nyl.sjk.com.nylapplication.activity.GoodsBuyInfoActivity;
import nyl.sjk.com.nylapplication.activity.MallEditReviewActivity;
import nyl.sjk.com.nylapplication.activity.MallOrderActivity;
import nyl.sjk.com.nylapplication.http.ApiGetShopCartNumModel;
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

public class LocalFreshOrderFragment extends BaseFragment {
    private String TAG = this.getClass().getName();
    @BindView(R.id.common_title_back)
    RelativeLayout backLayout;

    @BindView(R.id.common_title_text)
    TextView commonTitle;

    @BindView(R.id.mall_order_recyclerview)
    LoadMoreRecyclerView mallOrderRecyclerview;
    /**
     * Holds the ButterKnife binding made once with the cached root view.
     */
    Unbinder unbinder;
    /**
     * Cached root view: onCreateView inflates, binds, registers the receiver and fetches only
     * while this is null, so a later onCreateView returns the same view without repeating that
     * work.
     */
    private View mRootView;
    /**
     * Rows of the latest successful order fetch. setAdapterData replaces the list object itself,
     * and the row click handlers read from it by the position captured at bind time.
     */
    private List<ApiMallOrderModel.ResultBean.ListBean.RowsBean> mData = new ArrayList<>();
    private RecyclerAdapter<ApiMallOrderModel.ResultBean.ListBean.RowsBean> adapter;
    /**
     * Overwritten on every outer row bind with that row's nested goods list, so it refers only to
     * the most recently bound row.
     */
    private LoadMoreRecyclerView mItemRecyclerView;
    /**
     * Sent with every request. It is empty until read from shared preferences under
     * "Register_Token", and the login broadcast reloads it.
     */
    private String access_token = "";
    /**
     * Like mItemRecyclerView, these two are replaced for each row bound. Each nested list keeps
     * its own adapter once it is set, so these fields only track the last one built.
     */
    private List<ApiMallOrderModel.ResultBean.ListBean.RowsBean.GoodsBean> mItemData = new ArrayList<>();
    private RecyclerAdapter<ApiMallOrderModel.ResultBean.ListBean.RowsBean.GoodsBean> mItemAdapter;
    /**
     * One builder shared by every long-press delete prompt. Each prompt sets the message and both
     * buttons again, and show() builds a new dialog from it.
     */
    private AlertDialog.Builder mDialog;
    /**
     * Sent as the "type" extra to the detail and list screens. The requests in this class send the
     * literal "2" rather than reading this field.
     */
    private String type = "2";
    /**
     * JSON of the goods of the last order sent to the review screen.
     */
    private String listJson;
    /**
     * Set from the order's total price in the row's status click, just before the pay sheet opens.
     * A later tap on another unpaid order overwrites it.
     */
    private String pay_status_money;
    private String appId;
    /**
     * Both are filled by doWxPay from the WeChat parameter reply.
     */
    private HashMap<String, String> mParams;
    /**
     * The pay bottom sheet. Each showPayBottomDialog call replaces it, and both pay choices
     * dismiss it before requesting parameters.
     */
    private BottomSheetDialog dialog;
    @BindView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    /**
     * Cart item count from the last count request. It is 0 when the reply does not parse or its
     * status is not 1.
     */
    private int shopCartNumber;
    /**
     * Cart badge looked up in the host activity's layout, not in this fragment's view. It depends
     * on the activity holding a view with id lf_bottom_cart_num.
     */
    private TextView tv_shopnum;
    private TextView tv_shopcart;

    @BindView(R.id.fragment_order_text_all)
    CircleTextView fragmentOrderTextAll;

    @BindView(R.id.fragment_order_text_to_pay)
    CircleTextView fragmentOrderTextToPay;
    @BindView(R.id.fragment_order_text_to_send)
    CircleTextView fragmentOrderTextToSend;
    @BindView(R.id.fragment_order_text_to_receive)
    CircleTextView fragmentOrderTextToReceive;
    @BindView(R.id.fragment_order_text_to_review)
    CircleTextView fragmentOrderTextToReview;
    /**
     * Builds the view on first call only. Token loading, list setup, receiver registration, the
     * first order fetch and the dialog builder all happen inside the null check.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            Log.e(TAG, "onCreateView view == null");
            mRootView = inflater.inflate(R.layout.fragment_order_mall, container, false);
            unbinder = ButterKnife.bind(this, mRootView);

            // The token must be read before httpRequestGetOrder below, which posts it.
            access_token = (String) SharedPreferencesUtils.getShared(getActivity(), "Register_Token", "");
            findViews();
            // Uses getActivity(), so the fragment must already be attached to an activity whose
            // layout contains the badge.
            tv_shopnum = (TextView) getActivity().findViewById(R.id.lf_bottom_cart_num);
            httpRequestGetOrder(false);
            // The builder has to exist before any order row can be long-pressed, because the
            // delete prompts reuse it.
            mDialog = new AlertDialog.Builder(getActivity());
        }
        return mRootView;
    }

    /**
     * Posts the token and type "2" to the cart count endpoint, network only. It writes the count
     * onto the host activity's badge.
     */
    private void noHttpRequestGetShopCartNum() {
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/cart/count_cart", RequestMethod.POST);
        mStringRequest.add("access_token", access_token);
        mStringRequest.add("type", "2");
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // The listener checks the same id 103 that was passed to the base-class
                // StringRequest call.
                if (what == 103) {
                    Log.e(TAG, "ShopCartNum onSucceed==" + response.get());
                    ApiGetShopCartNumModel model = null;
                    // A body that Gson cannot parse leaves model null, which is handled the same
                    // way as a status other than 1.
                    try {
                        model = new Gson().fromJson(response.get(), ApiGetShopCartNumModel.class);
                    } catch (Exception e) {
                    }
                    if (model != null && model.status == 1) {
                        shopCartNumber = model.result.list.num;
                    } else {
                        shopCartNumber = 0;
                    }
                    tv_shopnum.setText(String.valueOf(shopCartNumber));
                    // A count of zero or less hides the badge. A positive count sets only the text
                    // and does not change the badge's visibility.
                    if (shopCartNumber <= 0) {
                        tv_shopnum.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
            }
        });
    }

    /**
     * Posts the token with status parameter 5, page 0 and type "2", network only. On success, the
     * rows replace the list.
     */
    private void httpRequestGetOrder(boolean isRefresh) {
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/MallOrder/user_order", RequestMethod.POST);
        mStringRequest.add("access_token", access_token);
        mStringRequest.add("status", 5);
        mStringRequest.add("page", 0);
        mStringRequest.add("type", "2");
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103) {
                    Log.e(TAG, "httpRequestGetOrder onSucceed==" + response.get());
                    ApiMallOrderModel model = null;
                    try {
                        model = new Gson().fromJson(response.get(), ApiMallOrderModel.class);
                    } catch (Exception e) {
                    }
                    // Only a parsed reply with status 1 rebuilds the list. Any other reply leaves
                    // the rows already on screen.
                    if (model != null && model.status == 1) {
                        setAdapterData(model);
                    }
                    // Success and failure both stop the spinner and close the pull-to-refresh
                    // header, so a pull ends whichever way the request goes.
                    dismissLoading();
                    mPtrFrame.refreshComplete();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                dismissLoading();
                mPtrFrame.refreshComplete();
            }
        });
    }

    /**
     * Replaces mData with the fetched rows and builds a fresh outer adapter over them. Each bind
     * wires the row's clicks, fills its text, builds its goods list, and maps status codes 0 to 4
     * to an order label and an action label.
     */
    private void setAdapterData(ApiMallOrderModel model) {
        mData = model.result.list.rows;
        adapter = new RecyclerAdapter<ApiMallOrderModel.ResultBean.ListBean.RowsBean>(R.layout.mall_order_recyclerview_item, mData) {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            protected void onBindData(RecyclerViewHolder viewHolder, final int position, final ApiMallOrderModel.ResultBean.ListBean.RowsBean item) {
                // Scales the item view with AutoLayout before its children are looked up and
                // filled.
                AutoUtils.auto(viewHolder.getItemView());
                TextView tv_shop_name = (TextView) viewHolder.findViewById(R.id.mall_order_item_shop_name);
                TextView tv_order_nums = (TextView) viewHolder.findViewById(R.id.mall_order_item_shop_goods_num);
                TextView tv_order_all_money = (TextView) viewHolder.findViewById(R.id.mall_order_item_shop_all_money);
                TextView tv_contact_shop = (TextView) viewHolder.findViewById(R.id.mall_order_item_contact_shop);
                TextView tv_order_status = (TextView) viewHolder.findViewById(R.id.mall_order_item_shop_status);
                TextView tv_order_over_state = (TextView) viewHolder.findViewById(R.id.mall_order_item_status);
                LinearLayout item_layout = (LinearLayout) viewHolder.findViewById(R.id.mall_order_item_layout);
                // Each order row shows its goods in its own vertical list inside the row.
                mItemRecyclerView = (LoadMoreRecyclerView) viewHolder.findViewById(R.id.mall_order_item_shop_recy);
                mItemRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                mItemRecyclerView.addItemDecoration(new MySpacesItemDecoration(0));
                // A long press asks for confirmation through the shared builder and, on confirm,
                // deletes by this row's order id. Returning true consumes the press so the tap
                // handler does not also run.
                item_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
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
                                })
                                .show();
                        return true;
                    }
                });
                // A tap opens the order detail screen with the row's id and this fragment's type.
                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), GoodsBuyInfoActivity.class);
                        intent.putExtra("goods_order_id", mData.get(position).id);
                        intent.putExtra("type", type);
                        Log.e(TAG, "mData.get(position).id=" + mData.get(position).id);
                        startActivity(intent);
                    }
                });
                tv_contact_shop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-00000000"));
                        startActivity(dialIntent);
                    }
                });
                tv_shop_name.setText(item.name);
                tv_order_nums.setText("共" + item.totalgoods + "件商品");
                // The total line shows the goods total followed by the delivery fee in brackets.
                // For totalprice "30.00" and dispatchprice "5.00" it reads 合计：￥30.00(配送费￥5.00).
                tv_order_all_money.setText("合计：￥" + item.totalprice + "(配送费￥" + item.dispatchprice + ")");
                Log.e(TAG, "mData.get(position).status=" + mData.get(position).status);
                // The goods list is bound only when the status string is non-empty.
                if (!TextUtils.isEmpty(mData.get(position).status)) {
                    setItemRecyclerViewData(mItemRecyclerView, item.goods, mData.get(position).id, item.paytime);
                }
                String over_state = null;
                String status = null;
                // Codes 0 to 3 each set both labels, and 4 sets only the order label. Any other
                // value leaves both labels null.
                switch (Integer.valueOf(mData.get(position).status)) {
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
                // With no action label, the button is made INVISIBLE rather than GONE, so it keeps
                // its space in the row.
                if (TextUtils.isEmpty(status)) {
                    tv_order_status.setVisibility(View.INVISIBLE);
                } else {
                    tv_order_status.setVisibility(View.VISIBLE);
                    tv_order_status.setText(status);
                }
                tv_order_over_state.setText(over_state);
                // The tap reads item.status again, so it dispatches on the same code the labels
                // came from. Code 4, which shows no button, has no case here.
                tv_order_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (Integer.valueOf(item.status)) {
                            case 0:
                                // The WeChat and Alipay calls read this field as the amount of
                                // the order being paid.
                                pay_status_money = item.totalprice;
                                showPayBottomDialog(item.ordersn);
                                break;
                            case 1:
                                // Refund is keyed by the order number and pay type, and the pay
                                // type picks the refund endpoint.
                                httpRequestDrawback(item.ordersn, item.paytype);
                                break;
                            case 2:
                                // Confirming receipt is keyed by the order id, not the order
                                // number.
                                httpRequestConfirmOrder(item.id);
                                break;
                            case 3:
                                Intent intent = new Intent(getActivity(), MallEditReviewActivity.class);
                                // The review screen receives this order's goods as JSON under the
                                // extra "mall_orders".
                                listJson = new Gson().toJson(mData.get(position).goods);
                                Log.e(TAG, "listJson=" + listJson);
                                intent.putExtra("mall_orders", listJson);
                                startActivity(intent);
                                break;
                        }
                    }
                });

            }
        };
        // Setting a new adapter drops the previous one along with its bound rows.
        mallOrderRecyclerview.setAdapter(adapter);
    }

    /**
     * Builds the goods adapter for one order row. order_id and order_time come from the parent
     * order, so every goods row shows the same order time and opens or deletes the whole order.
     */
    public void setItemRecyclerViewData(LoadMoreRecyclerView mRecyclerView, List<ApiMallOrderModel.ResultBean.ListBean.RowsBean.GoodsBean> itemData, final String order_id, final String order_time) {
        mItemData = itemData;
        mItemAdapter = new RecyclerAdapter<ApiMallOrderModel.ResultBean.ListBean.RowsBean.GoodsBean>(R.layout.mall_order_item_item, mItemData) {
            @Override
            protected void onBindData(RecyclerViewHolder viewHolder, final int position, final ApiMallOrderModel.ResultBean.ListBean.RowsBean.GoodsBean item) {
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
                // order_time must hold a number, since Long.valueOf parses it before
                // DateFormatUtils formats it as yyyy-MM-dd HH:mm:ss.
                tv_time.setText("下单时间:" + DateFormatUtils.longFormat2String(Long.valueOf(order_time), "yyyy-MM-dd HH:mm:ss"));
                // The image address is the stored "common_img_url" prefix, or the default host
                // when none is stored, with item.thumb appended.
                GlideUtils.getGlideUtils()
                        .glideImage(SharedPreferencesUtils.getShared(getActivity(),
                                "common_img_url", "http://img.example") + item.thumb, iv_head);
                tv_money.setText("总价：￥" + item.price);
                tv_use_time.setText("数量：" + item.total);

                // A long press on one item deletes its entire parent order, not just this item.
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
                                })
                                .show();
                        return true;
                    }
                });
                // A tap on any item opens the parent order's detail screen, the same screen the
                // outer row opens.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), GoodsBuyInfoActivity.class);
                        intent.putExtra("goods_order_id", order_id);
                        intent.putExtra("type", type);
                        startActivity(intent);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mItemAdapter);
    }

    /**
     * Posts the order id with the token and keeps the spinner showing until a reply arrives. A
     * successful delete refetches the list, which removes the row.
     */
    private void httpRequestDeleteOrder(String order_id) {
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/MallOrder/order_del", RequestMethod.POST);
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
                    // The spinner is dismissed before parsing, so an unparsable reply, which
                    // returns early, still clears it.
                    dismissLoading();
                    ApiOrderDelete model = null;
                    try {
                        model = new Gson().fromJson(response.get(), ApiOrderDelete.class);
                    } catch (Exception e) {
                    }
                    if (model == null) {
                        return;
                    }
                    // The server's message is toasted whatever the status, so its failure text
                    // also reaches the user.
                    PhoneUtils.toast(getActivity(), model.result.message);
                    if (model.status == 1) {
                        httpRequestGetOrder(false);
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
     * 请求部分退款
     */
    public void httpRequestDrawback(String out_trade_no, String pay_type) {
        // Pay type "1" selects the Alipay refund endpoint and "2" selects the WeChat one.
        String drawback_url = "";
        if (pay_type.equals("1")) {
            drawback_url = "https://shop.example/app.php/Order/alipay_part_refund";
        } else if (pay_type.equals("2")) {
            drawback_url = "https://shop.example/app.php/Order/WeChat_part_refund";
        }
        StringRequest mStringRequest = new StringRequest(drawback_url, RequestMethod.POST);
        // This request sends the token and trade number together in a single "param" value built
        // by FeedBackUtils, not as separate fields like the other requests.
        mStringRequest.add("param", FeedBackUtils.getFeedBackUtils().getFeedBackStr(access_token, out_trade_no));
        Log.e(TAG, "out_trade_no=" + out_trade_no);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // Handles the reply like delete: the spinner is cleared first, the message is
                // toasted, and status 1 refetches the orders so the row shows its new status.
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
                    PhoneUtils.toast(getActivity(), model.result.message);
                    if (model.status == 1) {
                        httpRequestGetOrder(false);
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
     * Only defers to the base behaviour, so becoming visible does not trigger a fetch here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Posts the order id and token to confirm receipt. The reply is read with the same
     * ApiOrderDelete shape as delete and refund, since only its status and message are used.
     */
    private void httpRequestConfirmOrder(String order_id) {
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/MallOrder/query_order", RequestMethod.POST);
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
                    PhoneUtils.toast(getActivity(), model.result.message);
                    // After a successful confirmation, the refetch moves the order on to its next
                    // status label.
                    if (model.status == 1) {
                        httpRequestGetOrder(false);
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
     * Creates a new bottom sheet on each call. order_num is captured by both pay choices, so each
     * choice requests parameters for the order that opened the sheet.
     */
    private void showPayBottomDialog(final String order_num) {
        dialog = new BottomSheetDialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pay_bottomsheet_dialog_layout, null);
        view.findViewById(R.id.activity_pay_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtils.toast(getActivity(), "微信支付");
                // The sheet is closed before the parameter request starts, so the spinner shows
                // without the sheet over it.
                if (dialog != null) {
                    dialog.dismiss();
                }
                getPayParams(order_num);
            }
        });
        view.findViewById(R.id.activity_pay_ali).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Requests WeChat pay parameters for an order number. It uses request id 101 rather than the
     * 103 used by the list and action requests, and its listener checks that same id.
     */
    private void getPayParams(String ordernum) {
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/MallOrder/pay_wechat", RequestMethod.POST);
        mStringRequest.add("access_token", access_token);
        mStringRequest.add("ordersn", ordernum);
        Log.e(TAG, "ordernum=" + ordernum);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        StringRequest(101, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 101) {
                    Log.e(TAG, "onSucceed==" + response.get());
                    ApiShopCartGetWxPayModel model = null;
                    try {
                        model = new Gson().fromJson(response.get(), ApiShopCartGetWxPayModel.class);
                    } catch (Exception e) {
                    }
                    // doWxPay dismisses the spinner itself; a reply that did not parse or has
                    // another status dismisses it here.
                    if (model != null && model.status == 1) doWxPay(model);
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
     * Requests Alipay parameters for an order number with the same id 101 and spinner handling as
     * getPayParams.
     */
    private void getAliPayParams(String ordernum) {
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/MallOrder/pay_alipay", RequestMethod.POST);
        mStringRequest.add("access_token", access_token);
        mStringRequest.add("ordersn", ordernum);
        Log.e(TAG, "ali=" + ordernum);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        StringRequest(101, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 101) {
                    Log.e(TAG, "ali onSucceed==" + response.get());
                    ApiShopCartGetAliPayModel model = null;
                    try {
                        model = new Gson().fromJson(response.get(), ApiShopCartGetAliPayModel.class);
                    } catch (Exception e) {
                    }
                    // As on the WeChat path, the spinner is dismissed here after any response.
                    if (model != null && model.status == 1) doAliPay(model);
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
     * Passes the host activity, the server's Alipay parameter list and the stored order amount to
     * the base-class doALIPay.
     */
    private void doAliPay(ApiShopCartGetAliPayModel model) {
        doALIPay(getActivity(), model.result.list, pay_status_money);
    }

    /**
     * Copies the seven WeChat pay fields from the reply into a new map under the key names the
     * WeChat pay request uses. The model field for "package" is packageX because package is a
     * reserved word in Java, and timestamp is converted to text.
     */
    private void doWxPay(ApiShopCartGetWxPayModel model) {
        Log.e(TAG, "setWXPayParams");
        mParams = new HashMap<String, String>();
        mParams.put("appid", model.result.list.appid);
        mParams.put("partnerid", model.result.list.partnerid);
        mParams.put("prepayid", model.result.list.prepayid);
        mParams.put("package", model.result.list.packageX);
        mParams.put("noncestr", model.result.list.noncestr);
        mParams.put("timestamp", String.valueOf(model.result.list.timestamp));
        mParams.put("sign", model.result.list.sign);
        // appId is kept in a field and also passed separately to doWXPay alongside the map.
        appId = model.result.list.appid;
        doWXPay(mParams, appId, pay_status_money);
        dismissLoading();
    }

    /**
     * Reacts to broadcasts sent to the host activity. The order-update actions and the cart-order
     * deletion each refetch both the orders and the cart count, and login reloads the token. The
     * logout action is in the filter but matches no branch, so it changes nothing.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("scott", "on receive action=" + intent.getAction());

            String action = intent.getAction();
            // The action is never null here, because only intents matching the filter's actions
            // reach this receiver.
            if (action.equals("com.nyl.mall_update_order") || action.equals("com.nyl.update_order")) {
                httpRequestGetOrder(false);
                noHttpRequestGetShopCartNum();
            } else if (action.equals("com.nyl.delete_shopcart_order")) {
                httpRequestGetOrder(false);
                noHttpRequestGetShopCartNum();
            } else if (action.equals("com.nyl.login")) {
                access_token = (String) SharedPreferencesUtils.getShared(getActivity(), "Register_Token", "");
            }
        }
    };

    /**
     * The receiver is registered on the host activity, once for the cached view. onDestroy
     * unregisters it, so the two must stay paired.
     */
    private void findViews() {
        // The filter lists the four actions the receiver handles plus "com.nyl.logout".
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nyl.delete_shopcart_order");
        filter.addAction("com.nyl.login");
        filter.addAction("com.nyl.mall_update_order");
        filter.addAction("com.nyl.update_order");
        filter.addAction("com.nyl.logout");
        getActivity().registerReceiver(mBroadcastReceiver, filter);
        setPtrFresh(mPtrFrame);
        // A pull refetches the orders. checkContentCanBePulledDown allows the pull only when the
        // list is scrolled to its top, so pulling mid-list scrolls instead.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                httpRequestGetOrder(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // The title's back button is hidden in this fragment, although onViewClicked still handles
        // its id.
        backLayout.setVisibility(View.GONE);
        commonTitle.setText("商品订单");
        // The outer order list is laid out vertically once here. Its adapter arrives later, from
        // setAdapterData.
        mallOrderRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mallOrderRecyclerview.addItemDecoration(new MySpacesItemDecoration(0));
    }

    /**
     * Unregisters the receiver from the host activity, pairing the single registration made in
     * findViews. The field is assigned only at construction, so the check always passes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Back finishes the host activity. Each status tab opens MallOrderActivity with an "order"
     * index: 0 for all, 1 to pay, 2 to send, 3 to receive and 4 to review, together with this
     * fragment's type.
     */
    @OnClick({R.id.common_title_back, R.id.mall_order_all_layout, R.id.mall_order_topay_layout, R.id.mall_order_tosend_layout, R.id.mall_order_toreceive_layout, R.id.mall_order_toreview_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                getActivity().finish();
                break;
            case R.id.mall_order_all_layout:
                Intent intent1 = new Intent(getActivity(), MallOrderActivity.class);
                intent1.putExtra("type", type);
                intent1.putExtra("order", 0);
                startActivity(intent1);
                break;
            case R.id.mall_order_topay_layout:
                Intent intent2 = new Intent(getActivity(), MallOrderActivity.class);
                intent2.putExtra("order", 1);
                intent2.putExtra("type", type);
                startActivity(intent2);
                break;
            case R.id.mall_order_tosend_layout:
                Intent intent3 = new Intent(getActivity(), MallOrderActivity.class);
                intent3.putExtra("order", 2);
                intent3.putExtra("type", type);
                startActivity(intent3);
                break;
            case R.id.mall_order_toreceive_layout:
                Intent intent4 = new Intent(getActivity(), MallOrderActivity.class);
                intent4.putExtra("order", 3);
                intent4.putExtra("type", type);
                startActivity(intent4);
                break;
            case R.id.mall_order_toreview_layout:
                Intent intent5 = new Intent(getActivity(), MallOrderActivity.class);
                intent5.putExtra("order", 4);
                intent5.putExtra("type", type);
                startActivity(intent5);

                break;
        }
    }
}
