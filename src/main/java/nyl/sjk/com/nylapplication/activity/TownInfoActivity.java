/*
 * Shows the detail screen for one store and lets the user collect it, buy goods, open its
 * packages, navigate to it or call it. onCreate binds the views, reads store_id from the launching
 * intent, reads the token and saved location from SharedPreferences, and then fires three
 * independent POST requests: store detail, the store's goods, and the cart count. The detail reply
 * flows through setHttpData into the header, package list, home-stay card, reviews, specialty list
 * and embedded web page, and it also stores store fields in SharedPreferences and LiteOrm. The
 * cart badge counter addNumber is shared by the cart-count reply, the add-to-cart reply and the
 * specialty adapter's addAction callback. All clicks route through onClick, which re-reads the
 * token first.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.simple.commonadapter.RecyclerAdapter;
import com.simple.commonadapter.viewholders.RecyclerViewHolder;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.adapter.TownInfoReviewAdapter;
import nyl.sjk.com.nylapplication.adapter.TownInfoSetAdapter;
import nyl.sjk.com.nylapplication.adapter.TownInfoStoreAdapter;
import nyl.sjk.com.nylapplication.http.ApiCollectStatusModel;
import nyl.sjk.com.nylapplication.http.ApiGetShopCartNumModel;
import nyl.sjk.com.nylapplication.http.ApiOrderDelete;
import nyl.sjk.com.nylapplication.http.ApiTownInfoActivityModel;
import nyl.sjk.com.nylapplication.http.ApiTownInfoGoodsModel;
import nyl.sjk.com.nylapplication.utils.AddToCartHelper;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.LiteOrmDBUtil;
import nyl.sjk.com.nylapplication.utils.NavigationUtils;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.ScreenUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;
import nyl.sjk.com.nylapplication.view.FlexibleRatingBar;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;
import nyl.sjk.com.nylapplication.view.MyTownInfoViewPager;
import nyl.sjk.com.nylapplication.view.NXHooldeView;
import nyl.sjk.com.nylapplication.view.ObservableScrollView;
import nyl.sjk.com.nylapplication.view.SpacesItemDecoration;

/**
 * Implements the specialty adapter's callback, so TownInfoStoreAdapter reports plus and minus taps
 * on its rows through addAction. It also receives scroll callbacks from the ObservableScrollView
 * and handles the clicks of every view registered in findViews.
 */
public class TownInfoActivity extends BaseActivity implements View.OnClickListener, ObservableScrollView.OnObservableScrollViewListener, TownInfoStoreAdapter.AddShopCarActionCallback {

    /**
     * Uses the runtime class name as the log tag, so a subclass would log under its own name.
     */
    private String TAG = getClass().getName();
    private ImageView ivTownInfoVR;
    private TextView tvStoreName;
    private TextView tvStoreTitle;
    private TextView tvStoreDistance;
    private TextView tvStoreStar;
    private FlexibleRatingBar mRatingBar;
    private WebView mWebView;
    private ImageView mFoodImage;
    private ImageView mHomeStayImage;
    private ImageView ivLike;
    private ImageView ivHomeStayImg;
    private ObservableScrollView mScrollView;
    private LinearLayout mTitleLayout;
    private LinearLayout mHistoryLayout;
    private LinearLayout mReviewLayout;
    RelativeLayout mScrollViewLayout;
    /**
     * The id and price of the first shop_sleep entry, taken from the detail reply; they stay null
     * when that list is empty.
     */
    private String homeStayId;
    private String homeStayPrice;
    private RelativeLayout mContentLayout;
    /**
     * Parsed from the detail reply's lat and lng strings and used as the navigation target in
     * carNavigation.
     */
    private double latitude;
    private double longtitude;
    private TabLayout mTabLayout;
    private LoadMoreRecyclerView mRecyclerview;
    private TownInfoReviewAdapter adapter;
    private TownInfoStoreAdapter storeAdapter;
    /**
     * The store phone from the detail reply; until that reply arrives it is null, and the dial
     * intent would then carry "tel:null".
     */
    private String tel;
    private RelativeLayout vrImage;
    private LinearLayout mTitle;
    private TextView mTitleText;
    /**
     * The login token read from SharedPreferences; onClick reloads it on every click, so a login
     * finished in another screen counts on return.
     */
    private String token;
    private String storeId;
    private TextView tvStoreDiscount;
    private TextView tvStoreDiscountSoldNum;
    private TextView tvLocationName;
    /**
     * Starts as the distance passed in the intent, which setHttpData prefers for display, and is
     * then replaced by the server's km value.
     */
    private String distance;
    private String share_store_name;
    private String share_store_image_url;
    private String share_store_web_url;
    private String share_store_content;
    private TextView sleepSet1;
    private TextView priceSet1;
    private TextView priceSet2;
    /**
     * JSON copy of the detail reply's shop_sleep list, made with Gson in setHttpData.
     */
    private String homeStayListStringData;
    private CardView mFoodSetLayout;
    private CardView mHomeStaySetLayout;
    private TextView tvHomeStayName;
    private TextView tvHomeStayNowPrice;
    private TextView tvHomeStayOldPrice;
    private TextView tvHomeStaySoldNum;
    private TextView tvHomeStayHint;
    private RelativeLayout shopCarLayout;
    private TextView shopCarNum;
    private LoadMoreRecyclerView mStoreRecyclerview;
    private LinearLayout mStoreLayout;
    private String storeName;
    private String share_lat;
    private String share_lng;
    /**
     * The specialty (techan_list) rows; addAction serializes this list into mStoreDataJson for the
     * cart screen.
     */
    private List<ApiTownInfoActivityModel.ShopBean.TeChanListBean> mStoreDta = new ArrayList<>();
    /**
     * The goods rows from the goods request; the row click and add-to-cart handlers index into
     * this list by adapter position.
     */
    private List<ApiTownInfoGoodsModel.ResultBean.ListBean> mShopCartDta = new ArrayList<>();
    private String storeLat;
    private String storeLng;
    private String storeLocation;
    private String pingjiaPeoples;
    /**
     * Wall-clock stamps around the detail request, used only for the elapsed-time log in
     * noHttpRequest.
     */
    private long startTime;
    private long endTime;
    private long passedTime;
    private List<ApiTownInfoActivityModel.ShopBean.PingjiaListBeanX> mReviewData = new ArrayList<>();
    /**
     * Filled by addAction with the adapter's quantity map and the specialty list as JSON, then
     * passed as extras to ShopCartActivity from the cart button.
     */
    private String mHashMapJson = new String();
    private String mStoreDataJson = new String();
    /**
     * Holds the packages on screen: at most two at first, with mTownInfoSetAllData holding the
     * full taocan list for expansion.
     */
    private List<ApiTownInfoActivityModel.ShopBean.TaocanBean> mTownInfoSetData = new ArrayList<>();
    private TownInfoSetAdapter mSetAdapter;
    private LoadMoreRecyclerView mTownInfoSetRecyclerView;
    private ImageView mIvSetShowMore;
    /**
     * Holds the packages beyond the first two, rebuilt on each expand from mTownInfoSetAllData.
     */
    private List<ApiTownInfoActivityModel.ShopBean.TaocanBean> mTownInfoSetAppendData = new ArrayList<>();
    private List<ApiTownInfoActivityModel.ShopBean.TaocanBean> mTownInfoSetAllData = new ArrayList<>();
    private LinearLayout mTownInfoSetLayout;
    private RelativeLayout statusBar;
    private int mHeight;
    private MyTownInfoViewPager mViewpager;
    private List<Fragment> fragments;
    private int id;
    /**
     * Cart badge count. The cart-count reply sets it, each successful add-to-cart raises it,
     * addAction moves it up or down, and the badge text is always written from it.
     */
    private int addNumber = 0;
    private RelativeLayout shopcart_layout;
    private RecyclerAdapter<ApiTownInfoGoodsModel.ResultBean.ListBean> mGoodsAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The status bar is made translucent before setContentView so the layout is inflated under
        // it.
        super.onCreate(savedInstanceState);
        StatusbarUtils.enableTranslucentStatusbar(TownInfoActivity.this);
        setContentView(R.layout.activity_towninfo);
        // Views must be bound before any request starts, because every reply callback writes
        // straight into them; the intent must carry extras, since getExtras() is dereferenced
        // without a check.
        findViews();
        Log.e(TAG, "id=" + getIntent().getExtras().getString("store_id"));
        storeId = getIntent().getExtras().getString("store_id");
        distance = getIntent().getExtras().getString("store_distance");
        // An empty token means the user is not logged in; the cart and collect handlers test for
        // this.
        token = (String) SharedPreferencesUtils.getShared(TownInfoActivity.this, "Register_Token", "");
        share_lat = (String) SharedPreferencesUtils.getShared(TownInfoActivity.this, "Location_Latitude", "");
        share_lng = (String) SharedPreferencesUtils.getShared(TownInfoActivity.this, "Location_Longitude", "");
        Log.e(TAG, "token empty=" + TextUtils.isEmpty(token));
        Log.e(TAG, "share_lat=" + share_lat);
        Log.e(TAG, "share_lng=" + share_lng);
        // All three requests run independently, so their replies can arrive in any order; the
        // goods rows read storeName and storeLocation, which only the detail reply fills.
        noHttpRequest(getIntent().getExtras().getString("store_id"));
        noHttpRequestGetGoods(storeId);
        noHttpRequestGetShopCartNum();
    }

    //获取商户商品列表
    private void noHttpRequestGetGoods(String storeId) {
        // Posts the store id and always asks the network, skipping NoHttp's cache.
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/shop/nativeproduce_goods", RequestMethod.POST);
        mStringRequest.add("id", storeId);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // This uses what code 101, the same as the detail request; each request has its own
        // listener, so the check inside only rejects foreign codes.
        StringRequest(101, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 101) {
                    // Logs the reply in pieces of up to 3900 characters, presumably to stay under
                    // logcat's line limit.
                    PhoneUtils.showLargeLog(response.get(), 3900, TAG);
                    ApiTownInfoGoodsModel model = null;
                    Gson gson = new Gson();
                    try {
                        // A malformed reply throws here, the exception is swallowed, and model
                        // stays null, so the list is simply not shown.
                        model = gson.fromJson(response.get(), ApiTownInfoGoodsModel.class);
                    } catch (Exception e) {

                    }
                    // Only status 1 counts as success; any other status leaves the goods list
                    // empty.
                    if (model != null && model.status == 1) {
                        setGoodsAdapter(model);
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
     * Builds the goods list adapter over model.result.list, binds each row and wires two click
     * paths: the row opens MallGoodsInfoActivity, and the cart icon adds one unit to the cart.
     */
    private void setGoodsAdapter(ApiTownInfoGoodsModel model) {
        // Keeps the same list object the adapter uses, so the click handlers below index the rows
        // the adapter shows.
        mShopCartDta = model.result.list;
        mGoodsAdapter = new RecyclerAdapter<ApiTownInfoGoodsModel.ResultBean.ListBean>(R.layout.fragment_mall_main_item, mShopCartDta) {
            @Override
            protected void onBindData(RecyclerViewHolder viewHolder, final int position, ApiTownInfoGoodsModel.ResultBean.ListBean item) {
                // Rescales the row's dimensions for the current screen through AutoUtils before
                // the row is filled.
                AutoUtils.auto(viewHolder.getItemView());
                TextView tv_title = viewHolder.findViewById(R.id.mall_main_item_title);
                TextView tv_location = viewHolder.findViewById(R.id.mall_main_item_location);
                TextView tv_sale = viewHolder.findViewById(R.id.mall_main_item_sales);
                TextView tv_price = viewHolder.findViewById(R.id.mall_main_item_price);
                ImageView iv_image = viewHolder.findViewById(R.id.mall_main_item_image);
                ImageView iv_add = viewHolder.findViewById(R.id.mall_main_item_add2_cart);
                LinearLayout layout = viewHolder.findViewById(R.id.mall_item_layout);
                layout.setBackgroundColor(getResources().getColor(R.color.white));
                RelativeLayout card_layout = viewHolder.findViewById(R.id.mall_main_item_layout);
                card_layout.setBackgroundColor(getResources().getColor(R.color.white));
                tv_title.setText(item.title);
                // storeName and storeLocation come from setHttpData; if a row binds before the
                // detail reply, string concatenation prints "null" for them.
                tv_location.setText(storeName + "\t|\t" + storeLocation);
                tv_sale.setText("已售" + item.salesreal + "份");
                tv_price.setText(item.marketprice + "/份");
                // Image URLs are the saved common_img_url prefix plus the item's relative thumb
                // path; the prefix falls back to the default when nothing is saved.
                GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(TownInfoActivity.this, "common_img_url", "http://img.example") + item.thumb, iv_image);

                iv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no token the user is sent to LoginActivity and this screen
                        // finishes, so it is rebuilt fresh afterwards.
                        if (TextUtils.isEmpty(token)) {
                            startActivity(new Intent(TownInfoActivity.this, LoginActivity.class));
                            finish();
                        } else {
                            // The position is fixed when the row binds; the row's own image view
                            // is passed so the fly-to-cart animation starts from it.
                            httpRequestAdd2ShopCart(mShopCartDta.get(position).id, mShopCartDta.get(position).marketprice, mShopCartDta.get(position).shopid, iv_image, item.thumb);
                        }
                    }
                });
            }
        };
        mGoodsAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes id, price, shop id, title and thumb, so the goods screen can show the
                // item before it loads anything.
                Intent intent = new Intent(TownInfoActivity.this, MallGoodsInfoActivity.class);
                intent.putExtra("goods_id", mShopCartDta.get(position).id);
                intent.putExtra("goods_price", mShopCartDta.get(position).marketprice);
                intent.putExtra("goods_shop_id", mShopCartDta.get(position).shopid);
                intent.putExtra("goods_title", mShopCartDta.get(position).title);
                intent.putExtra("goods_image", mShopCartDta.get(position).thumb);
                startActivity(intent);
            }
        });
        mStoreRecyclerview.setAdapter(mGoodsAdapter);
    }

    /**
     * Posts one unit of the goods (total 1, optionid "0") for the current token. On a status-1
     * reply it plays the fly-to-cart animation from startView to the cart badge, and it raises
     * addNumber.
     */
    public void httpRequestAdd2ShopCart(String goodsId, String goodsPrice, String shopId, final ImageView startView, final String img_url) {

        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Cart/add_cart", RequestMethod.POST);
        mStringRequest.add("goodsid", goodsId);
        mStringRequest.add("total", 1);
        mStringRequest.add("marketprice", goodsPrice);
        mStringRequest.add("optionid", "0");
        mStringRequest.add("shopid", shopId);
        mStringRequest.add("access_token", token);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // Uses what code 103, which the cart-count request also uses; the separate listeners keep
        // the two replies apart.
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103) {
                    Log.e(TAG, "onSucceed==" + response.get());
                    ApiOrderDelete model = null;
                    try {
                        // The reply is parsed with the ApiOrderDelete model, so only its status
                        // field is used here; a parse failure leaves model null and nothing
                        // happens.
                        model = new Gson().fromJson(response.get(), ApiOrderDelete.class);
                    } catch (Exception e) {

                    }
                    if (model != null && model.status == 1) {
                        //添加购物车请求成功
                        Add2CartAnim(startView, shopcart_layout, img_url);
                        // The counter is raised after the animation starts; the badge text is
                        // written in onAnimationEnd, which runs later, so it shows the new value.
                        addNumber++;
                    }
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                // Hides a loading indicator on failure, although this request never shows one.
                dismissLoading();
            }
        });
    }

    //添加到购物车动画
    private void Add2CartAnim(ImageView startView, View endView, String img_url) {

        // Uses window coordinates for both ends, so the animation layer laid over the window can
        // place the image at the same spots.
        int[] startXY = new int[2];
        startView.getLocationInWindow(startXY);
        // Moves the start to the horizontal centre of the tapped image; Y stays at its top edge.
        startXY[0] += startView.getWidth() / 2;
        // 起点view点X坐标
        final int fx = startXY[0];
        // 起点view点Y坐标
        final int fy = startXY[1];

        ImageView animImg = new ImageView(this);
        // Loads the same thumbnail as the row into a new ImageView that will fly to the cart.
        GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(TownInfoActivity.this, "common_img_url", "http://img.example") + img_url, animImg);

        // Reads the drawable right after the Glide call and casts it to BitmapDrawable, then
        // scales it to 96 by 96 pixels so the flying image has a fixed size.
        Drawable drawable = animImg.getDrawable();
        animImg.setImageBitmap(Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), 96, 96, false));

        // AddToCartHelper creates an overlay layout and places the image in it at the start point;
        // a null result skips the animation.
        ViewGroup anim_mask_layout = AddToCartHelper.createAnimLayout(this);
        anim_mask_layout.addView(animImg);
        View v = AddToCartHelper.addViewToAnimLayout(this, anim_mask_layout, animImg, startXY, true);


        if (v == null)
            return;

        int[] endXY = new int[2];
        endView.getLocationInWindow(endXY);
        // Subtracting 48, half of the 96-pixel bitmap, centres the image on the badge. For
        // example, an end view at x=600 with width 80 gives tx = 600 + 40 - 48 = 592.
        int tx = endXY[0] + endView.getWidth() / 2 - 48;
        int ty = endXY[1] + endView.getHeight() / 2;

        // The control point sits halfway across and a tenth of the screen height from the top, so
        // the path arcs upward. For example, starts at x=100 and ends at x=592 give mx=346, and a
        // 1920-pixel screen gives my=192.
        int mx = (tx + fx) / 2;
        int my = ScreenUtils.getScreenHeight(this) / 10;

        // 动画
        AddToCartHelper.startAnimation(v, 0, 0, fx, fy, mx, my, tx, ty,
                new AddToCartHelper.AnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        // When the image lands, the cart view plays a 500 ms wave, and the badge
                        // takes the counter already raised by the success handler.
                        YoYo.with(Techniques.Wave).duration(500).playOn(endView);
                        shopCarNum.setText(String.valueOf(addNumber));
                    }
                });
    }

    //获取购物车商品数目
    private void noHttpRequestGetShopCartNum() {
        // Asks the server for the cart size of the current token and writes it to the badge,
        // replacing any local count.
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/cart/count_cart", RequestMethod.POST);
        mStringRequest.add("access_token", token);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // This uses the same what code, 103, as the add-to-cart request. Each request has its own
        // listener, so the check only guards against foreign codes. Any status other than 1, or a
        // reply that cannot be parsed, resets the badge to 0, so the server's count replaces the
        // local one.
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103) {
                    Log.e(TAG, "ShopCartNum onSucceed==" + response.get());

                    ApiGetShopCartNumModel model = null;
                    try {
                        model = new Gson().fromJson(response.get(), ApiGetShopCartNumModel.class);
                    } catch (Exception e) {

                    }
                    if (model != null && model.status == 1) {
                        // The count comes from result.list.num of the reply.
                        addNumber = model.result.list.num;
                    } else {
                        addNumber = 0;
                    }
                    shopCarNum.setText(String.valueOf(addNumber));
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
     * Requests the store detail for the given id, sending the token and the saved location,
     * presumably so the server can compute the distance. It shows a loading indicator until any
     * reply arrives.
     */
    private void noHttpRequest(String id) {
        Log.e(TAG, "id=" + id);
        // Timestamp for the elapsed-time log written when the reply arrives.
        startTime = System.currentTimeMillis();
        final StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Index/get_shop_detail", RequestMethod.POST);
        mStringRequest.add("id", id);
        mStringRequest.add("access_token", token);
        mStringRequest.add("lat", share_lat);
        mStringRequest.add("lng", share_lng);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        StringRequest(101, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {

                super.onSucceed(what, response);
                if (what == 101) {
                    PhoneUtils.showLargeLog(response.get(), 3900, TAG);
                    ApiTownInfoActivityModel model = null;
                    Gson gson = new Gson();
                    try {
                        model = gson.fromJson(response.get(), ApiTownInfoActivityModel.class);
                    } catch (Exception e) {

                    }
                    // Here result is compared as the string "1"; only then does the hidden content
                    // layout appear and get filled.
                    if (model != null && model.result.equals("1")) {
                        mContentLayout.setVisibility(View.VISIBLE);
                        setHttpData(model);
                        //向数据库中插入json解析的数据
                        LiteOrmDBUtil.insertAll(model.shop.taocan);
                        LiteOrmDBUtil.insertAll(model.shop.shop_sleep);
                    }
                    // The loading indicator is dismissed for any 101 reply, parsed or not, and
                    // also in onFailed, so it never stays up after a reply.
                    dismissLoading();
                    endTime = System.currentTimeMillis();
                    passedTime = endTime - startTime;
                    Log.e(TAG, "start=" + startTime);
                    Log.e(TAG, "end=" + endTime);
                    Log.e(TAG, "passedTime=" + passedTime);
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
     * Shops viewed on this screen, kept for the footprint records written to LiteOrm; it starts
     * empty for each new activity.
     */
    private List<ApiTownInfoActivityModel.ShopBean> mFootPrintList = new ArrayList<>();

    /**
     * Spreads one detail reply across the screen. It records a footprint, fills the header and
     * location, saves store fields to SharedPreferences for other screens, and builds the share
     * data. It then sets rating and discount, the like state and the eat and sleep flags, the
     * home-stay card, the first two packages, the reviews, the web page and the specialty list.
     * The string fields lat, lng, pingfen and zk must hold numbers, or the parse calls throw.
     */
    private void setHttpData(ApiTownInfoActivityModel model) {
        ApiTownInfoActivityModel foot_model = new ApiTownInfoActivityModel();
        foot_model.shop = model.shop;
        pingjiaPeoples = model.shop.num;
        //设置足跡存储数据
        if (mFootPrintList.size() > 0) {
            for (int i = 0; i < mFootPrintList.size(); i++) {
                if (mFootPrintList.get(i).idX.equals(foot_model.shop.idX)) {
                } else {
                    mFootPrintList.add(foot_model.shop);
                    LiteOrmDBUtil.insert(foot_model.shop);
                }
            }
        } else {
            Log.e(TAG, "else");
            Log.e(TAG, "mFootPrintList" + mFootPrintList.size());
            mFootPrintList.add(foot_model.shop);
            LiteOrmDBUtil.insert(foot_model.shop);
        }

        // Writes the whole footprint list to LiteOrm after the single inserts above.
        LiteOrmDBUtil.insertAll(mFootPrintList);
        //设置头部数据
        GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "common_img_url", "http://img.example") + model.shop.item_img, ivTownInfoVR);
        //商户名称
        tvStoreName.setText(model.shop.name);
        tvStoreTitle.setText(model.shop.name);
        storeName = model.shop.name;
        //商户地址
        storeLocation = model.shop.address;
        tvLocationName.setText(model.shop.address);
        //距离
        if (TextUtils.isEmpty(distance)) {
            tvStoreDistance.setText("距离：" + model.shop.km + "km");
        } else {
            tvStoreDistance.setText("距离：" + distance + "km");
        }
        // After display, the field takes the server value whichever one was shown.
        distance = model.shop.km;
        storeLat = model.shop.lat;
        storeLng = model.shop.lng;
        // Stores the store's km, address, coordinates, phone and name under fixed keys that other
        // screens can read back.
        SharedPreferencesUtils.putShared(TownInfoActivity.this, "store_km", model.shop.km);
        SharedPreferencesUtils.putShared(TownInfoActivity.this, "store_address", model.shop.address);
        SharedPreferencesUtils.putShared(TownInfoActivity.this, "store_lat", model.shop.lat);
        SharedPreferencesUtils.putShared(TownInfoActivity.this, "store_lng", model.shop.lng);
        SharedPreferencesUtils.putShared(TownInfoActivity.this, "store_phone", model.shop.phone);
        SharedPreferencesUtils.putShared(TownInfoActivity.this, "store_name", model.shop.name);
        //分享需要的信息
        share_store_name = storeName;
        share_store_image_url = SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "common_img_url", "http://img.example") + model.shop.item_img;
        // The share link is built from the intent's storeId, not from the id in the reply.
        share_store_web_url = "https://shop.example/webapp/wechatShare/index.html?id=" + storeId;
        share_store_content = "地址:"
                + model.shop.province + model.shop.city + model.shop.district + model.shop.address;
        SharedPreferencesUtils.putShared(TownInfoActivity.this, "share_store_content", share_store_content);
        tel = model.shop.phone;
        //导航
        latitude = Double.valueOf(model.shop.lat);
        longtitude = Double.valueOf(model.shop.lng);
        //评分
        mRatingBar.setRating(Float.parseFloat(model.shop.pingfen));
        tvStoreStar.setText(Float.parseFloat(model.shop.pingfen) + "\t分");
        //折扣
        tvStoreDiscount.setText(remain2bits(Double.valueOf(model.shop.zk) * 10) + "折优惠");
        tvStoreDiscountSoldNum.setText("已售\t" + model.shop.sale_num + "份");
        //收藏
        ivLike.setBackground(model.shop.user_collect.equals("0") ?
                getResources().getDrawable(R.mipmap.town_info_like) : getResources().getDrawable(R.mipmap.town_info_liked));
        if (model.shop.user_collect.equals("0")) {
            isLiked = false;
        } else {
            isLiked = true;
        }
        // The food icon uses INVISIBLE to keep its space in the row, while the food package card
        // uses GONE and collapses; the taocan check below can hide that card again.
        mFoodImage.setVisibility(model.shop.is_eat.equals("1") ? View.VISIBLE : View.INVISIBLE);
        mFoodSetLayout.setVisibility(model.shop.is_eat.equals("1") ? View.VISIBLE : View.GONE);
        mHomeStayImage.setVisibility(model.shop.is_sleep.equals("1") ? View.VISIBLE : View.INVISIBLE);
        //民宿套餐
        mHomeStaySetLayout.setVisibility(model.shop.shop_sleep.size() > 0 ? View.VISIBLE : View.GONE);
        if (model.shop.shop_sleep.size() > 0) {
            homeStayId = model.shop.shop_sleep.get(0).idX;
            homeStayPrice = model.shop.shop_sleep.get(0).price;
            tvHomeStayName.setText(model.shop.shop_sleep.get(0).name);
            tvHomeStayOldPrice.setText("￥" + model.shop.shop_sleep.get(0).price);
            // With two or more entries the label is a range from the first entry's zk to the last
            // entry's zk. For example, zk values 0.8 and 0.6 produce remain2bits(8.0) and
            // remain2bits(6.0) joined by a tilde.
            if (model.shop.shop_sleep.size() >= 2) {
                String discount_scope = remain2bits(Double.valueOf(model.shop.shop_sleep.get(0).zk) * 10)
                        + "\t~\t" +
                        remain2bits(Double.valueOf(model.shop.shop_sleep.get(model.shop.shop_sleep.size() - 1).zk) * 10)
                        + "\t折";
                tvHomeStayNowPrice.setText(discount_scope);
            } else {
                tvHomeStayNowPrice.setText(remain2bits(Double.valueOf(model.shop.shop_sleep.get(0).zk) * 10) + "\t折");
            }
            tvHomeStayHint.setText("已售\t" + model.shop.shop_sleep.get(0).sale_num + "份");
            tvHomeStaySoldNum.setText("更多民宿");
            GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(TownInfoActivity.this, "common_img_url", "http://img.example") + model.shop.shop_sleep.get(0).img, ivHomeStayImg);
            LiteOrmDBUtil.insertAll(model.shop.shop_sleep);
            // Keeps the full home-stay list as JSON, apart from the single entry shown on the
            // card.
            homeStayListStringData = new Gson().toJson(model.shop.shop_sleep);
        }
        //套餐
        mTownInfoSetAllData = new ArrayList<>();
        mTownInfoSetAllData = model.shop.taocan;

        Log.e(TAG, "mTownInfoSetAllData=" + (mTownInfoSetAllData == null ? 0 : mTownInfoSetAllData.size()));

        mTownInfoSetData = new ArrayList<>();
        // A null or empty taocan list hides the food package card even when is_eat is "1".
        if (model.shop.taocan == null || model.shop.taocan.size() <= 0) {
            mFoodSetLayout.setVisibility(View.GONE);
        } else {
            // One package is shown alone with no expand icon; two or more show only the first two,
            // and the icon offers the rest. For example, 5 packages show indices 0 and 1 here.
            if (model.shop.taocan.size() < 2) {
                mTownInfoSetData.add(model.shop.taocan.get(0));
                mIvSetShowMore.setVisibility(View.GONE);
            } else {
                mIvSetShowMore.setVisibility(View.VISIBLE);
                for (int i = 0; i < 2; i++) {
                    mTownInfoSetData.add(model.shop.taocan.get(i));
                }
            }
        }
        // A new adapter is built over the trimmed list, so the expand and collapse toggle in
        // onClick always starts from two rows or fewer.
        mSetAdapter = new TownInfoSetAdapter(mTownInfoSetData, this);
        mTownInfoSetRecyclerView.setAdapter(mSetAdapter);
        mSetAdapter.notifyDataSetChanged();

        //评论
        mReviewData = model.shop.pingjia_list;
        // Records whether reviews exist; the review tab reads haveReview to choose between the
        // list and the empty-review layout.
        isHaveReview(model.shop.pingjia_list);
        adapter = new TownInfoReviewAdapter(mReviewData, this);
        mRecyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Loads the store's web page by the shop idX from the reply.
        setWebView(model.shop.idX);

        //商户特产
        mStoreDta = model.shop.techan_list;
        // The activity acts as both context and AddShopCarActionCallback, so plus and minus taps
        // in this list arrive at addAction.
        storeAdapter = new TownInfoStoreAdapter(mStoreDta, this, this);
        RecyclerView techanRecyclerview = (RecyclerView) findViewById(R.id.activity_town_info_store_techan_recy);
        techanRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        techanRecyclerview.setAdapter(storeAdapter);

    }

    /**
     * Tracks the collect state shown by ivLike; setHttpData sets it from user_collect and onClick
     * flips it.
     */
    private boolean isLiked = false;

    /**
     * Configures the WebView for a wide, zoomable page and loads the store's page for shop_id.
     */
    private void setWebView(String shop_id) {

        this.mWebView.setHorizontalScrollBarEnabled(false);
        this.mWebView.setVerticalScrollBarEnabled(false);
        WebSettings web = mWebView.getSettings();
        web.setJavaScriptEnabled(true);
        web.setBuiltInZoomControls(false);
        web.setSupportZoom(true);
        web.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        web.setUseWideViewPort(true);
        web.setLoadWithOverviewMode(true);
        web.setSavePassword(true);
        web.setSaveFormData(true);
        web.setNeedInitialFocus(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above this lets an HTTPS page load some HTTP content, such as images,
            // under the compatibility rules.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        this.mWebView.setWebViewClient(new WebViewClient() {
            // Every link opens inside this same WebView instead of an external browser, which is
            // what lets the back key walk its history in onKeyDown.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书错误时不继续加载
                handler.cancel();
            }
        });
        // Appending the current time makes each URL unique, so a cached copy of the page is not
        // reused.
        mWebView.loadUrl("https://shop.example/web/webapp/productInfo/index.html?id=" + shop_id+"&time="+System.currentTimeMillis());
        // The logged URL builds its own timestamp, so it can differ by a few milliseconds from the
        // one loaded.
        Log.e(TAG, "Town info url=" + "https://shop.example/web/webapp/productInfo/index.html?id=" + shop_id+"&time="+System.currentTimeMillis());
    }

    /**
     * Shows an HTML string in the WebView with the same settings as setWebView, then scrolls the
     * page container back to the top.
     */
    private void setWebViewData(String html) {
        this.mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        this.mWebView.setVerticalScrollBarEnabled(false); //垂直不显示

        WebSettings web = mWebView.getSettings();
        web.setJavaScriptEnabled(true);//启用JavaScript
        web.setBuiltInZoomControls(false);//不启用内置的缩放控件
        web.setSupportZoom(true);//设置可以支持缩放
        web.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//设置使页面重新布局
        web.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        web.setLoadWithOverviewMode(true);//设置WebView适合其内容
        web.setSavePassword(true);//设置WebView可以保存密码
        web.setSaveFormData(true);//设置WebView可以保存表单数据
        web.setNeedInitialFocus(false);//设置WebView是否可以获得焦点

        // With a null base URL the HTML has no origin, so relative links in it cannot resolve to
        // the store's site.
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

        this.mWebView.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书错误时不继续加载
                handler.cancel();
            }

        });
        mScrollView.smoothScrollTo(0, 0);
    }

    /**
     * Posts the collect request for this store with type "shop". It sends the same request whether
     * the user is collecting or un-collecting, so the server decides the new state; the icon and
     * isLiked were already flipped in onClick and stay as they are whatever the reply.
     */
    private void upLoadCollectStatus() {
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Index/add_shoucang", RequestMethod.POST);
        mStringRequest.add("access_token", token);
        mStringRequest.add("iid", storeId);
        mStringRequest.add("type", "shop");
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        Log.e(TAG, "token empty=" + TextUtils.isEmpty(token));
        showLoading();
        StringRequest(105, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {

                super.onSucceed(what, response);
                if (what == 105) {
                    Log.e(TAG, "noHttpRequestGetCollect onSucceed==" + response.get());
                    ApiCollectStatusModel model = null;
                    Gson gson = new Gson();
                    try {
                        model = gson.fromJson(response.get(), ApiCollectStatusModel.class);
                    } catch (Exception e) {

                    }
                    // Shows the server's message only when result is "1"; other replies pass
                    // silently.
                    if (model != null && model.result.equals("1")) {
                        PhoneUtils.toast(TownInfoActivity.this, model.message.toString());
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
     * URL-encodes a string as UTF-8; if encoding fails it returns an empty string, and since every
     * JVM must support UTF-8 that branch is not expected.
     */
    private String fmtString(String str) {
        String notice = "";
        try {
            notice = URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {

        }
        return notice;
    }

    /**
     * Binds views, registers click handlers and builds the three-tab switcher; it must run before
     * any request callback touches these fields.
     */
    private void findViews() {
        tvStoreTitle = (TextView) findViewById(R.id.activity_town_info_text_title);
        shopcart_layout = (RelativeLayout) findViewById(R.id.iv_goods_car_nums);
        shopcart_layout.setOnClickListener(this);
        mFoodSetLayout = (CardView) findViewById(R.id.town_info_layout_set);
        mHomeStaySetLayout = (CardView) findViewById(R.id.town_info_layout_sleep_set);
        mHomeStaySetLayout.setOnClickListener(this);
        mFoodImage = (ImageView) findViewById(R.id.activity_info_store_food);
        mHomeStayImage = (ImageView) findViewById(R.id.activity_info_store_sleep);
        mScrollView = (ObservableScrollView) findViewById(R.id.activity_town_review_scrollview);
        // Scrolls the container to the top before content arrives.
        mScrollView.fullScroll(View.FOCUS_UP);
        findViewById(R.id.activity_town_info_share).setOnClickListener(this);
        findViewById(R.id.town_info_discount_pay_layout).setOnClickListener(this);
        mTitle = (LinearLayout) findViewById(R.id.activity_town_info_title);
        vrImage = (RelativeLayout) findViewById(R.id.town_info_title);
        ivTownInfoVR = (ImageView) findViewById(R.id.town_info_image);
        tvStoreName = (TextView) findViewById(R.id.activity_towninfo_store_name);
        tvLocationName = (TextView) findViewById(R.id.town_info_location_name);
        tvStoreDistance = (TextView) findViewById(R.id.town_info_location_distance);
        tvStoreStar = (TextView) findViewById(R.id.activity_info_store_star);
        tvStoreDiscount = (TextView) findViewById(R.id.town_info_store_discount);
        tvStoreDiscountSoldNum = (TextView) findViewById(R.id.town_info_discount_sold);
        shopCarLayout = (RelativeLayout) findViewById(R.id.rl_goods_fits_car);
        shopCarLayout.setOnClickListener(this);
        shopCarNum = (TextView) findViewById(R.id.tv_good_fitting_num);
        // Shows the starting count of 0 until the cart-count reply arrives.
        shopCarNum.setText(String.valueOf(addNumber));
        mRatingBar = (FlexibleRatingBar) findViewById(R.id.activity_info_store_ratingbar);
        mWebView = (WebView) findViewById(R.id.town_info_his_webview);
        findViewById(R.id.activity_town_info_discount_order).setOnClickListener(this);
        ivLike = (ImageView) findViewById(R.id.activity_town_info_like);
        ivLike.setOnClickListener(this);
        tvHomeStayName = (TextView) findViewById(R.id.town_info_sleep_name);
        tvHomeStayNowPrice = (TextView) findViewById(R.id.activity_info_sleep_set1_now_price);
        tvHomeStayOldPrice = (TextView) findViewById(R.id.activity_info_sleep_set1_old_price);
        tvHomeStaySoldNum = (TextView) findViewById(R.id.town_info_sleep_sold);
        tvHomeStayHint = (TextView) findViewById(R.id.town_info_sleep_tishi);
        ivHomeStayImg = (ImageView) findViewById(R.id.town_info_sleep_img);
        tvHomeStayOldPrice = (TextView) findViewById(R.id.activity_info_sleep_set1_old_price);
        // setFlags replaces every paint flag, so anti-aliasing is set again together with the
        // strike-through on the old price.
        tvHomeStayOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);           //中间划线
        findViewById(R.id.activity_info_food_set_more_layout).setOnClickListener(this);
        findViewById(R.id.activity_town_info_back).setOnClickListener(this);
        findViewById(R.id.town_info_location_navi).setOnClickListener(this);
        findViewById(R.id.town_info_location_call).setOnClickListener(this);
        mTownInfoSetRecyclerView = (LoadMoreRecyclerView) findViewById(R.id.town_info_set_recyclerview);
        mTownInfoSetRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTownInfoSetRecyclerView.addItemDecoration(new SpacesItemDecoration(0));
        mIvSetShowMore = (ImageView) findViewById(R.id.activity_info_food_set_more_image);
        mHistoryLayout = (LinearLayout) findViewById(R.id.activity_town_info_review_history_layout);
        mReviewLayout = (LinearLayout) findViewById(R.id.activity_town_info_review_recyclerview_layout);
        mStoreLayout = (LinearLayout) findViewById(R.id.activity_town_info_store_recyclerview_layout);
        mContentLayout = (RelativeLayout) findViewById(R.id.town_info_content_layout);
        mTabLayout = (TabLayout) findViewById(R.id.activity_town_info_review_tablayout);
        // Adds three empty tabs; the texts are set below by index, with index 1 used for
        // specialties and index 2 for reviews.
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.setTabTextColors(getResources().getColor(R.color.color_33), getResources().getColor(R.color.mainBac));
        mRecyclerview = (LoadMoreRecyclerView) findViewById(R.id.activity_town_info_review_recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.addItemDecoration(new SpacesItemDecoration(20));
        // Passing false leaves parents free to intercept touches, so the outer scroll view can
        // still scroll over the list.
        mRecyclerview.requestDisallowInterceptTouchEvent(false);

        mStoreRecyclerview = (LoadMoreRecyclerView) findViewById(R.id.activity_town_info_review_store_recy);
        mStoreRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mStoreRecyclerview.addItemDecoration(new SpacesItemDecoration(20));
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.mainBac));
        mTabLayout.getTabAt(0).setText("商户简介");
        mTabLayout.getTabAt(2).setText("晒图评价");
        mTabLayout.getTabAt(1).setText("农家特产");
        // The listener matches tabs by their text, not by index, so renaming a tab needs the same
        // change here. Each branch shows one of the three panes and hides the other two, and the
        // cart button is visible only on the specialty tab.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getText().equals("晒图评价")) {
                    mHistoryLayout.setVisibility(View.GONE);
                    mReviewLayout.setVisibility(View.VISIBLE);
                    mStoreLayout.setVisibility(View.GONE);

                    shopCarLayout.setVisibility(View.GONE);
                    // haveReview is set when the detail reply is processed; before that, opening
                    // the review tab shows the empty-review layout.
                    if (!haveReview) {
                        showNoReviewLayout();
                    } else {
                        dismissNoReviewLayout();
                    }
                } else if (tab.getText().equals("农家特产")) {
                    dismissNoReviewLayout();
                    mStoreLayout.setVisibility(View.VISIBLE);
                    mHistoryLayout.setVisibility(View.GONE);
                    mReviewLayout.setVisibility(View.GONE);

                    shopCarLayout.setVisibility(View.VISIBLE);
                } else {
                    dismissNoReviewLayout();
                    mHistoryLayout.setVisibility(View.VISIBLE);
                    mReviewLayout.setVisibility(View.GONE);
                    mStoreLayout.setVisibility(View.GONE);

                    shopCarLayout.setVisibility(View.GONE);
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
     * Appends packages from index 2 onward to the adapter and swaps the icon to the collapse
     * image. For example, with 5 packages it appends indices 2, 3 and 4 behind the two rows shown.
     */
    private void showMoreFoodSet() {
        Log.e(TAG, "展开");
        mTownInfoSetAppendData = new ArrayList<>();
        // Reads mTownInfoSetAllData, which is the reply's taocan list; the expand control only
        // runs after the detail reply has built mSetAdapter.
        for (int i = 2; i < mTownInfoSetAllData.size(); i++) {
            mTownInfoSetAppendData.add(mTownInfoSetAllData.get(i));
        }
        mSetAdapter.appendData(mTownInfoSetAppendData);
        mTownInfoSetRecyclerView.setAdapter(mSetAdapter);
        mSetAdapter.notifyDataSetChanged();
        mIvSetShowMore.setBackground(getResources().getDrawable(R.mipmap.activity_info_set_shrink));
    }

    /**
     * Cuts the package list back through the adapter's subData and restores the expand icon, then
     * scrolls the page after a short delay.
     */
    private void showJust2FoodSet() {
        mScrollViewLayout = (RelativeLayout) findViewById(R.id.activity_town_review_scrollview_layout);
        // The 100 ms delay lets the shortened list lay out before the scroll position is computed.
        // The target is the container height divided by 1000, so a 3000-pixel layout scrolls to
        // y=3, which is close to the top.
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int height = mScrollViewLayout.getHeight();
                mScrollView.smoothScrollTo(0, height / 1000);
            }
        }, 100);
        Log.e(TAG, "缩小");
        mSetAdapter.subData();
        mTownInfoSetRecyclerView.setAdapter(mSetAdapter);
        mSetAdapter.notifyDataSetChanged();
        mIvSetShowMore.setBackground(getResources().getDrawable(R.mipmap.activity_info_set_more));
    }

    /**
     * Prefers the installed map apps that NavigationUtils checks for. When both are installed the
     * user picks one, when only one is installed it opens directly, and otherwise a web map opens.
     */
    private void carNavigation(String name) {
        //--具体跳转到设置选定的应用
        if (NavigationUtils.isGdMapInstalled() && NavigationUtils.isBaiduMapInstalled()) {//地图应用都安装了
            NavigationUtils.chooseMapOpen(this, latitude, longtitude, name);
        } else if (NavigationUtils.isBaiduMapInstalled()) {//没有高德地图
            NavigationUtils.myPlace2coordByBaiDu(this, latitude, longtitude, name);
        } else if (NavigationUtils.isGdMapInstalled()) {//没有百度地图
            NavigationUtils.myPlace2coordByGaoDe(this, latitude, longtitude, name);
        } else {
            // With no map app installed, the web map routes from the user's saved location to the
            // store; without a saved location the store is the start too.
            NavigationUtils.openWebMap(this, TextUtils.isEmpty(share_lat) ? latitude : Double.valueOf(share_lat),
                    TextUtils.isEmpty(share_lng) ? longtitude : Double.valueOf(share_lng), "起点", latitude, longtitude, "终点");
        }
    }

    @Override
    public void onClick(View v) {
        // Reloads the token on every click, so a login finished in LoginActivity counts once the
        // user comes back.
        token = (String) SharedPreferencesUtils.getShared(TownInfoActivity.this, "Register_Token", "");
        switch (v.getId()) {
            case R.id.activity_town_info_back:
                finish();
                break;
            case R.id.activity_town_info_like:
                // Without a token the user is sent to log in and the like state does not change;
                // with one, the icon and isLiked flip before the request is sent.
                if (!TextUtils.isEmpty(token)) {
                    if (!isLiked) {
                        ivLike.setBackground(getResources().getDrawable(R.mipmap.town_info_liked));
                        isLiked = true;
                        upLoadCollectStatus();

                    } else {
                        ivLike.setBackground(getResources().getDrawable(R.mipmap.town_info_like));
                        isLiked = false;
                        upLoadCollectStatus();
                    }
                } else {
                    PhoneUtils.toast(getBaseActivity(), "你还没登录，请先登录！");
                    Intent intent;
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.activity_town_info_share:
                //分享
                Log.e(TAG, "share_store_web_url=" + share_store_web_url);
                // Passes the values built in setHttpData; before the detail reply arrives they are
                // null.
                this.share(share_store_name, share_store_web_url, share_store_content, share_store_image_url, share_store_web_url, "测试", "http://sharesdk.cn");
                break;
            case R.id.town_info_discount_pay_layout:
                Intent intent = new Intent(TownInfoActivity.this, PayActivity.class);
                intent.putExtra("store_id", storeId);
                Log.e(TAG, "storeName=" + storeName);
                Log.e(TAG, "storeLocation=" + storeLocation);
                startActivity(intent);
                break;
            case R.id.activity_info_food_set_more_layout:
                // The adapter's current size decides the direction: more than two rows collapses,
                // otherwise it expands. With one or two packages in all, expanding appends
                // nothing.
                if (mSetAdapter.getData().size() > 2) {
                    showJust2FoodSet();
                } else {
                    showMoreFoodSet();
                }
                break;
            case R.id.town_info_layout_sleep_set:
                if (TextUtils.isEmpty(token)) {
                    Intent intent1;
                    intent1 = new Intent(this, LoginActivity.class);
                    startActivity(intent1);
                } else {
                    Intent intent2 = new Intent(TownInfoActivity.this, HomeStayInfoActivity.class);
                    intent2.putExtra("store_id", storeId);
                    intent2.putExtra("store_pingjia_peoples", pingjiaPeoples);
                    startActivity(intent2);
                }
                break;
            case R.id.rl_goods_fits_car:
                // An empty badge blocks the cart screen before the login check; the cart screen
                // gets the JSON built by addAction and the store id.
                if (addNumber <= 0) {
                    PhoneUtils.toast(TownInfoActivity.this, "请先添加商品购物车!");
                    return;
                }
                if (TextUtils.isEmpty(token)) {
                    PhoneUtils.toast(TownInfoActivity.this, "你还没有登录,请先登录！");
                    Intent intent1 = new Intent(this, LoginActivity.class);
                    startActivity(intent1);
                } else {
                    Intent intent2 = new Intent(TownInfoActivity.this, ShopCartActivity.class);
                    intent2.putExtra("storeData", mStoreDataJson);
                    intent2.putExtra("hashData", mHashMapJson);
                    intent2.putExtra("store_id", storeId);
                    startActivity(intent2);
                }
                break;
            case R.id.iv_goods_car_nums:
                // This cart entry opens ShopCartActivity with type "1" and no store data, and it
                // does not check the count or the token.
                Intent intent2 = new Intent(TownInfoActivity.this, ShopCartActivity.class);
                intent2.putExtra("type", "1");
                startActivity(intent2);
                break;
            case R.id.town_info_location_call:
                PhoneUtils.toast(this, "电话");
                // ACTION_DIAL only fills the dialer with the number; the user still places the
                // call.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                startActivity(dialIntent);
                break;
            case R.id.town_info_location_navi:
                PhoneUtils.toast(this, "导航");
                carNavigation(storeName);
                break;
            case R.id.activity_town_info_discount_order:
                Intent discountPayIntent = new Intent(TownInfoActivity.this, PayActivity.class);
                discountPayIntent.putExtra("store_id", storeId);
                startActivity(discountPayIntent);
                break;
        }
    }

    @Override
    public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
        // Only logs the scroll view's height on each scroll callback.
        if (t > 0 && t > 0 && t < mHeight) {

        }
        Log.e(TAG, "mScrollView.getHeight()=" + mScrollView.getHeight());
    }


    /**
     * Back first steps back through the WebView's history, since links open inside it; the
     * activity's default handling runs only when there is no page to go back to.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by TownInfoStoreAdapter when a specialty row's quantity changes. For "add" it raises
     * the counter and flies an NXHooldeView from the tapped view to the badge; for "sub" it lowers
     * the counter. Either way it refreshes the badge and serializes the quantity map and specialty
     * list for the cart screen.
     */
    @Override
    public void addAction(View view, String type, HashMap<String, String> map) {

        if (type.equals("add")) {
            addNumber++;
            NXHooldeView nxHooldeView = new NXHooldeView(this);
            int[] position = new int[2];
            view.getLocationInWindow(position);
            nxHooldeView.setStartPosition(new Point(position[0], position[1]));
            // The animation view is added to the window's decor view, so it can move across the
            // whole screen above the layout.
            ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
            rootView.addView(nxHooldeView);
            int[] endPosition = new int[2];
            shopCarNum.getLocationInWindow(endPosition);
            nxHooldeView.setEndPosition(new Point(endPosition[0], endPosition[1]));
            nxHooldeView.startBeizerAnimation();
        } else if (type.equals("sub")) {
            addNumber--;
            // Checks the badge text from before this change: if it already showed 0, the counter
            // goes from -1 back to 0; if it showed 1, the counter drops to 0 normally.
            if (Integer.valueOf(shopCarNum.getText().toString()) <= 0) {
                addNumber = 0;
            }
        }
        shopCarNum.setText(String.valueOf(addNumber));
        Gson gson = new Gson();
        // Overwrites both JSON strings on every add or sub, so the cart screen always gets the
        // latest map and list.
        mHashMapJson = gson.toJson(map);
        mStoreDataJson = gson.toJson(mStoreDta);

    }

    /**
     * Resets the counter and both cart JSON strings; it does not update the badge text.
     */
    private void clearShopCartData() {
        addNumber = 0;
        mHashMapJson = "";
        mStoreDataJson = "";
    }
}
