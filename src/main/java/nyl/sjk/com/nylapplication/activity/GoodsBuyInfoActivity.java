/*
 * Shows the details of one mall order. onCreate reads the order id and an optional type from the
 * intent and requires a stored login token: with one it posts the id to the order detail endpoint,
 * without one it opens login and finishes. A successful reply with status 1 goes to
 * setAdapterData, which fills the header views, keeps the shop id and order number for later
 * clicks, and builds the goods list adapter. Tapping a goods row opens its detail screen; the
 * back, go-shop, call and copy views all go through onViewClicked.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.google.gson.Gson;
import com.simple.commonadapter.RecyclerAdapter;
import com.simple.commonadapter.viewholders.RecyclerViewHolder;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.http.ApiGoodsBuyInfoModel;
import nyl.sjk.com.nylapplication.utils.DateFormatUtils;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;
import nyl.sjk.com.nylapplication.view.Top0SpacesItemDecoration;

public class GoodsBuyInfoActivity extends BaseActivity {

    @BindView(R.id.order_info_recy)
    LoadMoreRecyclerView orderInfoRecy;
    @BindView(R.id.activity_order_info_location)
    TextView activityOrderInfoLocation;
    @BindView(R.id.order_info_shop_name)
    TextView orderInfoShopName;
    @BindView(R.id.order_info_delivery)
    SuperTextView orderInfoDelivery;
    @BindView(R.id.order_info_all_money)
    SuperTextView orderInfoAllMoney;
    @BindView(R.id.activity_order_info_order_number)
    TextView activityOrderInfoOrderNumber;
    @BindView(R.id.order_info_order_status)
    TextView activityOrderStatus;
    @BindView(R.id.activity_order_info_phone)
    SuperTextView activityOrderInfoPhone;
    @BindView(R.id.activity_order_info_time)
    SuperTextView activityOrderInfoTime;
    @BindView(R.id.activity_order_info_arrive_time)
    SuperTextView activityOrderInfoArriveTime;
    @BindView(R.id.activity_order_info_all_price)
    SuperTextView activityOrderInfoAllPrice;
    @BindView(R.id.order_info_content_layout)
    LinearLayout orderInfoContentLayout;
    /**
     * Built anew each time setAdapterData runs; its rows are the list held in mData.
     */
    private RecyclerAdapter<ApiGoodsBuyInfoModel.ResultBean.ListBean.GoodsBean> mAdapter;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    private String TAG = this.getClass().getName();
    /**
     * From the "goods_order_id" extra; sent as the "id" parameter of the detail request.
     */
    private String order_id;
    /**
     * Login token read from shared preferences; an empty value means the user is not logged in.
     */
    private String token = null;
    /**
     * Stored by setAdapterData and copied by copyOrderNum; it stays null until a successful
     * response.
     */
    private String orderNum;
    /**
     * Replaced by the response's goods list; the item click handler reads it by position, so it
     * must stay the same list the adapter shows.
     */
    private List<ApiGoodsBuyInfoModel.ResultBean.ListBean.GoodsBean> mData = new ArrayList<>();
    private String phone;
    private String time;
    private String address;
    private String name;
    private String head_url;
    private String trackingNum;
    private String price;
    /**
     * Shop id from the response, forwarded to SpecialStoreActivity as "shop_id".
     */
    private String shop_store_id;
    /**
     * Forwarded unchanged to SpecialStoreActivity; onCreate turns a missing or empty extra into
     * "1".
     */
    private String type = "";
    private String all_price;
    private String total;
    private String over_state;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_buy_info);
        ButterKnife.bind(this);
        order_id = getIntent().getStringExtra("goods_order_id");
        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            type = "1";
        }
        // The empty default means a missing preference counts as not logged in.
        token = (String) SharedPreferencesUtils.getShared(this, "Register_Token", "");
        if (!TextUtils.isEmpty(token)) {//如果用户登录了才加载数据
            httpRequestGetOrderInfo(order_id);
        }else{
            // finish does not return from onCreate, so findViews below still runs in both
            // branches.
            gotoLogin(this);
            finish();
        }
        // Sets the title and list layout; the adapter itself is attached only when a successful
        // response arrives.
        findViews();
    }

    private void findViews() {
        commonTitleText.setText("订单详情");
        orderInfoRecy.setLayoutManager(new LinearLayoutManager(this));
        orderInfoRecy.addItemDecoration(new Top0SpacesItemDecoration(30));
    }

    /**
     * 加载订单详情
     */
    private void httpRequestGetOrderInfo(String order_id) {
        // Network-only cache mode means no cached reply stands in for the server's answer.
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/MallOrder/order_detail", RequestMethod.POST);
        mStringRequest.add("id", order_id);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // 103 is this request's "what" code, and onSucceed checks it before handling the body.
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103) {
                    Log.e(TAG, "Mall_Order_Info onSucceed==" + response.get());
                    ApiGoodsBuyInfoModel model = null;
                    // A body that fails to parse leaves model null, and the screen then gets no
                    // order data.
                    try {
                        model = new Gson().fromJson(response.get(), ApiGoodsBuyInfoModel.class);
                    } catch (Exception e) {

                    }
                    if (model != null && model.status == 1) {//status为1表示成功
                        setAdapterData(model);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // Failures are only logged; the views keep what the layout gave them.
                Log.i(TAG, "onFailed==" + response.get());
            }
        });
    }

    /**
     * 将数据加载到界面上
     *
     * @param model
     */
    private void setAdapterData(final ApiGoodsBuyInfoModel model) {
        // An empty goods list gives the adapter a fresh empty list, so the goods list shows no
        // rows.
        if (model.result.list.goods.size() > 0 && model != null) {
            mData = model.result.list.goods;
        }else{
            mData = new ArrayList<>();
        }
        // Saved for the go-shop button in onViewClicked.
        shop_store_id = model.result.list.shopid;
        orderInfoShopName.setText(model.result.list.name);
        activityOrderInfoLocation.setText(model.result.list.address.address);
        orderNum = model.result.list.ordersn;
        activityOrderInfoOrderNumber.setText(model.result.list.ordersn);
        // createtime is parsed with Long.valueOf, so a non-numeric value throws
        // NumberFormatException here.
        activityOrderInfoTime.setRightString(DateFormatUtils.longFormat2String(Long.valueOf(model.result.list.createtime), "yyyy-MM-dd HH:mm:ss"));
        // Adds 60 * 60 * 3 = 10800 to the creation time: a createtime of 1000 gives 11800, which
        // is shown as the arrival time.
        long arriveTime = Long.valueOf(model.result.list.createtime) + 60 * 60 * 3L;
        activityOrderInfoArriveTime.setRightString(DateFormatUtils.longFormat2String(arriveTime, "yyyy-MM-dd HH:mm:ss"));
        // Amounts from the response are shown unchanged after a yuan sign.
        orderInfoAllMoney.setRightString("￥" + model.result.list.totalprice);
        orderInfoDelivery.setRightString("￥" + model.result.list.dispatchprice);
        String over_state = null;
        // Maps status codes 0 to 4 to labels; any other code leaves over_state null, which is then
        // passed to setText.
        switch (Integer.valueOf(model.result.list.status)) {
            case 0:
                over_state = "待付款";
                // Unpaid orders overwrite the arrival time just written with a prompt to pay
                // first.
                activityOrderInfoArriveTime.setRightString("亲，请先付款哦~");
                break;
            case 1:
                over_state = "待发货";
                break;
            case 2:
                over_state = "待收货";
                break;
            case 3:
                over_state = "待评价";
                break;
            case 4:
                over_state = "已完成";
                break;
            default:
                break;
        }
        activityOrderStatus.setText(over_state);
        // 设置适配器数据
        mAdapter = new RecyclerAdapter<ApiGoodsBuyInfoModel.ResultBean.ListBean.GoodsBean>(R.layout.mall_order_item_item, mData) {
            @Override
            protected void onBindData(final RecyclerViewHolder viewHolder, int position, ApiGoodsBuyInfoModel.ResultBean.ListBean.GoodsBean item) {
                TextView tv_name = (TextView) viewHolder.findViewById(R.id.fragment_order_recycler_item_text_store_name);
                TextView tv_time = (TextView) viewHolder.findViewById(R.id.fragment_order_recycler_item_order_time);
                TextView tv_use_time = (TextView) viewHolder.findViewById(R.id.fragment_order_recycler_item_use_time);
                TextView tv_state = (TextView) viewHolder.findViewById(R.id.fragment_order_recycler_item_order_status);
                TextView tv_money = (TextView) viewHolder.findViewById(R.id.fragment_order_recycler_item_people);
                ImageView iv_head = (ImageView) viewHolder.findViewById(R.id.fragment_order_recycler_item_store_image);
                TextView tv_doAgain = (TextView) viewHolder.findViewById(R.id.fragment_order_recycler_item_order_again);
                RelativeLayout layout = (RelativeLayout) viewHolder.findViewById(R.id.fragment_order_recycler_item_layout);

                tv_name.setText(item.title);
                tv_time.setText("数量:" + item.total);
                // The image URL is the common_img_url prefix from shared preferences, or the given
                // fallback, followed by the item's thumb path.
                GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(GoodsBuyInfoActivity.this, "common_img_url", "http://images.example") + item.thumb, iv_head);
                tv_money.setText("总价：￥" + item.price);
                tv_use_time.setVisibility(View.GONE);
            }
        };
        // position indexes mData, which is the same list the adapter was built from.
        mAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //跳转到对应商品详情
                Intent intent = new Intent(GoodsBuyInfoActivity.this, MallGoodsInfoActivity.class);
                intent.putExtra("goods_id", mData.get(position).goodsid);
                intent.putExtra("goods_price", mData.get(position).price);
                // The shop id comes from the order, not the goods row, and equals shop_store_id.
                intent.putExtra("goods_shop_id", model.result.list.shopid);
                intent.putExtra("goods_title", mData.get(position).title);
                // The raw thumb path is passed, without the prefix the list row adds.
                intent.putExtra("goods_image", mData.get(position).thumb);
                startActivity(intent);
            }
        });
        orderInfoRecy.setAdapter(mAdapter);
    }

    /**
     * 复制订单编号到剪切板
     */
    private void copyOrderNum() {
        // Uses android.text.ClipboardManager, whose setText replaces the clipboard with plain
        // text.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(orderNum);//通过setText方法将文本内容复制到剪切板
        PhoneUtils.toast(this, "复制成功！");
    }

    /**
     * Called through the view binder for all four views; the clicked view's id picks the action.
     */
    @OnClick({R.id.common_title_back, R.id.activity_order_info_order_go_shop, R.id.activity_order_info_order_call, R.id.activity_order_info_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.activity_order_info_order_go_shop: //去店家
                Intent intent = new Intent(this, SpecialStoreActivity.class);
                // Passes the shop id saved by setAdapterData; before a response arrives it is
                // still null.
                intent.putExtra("shop_id", shop_store_id);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.activity_order_info_order_call: //电话联系
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "000-00000000"));
                startActivity(dialIntent);
                break;
            case R.id.activity_order_info_copy: //复制
                // Copies whatever orderNum holds at the time of the tap.
                copyOrderNum();
                break;
            default:
                break;
        }
    }
}
