/*
 * Shows search results and lets the user add mall goods to the cart from them. onCreate reads the
 * stored location and token plus the intent's search content and type, and sends a request only
 * when both coordinates are present. A type of "njl" runs the general search, "mall" runs the
 * goods search together with a cart-count request, and a missing type runs the general search,
 * which falls back to the goods search when nothing matches. Goods results feed an inline
 * RecyclerAdapter whose add button posts to the cart, plays a fly-to-cart animation and then
 * refreshes the count and total in the bottom bar. Every request uses what-code 103, and each
 * listener acts only on that code.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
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

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.adapter.ShowSearchAdapter;
import nyl.sjk.com.nylapplication.http.ApiGetShopCartNumModel;
import nyl.sjk.com.nylapplication.http.ApiMallMainModel;
import nyl.sjk.com.nylapplication.http.ApiOrderDelete;
import nyl.sjk.com.nylapplication.http.ApiSearchActivityModel;
import nyl.sjk.com.nylapplication.utils.AddToCartHelper;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.ScreenUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;
import nyl.sjk.com.nylapplication.view.SpacesItemDecoration;

public class ShowSearchActivity extends BaseActivity {

    @BindView(R.id.common_title_back)
    RelativeLayout commonTitleBack;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.show_search_recyclerview)
    LoadMoreRecyclerView showSearchRecyclerview;
    @BindView(R.id.mall_bottom_cart_num)
    CircleTextView mallBottomCartNum;
    @BindView(R.id.mall_second_goods_num)
    TextView shopCarNum;
    @BindView(R.id.mall_second_img_shopcar_viewgroup)
    RelativeLayout shopcart_layout;
    @BindView(R.id.showsearch_bottom_layout)
    RelativeLayout bottom_layout;
    @BindView(R.id.mall_second_all_price)
    TextView shopcartMoney;

    private ShowSearchAdapter mAdapter;
    /**
     * Built from the runtime class name and used as the log tag by every request listener.
     */
    private String TAG = getClass().getName();
    /**
     * Coordinates come from preferences with an empty default, and an empty value stops onCreate
     * from sending any search.
     */
    private String lat, lng, search_content, search_type;             //纬度  经度   查询内容  查询类型
    /**
     * General-search rows; setHttpData replaces this list outright with the list from the
     * response.
     */
    private List<ApiSearchActivityModel.ListBean> mData = new ArrayList<>();
    private RecyclerAdapter<ApiMallMainModel.ResultBean.ListBean> mGoodsAdapter;
    /**
     * Goods rows bound to mGoodsAdapter; the add and item-click handlers read from it by adapter
     * position.
     */
    private List<ApiMallMainModel.ResultBean.ListBean> mRecyData = new ArrayList<>();
    private String access_token;                               //请求Http的TOKEN
    /**
     * Local cart count: an add increments it, but each count response overwrites it with the
     * server's number (or 0), and only that response writes it to the screen.
     */
    private int shopCartNumber;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtils.enableTranslucentStatusbar(this);    //设置状态栏透明
        setContentView(R.layout.activity_show_search);
        // Must run before findViews, which uses the bound title and RecyclerView fields.
        ButterKnife.bind(this);
        findViews();
        lat = (String) SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "Location_Latitude", "");
        lng = (String) SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "Location_Longitude", "");
        search_content = getIntent().getStringExtra("search_content");
        search_type = getIntent().getStringExtra("search_type");
        access_token = (String) SharedPreferencesUtils.getShared(ShowSearchActivity.this, "Register_Token", "");
        // The cart bar stays hidden unless goods results arrive through setRecyData.
        bottom_layout.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)){
            // A non-empty type that is neither "njl" nor "mall" sends no request at all.
            if (!TextUtils.isEmpty(search_type)){
                if (search_type.equals("njl")){
                    httpRequestGetSearchInfo(search_content);
                }else if (search_type.equals("mall")){
                    httpRequestGetMallSearchInfo(search_content);
                    // The cart count runs alongside the goods search so the bar already shows a
                    // count and total when results appear.
                    noHttpRequestGetShopCartNum();
                }
            }else {
                // With no type, the general search decides whether the goods search is needed, in
                // its else branch.
                httpRequestGetSearchInfo(search_content);
            }
        }
    }

    /**
     * Posts the keyword under the "area" parameter. A parsed status of 1 fills the list; a failed
     * parse or any other status shows the no-data message. The loading view is hidden in both
     * cases.
     */
    private void httpRequestGetMallSearchInfo(String search_content) {
        dismissNoDataLayout();
        StringRequest mStringRequest = new StringRequest("https://api.shop.example/app.php/NativeProduce/search_goods", RequestMethod.POST);
        mStringRequest.add("area", search_content);
        // Network only, so a repeated search never shows cached results.
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        // Helper from the base activity; 103 is handed back as the what argument, and the listener
        // checks it.
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103) {
                    PhoneUtils.showLargeLog(response.get(), 3900, TAG);
                    Gson gson = new Gson();
                    ApiMallMainModel model = null;
                    try {
                        // A parse exception is swallowed and leaves model null, which leads to the
                        // no-data branch below.
                        model = gson.fromJson(response.get(), ApiMallMainModel.class);
                    } catch (Exception e) {}
                    if (model != null && model.status == 1) {
                        setRecyData(model.result.list);
                    } else {
                        showNoDataLayout((LinearLayout) findViewById(R.id.no_data_layout), (TextView) findViewById(R.id.no_data_text), "亲，没有搜到你想要的哦！");
                    }
                    dismissLoading();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // A network failure only logs and hides the loading view; the no-data message is
                // not shown.
                Log.i(TAG, "onFailed==" + response.get());
                dismissLoading();
            }
        });
    }

    /**
     * Each call swaps in the new list and builds a fresh adapter instead of updating the old one.
     */
    private void setRecyData(List<ApiMallMainModel.ResultBean.ListBean> list) {
        mRecyData = list;
        if(mRecyData.size()>=0){
            dismissNoDataLayout();
            // Reveals the cart bar (count, total and pay button) that onCreate hid.
            bottom_layout.setVisibility(View.VISIBLE);
        }
        mGoodsAdapter = new RecyclerAdapter<ApiMallMainModel.ResultBean.ListBean>(R.layout.fragment_mall_main_item, mRecyData) {
            @Override
            protected void onBindData(RecyclerViewHolder viewHolder, final int position, final ApiMallMainModel.ResultBean.ListBean item) {
                // Rescales the recycled item view through the autolayout library before its
                // children are filled in.
                AutoUtils.auto(viewHolder.getItemView());
                TextView tv_title = (TextView) viewHolder.findViewById(R.id.mall_main_item_title);  //商品标题
                TextView tv_location = (TextView) viewHolder.findViewById(R.id.mall_main_item_location);  //商品产地
                TextView tv_sale = (TextView) viewHolder.findViewById(R.id.mall_main_item_sales);  //商品销量
                TextView tv_price = (TextView) viewHolder.findViewById(R.id.mall_main_item_price);  //商品价格
                final ImageView iv_image = (ImageView) viewHolder.findViewById(R.id.mall_main_item_image);  //商品图片
                final ImageView iv_add = (ImageView) viewHolder.findViewById(R.id.mall_main_item_add2_cart);  //商品加入购物车

                tv_title.setText(item.title);
                // Origin and name are joined with a tab-padded bar, for example "area\t|\tname".
                tv_location.setText(item.area + "\t|\t" + item.name);
                tv_sale.setText("已售" + item.sales + "份");
                tv_price.setText(item.marketprice + "/份");
                // The image address is the stored common_img_url prefix (or the given default)
                // plus the item's relative thumb path.
                GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(ShowSearchActivity.this, "common_img_url", "http://img.shop.example") + item.thumb, iv_image);

                iv_add.setOnClickListener(new View.OnClickListener() {      //点击加入购物车的回调
                    @Override
                    public void onClick(View v) {
                        // Goods id, price and shop id are read from mRecyData at click time, while
                        // the thumb comes from the item captured at bind time.
                        httpRequestAdd2ShopCart(mRecyData.get(position).goodsid, mRecyData.get(position).marketprice, mRecyData.get(position).idX, iv_image, item.thumb);
                    }
                });
            }
        };
        // Opens the goods detail screen with five extras taken from the tapped row.
        mGoodsAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {      //设置Adapter的点击事件
            @Override
            public void onItemClick(int position) {
                //实例化一个Intent页面跳转
                Intent intent = new Intent(ShowSearchActivity.this, MallGoodsInfoActivity.class);
                //信息传递
                intent.putExtra("goods_id", mRecyData.get(position).goodsid);       //商品id
                intent.putExtra("goods_price", mRecyData.get(position).marketprice);     //商品价格
                intent.putExtra("goods_shop_id", mRecyData.get(position).idX);       //店铺id
                intent.putExtra("goods_title", mRecyData.get(position).title);      //商品标题
                intent.putExtra("goods_image", mRecyData.get(position).thumb);      //商品图片
                startActivity(intent);
            }
        });
        showSearchRecyclerview.setAdapter(mGoodsAdapter);
    }
    /**
     * Adds one unit (total 1, optionid "0") of the goods for the stored token. Only a parsed
     * status of 1 starts the animation, bumps the local count and sends the add-to-cart broadcast;
     * any other reply does nothing visible.
     */
    public void httpRequestAdd2ShopCart(String goodsId, String goodsPrice, String shopId, ImageView startView, final String img_url) {
        StringRequest mStringRequest = new StringRequest("https://api.shop.example/app.php/Cart/add_cart", RequestMethod.POST);
        mStringRequest.add("goodsid", goodsId);                      //商品ID
        mStringRequest.add("total", 1);                              //数量（默认为一）
        mStringRequest.add("marketprice", goodsPrice);                //价格
        mStringRequest.add("optionid", "0");                         //默认为0
        mStringRequest.add("shopid", shopId);                        //店铺ID
        mStringRequest.add("access_token", access_token);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103) {
                    Log.e(TAG, "onSucceed==" + response.get());
                    ApiOrderDelete model = null;
                    try {
                        model = (new Gson()).fromJson(response.get(), ApiOrderDelete.class);
                    } catch (Exception e) {}
                    if (model != null && model.status == 1) {
                        // The end of the animation triggers noHttpRequestGetShopCartNum, which
                        // replaces the count incremented on the next line with the server's value.
                        Add2CartAnim(startView, shopcart_layout, img_url);
                        shopCartNumber++;
                        sendLfAddShopCartBroadCastReceiver();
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
     * Flies a copy of the goods image from the tapped item to the cart view. The start point is
     * the horizontal centre of the image's top edge in window coordinates. The path is a curve
     * through a middle point near the top of the screen.
     */
    private void Add2CartAnim(ImageView startView, final View endView, String img_url) {
        int[] startXY = new int[2];                                    //存储组件坐标的两个值
        startView.getLocationInWindow(startXY);                        //得到组件的x,y轴坐标
        startXY[0] += startView.getWidth() / 2;                        //得到startView中心的x轴坐标
        final int fx = startXY[0];                                     //设置startView的View的X值
        final int fy = startXY[1];                                     //设置startView的View的Y值

        ImageView animImg = new ImageView(this);
        GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(this, "common_img_url", "http://img.shop.example") + img_url, animImg);
        Drawable drawable = animImg.getDrawable();                     //获取imageview所显示的drawable
        // Scales the image to 96 by 96 pixels (48 * 2) before it goes into the overlay layout.
        Bitmap bm = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), 48 * 2, 48 * 2, false);   //设置图片bitmap的大小
        animImg.setImageBitmap(bm);                                    //将拉伸过后的Bitmap给imageview重新赋值
        // The helper builds an overlay layout; the image is added to it and then placed at
        // startXY.
        final ViewGroup anim_mask_layout = AddToCartHelper.createAnimLayout(this);   //创建一个动画布局
        anim_mask_layout.addView(animImg);                             //将动画添加进动画布局
        View v = AddToCartHelper.addViewToAnimLayout(this, anim_mask_layout, animImg, startXY, true);   //将图片放到动画布局的起点位置
        // When the helper returns null, no animation runs, so the count refresh at its end is
        // skipped as well.
        if (v != null) {
            int[] endXY = new int[2];
            endView.getLocationInWindow(endXY);   //得到组件的x,y轴坐标

            // Subtracting 48, half the 96-pixel image width, centres the flying image horizontally
            // on the cart view.
            int tx = endXY[0] + endView.getWidth() / 2 - 48;           //获取bezier曲线的终点  x轴
            int ty = endXY[1] + endView.getHeight() / 2;                    //获取bezier曲线的终点  y轴
            int mx = (tx + fx) / 2;                                    //获取中间点坐标  x轴
            // The middle point is the average of the two x values and a tenth of the screen
            // height. For example, fx 100 and tx 500 give mx 300, and a 1920-pixel screen gives my
            // 192, so the path arcs upward.
            int my = ScreenUtils.getScreenHeight(ShowSearchActivity.this) / 10;            //获取中间点坐标  y轴

            AddToCartHelper.startAnimation(v, 0, 0, fx, fy, mx, my, tx, ty, new AddToCartHelper.AnimationListener() {
                @Override
                public void onAnimationEnd() {
                    // Wobbles the cart view for 500 ms, then fetches the real count and total from
                    // the server.
                    YoYo.with(Techniques.Wave).duration(500).playOn(endView);
                    noHttpRequestGetShopCartNum();
                }
            });
        }
    }
    /**
     * Fetches the cart count and total with type "1". A status of 1 takes num and price from the
     * result; any other outcome shows 0 and "￥0.0".
     */
    private void noHttpRequestGetShopCartNum() {
        StringRequest mStringRequest = new StringRequest("https://api.shop.example/app.php/cart/count_cart", RequestMethod.POST);
        mStringRequest.add("access_token", access_token);
        mStringRequest.add("type", "1");
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103) {
                    Log.e(TAG, "ShopCartNum onSucceed==" + response.get());
                    ApiGetShopCartNumModel model = null;
                    try {
                        model = (new Gson()).fromJson(response.get(), ApiGetShopCartNumModel.class);
                    } catch (Exception e) {}
                    if (model != null && model.status == 1){
                        shopCartNumber = model.result.list.num;
                    }else {
                        shopCartNumber = 0;
                    }
                    // Here the local shopCartNumber, whether incremented or not, is replaced on
                    // screen by the server's value.
                    shopCarNum.setText(String.valueOf(shopCartNumber));
                    // If parsing failed or status is not 1, the total falls back to "0.0".
                    shopcartMoney.setText("￥" + ((model == null || model.status != 1 || TextUtils.isEmpty(String.valueOf(model.result.list.price))) ? "0.0" : model.result.list.price+""));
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
     * Sends the keyword with the stored coordinates. A string result of "1" fills the general
     * list; otherwise a missing search type falls back to the goods search and cart count for the
     * same keyword, and any set type shows the no-data message.
     */
    private void httpRequestGetSearchInfo(final String etContent) {
        dismissNoDataLayout();
        StringRequest mStringRequest = new StringRequest("https://api.shop.example/app.php/Index/search", RequestMethod.POST);
        mStringRequest.add("keyword", etContent);
        mStringRequest.add("lat", lat);
        mStringRequest.add("lng", lng);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        if (!TextUtils.isEmpty(search_type)) {
            // The loading view appears only when a type was given, so the fallback path sends this
            // request without it.
            showLoading();
        }
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103) {
                    PhoneUtils.showLargeLog(response.get(), 3900, TAG);
                    Gson gson = new Gson();
                    ApiSearchActivityModel model = null;
                    // A parse failure leaves model null, which is handled the same as a result
                    // other than "1".
                    try {
                        model = gson.fromJson(response.get(), ApiSearchActivityModel.class);
                    } catch (Exception e) {}
                    if (model != null && "1".equals(model.result)) {
                        setHttpData(model);
                    } else {
                        if(TextUtils.isEmpty(search_type)){
                            // Falls back with the same keyword, which the goods search sends as
                            // its "area" parameter.
                            httpRequestGetMallSearchInfo(etContent);
                            noHttpRequestGetShopCartNum();
                        }else {
                            showNoDataLayout((LinearLayout) findViewById(R.id.no_data_layout), (TextView) findViewById(R.id.no_data_text), "亲，没有搜到你想要的哦！");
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

    /**
     * Shows general results through ShowSearchAdapter; the cart bar stays hidden on this path.
     */
    private void setHttpData(ApiSearchActivityModel model) {
        mData = model.list;
        mAdapter = new ShowSearchAdapter(mData, ShowSearchActivity.this);
        showSearchRecyclerview.setAdapter(mAdapter);
    }

    private void findViews() {
        commonTitleText.setText("搜索到的结果");
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(ShowSearchActivity.this);
        showSearchRecyclerview.setLayoutManager(mLinearLayoutManager);
        // Added once here, so replacing adapters later does not stack the 20 spacing.
        showSearchRecyclerview.addItemDecoration(new SpacesItemDecoration(20));
    }

    /**
     * The cart area and the pay button both open the cart screen with type "1"; the back button
     * closes this screen.
     */
    @OnClick({R.id.common_title_back,R.id.mall_second_tv_pay,R.id.mall_second_img_shopcar_viewgroup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mall_second_img_shopcar_viewgroup:    //点击购物车布局
                Intent intent0 = new Intent(ShowSearchActivity.this,ShopCartActivity.class);
                intent0.putExtra("type","1");
                startActivity(intent0);
                break;
            case R.id.mall_second_tv_pay:                   //点击去结算按钮
                Intent intent = new Intent(ShowSearchActivity.this,ShopCartActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            case R.id.common_title_back:
                finish();
                break;
        }
    }
}
