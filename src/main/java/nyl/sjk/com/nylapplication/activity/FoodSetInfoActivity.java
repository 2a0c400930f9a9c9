/*
 * Shows the detail screen for one taocan item of a store: price, discount, image, reviews and an
 * HTML description loaded from the server. onCreate reads the item id, type and price from the
 * launching intent and the store's location, phone and name, plus the login token, from shared
 * preferences. It then posts the detail request and sets up the two tabs. When the response
 * arrives, setHttpData fills the views, the like state and the share fields. Clicks go through
 * onViewClicked to pay, dial, navigate, like or share. setName, setZk and the share fields stay
 * null until a detail response with result "1" has been handled.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.adapter.TownInfoReviewAdapter;
import nyl.sjk.com.nylapplication.http.ApiCollectStatusModel;
import nyl.sjk.com.nylapplication.http.ApiFoodSetActivityModel;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.NavigationUtils;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;
import nyl.sjk.com.nylapplication.view.FlexibleRatingBar;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;
import nyl.sjk.com.nylapplication.view.ObservableScrollView;
import nyl.sjk.com.nylapplication.view.SpacesItemDecoration;

public class FoodSetInfoActivity extends BaseActivity {


    /**
     * ButterKnife.bind(this) in onCreate assigns these fields, so they are null before that call.
     */
    @BindView(R.id.common_title_back)
    RelativeLayout commonTitleBack;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.activity_foodset_info_btn_pay)
    Button activityFoodsetInfoBtnPay;
    @BindView(R.id.foodset_info_iamge)
    ImageView foodsetInfoImage;
    @BindView(R.id.foodset_info_now_price)
    TextView foodsetInfoNowPrice;
    @BindView(R.id.foodset_info_old_price)
    TextView foodsetInfoOldPrice;
    @BindView(R.id.foodset_info_rating)
    FlexibleRatingBar foodsetInfoRating;
    @BindView(R.id.foodset_info_review_recy)
    LoadMoreRecyclerView foodsetInfoReviewRecy;
    @BindView(R.id.town_info_location_name)
    TextView townInfoLocationName;
    @BindView(R.id.town_info_location_distance)
    TextView townInfoLocationDistance;
    @BindView(R.id.foodset_info_navi_layout)
    CardView foodsetInfoNaviLayout;
    @BindView(R.id.foodset_info_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.foodset_info_layout)
    RelativeLayout foodsetInfoLayout;
    @BindView(R.id.foodset_set_like)
    ImageView mCollect;
    @BindView(R.id.foodset_set_share)
    ImageView mShare;
    @BindView(R.id.foodset_info_webview)
    WebView mWebView;
    @BindView(R.id.foodset_info_scroll_layout)
    ObservableScrollView mScrollView;
    /**
     * The runtime class name, used as the log tag.
     */
    private String TAG = this.getClass().getName();
    private String mTaocanDataString = new String();
    /**
     * Read from shared preferences in onCreate with "" as the default, so they are never null. The
     * store coordinates must hold decimal text for carNavigation.
     */
    private String storeLat, storeLng, storeDistance, storeAddress, storePhone, storeName;
    /**
     * The user's own stored location, used only as the start point of the web map in
     * carNavigation.
     */
    private String share_lat, share_lng;
    /**
     * Set from the server's user_collect value in setHttpData and flipped on each like click
     * before the upload.
     */
    private boolean isLiked;
    /**
     * Read once in onCreate; an empty token makes the like click send the user to login.
     */
    private String token;

    /**
     * The four share fields are filled only by setHttpData, so sharing before the details load
     * passes nulls.
     */
    private String share_store_name;
    private String share_store_web_url;
    private String share_store_content;
    private String share_store_image_url;
    /**
     * type, item_id and price come from the intent extras and are passed on to the order screen;
     * setName and setZk come from the server response.
     */
    private String type, item_id, price,setName,setZk;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the status bar setting is in place when the layout is
        // attached.
        StatusbarUtils.enableTranslucentStatusbar(this);
        setContentView(R.layout.activity_foodset_info);
        // Must run after setContentView and before any view field is touched; findViews below
        // depends on it.
        ButterKnife.bind(this);
        // getStringExtra returns null when an extra is missing, and item_id is posted to the
        // server as taocan_id.
        item_id = getIntent().getStringExtra("store_taocan_id");
        type = getIntent().getStringExtra("store_taocan_type");
        price = getIntent().getStringExtra("store_taocan_price");

        Log.e(TAG, "item_id=" + item_id);
        Log.e(TAG, "type=" + type);
        Log.e(TAG, "price=" + price);

        // Each cast assumes the stored value is a String; the "" default covers a missing key.
        storeLat = (String) SharedPreferencesUtils.getShared(this, "store_lat", "");
        storeLng = (String) SharedPreferencesUtils.getShared(this, "store_lng", "");
        storeDistance = (String) SharedPreferencesUtils.getShared(this, "store_km", "");
        storeAddress = (String) SharedPreferencesUtils.getShared(this, "store_address", "");
        storePhone = (String) SharedPreferencesUtils.getShared(this, "store_phone", "");
        storeName = (String) SharedPreferencesUtils.getShared(this, "store_name", "");
        share_lat = (String) SharedPreferencesUtils.getShared(this, "Location_Latitude", "");
        share_lng = (String) SharedPreferencesUtils.getShared(this, "Location_Longitude", "");
        // The token is read through the context from BaseActivity.getBaseActivity() rather than
        // this activity.
        token= (String) SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "Register_Token", "");
        // The detail request starts here, and findViews then sets up the tabs and list that
        // setHttpData fills once the response arrives.
        noHttpRequestFoodSetInfo();
        findViews();


    }

    private void findViews() {
        // Fills the static parts of the screen from fields read in onCreate and builds the two
        // tabs with their selection listener.
        commonTitleText.setText("套餐详情");

        // The like icon is hidden here; setHttpData changes only its background, not its
        // visibility.
        mCollect.setVisibility(View.GONE);
        townInfoLocationName.setText(storeAddress);
        // An example: storeDistance "3.5" shows as "距离:\t3.5km", and an empty value shows as
        // "距离:\tkm".
        townInfoLocationDistance.setText("距离:\t" + storeDistance + "km");
        // Reviews are laid out as a vertical list, with SpacesItemDecoration(20) adding the gap
        // between items.
        foodsetInfoReviewRecy.setLayoutManager(new LinearLayoutManager(this));
        foodsetInfoReviewRecy.addItemDecoration(new SpacesItemDecoration(20));

        // Exactly two tabs are added, so getTabAt(0) and getTabAt(1) below find a tab.
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());


        //设置未被选中的tab的字体颜色,选中的tab字体颜色
        mTabLayout.setTabTextColors(getResources().getColor(R.color.color_33), getResources().getColor(R.color.mainBac));
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.mainBac));

        // The listener below compares tab text with this first title, so the two strings must stay
        // identical.
        mTabLayout.getTabAt(0).setText("套餐介绍");
        mTabLayout.getTabAt(1).setText("晒图评价");


        // The first tab shows the description layout and hides the review list; any other tab does
        // the reverse.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getText().equals("套餐介绍")) {
                    //加载套餐信息;
                    dismissNoReviewLayout();
                    foodsetInfoLayout.setVisibility(View.VISIBLE);
                    foodsetInfoReviewRecy.setVisibility(View.GONE);

                } else {
                    //加载评论信息;
                    foodsetInfoLayout.setVisibility(View.GONE);
                    foodsetInfoReviewRecy.setVisibility(View.VISIBLE);

                    // haveReview, updated by isHaveReview when the details load, decides between
                    // the empty-review placeholder and the list.
                    if (!haveReview) {
                        showNoReviewLayout();
                    } else {
                        dismissNoReviewLayout();
                    }


                }
            }

            // Unselect and reselect need no action, because each selection sets both layouts'
            // visibility itself.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    /**
     * One handler serves all six clickable views, and the switch on the view id picks the action.
     */
    @OnClick({R.id.common_title_back, R.id.activity_foodset_info_btn_pay,
            R.id.foodset_set_share, R.id.foodset_set_like, R.id.town_info_location_navi, R.id.town_info_location_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回键
            case R.id.common_title_back:
                finish();
                break;//支付选项
            case R.id.activity_foodset_info_btn_pay:
                // Reads the token again from preferences instead of the token field, so a login
                // done after onCreate counts here.
                if (TextUtils.isEmpty(SharedPreferencesUtils.getShared(this, "Register_Token","").toString())) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // setName and setZk are null until the detail response has been handled, so an
                    // early pay tap passes null for those extras.
                    Intent intent = new Intent(this, DiscountOrderActivity.class);
                    intent.putExtra("store_taocan_id", item_id);
                    intent.putExtra("store_taocan_type", type);
                    intent.putExtra("store_taocan_price", price);
                    intent.putExtra("store_set_name",setName );
                    intent.putExtra("tc_ms_zk",setZk );
                    startActivity(intent);
                }

                break;

            case R.id.town_info_location_call:
                Log.e(TAG, "call=" + storePhone);
                PhoneUtils.toast(this, "电话");
                // ACTION_DIAL only opens the dialer with the number filled in and places no call;
                // an empty storePhone gives just "tel:".
                Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + storePhone));
                startActivity(dialIntent);
                break;
            case R.id.town_info_location_navi:
                // The store's name is passed on for the map apps or the web map to label the
                // destination.
                carNavigation(storeName);
                break;

            case R.id.foodset_set_like:
                // Uses the token field read in onCreate, unlike the pay case, so a login made
                // later is not seen until the activity is recreated.
                if(!TextUtils.isEmpty(token)){
                    //进行收藏操作
                    if (!isLiked) {
                        // The icon and isLiked change before the server replies; the response
                        // handler only shows a toast and does not restore them.
                        mCollect.setBackground(getResources().getDrawable(R.mipmap.town_info_liked));
                        isLiked = true;
                        // Both branches send the same request, since upLoadCollectStatus sends no
                        // liked flag.
                        upLoadCollectStatus();
                    } else {
                        mCollect.setBackground(getResources().getDrawable(R.mipmap.town_info_like));
                        isLiked = false;
                        upLoadCollectStatus();
                    }
                }else{
                    PhoneUtils.toast(BaseActivity.getBaseActivity(), "你还没登录，请先登录！");
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.foodset_set_share:
                // The share values are null until setHttpData has run.
                Log.e(TAG, "share_store_name=" + share_store_name);
                Log.e(TAG, "share_store_web_url=" + share_store_web_url);
                Log.e(TAG, "share_store_content=" + share_store_content);
                Log.e(TAG, "share_store_image_url=" + share_store_image_url);
                // share_store_web_url goes in as both the second and the fifth argument.
                share(share_store_name,
                        share_store_web_url
                        , share_store_content,
                        share_store_image_url
                        , share_store_web_url
                        , "套餐测试", "http://sharesdk.cn");


                break;

        }
    }

    /**
     * Picks a map app in this order: a chooser when both are installed, then Baidu, then Gaode,
     * then a web map, which needs the user's own stored location. Store coordinates must parse as
     * decimals, or Double.valueOf throws NumberFormatException.
     */
    private void carNavigation(String name) {
        if (NavigationUtils.isGdMapInstalled() && NavigationUtils.isBaiduMapInstalled()) {
            NavigationUtils.chooseMapOpen(this,
                    Double.valueOf(storeLat),
                    Double.valueOf(storeLng),
                    name);
        } else if (NavigationUtils.isBaiduMapInstalled()) {
            NavigationUtils.myPlace2coordByBaiDu(this,
                    Double.valueOf(storeLat),
                    Double.valueOf(storeLng),
                    name);
        } else if (NavigationUtils.isGdMapInstalled()) {
            NavigationUtils.myPlace2coordByGaoDe(this,
                    Double.valueOf(storeLat),
                    Double.valueOf(storeLng),
                    name);
        } else if (TextUtils.isEmpty(share_lat) || TextUtils.isEmpty(share_lng)) {
            // Shown when no map app is installed and the user's own location was never stored.
            PhoneUtils.toast(this, "亲，开小差了，请稍后再试~");
        } else {
            // The user's stored location is the start point and the store is the destination.
            NavigationUtils.openWebMap(this, Double.valueOf(share_lat), Double.valueOf(share_lng), "我的位置", Double.valueOf(storeLat), Double.valueOf(storeLng), name);
        }
    }

    /**
     * Posts the token, item id and a fixed type; the body carries no liked or unliked flag, so it
     * is the same for both directions.
     */
    private void upLoadCollectStatus() {
        StringRequest mStringRequest = new StringRequest("https://app.example/app.php/Index/add_shoucang", RequestMethod.POST);
        mStringRequest.add("access_token", token);
        mStringRequest.add("iid", item_id);
        mStringRequest.add("type", "taocan");
        // Network only, with no cached answer, so each tap reaches the server.
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        // what 105 marks this request; onSucceed handles only that code, which keeps it apart from
        // the detail request's 103.
        StringRequest(105, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 105) {
                    Log.e(TAG, "noHttpRequestGetCollect onSucceed==" + response.get());
                    Gson gson = new Gson();
                    ApiCollectStatusModel model = null;
                    // A parse error is swallowed and leaves model null, so nothing is shown, but
                    // loading is still dismissed.
                    try {
                        model = gson.fromJson(response.get(), ApiCollectStatusModel.class);
                    } catch (Exception e) {
                    }
                    // Only result "1" gives feedback, a toast of the server's message; any other
                    // result is silent.
                    if (model != null && model.result.equals("1")) {
                        PhoneUtils.toast(FoodSetInfoActivity.this, model.message.toString());
                    }
                    dismissLoading();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                // Dismissing in both callbacks ensures the loading indicator from showLoading goes
                // away whether the request succeeds or fails.
                dismissLoading();
            }
        });
    }

    private void noHttpRequestFoodSetInfo() {
        // Posts the token, which is "" when logged out, and the item id from the intent.
        StringRequest mStringRequest = new StringRequest("https://app.example/app.php/Index/get_taocan_detail", RequestMethod.POST);
        mStringRequest.add("access_token", token);
        mStringRequest.add("taocan_id", item_id);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        // what 103 marks the detail request, checked again in onSucceed.
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103) {
                    Log.e(TAG, "onSucceed==" + response.get());
                    Gson gson = new Gson();
                    ApiFoodSetActivityModel model = null;
                    try {
                        model = gson.fromJson(response.get(), ApiFoodSetActivityModel.class);
                    } catch (Exception e) {
                    }
                    // The scroll view is made visible and the data applied only for a parsed
                    // response with result "1"; any other reply leaves the screen unfilled.
                    if (model != null && model.result.equals("1")) {
                        mScrollView.setVisibility(View.VISIBLE);
                        setHttpData(model);
                    }
                    // Dismissed inside the what check and in onFailed, so each path that reaches a
                    // callback ends the loading state.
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

    private void setHttpData(ApiFoodSetActivityModel model) {
        // user_collect "0" means not liked; any other value sets the liked icon and isLiked to
        // true.
        mCollect.setBackground(model.taocan.user_collect.equals("0") ?
                getResources().getDrawable(R.mipmap.town_info_like) :
                getResources().getDrawable(R.mipmap.town_info_liked));
        if (model.taocan.user_collect.equals("0")) {
            isLiked = false;
        } else {
            isLiked = true;

        }


        // zk is parsed as a double and multiplied by 10 before remain2bits formats it, so zk "0.8"
        // becomes 8.0.
        foodsetInfoNowPrice.setText(remain2bits(Double.valueOf( model.taocan.zk)*10)+"\t折");
        foodsetInfoOldPrice.setText("￥ " + model.taocan.price);
        //设置中划线
        foodsetInfoOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The image URL is the prefix stored under common_img_url, or the fixed default when it is
        // missing, followed by taocan.img.
        GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(this, "common_img_url", "http://img.example") + model.taocan.img, foodsetInfoImage);


        // Runs before the adapter is set, so haveReview is current when the review tab is opened.
        isHaveReview(model.taocan.pingjia_list);
        foodsetInfoReviewRecy.setAdapter(new TownInfoReviewAdapter(model.taocan.pingjia_list, this));
        //网页富文本展示;
        setWebViewData(model.taocan.content);


        //获取分享数据
        share_store_name = model.taocan.name;
        // The share text comes from preferences, with a fixed default sentence when it is missing.
        share_store_content = (String) SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "share_store_content", "在农游乐，发现当地美好农家，就上农游乐app");
        share_store_image_url = SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "common_img_url", "http://img.example") + model.taocan.img;
        // The share link carries the shop_id of the item, not the item id.
        share_store_web_url = "https://app.example/webapp/wechatShare/index.html?id=" + model.taocan.shop_id;

        setName=model.taocan.name;
        setZk=model.taocan.zk;
        // The discount is also saved under tc_ms_zk, the same key used for the extra sent to the
        // order screen.
        SharedPreferencesUtils.putShared(this,"tc_ms_zk",setZk);
        Log.e(TAG, "setZk=" + setZk);
    }

    //设置webview 展示的网页信息;
    private void setWebViewData(String html) {
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示
        // Prepares the WebView to show the item's HTML: no scrollbars, JavaScript on, zoom allowed
        // without the on-screen controls, and the page fitted to the view width.
        WebSettings web = mWebView.getSettings();
        web.setJavaScriptEnabled(true);//启用js脚本
        web.setBuiltInZoomControls(false);//双手缩放 false为禁用
        web.setSupportZoom(true);
        web.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // A wide viewport together with overview mode scales the page down to fit the screen
        // width.
        web.setUseWideViewPort(true);//大视图模式
        web.setLoadWithOverviewMode(true);
        web.setSavePassword(true);
        web.setSaveFormData(true);//保存表单数据
        web.setNeedInitialFocus(false);//无焦点
        //加载data字符串格式的html
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loadUrl keeps followed links inside this WebView instead of
                // handing them to another app.
                view.loadUrl(url);//在当前WebView中打开链接
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Cancelling stops the page load on any certificate error rather than going on.
                handler.cancel();  //证书错误时不继续请求网页
            }


        });
    }
}
