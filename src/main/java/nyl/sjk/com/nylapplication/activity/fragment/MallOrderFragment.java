/*
 * Shows the signed-in user's mall orders as cards, each holding a nested list of its goods, and
 * lets the user pay, refund, confirm, review or delete an order from its card. onCreateView builds
 * the view once, registers a broadcast receiver and loads orders. Each successful load goes
 * through setAdapterData, whose bind step builds every card's inner list through
 * setItemRecyclerViewData. Actions post to the mall server with access_token and reload the list
 * when the reply has status 1. Payment runs from the card button, through a bottom sheet and a
 * parameter request, to the inherited WeChat or Alipay launcher.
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

/**
 * 商城订单
 */
public class MallOrderFragment extends BaseFragment {
    @BindView(R.id.common_title_back)
    RelativeLayout backLayout;
    @BindView(R.id.common_title_text)
    TextView commonTitle;
    @BindView(R.id.mall_order_recyclerview)
    LoadMoreRecyclerView mallOrderRecyclerview;
    /**
     * Labels of the five order tabs; the clicks handled in onViewClicked are bound to separate
     * layout ids, not to these views.
     */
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
     * Pull-to-refresh container; every order load ends by calling refreshComplete on it, so the
     * header closes whether or not a pull started that load.
     */
    @BindView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    Unbinder unbinder;
    /**
     * Cached root view; while it is set, onCreateView returns it without inflating, binding,
     * registering the receiver or loading again.
     */
    private View mRootView;
    private String TAG = getClass().getName();
    private RecyclerAdapter<ApiMallOrderModel.ResultBean.ListBean.RowsBean> adapter;
    private List<ApiMallOrderModel.ResultBean.ListBean.RowsBean> mData=new ArrayList<>();
    /**
     * Token sent with every request; read from the "Register_Token" preference when the view is
     * first built and again on the login broadcast.
     */
    private String access_token="";
    /**
     * Cart badge found in the host activity's layout, not in this fragment's view, so the host
     * must contain R.id.mall_bottom_cart_num before onCreateView runs.
     */
    private TextView tv_shopnum;
    private int shopCartNumber;
    /**
     * JSON of the goods of the order chosen for review, handed to MallEditReviewActivity under
     * "mall_orders".
     */
    private String listJson;
    /**
     * Holds the goods list of whichever order card was bound last; each bind overwrites it, and
     * each card keeps its own RecyclerView.
     */
    private LoadMoreRecyclerView mItemRecyclerView;
    /**
     * Like mItemRecyclerView, these two keep only the data and adapter of the last bound card; the
     * cards' own adapters stay attached to their own RecyclerViews.
     */
    private List<ApiMallOrderModel.ResultBean.ListBean.RowsBean.GoodsBean> mItemData=new ArrayList<>();
    private RecyclerAdapter<ApiMallOrderModel.ResultBean.ListBean.RowsBean.GoodsBean> mItemAdapter;
    /**
     * The two update actions and the delete action reload both the order list and the cart count;
     * login only re-reads the token and refreshes the count. Registered in findViews and removed
     * in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver= new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("scott", "on receive action=" + intent.getAction());
            String action = intent.getAction();
            if (action.equals("com.nyl.mall_update_order") || action.equals("com.nyl.update_order")) {
                httpRequestGetOrder(false);
                noHttpRequestGetShopCartNum();

            } else if (action.equals("com.nyl.delete_shopcart_order")) {
                httpRequestGetOrder(false);
                noHttpRequestGetShopCartNum();
            }else if (action.equals("com.nyl.login")){
                // Re-read so later requests carry the token of the newly signed-in user; the order
                // list is not reloaded on this action.
                access_token = (String) SharedPreferencesUtils.getShared(getActivity(), "Register_Token","");
                noHttpRequestGetShopCartNum();
            }
        }
    };
    private String appId;
    private HashMap<String, String> mParams;
    /**
     * Amount of the order whose pay button was tapped last; set before the pay sheet opens and
     * read when either payment launcher runs.
     */
    private String pay_status_money;
    /**
     * One builder shared by every long-press handler; each handler sets the message and both
     * buttons again before show(), so the confirm button acts on the order just pressed.
     */
    private AlertDialog.Builder mDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Caching mRootView means that when the view is asked for again, binding, receiver
        // registration and the first load still happen once per fragment instance.
        if (mRootView == null) {
            Log.e(TAG,"onCreateView view == null");
            mRootView = inflater.inflate(R.layout.fragment_order_mall, container, false);
            unbinder= ButterKnife.bind(this, mRootView);
            access_token = (String) SharedPreferencesUtils.getShared(getActivity(), "Register_Token","");
            findViews();
            tv_shopnum=(TextView)getActivity().findViewById(R.id.mall_bottom_cart_num);
            // httpRequestGetOrder shows no indicator itself, but it still calls dismissLoading and
            // refreshComplete when the reply comes.
            httpRequestGetOrder(false);
            // Created after the first load is queued; it is only read by long-press handlers,
            // which exist only after a reply reaches setAdapterData.
            mDialog = new AlertDialog.Builder(getActivity());
        }
        return mRootView;
    }

    /**
     * 获取购物车商品数量
     */
    private void noHttpRequestGetShopCartNum() {
        // Asks the server for the number of items in the cart; the reply is parsed into
        // ApiGetShopCartNumModel and written to the badge.
        StringRequest mStringRequest = new StringRequest("https://mall.example/app.php/cart/count_cart", RequestMethod.POST);
        mStringRequest.add("access_token", access_token);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // Tagged 103 like the order requests; the listener acts only when the callback carries
        // that tag.
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103) {
                    Log.e(TAG,"ShopCartNum onSucceed=="+response.get());
                    ApiGetShopCartNumModel model = null;
                    try {
                        Gson gson = new Gson();
                        model = gson.fromJson(response.get(), ApiGetShopCartNumModel.class);
                    } catch (Exception e) {
                    }
                    // A status of 1 means success here. A body that fails to parse, or any other
                    // status, is shown as an empty cart, and a count of zero or less hides the badge.
                    if (model != null && model.status==1){
                        shopCartNumber=model.result.list.num;
                    }else{
                        shopCartNumber=0;
                    }
                    // For example, a count of 3 sets the text to "3"; a count of 0 sets "0" and
                    // hides the badge. This method only hides the badge and never sets it visible.
                    tv_shopnum.setText(String.valueOf(shopCartNumber));
                    if (shopCartNumber<=0){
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
     * 获取订单列表
     * @param isRefresh
     */
    private void httpRequestGetOrder(boolean isRefresh) {
        // Loads the order list with the fixed form values status 5 and page 0, so a first load, a
        // pull and a broadcast all send the same request.
        StringRequest mStringRequest = new StringRequest("https://mall.example/app.php/MallOrder/user_order", RequestMethod.POST);
        mStringRequest.add("access_token", access_token);
        mStringRequest.add("status", 5);
        mStringRequest.add("page", 0);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103) {
                    Log.e(TAG,"httpRequestGetOrder onSucceed=="+response.get());
                    ApiMallOrderModel model = null;
                    try {
                        Gson gson = new Gson();
                        model = gson.fromJson(response.get(), ApiMallOrderModel.class);
                    } catch (Exception e) {
                    }
                    // Only a parsed reply with status 1 replaces the list; any other reply leaves
                    // the current cards on screen.
                    if (model != null && model.status==1){
                        setAdapterData(model);
                    }
                    // Both the success and the failure path close the indicator and the pull
                    // header, so the header closes after either kind of reply.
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
     * 初始化数据
     * @param model
     */
    private void setAdapterData(ApiMallOrderModel model) {
        // The server's row list becomes mData directly and a new adapter is made each time, so
        // every load redraws all cards; click handlers read mData, so they see the list of the
        // latest load.
        mData = model.result.list.rows;
        adapter = new RecyclerAdapter<ApiMallOrderModel.ResultBean.ListBean.RowsBean>(R.layout.mall_order_recyclerview_item, mData) {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            protected void onBindData(RecyclerViewHolder viewHolder, final int position, final ApiMallOrderModel.ResultBean.ListBean.RowsBean item) {
                // Scales the item view to the screen through AutoLayout before its child views are
                // looked up.
                AutoUtils.auto(viewHolder.getItemView());
                TextView tv_shop_name = (TextView) viewHolder.findViewById(R.id.mall_order_item_shop_name);
                TextView tv_order_nums = (TextView) viewHolder.findViewById(R.id.mall_order_item_shop_goods_num);
                TextView tv_order_all_money = (TextView) viewHolder.findViewById(R.id.mall_order_item_shop_all_money);
                TextView tv_contact_shop = (TextView) viewHolder.findViewById(R.id.mall_order_item_contact_shop);
                TextView tv_order_status = (TextView) viewHolder.findViewById(R.id.mall_order_item_shop_status);
                TextView tv_order_over_state = (TextView) viewHolder.findViewById(R.id.mall_order_item_status);
                LinearLayout item_layout = (LinearLayout) viewHolder.findViewById(R.id.mall_order_item_layout);
                // The card's inner list gets a new layout manager on every bind; mItemRecyclerView
                // is overwritten for each card bound.
                mItemRecyclerView = (LoadMoreRecyclerView) viewHolder.findViewById(R.id.mall_order_item_shop_recy);
                mItemRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                mItemRecyclerView.addItemDecoration(new MySpacesItemDecoration(0));
                // Tapping a card opens its detail screen with the order id under "goods_order_id";
                // the adapter's item-click listener below opens the same screen.
                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent= new Intent(getActivity(), GoodsBuyInfoActivity.class);
                        intent.putExtra("goods_order_id",mData.get(position).id);
                        Log.e(TAG,"mData.get(position).id="+mData.get(position).id);
                        startActivity(intent);
                    }
                });

                // Long press asks before deleting; the confirm button sends item.id to
                // httpRequestDeleteOrder, which reloads the list on success. Returning true marks
                // the long press as handled.
                item_layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        mDialog.setMessage("确定删除订单？").
                                setPositiveButton("确定",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        httpRequestDeleteOrder(item.id);
                                        dialogInterface.dismiss();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
                        return true;
                    }
                });
                tv_contact_shop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL only fills in the fixed number in the dialer and lets the
                        // user place the call.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-00000000"));
                        startActivity(dialIntent);
                    }
                });
                tv_shop_name.setText(item.name);
                // For example, totalgoods 2, totalprice 59.00 and dispatchprice 5.00 give "共2件商品"
                // and "合计：￥59.00(配送费￥5.00)".
                tv_order_nums.setText("共" + item.totalgoods + "件商品");
                tv_order_all_money.setText("合计：￥" + item.totalprice + "(配送费￥" + item.dispatchprice + ")");
                Log.e(TAG,"mData.get(position).status="+mData.get(position).status);
                // The goods list is bound only when the order has a status; the switch below
                // parses that same field as an integer.
                if (!TextUtils.isEmpty(mData.get(position).status)){
                    setItemRecyclerViewData(mItemRecyclerView, item.goods,mData.get(position).id,item.createtime);
                }
                String over_state = null;
                String status = null;
                // Maps the status code to a label and button text; for example, "2" gives the
                // label 待收货 and the button 确认收货. Code 4 sets a label but no button text, and a
                // code outside 0–4 sets neither.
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
                // INVISIBLE rather than GONE keeps the button's space in the card's layout when
                // there is no action.
                if (TextUtils.isEmpty(status)) {
                    tv_order_status.setVisibility(View.INVISIBLE);
                } else {
                    tv_order_status.setVisibility(View.VISIBLE);
                    tv_order_status.setText(status);
                }
                tv_order_over_state.setText(over_state);
                // The button acts on the same status code: 0 opens payment, 1 asks for a refund by
                // order number and pay type, 2 confirms receipt, 3 opens the review screen, and 4
                // or any other code does nothing.
                tv_order_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (Integer.valueOf(item.status)) {
                            case 0:
                                // doAliPay and doWxPay pass this field on as the amount of the
                                // order being paid.
                                pay_status_money=item.totalprice;
                                showPayBottomDialog(item.ordersn);
                                break;
                            case 1:
                                httpRequestDrawback(item.ordersn,item.paytype);
                                break;
                            case 2:
                                //确定收货
                                httpRequestConfirmOrder(item.id);
                                break;
                            case 3:
                                Intent intent = new Intent(getActivity(), MallEditReviewActivity.class);
                                // The order's goods are sent as JSON so that the review screen can
                                // list each item of the order.
                                listJson = new Gson().toJson(mData.get(position).goods);
                                Log.e(TAG,"listJson="+listJson);
                                intent.putExtra("mall_orders",listJson);
                                startActivity(intent);
                                break;
                        }
                    }
                });
            }
        };
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent= new Intent(getActivity(), GoodsBuyInfoActivity.class);
                intent.putExtra("goods_order_id",mData.get(position).id);
                Log.e(TAG,"mData.get(position).id="+mData.get(position).id);
                startActivity(intent);
            }
        });

        // Setting the new adapter replaces the old one along with all the cards it had bound.
        mallOrderRecyclerview.setAdapter(adapter);
    }


    /**
     * 商品RecyclerView初始化
     * @param mRecyclerView
     */
    public void setItemRecyclerViewData(LoadMoreRecyclerView mRecyclerView, List<ApiMallOrderModel.ResultBean.ListBean.RowsBean.GoodsBean> itemData,String order_id,String order_time) {
        // Each call makes an adapter over the given list for one card's RecyclerView. order_id and
        // order_time are captured by its handlers, so every goods row acts on its parent order.
        mItemData=itemData;
        mItemAdapter = new RecyclerAdapter<ApiMallOrderModel.ResultBean.ListBean.RowsBean.GoodsBean>(R.layout.mall_order_item_item, mItemData) {
            @Override
            protected void onBindData(RecyclerViewHolder viewHolder, int position, final ApiMallOrderModel.ResultBean.ListBean.RowsBean.GoodsBean item) {
                AutoUtils.auto(viewHolder.getItemView());
                TextView tv_name=(TextView)viewHolder.findViewById(R.id.fragment_order_recycler_item_text_store_name);
                TextView tv_time=(TextView)viewHolder.findViewById(R.id.fragment_order_recycler_item_order_time);
                TextView tv_use_time=(TextView)viewHolder.findViewById(R.id.fragment_order_recycler_item_use_time);
                TextView tv_reserve_time=(TextView)viewHolder.findViewById(R.id.fragment_order_recycler_item_order_status);
                TextView tv_money =(TextView)viewHolder.findViewById(R.id.fragment_order_recycler_item_people);
                ImageView iv_head=(ImageView)viewHolder.findViewById(R.id.fragment_order_recycler_item_store_image);
                TextView tv_again=(TextView)viewHolder.findViewById(R.id.fragment_order_recycler_item_order_again);
                RelativeLayout layout= (RelativeLayout) viewHolder.findViewById(R.id.fragment_order_recycler_item_layout);

                tv_name.setText(item.title);
                // order_time must be numeric text, since Long.valueOf parses it before it is
                // formatted as yyyy-MM-dd HH:mm:ss.
                tv_time.setText("下单时间:"+ DateFormatUtils.longFormat2String(Long.valueOf(order_time),"yyyy-MM-dd HH:mm:ss"));
                // The image URL is the "common_img_url" preference, or the given default when it
                // is unset, followed by the goods thumb path.
                GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(getActivity(), "common_img_url","http://cdn.example")+item.thumb,iv_head);
                tv_money.setText("总价：￥"+item.price);
                tv_use_time.setText("数量："+item.total);
                // Goods rows open, and on long press delete, the whole parent order rather than
                // the single item, since they pass order_id.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent= new Intent(getActivity(), GoodsBuyInfoActivity.class);
                        intent.putExtra("goods_order_id",order_id);
                        startActivity(intent);
                    }
                });
                layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mDialog.setMessage("确定删除订单？").
                                setPositiveButton("确定",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        httpRequestDeleteOrder(order_id);
                                        dialogInterface.dismiss();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                            }).show();

                        return true;
                    }
                });
            }
        };

        mItemAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent= new Intent(getActivity(), GoodsBuyInfoActivity.class);
                intent.putExtra("goods_order_id",order_id);
                Log.e(TAG,"order_id="+order_id);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mItemAdapter);
    }

    /**
     * 删除商品订单
     * @param order_id
     */
    private void httpRequestDeleteOrder(String order_id) {
        // Deletes the order with the given id; the reply is read as ApiOrderDelete, its message is
        // shown as a toast, and status 1 reloads the list.
        StringRequest mStringRequest = new StringRequest("https://mall.example/app.php/MallOrder/order_del", RequestMethod.POST);
        mStringRequest.add("id", order_id);
        mStringRequest.add("access_token", access_token);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103) {
                    Log.e(TAG,"onSucceed=="+response.get());
                    // The indicator closes before parsing, so a reply that does not parse still
                    // closes it before the early return below.
                    dismissLoading();
                    ApiOrderDelete model = null;
                    try {
                        Gson gson = new Gson();
                        model = gson.fromJson(response.get(), ApiOrderDelete.class);
                    } catch (Exception e) {
                    }
                    // A reply that does not parse shows no message and leaves the list as it is.
                    if (model == null) {
                        return;
                    }
                    PhoneUtils.toast(getActivity(),model.result.message);
                    if (model.status==1){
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
     * 退款
     * @param out_trade_no
     * @param pay_type
     */
    public void httpRequestDrawback(String out_trade_no, String pay_type) {
        // Pay type "1" selects the Alipay refund endpoint and "2" selects the WeChat one.
        String drawback_url="";
        if (pay_type.equals("1")){
            drawback_url="https://mall.example/app.php/Order/alipay_part_refund";
        }else if (pay_type.equals("2")){
            drawback_url="https://mall.example/app.php/Order/WeChat_part_refund";
        }
        StringRequest mStringRequest = new StringRequest(drawback_url, RequestMethod.POST);
        // The token and the order number travel together as one "param" value built by
        // FeedBackUtils, not as separate form fields.
        mStringRequest.add("param", FeedBackUtils.getFeedBackUtils().getFeedBackStr(access_token,out_trade_no));
        Log.e(TAG,"out_trade_no="+out_trade_no);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103) {
                    Log.e(TAG,"onSucceed=="+response.get());
                    dismissLoading();
                    // Refund replies share the ApiOrderDelete shape: the message is shown as a
                    // toast, and status 1 reloads the list so the card shows its new status.
                    ApiOrderDelete model = null;
                    try {
                        Gson gson = new Gson();
                        model = gson.fromJson(response.get(), ApiOrderDelete.class);
                    } catch (Exception e) {
                    }
                    if (model == null) {
                        return;
                    }
                    PhoneUtils.toast(getActivity(),model.result.message);
                    if (model.status==1){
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
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 确定收货
     * @param order_id
     */
    private void httpRequestConfirmOrder(String order_id) {
        // Confirms receipt of the order by id; the reply is handled the same way as a delete.
        StringRequest mStringRequest = new StringRequest("https://mall.example/app.php/MallOrder/query_order", RequestMethod.POST);
        mStringRequest.add("id", order_id);
        mStringRequest.add("access_token", access_token);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103) {
                    Log.e(TAG,"onSucceed=="+response.get());
                    dismissLoading();
                    ApiOrderDelete model = null;
                    try {
                        Gson gson = new Gson();
                        model = gson.fromJson(response.get(), ApiOrderDelete.class);
                    } catch (Exception e) {
                    }
                    if (model == null) {
                        return;
                    }
                    PhoneUtils.toast(getActivity(),model.result.message);
                    if (model.status==1){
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
     * The pay sheet shown last; each showPayBottomDialog call replaces it with a new sheet.
     */
    private BottomSheetDialog dialog;

    /**
     * 支付对话框
     * @param order_num
     */
    private void showPayBottomDialog(final String order_num) {
        // Each option shows its name as a toast, closes the sheet and then requests parameters for
        // order_num from its own endpoint.
        dialog= new BottomSheetDialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pay_bottomsheet_dialog_layout, null);
        view.findViewById(R.id.activity_pay_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtils.toast(getActivity(),"微信支付");
                if (dialog!=null){
                    dialog.dismiss();
                }
                getPayParams(order_num);
            }
        });
        view.findViewById(R.id.activity_pay_ali).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtils.toast(getActivity(),"支付宝支付");
                if (dialog!=null){
                    dialog.dismiss();
                }
                getAliPayParams(order_num);
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 获取支付参数
     * @param ordernum
     */
    private void getPayParams(String ordernum) {
        StringRequest mStringRequest = new StringRequest("https://mall.example/app.php/MallOrder/pay_wechat", RequestMethod.POST);
        mStringRequest.add("access_token", access_token);
        mStringRequest.add("ordersn", ordernum);
        Log.e(TAG,"ordernum="+ordernum);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        // Tagged 101, unlike the order requests; the listener acts only on that tag.
        StringRequest(101, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 101) {
                    Log.e(TAG,"onSucceed=="+response.get());
                    ApiShopCartGetWxPayModel model = null;
                    try {
                        Gson gson=new Gson();
                        model = gson.fromJson(response.get(), ApiShopCartGetWxPayModel.class);
                    } catch (Exception e) {
                    }
                    // Only a parsed reply with status 1 starts WeChat payment; any other reply
                    // just closes the indicator.
                    if (model != null && model.status==1){
                        doWxPay(model);
                    }
                    // The indicator is closed after the WeChat hand-off, whatever the status.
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
     * @param ordernum
     */
    private void getAliPayParams(String ordernum) {
        StringRequest mStringRequest = new StringRequest("https://mall.example/app.php/MallOrder/pay_alipay", RequestMethod.POST);
        mStringRequest.add("access_token", access_token);
        mStringRequest.add("ordersn", ordernum);
        Log.e(TAG,"ali="+ordernum);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        StringRequest(101, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 101) {
                    Log.e(TAG,"ali onSucceed=="+response.get());
                    ApiShopCartGetAliPayModel model = null;
                    try {
                        Gson gson=new Gson();
                        model = gson.fromJson(response.get(), ApiShopCartGetAliPayModel.class);
                    } catch (Exception e) {
                    }
                    // Only a parsed reply with status 1 starts Alipay; any other reply just closes
                    // the indicator.
                    if (model != null && model.status==1){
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

    private void doAliPay(ApiShopCartGetAliPayModel model) {
        // Passes the server's result.list together with the amount saved when the pay button was
        // tapped to the inherited doALIPay.
        doALIPay(getActivity(),model.result.list,pay_status_money);
    }

    /*
     * 启动微信支付
     * @param model
     */
    private void doWxPay(ApiShopCartGetWxPayModel model) {
        Log.e(TAG,"setWXPayParams");
        // Copies the server's signed fields into the map under the key names of the WeChat app
        // payment request; timestamp becomes text, and the "package" key is filled from packageX.
        mParams = new HashMap<>();
        mParams.put("appid",model.result.list.appid);
        mParams.put("partnerid",model.result.list.partnerid);
        mParams.put("prepayid",model.result.list.prepayid);
        mParams.put("package",model.result.list.packageX);
        mParams.put("noncestr",model.result.list.noncestr);
        mParams.put("timestamp",String.valueOf(model.result.list.timestamp));
        mParams.put("sign",model.result.list.sign);
        // The app id is also passed on its own, alongside the map and the saved amount.
        appId=model.result.list.appid;
        doWXPay(mParams, appId,pay_status_money);
        dismissLoading();
    }

    /**
     * Called once from onCreateView after ButterKnife binding, because it uses the bound views.
     */
    private void findViews(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nyl.delete_shopcart_order");
        filter.addAction("com.nyl.login");
        filter.addAction("com.nyl.mall_update_order");
        filter.addAction("com.nyl.update_order");
        filter.addAction("com.nyl.logout");
        // The receiver is registered on the activity, so it must be unregistered on the same
        // activity in onDestroy.
        getActivity().registerReceiver(mBroadcastReceiver, filter);
        setPtrFresh(mPtrFrame);
        // A pull reloads the orders; checkCanDoRefresh lets the pull start only when the list
        // cannot scroll further up.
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
        // The back arrow is hidden, and the title is fixed for this screen.
        backLayout.setVisibility(View.GONE);
        commonTitle.setText("商品订单");
        // The outer list gets its layout manager and spacing once here; its adapter arrives with
        // each successful load.
        mallOrderRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mallOrderRecyclerview.addItemDecoration(new MySpacesItemDecoration(0));
    }
    @Override
    public void onDestroy() {
        // Runs once per fragment instance, matching the single registration made when the view was
        // first built.
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        if (mBroadcastReceiver!=null) {
            // This uses getActivity(), the same context the receiver was registered with in
            // findViews, once for the cached view.
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }

    }

    @OnClick({R.id.mall_order_all_layout, R.id.mall_order_topay_layout, R.id.mall_order_tosend_layout, R.id.mall_order_toreceive_layout, R.id.mall_order_toreview_layout, R.id.common_title_back})
    public void onViewClicked(View view) {
        // Each tab opens MallOrderActivity with an "order" index: all 0, to pay 1, to send 2, to
        // receive 3, to review 4. These indexes are one above the row status codes, where 0 means
        // to pay.
        switch (view.getId()) {
            case R.id.mall_order_all_layout:
                Intent intent_to_all = new Intent(getActivity(), MallOrderActivity.class);
                intent_to_all.putExtra("order", 0);
                startActivity(intent_to_all);
                break;
            case R.id.mall_order_topay_layout:
                Intent intent_to_pay = new Intent(getActivity(), MallOrderActivity.class);
                intent_to_pay.putExtra("order", 1);
                startActivity(intent_to_pay);
                break;
            case R.id.mall_order_tosend_layout:
                Intent intent_to_send = new Intent(getActivity(), MallOrderActivity.class);
                intent_to_send.putExtra("order", 2);
                startActivity(intent_to_send);
                break;
            case R.id.mall_order_toreceive_layout:
                Intent intent_to_receive = new Intent(getActivity(), MallOrderActivity.class);
                intent_to_receive.putExtra("order", 3);
                startActivity(intent_to_receive);
                break;
            case R.id.mall_order_toreview_layout:
                Intent intent_to_review = new Intent(getActivity(), MallOrderActivity.class);
                intent_to_review.putExtra("order", 4);
                startActivity(intent_to_review);
                break;
        }
    }
}
