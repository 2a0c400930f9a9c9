/*
 * Shows the detail screen for one homestay. `onCreate` takes the store id from the intent and
 * cached store and location values from SharedPreferences, fills placeholder text and tabs, loads
 * a remote page for the store into the WebView, and then posts a detail request. A successful
 * response is handled by `setHttpData`, which overwrites the cached coordinates, phone and name
 * and fills the rating, share fields, review list and package list. Clicks arrive through
 * `onViewClicked`: they toggle the favourite through a second request, or open the share, dialler,
 * navigation and review screens. The login token is read again before each login-gated action, and
 * `isLiked` changes only when the server reports success.
 */
package nyl.sjk.com.nylapplication.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.adapter.TownInfoReviewAdapter;
import nyl.sjk.com.nylapplication.http.ApiCollectStatusModel;
import nyl.sjk.com.nylapplication.http.ApiTownInfoActivityModel;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.JSHomeStayBridgeClass;
import nyl.sjk.com.nylapplication.utils.NavigationUtils;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.view.FlexibleRatingBar;
import nyl.sjk.com.nylapplication.view.LeftRight0SpacesItemDecoration;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;
import nyl.sjk.com.nylapplication.view.ObservableScrollView;
import nyl.sjk.com.nylapplication.view.SpacesItemDecoration;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * HomeStayInfoActivity 民宿详情
 */
public class HomeStayInfoActivity extends BaseActivity {

    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.foodset_set_like)
    ImageView mCollect;
    @BindView(R.id.foodset_set_share)
    ImageView foodsetSetShare;
    @BindView(R.id.homestay_info_image)
    ImageView homestayInfoImage;
    @BindView(R.id.homestay_info_now_price)
    TextView homestayInfoNowPrice;
    @BindView(R.id.homestay_info_old_price)
    TextView homestayInfoOldPrice;
    @BindView(R.id.town_info_location_image)
    ImageView townInfoLocationImage;
    @BindView(R.id.town_info_location_name)
    TextView townInfoLocationName;
    @BindView(R.id.town_info_location_distance)
    TextView townInfoLocationDistance;
    @BindView(R.id.foodset_info_navi_layout)
    CardView foodsetInfoNaviLayout;
    @BindView(R.id.homestay_info_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.homestay_info_webview)
    WebView mWebView;
    @BindView(R.id.homestay_info_layout)
    RelativeLayout homestayInfoLayout;
    @BindView(R.id.homestay_info_review_recy)
    LoadMoreRecyclerView homestayInfoReviewRecy;
    @BindView(R.id.homestay_recyclerview)
    LoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.home_stay_content)
    ObservableScrollView mScrollview;
    @BindView(R.id.homestay_info_rating)
    FlexibleRatingBar mStoreRating;
    @BindView(R.id.homestay_info_rating_num)
    TextView mStoreRatingText;
    @BindView(R.id.homestay_info_haoping)
    TextView mStoreHaoPing;
    @BindView(R.id.homestay_info_pingjiaPeoples)
    TextView mStorePingjiaPeoples;
    /**
     * Log tag built from the runtime class name, so a subclass logs under its own name.
     */
    private String TAG = getClass().getName();
    private String itemStoreName;
    private String itemStoreId;
    private String itemZk;
    private String price;
    private String itemName;
    /**
     * Replaced by a new adapter on every successful detail response. Before the first one, the
     * package list has no adapter.
     */
    private RecyclerAdapter<ApiTownInfoActivityModel.ShopBean.SleepBean> mHomeStayAdapter;
    /**
     * Starts empty. `setHttpData` replaces it with the response's list, and the item click
     * handlers read it at click time by adapter position.
     */
    private List<ApiTownInfoActivityModel.ShopBean.SleepBean> mData = new ArrayList<>();
    private String item_id;
    private String storeId;
    private String storeLat;
    private String storeLng;
    private String storeDistance;
    private String storeName;
    private String storeAddress;
    private String storePhone;
    private String stringData;
    /**
     * The user's last stored position. It is sent with the detail request and is the start point
     * for the web-map fallback in `carNavigation`.
     */
    private String share_lat, share_lng;
    /**
     * An empty string means not logged in, because SharedPreferences is read with an empty
     * default.
     */
    private String token;
    /**
     * Set from the response's `user_collect` field. After that it flips only when a favourite
     * request returns result "1".
     */
    private boolean isLiked;
    /**
     * Shared buffer: each `getItemInfoImage` call clears and refills it, so every call returns
     * this same list object.
     */
    private List<String> itemImages = new ArrayList<>();
    private String storePingjiaPeoples;
    /**
     * The four share fields are filled only by `setHttpData`, so a share tapped before the detail
     * response arrives passes nulls.
     */
    private String share_store_name;
    private String share_store_content;
    private String share_store_image_url;
    private String share_store_web_url;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be inflated before `ButterKnife.bind`, because the binder finds every
        // annotated view in it and throws if one is missing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homestay);
        ButterKnife.bind(this);
        // Read once here for the detail request. Click handlers read it again later, so a login
        // made while this screen is open is picked up.
        token = (String) SharedPreferencesUtils.getShared(this, "Register_Token", "");
        // Assumes the intent carries extras. `store_id` keys the detail request, the WebView URL,
        // the review screen and the favourite request.
        storeId = getIntent().getExtras().getString("store_id");
        storePingjiaPeoples = getIntent().getExtras().getString("store_pingjia_peoples");
        // A missing count becomes "0". `setHttpData` uses this value only when the response's own
        // count is empty.
        if (TextUtils.isEmpty(storePingjiaPeoples)) {
            storePingjiaPeoples = "0";
        }
        Log.e(TAG, "item_id=" + storeId);
        //从SharedPreferences里获取店铺信息
        storeLat = (String) SharedPreferencesUtils.getShared(this, "store_lat", "");
        storeLng = (String) SharedPreferencesUtils.getShared(this, "store_lng", "");
        storeDistance = (String) SharedPreferencesUtils.getShared(this, "store_km", "");
        storeAddress = (String) SharedPreferencesUtils.getShared(this, "store_address", "");
        storePhone = (String) SharedPreferencesUtils.getShared(this, "store_phone", "");
        storeName = (String) SharedPreferencesUtils.getShared(this, "store_name", "");
        //获取用户当前位置坐标
        share_lat = (String) SharedPreferencesUtils.getShared(this, "Location_Latitude", "");
        share_lng = (String) SharedPreferencesUtils.getShared(this, "Location_Longitude", "");
        // The order matters: `findViews` sets the layout managers and tabs on the bound views
        // before the request whose callback attaches adapters to those lists.
        findViews();
        setWebViewData();
        httpRequestGetShopInfo();
    }

    //网络请求获取民宿详情信息
    private void httpRequestGetShopInfo() {
        // The POST body carries the store id, the token (possibly empty) and the user's
        // coordinates.
        StringRequest mStringRequest = new StringRequest("https://app.example/app.php/Index/get_shop_detail", RequestMethod.POST);
        mStringRequest.add("id", storeId);
        mStringRequest.add("access_token", token);
        mStringRequest.add("lat", share_lat);
        mStringRequest.add("lng", share_lng);
        Log.e(TAG, "storeId=" + storeId);
        Log.e(TAG, "lat=" + share_lat);
        Log.e(TAG, "lng=" + share_lng);
        // Network only, so a stale cached detail is never shown.
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // The loading indicator is dismissed on both success and failure of request code 101,
        // including when parsing fails.
        showLoading();
        StringRequest(101, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 101) {
                    PhoneUtils.showLargeLog(response.get(), 3900, TAG);
                    //第三方Gson解析数据
                    Gson gson = new Gson();
                    ApiTownInfoActivityModel model = null;
                    // A JSON parse failure is swallowed and leaves `model` null, so the screen
                    // keeps its placeholders and only the loading indicator is dismissed.
                    try {
                        model = gson.fromJson(response.get(), ApiTownInfoActivityModel.class);
                    } catch (Exception e) {
                    }
                    // Only result "1" fills the screen. Any other result leaves the cached values
                    // in place.
                    if (model != null && model.result.equals("1")) {
                        setHttpData(model);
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

    private void setHttpData(ApiTownInfoActivityModel model) {
        // The store name and id are kept separately because the booking click passes them to
        // HomeStayReserveActivity.
        itemStoreName = model.shop.name;
        itemStoreId = model.shop.idX;
        // These overwrite the SharedPreferences values, so navigation and dialling afterwards use
        // the response's coordinates and phone.
        storeLat = model.shop.lat;
        storeLng = model.shop.lng;
        storePhone = model.shop.phone;
        storeName = model.shop.name;
        townInfoLocationName.setText(model.shop.name);
        townInfoLocationDistance.setText("距离:" + model.shop.km + "km");
        //民宿图片加载
        GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(this,
                "common_img_url", "http://images.example") + model.shop.item_img, homestayInfoImage);
        // Only "0" means not collected, and any other value counts as liked. For example, "1"
        // shows the liked icon.
        if (model.shop.user_collect.equals("0")) {
            isLiked = false;
        } else {
            isLiked = true;
        }
        mCollect.setBackground(isLiked ? getResources().getDrawable(R.mipmap.town_info_liked) : getResources().getDrawable(R.mipmap.town_info_like));
        Log.e(TAG, "setHttpData isLiked=" + isLiked);
        // `pingfen` must be numeric or `valueOf` throws. For example, "4.5" gives 4.5 stars and
        // the text "4.5分", while "4" prints as "4.0分" because it goes through `Double`.
        mStoreRating.setRating(Float.valueOf(model.shop.pingfen));
        mStoreRatingText.setText(Double.valueOf(model.shop.pingfen) + "分");
        // The response's own review count wins. If it is empty, the intent value or "0" from
        // `onCreate` is used.
        if (!TextUtils.isEmpty(model.shop.num)) {
            mStorePingjiaPeoples.setText(model.shop.num + "条评论");
        } else {
            mStorePingjiaPeoples.setText(storePingjiaPeoples + "条评论");
        }
        //给分享赋值
        share_store_name = model.shop.name;
        // District and address are joined with no separator, for example district "A" and address
        // "B1" give "地址:AB1".
        share_store_content = "地址:" + model.shop.district + model.shop.address;
        share_store_image_url = SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "common_img_url", "http://images.example") + model.shop.item_img;
        share_store_web_url = "https://app.example/webapp/wechatShare/index.html?id=" + model.shop.idX;
        //判断是否有评论信息
        isHaveReview(model.shop.pingjia_list);
        //评论列表
        homestayInfoReviewRecy.setAdapter(new TownInfoReviewAdapter(model.shop.pingjia_list, this));
        //套餐信息
        mData = model.shop.shop_sleep;
        // A new adapter is built from the new `mData` each time, so the list shows exactly the
        // packages in the latest response.
        mHomeStayAdapter = new RecyclerAdapter<ApiTownInfoActivityModel.ShopBean.SleepBean>(R.layout.homestay_recyclerview_item, mData) {
            @Override
            protected void onBindData(RecyclerViewHolder viewHolder, final int position, ApiTownInfoActivityModel.ShopBean.SleepBean item) {
                AutoUtils.auto(viewHolder.getItemView());
                TextView name = (TextView) viewHolder.findViewById(R.id.homestay_item_name);
                TextView now_price = (TextView) viewHolder.findViewById(R.id.homestay_item_now_price);
                TextView old_price = (TextView) viewHolder.findViewById(R.id.homestay_item_old_price);
                TextView sale_num = (TextView) viewHolder.findViewById(R.id.homestay_item_sell_num);
                CardView layout = (CardView) viewHolder.findViewById(R.id.homestay_item_layout);
                ImageView image = (ImageView) viewHolder.findViewById(R.id.homestay_item_image);
                ImageView order_now = (ImageView) viewHolder.findViewById(R.id.homestay_item_order_now);
                ImageView order_info = (ImageView) viewHolder.findViewById(R.id.homestay_item_info);
                // Package images use the same base-prefix-plus-relative-path scheme as the main
                // image.
                GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(HomeStayInfoActivity.this,
                        "common_img_url", "http://images.example") + item.img, image);
                name.setText(item.name);
                // The shown price is `price` multiplied by `zk` and then passed through
                // `remain2bits`. For example, price "200" and zk "0.8" give 160.0 before
                // formatting. Both fields must parse as numbers.
                now_price.setText("￥" + remain2bits(Double.valueOf(item.price) * Double.valueOf(item.zk)));
                old_price.setText("￥" + item.price);
                sale_num.setText("已售" + item.sale_num + "分");
                // `setFlags` replaces every existing paint flag with just strike-through and
                // anti-alias, so the old price is drawn crossed out.
                old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                //查看详情图片
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(HomeStayInfoActivity.this, PreviewPhotoActivity.class);
                        // The cast holds because `getItemInfoImage` returns the `ArrayList` field
                        // `itemImages`.
                        intent.putStringArrayListExtra("photo_list", (ArrayList<String>) getItemInfoImage(mData.get(position).content));
                        intent.putExtra("select_num", 0);
                        startActivity(intent);
                    }
                });
                //立即预订
                order_now.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The token is read again at click time, so logging in on another screen
                        // after this one opened takes effect without reloading.
                        token = (String) SharedPreferencesUtils.getShared(HomeStayInfoActivity.this, "Register_Token", "");
                        //点击时判断一下用户是否已经登陆
                        if (TextUtils.isEmpty(token)) {
                            //如果没登录跳转登录页面
                            gotoLogin(HomeStayInfoActivity.this);
                        } else {
                            //已经登录状态
                            Intent intent = new Intent(HomeStayInfoActivity.this, HomeStayReserveActivity.class);
                            // Only the tapped package's fields plus the store's name and id are
                            // passed, all taken from `mData` as it is when the button is clicked.
                            intent.putExtra("item_name", mData.get(position).name);
                            intent.putExtra("item_price", mData.get(position).price);
                            intent.putExtra("item_zk", mData.get(position).zk);
                            intent.putExtra("item_num", mData.get(position).num);
                            intent.putExtra("item_store_name", itemStoreName);
                            intent.putExtra("item_store_id", itemStoreId);
                            intent.putExtra("item_id", mData.get(position).idX);
                            intent.putExtra("item_serve", mData.get(position).serve);
                            startActivity(intent);
                        }
                    }
                });
                // The info icon opens the same photo viewer as tapping the card.
                order_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(HomeStayInfoActivity.this, PreviewPhotoActivity.class);
                        intent.putStringArrayListExtra("photo_list", (ArrayList<String>) getItemInfoImage(mData.get(position).content));
                        intent.putExtra("select_num", 0);
                        startActivity(intent);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mHomeStayAdapter);
    }

    //获取详情商品图片集
    private List<String> getItemInfoImage(String content) {
        // The list is cleared first, so the result holds only this call's images even though the
        // list object is reused.
        itemImages.clear();
        Document doc = Jsoup.parse(content);
        Log.e(TAG, "doc=" + doc);
        // `img` elements come back in document order. `attr("src")` returns the value as written,
        // or an empty string when the attribute is absent, so entries may be relative or empty.
        Elements pngs = doc.select("img");
        for (int i = 0; i < pngs.size(); i++) {
            Log.e(TAG, "setItemInfoImage pngs=" + pngs.get(i).attr("src"));
            itemImages.add(pngs.get(i).attr("src"));
        }
        return itemImages;
    }

    private void findViews() {
        // The favourite icon is made visible for this screen. Its liked or unliked background is
        // set only once the response arrives.
        mCollect.setVisibility(View.VISIBLE);
        commonTitleText.setText("民宿详情");
        // The cached address fills the name slot until `setHttpData` replaces it with the shop
        // name.
        townInfoLocationName.setText(storeAddress);
        townInfoLocationDistance.setText("距离:\t" + storeDistance + "km");
        homestayInfoReviewRecy.setLayoutManager(new LinearLayoutManager(this));
        homestayInfoReviewRecy.addItemDecoration(new SpacesItemDecoration(20));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new LeftRight0SpacesItemDecoration(20));
        // 添加选项卡
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.setTabTextColors(getResources().getColor(R.color.color_33), getResources().getColor(R.color.mainBac));
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.mainBac));
        mTabLayout.getTabAt(0).setText("套餐介绍");
        mTabLayout.getTabAt(1).setText("晒图评价");
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The first tab shows the package layout and hides reviews. Any other tab shows
                // the review list, plus the no-review placeholder when `haveReview` is false.
                if (tab.getText().equals("套餐介绍")) {
                    // The no-review placeholder is hidden here too, so it cannot stay on screen
                    // over the package layout.
                    dismissNoReviewLayout();
                    homestayInfoLayout.setVisibility(View.VISIBLE);
                    homestayInfoReviewRecy.setVisibility(View.GONE);
                } else {
                    homestayInfoLayout.setVisibility(View.GONE);
                    homestayInfoReviewRecy.setVisibility(View.VISIBLE);
                    if (!haveReview) {
                        //无数据
                        showNoReviewLayout();
                    } else {
                        //数据请求成功并且有数据
                        dismissNoReviewLayout();
                    }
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

    private void setWebViewData() {
        // 设置WebView属性，能够执行Javascript脚本
        WebSettings webSettings = mWebView.getSettings();
        // Wide viewport is on while overview mode is off, so the page's own viewport settings
        // decide its width instead of being zoomed out to fit.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);//显示放大缩小 controler
        // 5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the compatibility mode lets the https page load some http resources,
            // which WebView otherwise blocks.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //添加js桥接
        mWebView.addJavascriptInterface(new JSHomeStayBridgeClass(this), "HOMESTAY");
        // 设置setWebChromeClient对象
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //外部链接不在本页打开，不让外部网页调用JS桥
                return loadOwnPageOnly(view, url);
            }

            // Load errors are ignored, so a failed page simply stays blank.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书有误时不加载
                handler.cancel();
            }
        });
        // The store id picks the page, and the current time makes each load's URL distinct. The
        // logged URL reads the clock again, so its time may differ slightly.
        mWebView.loadUrl("https://app.example/web/webapp/productInfo/minsuMain.html?id=" + storeId + "&time=" + System.currentTimeMillis());
        Log.e(TAG, "h5_=https://app.example/web/webapp/productInfo/minsuMain.html?id=" + storeId + "&time=" + System.currentTimeMillis());
    }

    /**
     * These are the same seven ids the binder wires, and all of them arrive in this one method.
     */
    @OnClick({R.id.foodset_set_share, R.id.common_title_back, R.id.foodset_set_like, R.id.homestay_info_btn_pay, R.id.town_info_location_navi, R.id.town_info_location_call, R.id.homestay_info_pingjiaPeoples})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the review list for the same store id used by the detail request.
            case R.id.homestay_info_pingjiaPeoples://评价人数
                Intent intent = new Intent(this, HomeStayReviewListActivity.class);
                intent.putExtra("store_id", storeId);
                startActivity(intent);
                break;
            case R.id.common_title_back:
                finish();
                break;
            case R.id.town_info_location_call://拨打电话
                PhoneUtils.toast(this, "电话");
                // `ACTION_DIAL` only opens the dialler with the number filled in, so no call
                // permission is needed. The number comes from the response, or the cache before it
                // arrives.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + storePhone));
                startActivity(dialIntent);
                break;
            case R.id.town_info_location_navi://开启地图导航
                carNavigation(storeName);
                break;
            case R.id.foodset_set_like:
                // The token is read again so a recent login counts. Without one, the user is sent
                // to LoginActivity and this screen finishes.
                token = (String) SharedPreferencesUtils.getShared(this, "Register_Token", "");
                if (!TextUtils.isEmpty(token)) {
                    upLoadCollectStatus(view);
                } else {
                    PhoneUtils.toast(BaseActivity.getBaseActivity(), "你还没登录，请先登录！");
                    Intent intent1 = new Intent(this, LoginActivity.class);
                    startActivity(intent1);
                    finish();
                }
                break;
            case R.id.foodset_set_share:
                // Uses the share fields from `setHttpData`, with the store's web link passed in
                // two argument positions.
                share(share_store_name, share_store_web_url, share_store_content, share_store_image_url, share_store_web_url, "民宿", "http://sharesdk.cn");
                break;
            default:
                break;
        }
    }

    //上传收藏状态
    private void upLoadCollectStatus(final View view) {
        // The request carries no wanted state, only the token, store id and type "shop". The
        // client just inverts `isLiked` when the result is "1".
        StringRequest mStringRequest = new StringRequest("https://app.example/app.php/Index/add_shoucang", RequestMethod.POST);
        mStringRequest.add("access_token", token);
        mStringRequest.add("iid", storeId);
        mStringRequest.add("type", "shop");
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        // Request code 105 must match the check in `onSucceed`, or the response is ignored and the
        // loading indicator stays.
        StringRequest(105, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 105) {
                    Log.e(TAG, "noHttpRequestGetCollect onSucceed==" + response.get());
                    //第三方Gson解析数据
                    Gson gson = new Gson();
                    ApiCollectStatusModel model = null;
                    try {
                        model = gson.fromJson(response.get(), ApiCollectStatusModel.class);
                    } catch (Exception e) {
                    }
                    // On a parse failure, only the loading indicator is dismissed: no toast and no
                    // icon change.
                    if (model == null) {
                        dismissLoading();
                        return;
                    }
                    // The server's message is shown whatever the result value.
                    PhoneUtils.toast(HomeStayInfoActivity.this, model.message.toString());
                    // For example, with `isLiked` false and result "1", the flag becomes true, the
                    // liked icon is set and the collect broadcast is sent. Any other result leaves
                    // the icon as it was.
                    if (model.result.equals("1")) {
                        //判断isLiked是否为true
                        if (!isLiked) {
                            isLiked = true;
                        } else {//为true
                            isLiked = false;
                        }
                        Log.e(TAG, "upLoadCollectStatus isLiked=" + isLiked);
                        view.setBackground(isLiked ? getResources().getDrawable(R.mipmap.town_info_liked) : getResources().getDrawable(R.mipmap.town_info_like));
                        //发送一个收藏的广播
                        sendCollectBroadCastReceiver();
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

    //选择高德或者百度导航
    private void carNavigation(String name) {
        // Store coordinates come from the response, or the cache before it arrives. If either is
        // empty, only a toast is shown.
        if (TextUtils.isEmpty(storeLat) || TextUtils.isEmpty(storeLng)) {
            PhoneUtils.toast(this, "亲，开小差了，请稍后再试~");
            return;
        }
        // If both map apps are installed the user picks one. If only one is installed it opens
        // directly. If neither is, the web map opens with the user's position as the start, once
        // that position is stored.
        if (NavigationUtils.isGdMapInstalled() && NavigationUtils.isBaiduMapInstalled()) {
            // Both coordinate strings must parse as numbers, or `Double.valueOf` throws before any
            // map opens.
            NavigationUtils.chooseMapOpen(this, Double.valueOf(storeLat), Double.valueOf(storeLng), name);
        } else if (NavigationUtils.isBaiduMapInstalled()) {
            NavigationUtils.myPlace2coordByBaiDu(this, Double.valueOf(storeLat), Double.valueOf(storeLng), name);
        } else if (NavigationUtils.isGdMapInstalled()) {
            NavigationUtils.myPlace2coordByGaoDe(this, Double.valueOf(storeLat), Double.valueOf(storeLng), name);
        } else if (TextUtils.isEmpty(share_lat) || TextUtils.isEmpty(share_lng)) {
            PhoneUtils.toast(this, "亲，开小差了，请稍后再试~");
        } else {
            //如果都没安装百度和高德的情况下，打开web地图
            NavigationUtils.openWebMap(this, Double.valueOf(share_lat), Double.valueOf(share_lng), "我的位置", Double.valueOf(storeLat), Double.valueOf(storeLng), name);
        }
    }
}
