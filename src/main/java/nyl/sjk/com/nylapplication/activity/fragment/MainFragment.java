/*
 * Builds the home screen: a banner carousel, a two-page grid of up to sixteen category cells, four
 * fixed ad images and a hot-shop list. All of it is filled from one POST to the index endpoint,
 * keyed by district name and coordinates. On creation the view is inflated once, cached database
 * rows are shown when the app has been opened before, and a connectivity receiver is registered.
 * An available network starts a one-shot location request; the listener saves district and
 * coordinates to shared preferences and posts a message whose handler reads them back and sends
 * the index request. A successful response is written to the database, pushed into the views and
 * then triggers a version-update check, while scrolling fades the title bar and gates
 * pull-to-refresh and banner autoplay.
 */
package nyl.sjk.com.nylapplication.activity.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenliu.versionchecklib.core.AllenChecker;
import com.allenliu.versionchecklib.core.VersionParams;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.maning.library.zxing.CaptureActivity;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.permission.AndPermission;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.activity.BaseActivity;
import nyl.sjk.com.nylapplication.activity.BeautyActivity;
import nyl.sjk.com.nylapplication.activity.CateActivity;
import nyl.sjk.com.nylapplication.activity.ChooseCityActivity;
import nyl.sjk.com.nylapplication.activity.HomeStayActivity;
import nyl.sjk.com.nylapplication.activity.HomeStayInfoActivity;
import nyl.sjk.com.nylapplication.activity.LocalFreshActivity;
import nyl.sjk.com.nylapplication.activity.MallActivity;
import nyl.sjk.com.nylapplication.activity.MyApplication;
import nyl.sjk.com.nylapplication.activity.SearchActivity;
import nyl.sjk.com.nylapplication.activity.SpecialStoreActivity;
import nyl.sjk.com.nylapplication.activity.TownInfoActivity;
import nyl.sjk.com.nylapplication.adapter.BannerAdapter;
import nyl.sjk.com.nylapplication.adapter.RecyclerViewAnimatedAdapter;
import nyl.sjk.com.nylapplication.http.ApiMainFragmentModel;
import nyl.sjk.com.nylapplication.http.ApiUpdateModel;
import nyl.sjk.com.nylapplication.service.LoadService;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.LiteOrmDBUtil;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.view.AutoPlayViewPager;
import nyl.sjk.com.nylapplication.view.ChildViewPager;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;
import nyl.sjk.com.nylapplication.view.ObservableScrollView;
import nyl.sjk.com.nylapplication.view.SpacesItemDecoration;

public class MainFragment extends BaseFragment implements View.OnClickListener,
        ObservableScrollView.OnObservableScrollViewListener {

    /**
     * Log tag, taken from the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getName();
    // 声明一个百度定位客户端
    public LocationClient mLocationClient = null;
    private LoadMoreRecyclerView mRecyclerView;

    private AppBarLayout appBarLayout;

    private AutoPlayViewPager mBannerViewPager;

    /**
     * Banner dots, sized to the banner list in setBannerData and indexed by the page listener with
     * position modulo their count.
     */
    private ImageView[] dotViews;
    /**
     * Image host prefix from the last successful response. It is also persisted as common_img_url,
     * and that stored copy is the one the image-loading code reads.
     */
    private String mImgUrl;
    private LinearLayout dotLayout;

    private ObservableScrollView mObservableScrollView;
    private LinearLayout mTitle;
    /**
     * Scroll distance over which the title bar goes from transparent to opaque: banner height
     * minus title height. It is set once after the first layout pass and stays 0 until then.
     */
    private int mHeight;

    /**
     * Banner container; only scrollToTop reads its height.
     */
    private RelativeLayout mScollLayout;
    private PtrClassicFrameLayout mPtrFrame;

    /**
     * District name read from preferences by getShareCityInfo; it is also handed to the city
     * chooser as the current location.
     */
    private String locationCity;
    private String chooseCity;
    /**
     * Coordinates are kept as the strings stored in preferences and sent unchanged with every
     * index request. That includes refreshes and city switches, so a manually chosen city still
     * carries the located coordinates.
     */
    private String latitude;
    private String longitude;
    private TextView tvCity;

    private AlertDialog.Builder dialog;
    private ImageView ad1;
    private ImageView ad2;
    private ImageView ad3;
    private ImageView ad4;
    /**
     * Pages of the category pager. setNaviButton rebuilds it to hold one page, or two when the
     * server sends more than eight entries.
     */
    private List<View> pagerList = new ArrayList<>();

    /**
     * Registered in onCreateView and unregistered in onDestroy; registration happens once because
     * the root view is cached.
     */
    private BroadcastReceiver mConnectNetReceiver;
    private FrameLayout bannerLayout;
    private LinearLayout navidotLayout;


    /**
     * Views of the sixteen category cells: the first eight live in pager_view1, and ivTab9 through
     * tvTab16 live in pager_view2.
     */
    private ImageView ivTabCate;
    private TextView tvTabCate;
    private ImageView ivTabPick;
    private TextView tvTabPick;
    private ImageView ivTabAngling;
    private TextView tvTabAngling;
    private ImageView ivTabBbq;
    private TextView tvTabBbq;
    private ImageView ivTabWater;
    private TextView tvTabWater;
    private ImageView ivTabOutdoor;
    private TextView tvTabOutdoor;
    private ImageView ivTabKeep;
    private TextView tvTabKeep;
    private ImageView ivTabFeature;
    private TextView tvTabFeature;
    private ImageView ivTab9;
    private TextView tvTab9;
    private ImageView ivTab10;
    private TextView tvTab10;
    private ImageView ivTab11;
    private TextView tvTab11;
    private ImageView ivTab12;
    private TextView tvTab12;
    private ImageView ivTab13;
    private TextView tvTab13;
    private ImageView ivTab14;
    private TextView tvTab14;
    private ImageView ivTab15;
    private TextView tvTab15;
    private ImageView ivTab16;
    private TextView tvTab16;

    /**
     * Position i in these two lists receives navigation entry i from the server. Both lists are
     * filled in the same order, so each image stays paired with its label.
     */
    private List<TextView> navTextIds;
    private List<ImageView> navImgIds;
    /**
     * Dots for the category pager, one per page; they are created only when there are more than
     * eight entries.
     */
    private ImageView[] dotImages;

    private View mRootView;

    /**
     * Category pages are inflated once in onCreateView without a parent. The pager adapter
     * attaches and detaches these same instances instead of inflating new ones.
     */
    private View pager_view1;
    private View pager_view2;


    private ChildViewPager mNaviViewpager;
    /**
     * Ad entries behind the four fixed ad images. It starts empty, so ad taps before any data
     * arrives are ignored by the size checks in onClick.
     */
    private List<ApiMainFragmentModel.ADBean.ListBean> mAdList = new ArrayList<>();

    /**
     * Message 0 comes from the location listener. Handling it here runs getShareCityInfo on the
     * thread that created this fragment, whichever thread delivered the location.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    getShareCityInfo();
                    break;
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept for the life of this instance, so inflation, receiver registration
        // and view lookup run only on the first onCreateView. Later calls return the same tree.
        if (mRootView == null) {
            Log.e(TAG, "onCreateView view == null");
            mRootView = inflater.inflate(R.layout.fragment_main_refresh_tolaod3, container, false);
            pager_view1 = inflater.inflate(R.layout.layout_classification, null);
            pager_view2 = inflater.inflate(R.layout.layout_classification2, null);
            // The connectivity receiver drives the load chain: a broadcast with an available
            // network starts location, and a saved location starts the index request.
            addBroadCastReceiver();
            setImmersiveTitle();
            // findViews must run after pager_view1 and pager_view2 are inflated, because it looks
            // up the category cells inside them.
            findViews();
        }
        return mRootView;
    }


    /**
     * Sends the index request for a district and coordinates. isRefresh tells the callbacks to end
     * the pull-to-refresh animation and show the title bar again, which onRefreshBegin hid.
     */
    private void noHttpRequest(final String locationCity, final String latitude, final String longitude, final boolean isRefresh) {
        dismissNoDataLayout((LinearLayout) mRootView.findViewById(R.id.no_data_layout));
        StringRequest mStringRequest = new
                StringRequest("https://app-server.example/app.php/index/index", RequestMethod.POST);
        mStringRequest.add("district", locationCity);
        mStringRequest.add("lat", latitude);
        mStringRequest.add("lng", longitude);
        Log.e(TAG, "lat=" + latitude);
        Log.e(TAG, "lng=" + longitude);
        // With this cache mode a network failure falls back to the last cached response for the
        // same request, so a start without network can still succeed from cache.
        mStringRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // The blocking loading indicator is shown only while Is_First_Open is unset, that is,
        // before the first successful response. Later loads rely on the database copy already on
        // screen.
        if (TextUtils.isEmpty((CharSequence) SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "Is_First_Open", ""))) {
            showLoading();
        }
        // The 100 passed here comes back as what in both callbacks; onSucceed ignores any other
        // value.
        StringRequest(100, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 100) {
                    if (isRefresh) {
                        mPtrFrame.refreshComplete();
                        mTitle.setVisibility(View.VISIBLE);
                    }
                    PhoneUtils.showLargeLog("MrainFr onSucceed==" + response.get(), 4900, TAG);
                    Gson gson = new Gson();
                    gson.toJson(response.get());
                    ApiMainFragmentModel model = null;
                    // A parse failure is swallowed and leaves model null, which takes the same
                    // branch as a server result other than "1".
                    try {
                        model = gson.fromJson(response.get(), ApiMainFragmentModel.class);
                    } catch (Exception e) {

                    }

                    // Set after any response with what 100, even one that failed to parse. From
                    // then on findViews shows database rows and setHttpData starts the update
                    // check.
                    if (TextUtils.isEmpty((CharSequence) SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "Is_First_Open", ""))) {
                        SharedPreferencesUtils.putShared(BaseActivity.getBaseActivity(), "Is_First_Open", "1");
                    }
                    // Only a lunbo result of "1" counts as success. The nav, ad and hot-shop lists
                    // are then read without their own checks, so all four must be present in the
                    // payload.
                    if (model != null && model.lunbo.result.equals("1")) {
                        mImgUrl = model.img_url;
                        SharedPreferencesUtils.putShared(BaseActivity.getBaseActivity(), "common_img_url", mImgUrl);
                        Log.e(TAG, "mImgUrl==" + model.img_url);
                        Log.e(TAG, "model.lunbo.list==" + model.lunbo.list.size());
                        Log.e(TAG, "model.nav.list==" + model.nav.list.size());
                        Log.e(TAG, "model.ad.list==" + model.ad.list.size());

                        // Only the navigation table is cleared before the four lists are written;
                        // the other three tables are inserted into as they stand.
                        LiteOrmDBUtil.deleteAll(ApiMainFragmentModel.NavBean.ListBeanX.class);
                        LiteOrmDBUtil.insertAll(model.lunbo.list);
                        LiteOrmDBUtil.insertAll(model.hot_shop.hot_shop);
                        LiteOrmDBUtil.insertAll(model.nav.list);
                        LiteOrmDBUtil.insertAll(model.ad.list);//写入数据库
                        setHttpData(model.lunbo.list, model.hot_shop.hot_shop, model.nav.list, model.ad.list);

                        // A hot_shop result of "0" means the district is not served. The banner
                        // and category data already applied stay on screen, and a second request
                        // goes out for the fixed fallback city with the same coordinates and
                        // isRefresh false, so it does not touch the refresh state.
                        if (model.hot_shop.result.equals("0")) {//获取失败。
                            PhoneUtils.toast(getActivity(), "当前城市暂未开通,已自动为您切换到义乌市。");
                            showNoDataLayout((LinearLayout) mRootView.findViewById(R.id.no_data_layout),
                                    (TextView) mRootView.findViewById(R.id.no_data_text), "当前城市暂未开通,已为您切换到义乌市。");
                            noHttpRequest("义乌市", latitude, longitude, false);
                            // The toolbar label is set at once rather than when the fallback
                            // succeeds, so a later pull-to-refresh asks for the fallback city.
                            tvCity.setText("义乌市");
                        }
                    } else {
                        // When the response is unusable, only a refresh gives feedback; the
                        // initial load stays silent.
                        if (isRefresh) {
                            mPtrFrame.refreshComplete();
                            PhoneUtils.toast(getActivity(), "刷新失败！请检查网络");
                        }
                    }

                    // Reached for every response with what 100, whether or not its data was
                    // usable.
                    dismissLoading();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);

                Log.i(TAG, "onFailed==" + response.get());
                // onFailed does not check what, so any failure delivered to this listener
                // dismisses the loader.
                dismissLoading();

                if (isRefresh) {
                    mPtrFrame.refreshComplete();
                    mTitle.setVisibility(View.VISIBLE);
                    PhoneUtils.toast(getActivity(), "刷新失败！请检查网络");
                }

            }
        });
    }

    /**
     * Applies one full data set to the views in a fixed order: banner, hot-shop list, category
     * cells, then ads. The update check needs Is_First_Open to be "1", and noHttpRequest sets it
     * before calling here, so every successful network load checks for updates.
     */
    private void setHttpData(List<ApiMainFragmentModel.LunboBean.ListBean> list, //轮播图
                             List<ApiMainFragmentModel.HotShopBeanX.HotShopBean> list1,       //热门商品
                             List<ApiMainFragmentModel.NavBean.ListBeanX> navList,          //分类导航
                             List<ApiMainFragmentModel.ADBean.ListBean> adList) {        //中部广告
        setBannerData(list);

        setRecyData(list1);
        setNaviButton(navList);
        setCenterAd(adList);
        if (SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "Is_First_Open", "").equals("1")) {
            httpRequestCheckUpdate();
        }
    }

    /**
     * Needs at least four ad entries. It fills ad1 to ad4 from positions 0 to 3 by prefixing the
     * stored common_img_url, then keeps the list for onClick. With fewer entries, get throws
     * IndexOutOfBoundsException before mAdList is replaced.
     */
    private void setCenterAd(List<ApiMainFragmentModel.ADBean.ListBean> adList) {
        GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "common_img_url", "") + adList.get(0).img, ad1);
        GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "common_img_url", "") + adList.get(1).img, ad2);
        GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "common_img_url", "") + adList.get(2).img, ad3);
        GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "common_img_url", "") + adList.get(3).img, ad4);
        mAdList = adList;
    }

    /**
     * Fills cell i with navigation entry i, so navList may hold at most sixteen entries, the size
     * of navImgIds. It then rebuilds the pager with one page, or two when there are more than
     * eight entries.
     */
    private void setNaviButton(List<ApiMainFragmentModel.NavBean.ListBeanX> navList) {
        for (int i = 0; i < navList.size(); i++) {
            // If no image host has been stored yet, images load from the fixed default host
            // prefix.
            if (!TextUtils.isEmpty((CharSequence) SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "common_img_url", ""))) {
                GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "common_img_url", "") + navList.get(i).img, navImgIds.get(i));
            } else {
                GlideUtils.getGlideUtils().glideImage("http://img-cdn.example" + navList.get(i).img, navImgIds.get(i));
            }
            navTextIds.get(i).setText(navList.get(i).name);
        }

        pagerList.clear();
        pagerList.add(pager_view1);
        mNaviViewpager = (ChildViewPager) mRootView.findViewById(R.id.layout_classification_viewpager);
        // 通过反射调大ViewPager的滑动判定阈值
        try {
            // The reflection relies on a private field name inside ViewPager. If the field is
            // absent or inaccessible, the exception is only printed and the default slop stays.
            Field field = ViewPager.class.getDeclaredField("mTouchSlop");
            field.setAccessible(true);
            // The slop is in pixels, so a horizontal drag must travel 30 px before the pager
            // claims it. Taps and small moves stay with the cells and the outer scroll view.
            field.setInt(mNaviViewpager, 30);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Nine or more entries need the second page. Example: 12 entries give pagerList [page1,
        // page2] and a dotImages length of 2; cells 9 to 12 are filled and cells 13 to 16 stay as
        // laid out.
        if (navList.size() > 8) {
            navidotLayout.setVisibility(View.VISIBLE);
            pagerList.add(pager_view2);
            dotImages = new ImageView[pagerList.size()];
            initDots(pagerList, navidotLayout, dotImages);
        } else {
            navidotLayout.setVisibility(View.GONE);
        }
        // A new adapter is installed on every call, backed by the shared pagerList rebuilt above.
        mNaviViewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pagerList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // With a single page its view is never removed from the container, so the only
                // page stays attached.
                if (pagerList.size() > 1) {
                    container.removeView(pagerList.get(position));
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Returns the view itself as the page key, which isViewFromObject compares by
                // identity.
                container.addView(pagerList.get(position));
                return pagerList.get(position);

            }
        });
        mNaviViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selects the dot matching the page and clears the rest; with two pages, page 1
                // selects dot 1.
                for (int j = 0; j < dotImages.length; j++) {
                    if (position % dotImages.length == j) {
                        dotImages[j].setSelected(true);
                    } else {
                        dotImages[j].setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Looks up and wires every view, fills navImgIds and navTextIds, sets up title fading and
     * pull-to-refresh, and finally shows cached data. Both lists must be complete before setDBData
     * runs, because it calls setNaviButton.
     */
    private void findViews() {
        dialog = new AlertDialog.Builder(getActivity());
        ad1 = (ImageView) mRootView.findViewById(R.id.main_image_ad1);
        ad2 = (ImageView) mRootView.findViewById(R.id.main_image_ad2);
        ad3 = (ImageView) mRootView.findViewById(R.id.main_image_ad3);
        ad4 = (ImageView) mRootView.findViewById(R.id.main_image_ad4);
        ad1.setOnClickListener(this);
        ad2.setOnClickListener(this);
        ad3.setOnClickListener(this);
        ad4.setOnClickListener(this);
        mRootView.findViewById(R.id.fragment_main_toolbar_scanner).setOnClickListener(this);
        mRootView.findViewById(R.id.main_fragment_toolbar_city).setOnClickListener(this);
        mRootView.findViewById(R.id.main_fragment_toolbar_search).setOnClickListener(this);
        mRecyclerView = (LoadMoreRecyclerView) mRootView.findViewById(R.id.fragment_main_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(BaseActivity.getBaseActivity()));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(30));
        tvCity = (TextView) mRootView.findViewById(R.id.main_fragment_toolbar_city);
        //各个分类名称及图标
        //viewPager-1
        ivTabCate = (ImageView) pager_view1.findViewById(R.id.layout_classification_image_cate);
        // The cell layouts, not the image or text views, receive clicks; onClick switches on these
        // layout ids.
        tvTabCate = (TextView) pager_view1.findViewById(R.id.layout_classification_text_cate);
        pager_view1.findViewById(R.id.layout_classification_image_cate_layout).setOnClickListener(this);

        ivTabPick = (ImageView) pager_view1.findViewById(R.id.layout_classification_image_pick);
        tvTabPick = (TextView) pager_view1.findViewById(R.id.layout_classification_text_pick);
        pager_view1.findViewById(R.id.layout_classification_image_pick_layout).setOnClickListener(this);

        ivTabAngling = (ImageView) pager_view1.findViewById(R.id.layout_classification_image_angling);
        tvTabAngling = (TextView) pager_view1.findViewById(R.id.layout_classification_text_angling);
        pager_view1.findViewById(R.id.layout_classification_image_angling_layout).setOnClickListener(this);

        ivTabBbq = (ImageView) pager_view1.findViewById(R.id.layout_classification_image_bbq);
        tvTabBbq = (TextView) pager_view1.findViewById(R.id.layout_classification_text_bbq);
        pager_view1.findViewById(R.id.layout_classification_image_bbq_layout).setOnClickListener(this);

        ivTabWater = (ImageView) pager_view1.findViewById(R.id.layout_classification_image_water);
        tvTabWater = (TextView) pager_view1.findViewById(R.id.layout_classification_text_water);
        pager_view1.findViewById(R.id.layout_classification_image_water_layout).setOnClickListener(this);

        ivTabKeep = (ImageView) pager_view1.findViewById(R.id.layout_classification_image_keep);
        tvTabKeep = (TextView) pager_view1.findViewById(R.id.layout_classification_text_keep);
        pager_view1.findViewById(R.id.layout_classification_image_keep_layout).setOnClickListener(this);

        ivTabFeature = (ImageView) pager_view1.findViewById(R.id.layout_classification_image_frature);
        tvTabFeature = (TextView) pager_view1.findViewById(R.id.layout_classification_text_feature);
        pager_view1.findViewById(R.id.layout_classification_image_feature_layout).setOnClickListener(this);

        ivTabOutdoor = (ImageView) pager_view1.findViewById(R.id.layout_classification_image_outdoor);
        tvTabOutdoor = (TextView) pager_view1.findViewById(R.id.layout_classification_text_outdoor);
        pager_view1.findViewById(R.id.layout_classification_image_outdoor_layout).setOnClickListener(this);
        //  viewPager-2

        ivTab9 = (ImageView) pager_view2.findViewById(R.id.layout_classification_image9);
        // Second-page cells follow the same pattern, with click ids layout9 to layout16.
        tvTab9 = (TextView) pager_view2.findViewById(R.id.layout_classification_text9);
        pager_view2.findViewById(R.id.layout_classification_image_layout9).setOnClickListener(this);

        pager_view2.findViewById(R.id.layout_classification_image_layout10).setOnClickListener(this);
        ivTab10 = (ImageView) pager_view2.findViewById(R.id.layout_classification_image10);
        tvTab10 = (TextView) pager_view2.findViewById(R.id.layout_classification_text10);

        pager_view2.findViewById(R.id.layout_classification_image_layout11).setOnClickListener(this);
        ivTab11 = (ImageView) pager_view2.findViewById(R.id.layout_classification_image11);
        tvTab11 = (TextView) pager_view2.findViewById(R.id.layout_classification_text11);

        pager_view2.findViewById(R.id.layout_classification_image_layout12).setOnClickListener(this);
        ivTab12 = (ImageView) pager_view2.findViewById(R.id.layout_classification_image12);
        tvTab12 = (TextView) pager_view2.findViewById(R.id.layout_classification_text12);

        pager_view2.findViewById(R.id.layout_classification_image_layout13).setOnClickListener(this);
        ivTab13 = (ImageView) pager_view2.findViewById(R.id.layout_classification_image13);
        tvTab13 = (TextView) pager_view2.findViewById(R.id.layout_classification_text13);

        pager_view2.findViewById(R.id.layout_classification_image_layout14).setOnClickListener(this);
        ivTab14 = (ImageView) pager_view2.findViewById(R.id.layout_classification_image14);
        tvTab14 = (TextView) pager_view2.findViewById(R.id.layout_classification_text14);

        pager_view2.findViewById(R.id.layout_classification_image_layout15).setOnClickListener(this);
        ivTab15 = (ImageView) pager_view2.findViewById(R.id.layout_classification_image15);
        tvTab15 = (TextView) pager_view2.findViewById(R.id.layout_classification_text15);

        pager_view2.findViewById(R.id.layout_classification_image_layout16).setOnClickListener(this);
        ivTab16 = (ImageView) pager_view2.findViewById(R.id.layout_classification_image16);
        tvTab16 = (TextView) pager_view2.findViewById(R.id.layout_classification_text16);

        navImgIds = new ArrayList<>();
        navTextIds = new ArrayList<>();
        // 各分类对应的图片控件与文字控件
        navImgIds.add(ivTabCate);
        // Index 5 is the outdoor cell and index 6 the keep cell, the reverse of their lookup order
        // above, so navigation entry 5 lands on the outdoor cell.
        navImgIds.add(ivTabPick);
        navImgIds.add(ivTabAngling);
        navImgIds.add(ivTabBbq);
        navImgIds.add(ivTabWater);
        navImgIds.add(ivTabOutdoor);
        navImgIds.add(ivTabKeep);
        navImgIds.add(ivTabFeature);
        navImgIds.add(ivTab9);
        navImgIds.add(ivTab10);
        navImgIds.add(ivTab11);
        navImgIds.add(ivTab12);
        navImgIds.add(ivTab13);
        navImgIds.add(ivTab14);
        navImgIds.add(ivTab15);
        navImgIds.add(ivTab16);
        navTextIds.add(tvTabCate);
        navTextIds.add(tvTabPick);
        navTextIds.add(tvTabAngling);
        navTextIds.add(tvTabBbq);
        navTextIds.add(tvTabWater);
        navTextIds.add(tvTabOutdoor);
        navTextIds.add(tvTabKeep);
        navTextIds.add(tvTabFeature);
        navTextIds.add(tvTab9);
        navTextIds.add(tvTab10);
        navTextIds.add(tvTab11);
        navTextIds.add(tvTab12);
        navTextIds.add(tvTab13);
        navTextIds.add(tvTab14);
        navTextIds.add(tvTab15);
        navTextIds.add(tvTab16);

        mBannerViewPager = (AutoPlayViewPager) mRootView.findViewById(R.id.main_fragment_banner);
        dotLayout = (LinearLayout) mRootView.findViewById(R.id.main_fragment_banner_dot);
        navidotLayout = (LinearLayout) mRootView.findViewById(R.id.main_fragment_navi_dot);
        mObservableScrollView = (ObservableScrollView) mRootView.findViewById(R.id.fragment_main_obs_scrollview);
        mTitle = (LinearLayout) mRootView.findViewById(R.id.fragment_toolbar_height);
        // Heights are 0 before layout, so mHeight is computed in the first global-layout callback.
        // The callback removes itself, so the value is taken only once.
        ViewTreeObserver viewTreeObserver = mBannerViewPager.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = 16)
            @Override
            public void onGlobalLayout() {

                mBannerViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: a 600 px banner and a 150 px title give mHeight 450, the scroll
                // distance at which the title becomes fully opaque.
                mHeight = mBannerViewPager.getHeight() - mTitle.getHeight();

                // The scroll listener is attached only now, so onObservableScrollViewListener
                // always sees the measured mHeight.
                mObservableScrollView.setOnObservableScrollViewListener(MainFragment.this);
            }
        });
        mScollLayout = (RelativeLayout) mRootView.findViewById(R.id.main_fragment_bannerLayout);

        mPtrFrame = (PtrClassicFrameLayout) mRootView.findViewById(R.id.rotate_header_list_view_frame);
        setPtrFresh(mPtrFrame);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh uses the city shown in the toolbar, which may be a chosen or fallback
                // city, together with the located coordinates.
                noHttpRequest(tvCity.getText().toString(), latitude, longitude, true);
                mTitle.setVisibility(View.GONE);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the content cannot scroll up any further.
                // onObservableScrollViewListener also disables the whole frame while the page is
                // scrolled.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // On every open after the first successful load, cached rows are shown at once, before
        // location and network complete.
        if (!TextUtils.isEmpty((CharSequence)
                SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "Is_First_Open", ""))) {
            setDBData();
        }
    }

    /**
     * Shows the cached copy: banner and categories only when both of their tables have rows, and
     * ads and hot shops each when their own table has rows. Nothing happens if the database handle
     * is null.
     */
    private void setDBData() {
        if (LiteOrmDBUtil.getLiteOrm() != null) {
            List<ApiMainFragmentModel.LunboBean.ListBean> list
                    = LiteOrmDBUtil.getQueryAll(ApiMainFragmentModel.LunboBean.ListBean.class);
            List<ApiMainFragmentModel.HotShopBeanX.HotShopBean> list1
                    = LiteOrmDBUtil.getQueryAll(ApiMainFragmentModel.HotShopBeanX.HotShopBean.class);
            List<ApiMainFragmentModel.NavBean.ListBeanX> navList
                    = LiteOrmDBUtil.getQueryAll(ApiMainFragmentModel.NavBean.ListBeanX.class);
            List<ApiMainFragmentModel.ADBean.ListBean> adList
                    = LiteOrmDBUtil.getQueryAll(ApiMainFragmentModel.ADBean.ListBean.class);
            if (list.size() > 0 && navList.size() > 0) {
                setBannerData(list);//轮播图
                setNaviButton(navList);//分类导航
            }
            Log.e(TAG, "adList.size()=" + adList.size());
            if (adList.size() > 0) {
                Log.e(TAG, "adList.size()>0" + adList.size());
                setCenterAd(adList);
            }
            if (list1.size() > 0) {
                setRecyData(list1);//热门商品
            }
        }
    }

    /**
     * At the top it scrolls down to y 1000. Otherwise, after a 10 ms delay, it scrolls to the
     * banner container height divided by 1000, which is 0 for any container under 1000 px (a 480
     * px container gives 0).
     */
    private void scrollToTop() {
        Log.e(TAG, "mObservableScrollView.getScrollY()=" + mObservableScrollView.getScrollY());
        if (mObservableScrollView.getScrollY() == 0) {
            Log.e(TAG, "if  =" + mObservableScrollView.getScrollY());
            mObservableScrollView.smoothScrollTo(0, 1000);
        } else {
            Log.e(TAG, "else");
            Log.e(TAG, "else  =" + mObservableScrollView.getScrollY());
            mObservableScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int height = mScollLayout.getHeight();
                    mObservableScrollView.smoothScrollTo(0, height / 1000);
                }
            }, 10);
        }
    }

    /**
     * Replaces the adapter on every call instead of updating items, so the list is rebuilt from
     * mData each time.
     */
    private void setRecyData(List mData) {
        mRecyclerView.setAdapter(new RecyclerViewAnimatedAdapter(mData, BaseActivity.getBaseActivity()));
    }

    //设置banner数据
    private void setBannerData(List<ApiMainFragmentModel.LunboBean.ListBean> resIds) {
        // Rebuilds the banner from the given list: a new adapter, a fresh dot per entry, and a
        // reset to page 0.
        Log.i(TAG, "setBannerData");
        dotLayout = (LinearLayout) mRootView.findViewById(R.id.main_fragment_banner_dot);

        BannerAdapter bannerAdapter = new BannerAdapter(BaseActivity.getBaseActivity(), resIds);
        mBannerViewPager = (AutoPlayViewPager) mRootView.findViewById(R.id.main_fragment_banner);
        mBannerViewPager.setAdapter(bannerAdapter);
        dotViews = new ImageView[resIds.size()];
        initDots(resIds, dotLayout, dotViews);

        mBannerViewPager.setCurrentItem(0);
        //设置轮播方向左轮播或右轮播
        mBannerViewPager.setDirection(AutoPlayViewPager.Direction.LEFT);
        //设置轮播的时长
        mBannerViewPager.setShowTime(5000);

        // Each call adds another page listener to the same pager. Every listener reads the current
        // dotViews field, so all of them mark the same dots.
        mBannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dotViews.length; i++) {
                    // The modulo maps any page position onto a dot: with 3 entries, position 4
                    // selects dot 1.
                    if (position % dotViews.length == i) {
                        dotViews[i].setSelected(true);
                    } else {
                        dotViews[i].setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Clears the container and adds one selectable dot per list entry, storing each in the
     * caller's array at the same index, so the array must be at least as long as the list. The
     * first dot starts selected to match page 0.
     */
    private void initDots(List imageData, LinearLayout dotLayout, final ImageView[] dotViews) {
        Log.i(TAG, "initDots " + imageData.size());
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 10 px on each side leaves 20 px between neighbouring dots.
        mParams.setMargins(10, 0, 10, 0);
        dotLayout.removeAllViews();
        for (int i = 0; i < imageData.size(); i++) {
            ImageView imageView = new ImageView(BaseActivity.getBaseActivity());
            imageView.setLayoutParams(mParams);
            imageView.setImageResource(R.drawable.scanner_selector);
            if (i == 0) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
            dotViews[i] = imageView;
            dotLayout.addView(imageView);
        }
    }

    /**
     * Reads the values the location listener just stored. If any is empty it reports failure and
     * starts another location request; otherwise it loads the home data for that district and
     * shows it in the toolbar.
     */
    private void getShareCityInfo() {
        locationCity = (String) SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "Location_City", "");//普通的城市名区级

        latitude = (String) SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "Location_Latitude", "");
        longitude = (String) SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "Location_Longitude", "");

        if (TextUtils.isEmpty(locationCity) || TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            PhoneUtils.toast(BaseActivity.getBaseActivity(), "定位失败!");
            getBDLocation();
        } else {
            noHttpRequest(locationCity, latitude, longitude, false);
            tvCity.setText(locationCity);
        }
    }

    /**
     * Fetches update info with type "1". The request is network only, so a cached answer can never
     * open an update dialog.
     */
    private void httpRequestCheckUpdate() {
        StringRequest mStringRequest = new
                StringRequest("https://app-server.example/app.php/Login/get_update_info", RequestMethod.POST);

        mStringRequest.add("type", "1");
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);

        StringRequest(102, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 102) {

                    Log.e(TAG, "onSucceed==" + response.get());
                    ApiUpdateModel model = null;
                    try {
                        model = new Gson().fromJson(response.get(), ApiUpdateModel.class);
                    } catch (Exception e) {

                    }

                    if (model != null && model.result.equals("1")) {
                        String base_url = null;
                        try {
                            // Falls back to the default image host when no prefix is stored.
                            base_url = (String) SharedPreferencesUtils.getShared(MyApplication.getInstance(), "common_img_url", "http://img-cdn.example");
                        } catch (Exception e) {

                        }
                        Log.e(TAG, "base_url=" + base_url);
                        if (!TextUtils.isEmpty(PhoneUtils.getVersionCode(MyApplication.getInstance()))) {
                            // Any difference counts, not only a higher server version. Local "12"
                            // against server "13" or "11" both start the check, equal strings do
                            // nothing, and an empty local code skips it.
                            if (!PhoneUtils.getVersionCode(MyApplication.getInstance()).equals(model.list.version)) {
                                // The download URL is the stored image host plus the relative path
                                // from the response. The dialog and the download go to the update
                                // library, with LoadService as the download service.
                                VersionParams.Builder builder = new VersionParams.Builder()
                                        .setRequestUrl("https://app-server.example/app.php/Login/get_update_info")
                                        .setTitle("版本更新：" + model.list.version)
                                        .setUpdateMsg(model.list.content)
                                        .setDownloadUrl(base_url + model.list.url)
                                        .setService(LoadService.class);

                                AllenChecker.startVersionCheck(BaseActivity.getBaseActivity(), builder.build());
                            }
                        }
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

    private void addBroadCastReceiver() {
        mConnectNetReceiver = new ConnectChangeReceiver();
        IntentFilter mFilter = new IntentFilter();
        // ConnectChangeReceiver checks the incoming action against this same string.
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(mConnectNetReceiver, mFilter);
    }

    private void getBDLocation() {
        // 声明LocationClient类
        mLocationClient = new LocationClient(MyApplication.getInstance());
        // Each call creates and starts a new client with the shared listener; the result arrives
        // in myListener.
        mLocationClient.registerLocationListener(myListener);
        initLocation();
        mLocationClient.start();
    }

    /**
     * Configures a single high-accuracy request that asks for address fields, which myListener
     * reads, and must run before start. bd09ll is the location library's own coordinate system, so
     * the stored latitude and longitude are in that system.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy
                //高精度定位模式
        );
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        int span = 0;
        option.setScanSpan(span);//0即仅定位一次
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(false);//不使用gps
        option.setLocationNotify(true);//GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);

    }

    /**
     * Autoplay stops whenever the fragment leaves the foreground; onResume restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        mBannerViewPager.stop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
        }
    }

    /**
     * Routes taps. The four ads open detail screens for the matching mAdList entry, category cells
     * open a listing for their label and the toolbar city, and the toolbar opens the city chooser,
     * search or the scanner.
     */
    @Override
    public void onClick(View view) {
        //中部广告栏
        switch (view.getId()) {
            case R.id.main_image_ad1:
                // setCenterAd stores only lists it could read indexes 0 to 3 from, so a non-empty
                // mAdList always has the entries these ad cases read.
                if (mAdList.size() > 0) {
                    Intent i = new Intent(getActivity(), TownInfoActivity.class);
                    i.putExtra("store_id", mAdList.get(0).shop_id);
                    startActivity(i);
                }
                break;
            case R.id.main_image_ad2:
                if (mAdList.size() > 0) {
                    Intent j = new Intent(getActivity(), HomeStayInfoActivity.class);
                    j.putExtra("store_id", mAdList.get(1).shop_id);
                    j.putExtra("store_pingjia_peoples", mAdList.get(1).name);
                    startActivity(j);
                }
                break;
            case R.id.main_image_ad3:
                if (mAdList.size() > 0) {
                    Intent k = new Intent(getActivity(), SpecialStoreActivity.class);
                    k.putExtra("shop_id", mAdList.get(2).shop_id);
                    k.putExtra("type", "1");
                    startActivity(k);
                }
                break;
            case R.id.main_image_ad4:
                if (mAdList.size() > 0) {
                    Intent l = new Intent(getActivity(), SpecialStoreActivity.class);
                    l.putExtra("shop_id", mAdList.get(3).shop_id);
                    l.putExtra("type", "2");
                    startActivity(l);
                }
                break;
            case R.id.layout_classification_image_cate_layout:
                // A cell without a label has not been filled by setNaviButton, so the tap is
                // ignored. Every cell passes its label and the toolbar city.
                if (!TextUtils.isEmpty(tvTabCate.getText().toString())) {
                    Intent catIntent = new Intent(BaseActivity.getBaseActivity(), CateActivity.class);
                    catIntent.putExtra("Category_Name", tvTabCate.getText());
                    catIntent.putExtra("main_tv_city", tvCity.getText().toString());
                    startActivity(catIntent);
                }

                break;
            case R.id.layout_classification_image_pick_layout:
                if (!TextUtils.isEmpty(tvTabPick.getText())) {
                    Intent catIntent = new Intent(BaseActivity.getBaseActivity(), CateActivity.class);
                    catIntent.putExtra("main_tv_city", tvCity.getText().toString());
                    catIntent.putExtra("Category_Name", tvTabPick.getText());
                    startActivity(catIntent);
                }

                break;
            case R.id.layout_classification_image_angling_layout:
                if (!TextUtils.isEmpty(tvTabAngling.getText())) {
                    Intent catIntent = new Intent(BaseActivity.getBaseActivity(), CateActivity.class);
                    catIntent.putExtra("Category_Name", tvTabAngling.getText());
                    catIntent.putExtra("main_tv_city", tvCity.getText().toString());
                    startActivity(catIntent);
                }

                break;
            case R.id.layout_classification_image_bbq_layout:
                if (!TextUtils.isEmpty(tvTabBbq.getText())) {
                    Intent catIntent = new Intent(BaseActivity.getBaseActivity(), CateActivity.class);
                    catIntent.putExtra("Category_Name", tvTabBbq.getText());
                    catIntent.putExtra("main_tv_city", tvCity.getText().toString());
                    startActivity(catIntent);
                }

                break;
            case R.id.layout_classification_image_water_layout:
                if (!TextUtils.isEmpty(tvTabWater.getText())) {
                    // The water cell opens the homestay list instead of the category list. The
                    // outdoor, keep and feature cells below likewise have their own screens, while
                    // all second-page cells open the category list.
                    Intent catIntent = new Intent(BaseActivity.getBaseActivity(), HomeStayActivity.class);
                    catIntent.putExtra("Category_Name", tvTabWater.getText());
                    catIntent.putExtra("main_tv_city", tvCity.getText().toString());
                    startActivity(catIntent);
                }

                break;
            case R.id.layout_classification_image_outdoor_layout:
                if (!TextUtils.isEmpty(tvTabOutdoor.getText())) {
                    Intent catIntent = new Intent(BaseActivity.getBaseActivity(), MallActivity.class);
                    catIntent.putExtra("Category_Name", tvTabOutdoor.getText());
                    catIntent.putExtra("main_tv_city", tvCity.getText().toString());
                    startActivity(catIntent);
                }

                break;
            case R.id.layout_classification_image_keep_layout:
                if (!TextUtils.isEmpty(tvTabKeep.getText())) {
                    Intent catIntent = new Intent(BaseActivity.getBaseActivity(), LocalFreshActivity.class);
                    catIntent.putExtra("Category_Name", tvTabKeep.getText());
                    catIntent.putExtra("main_tv_city", tvCity.getText().toString());
                    startActivity(catIntent);
                }

                break;
            case R.id.layout_classification_image_feature_layout:
                if (!TextUtils.isEmpty(tvTabFeature.getText())) {
                    Intent catIntent = new Intent(BaseActivity.getBaseActivity(), BeautyActivity.class);
                    catIntent.putExtra("Category_Name", tvTabFeature.getText());
                    catIntent.putExtra("main_tv_city", tvCity.getText().toString());
                    startActivity(catIntent);
                }

                break;
            case R.id.layout_classification_image_layout9:
                if (!TextUtils.isEmpty(tvTab9.getText())) {
                    Intent catIntent = new Intent(BaseActivity.getBaseActivity(), CateActivity.class);
                    catIntent.putExtra("Category_Name", tvTab9.getText());
                    catIntent.putExtra("main_tv_city", tvCity.getText().toString());
                    startActivity(catIntent);
                }

                break;
            case R.id.layout_classification_image_layout10:
                if (!TextUtils.isEmpty(tvTab10.getText())) {
                    Intent catIntent = new Intent(BaseActivity.getBaseActivity(), CateActivity.class);
                    catIntent.putExtra("Category_Name", tvTab10.getText());
                    catIntent.putExtra("main_tv_city", tvCity.getText().toString());
                    startActivity(catIntent);
                }

                break;
            case R.id.layout_classification_image_layout11:
                if (!TextUtils.isEmpty(tvTab11.getText())) {
                    Intent catIntent = new Intent(BaseActivity.getBaseActivity(), CateActivity.class);
                    catIntent.putExtra("Category_Name", tvTab11.getText());
                    catIntent.putExtra("main_tv_city", tvCity.getText().toString());
                    startActivity(catIntent);
                }

                break;
            case R.id.layout_classification_image_layout12:
                if (!TextUtils.isEmpty(tvTab12.getText())) {
                    Intent catIntent = new Intent(BaseActivity.getBaseActivity(), CateActivity.class);
                    catIntent.putExtra("Category_Name", tvTab12.getText());
                    catIntent.putExtra("main_tv_city", tvCity.getText().toString());
                    startActivity(catIntent);
                }

                break;
            case R.id.layout_classification_image_layout13:
                if (!TextUtils.isEmpty(tvTab13.getText())) {
                    Intent catIntent = new Intent(BaseActivity.getBaseActivity(), CateActivity.class);
                    catIntent.putExtra("Category_Name", tvTab13.getText());
                    catIntent.putExtra("main_tv_city", tvCity.getText().toString());
                    startActivity(catIntent);
                }

                break;
            case R.id.layout_classification_image_layout14:
                if (!TextUtils.isEmpty(tvTab14.getText())) {
                    Intent catIntent = new Intent(BaseActivity.getBaseActivity(), CateActivity.class);
                    catIntent.putExtra("Category_Name", tvTab14.getText());
                    catIntent.putExtra("main_tv_city", tvCity.getText().toString());
                    startActivity(catIntent);
                }

                break;
            case R.id.layout_classification_image_layout15:
                if (!TextUtils.isEmpty(tvTab15.getText())) {
                    Intent catIntent = new Intent(BaseActivity.getBaseActivity(), CateActivity.class);
                    catIntent.putExtra("Category_Name", tvTab15.getText());
                    catIntent.putExtra("main_tv_city", tvCity.getText().toString());
                    startActivity(catIntent);
                }

                break;
            case R.id.layout_classification_image_layout16:
                if (!TextUtils.isEmpty(tvTab16.getText())) {
                    Intent catIntent = new Intent(BaseActivity.getBaseActivity(), CateActivity.class);
                    catIntent.putExtra("Category_Name", tvTab16.getText());
                    catIntent.putExtra("main_tv_city", tvCity.getText().toString());
                    startActivity(catIntent);
                }

                break;
            //切换城市
            case R.id.main_fragment_toolbar_city:
                Intent intent = new Intent(BaseActivity.getBaseActivity(), ChooseCityActivity.class);
                intent.putExtra("Location_City", locationCity);
                Log.e(TAG, "locationCity=" + locationCity);
                // Request code 0 is matched in onActivityResult, which applies the chosen city.
                startActivityForResult(intent, 0);
                break;
            case R.id.main_fragment_toolbar_search:
                Intent intent1 = new Intent(BaseActivity.getBaseActivity(), SearchActivity.class);
                startActivity(intent1);
                break;

            case R.id.fragment_main_toolbar_scanner:
                Log.e(TAG, "have permission " + AndPermission.hasPermission(getActivity(), Manifest.permission.CAMERA));
                // The camera permission is only checked here, not requested; without it the user
                // is told to grant it in settings.
                if (AndPermission.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
                    PhoneUtils.toast(MyApplication.getInstance().getApplicationContext(), "扫码");
                    Intent mIntent = new Intent(BaseActivity.getBaseActivity(), CaptureActivity.class);
                    mIntent.putExtra("ScanIsShowHistory", false);
                    // Request code 1 has no branch in onActivityResult below, so scan results get
                    // no handling in this fragment.
                    startActivityForResult(mIntent, 1);
                } else {
                    PhoneUtils.toast(getActivity(), "您还没有相机权限，请到设置-应用程序-权限管理授权相机权限！");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city chooser's result code 100 is applied. It reloads the home data for the
        // chosen city with the located coordinates, updates the toolbar and saves the city as
        // main_tv_city.
        if (requestCode == 0) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                switch (resultCode) {
                    case 100:
                        String city = bundle.getString("choosed_City");
                        Log.i(TAG, "onActivityResult city=" + city);
                        PhoneUtils.toast(getActivity(), city);
                        noHttpRequest(city, latitude, longitude, false);
                        tvCity.setText(city);
                        SharedPreferencesUtils.putShared(getActivity(), "main_tv_city", city);
                        break;
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "main--------->onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "main--------->onResume");
        // Autoplay restarts on every resume, even if the page is scrolled and
        // onObservableScrollViewListener had stopped it.
        mBannerViewPager.start();
    }


    @Override
    public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
        // At the top the title is fully transparent, pull-to-refresh is enabled and the banner
        // plays.
        if (t <= 0) {
            mTitle.setBackgroundColor(Color.argb(0, 21, 174, 103));
            mPtrFrame.setEnabled(true);
            mBannerViewPager.start();
        } else if (t > 0 && t < mHeight) {

            // Between 0 and mHeight the alpha grows linearly: mHeight 450 and t 150 give a scale
            // of 0.333 and an alpha of 85. If mHeight is 0 this branch cannot match, and the else
            // branch makes the title opaque.
            float scale = (float) t / mHeight;
            float alpha = (255 * scale);
            mTitle.setBackgroundColor(Color.argb((int) alpha, 21, 174, 103));
            mPtrFrame.setEnabled(false);
            mBannerViewPager.stop();
        } else {
            // Past the banner the title is fully opaque, and refresh and autoplay are off.
            mTitle.setBackgroundColor(Color.argb(255, 21, 174, 103));
            mPtrFrame.setEnabled(false);
            mBannerViewPager.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in addBroadCastReceiver, so the activity must still be
        // attached at this point.
        getActivity().unregisterReceiver(mConnectNetReceiver);
    }

    /**
     * On any connectivity change with an available network it starts a new location request, which
     * ends in a full reload. With no network it only shows a message.
     */
    private class ConnectChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                Log.i(TAG, "网络状态已经改变");
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    Log.i(TAG, "网络已连接");
                    getBDLocation();
                } else {
                    Log.i(TAG, "网络已断开");
                    PhoneUtils.toast(getActivity(), "网络无连接,请检查网络设置...");
                }
            }
        }
    }

    /**
     * Saves the location and then hands off through mHandler. The district goes to Location_City,
     * which the index request sends as district.
     */
    public BDAbstractLocationListener myListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //62 ： 定位失败
            if (bdLocation.getLocType() == 62) {
                // A failed result only logs: nothing is saved and no reload happens.
                Log.i(TAG, "定位异常:失败");
            } else {
                Log.i(TAG, "地址信息:" + bdLocation.getAddrStr());
                Log.i(TAG, "纬度:" + bdLocation.getLatitude());
                Log.i(TAG, "经度:" + bdLocation.getLongitude());

                String addrStreet = bdLocation.getStreet();//街道
                String addrCity = bdLocation.getDistrict();//区级
                Log.i(TAG, "addrStreet=:" + addrStreet);
                Log.i(TAG, "addrCity=:" + addrCity);
                // Example: a result with no street but a district stores that district under both
                // Location_City and Location_City_Address.
                if (TextUtils.isEmpty(addrStreet)) {
                    addrStreet = addrCity;
                }
                SharedPreferencesUtils.putShared(BaseActivity.getBaseActivity(), "Location_City", addrCity);//区级
                SharedPreferencesUtils.putShared(BaseActivity.getBaseActivity(), "Location_City_Address", addrStreet);//街道
                SharedPreferencesUtils.
                        putShared(BaseActivity.getBaseActivity(), "Location_Longitude", String.valueOf(bdLocation.getLongitude()));
                SharedPreferencesUtils.
                        putShared(BaseActivity.getBaseActivity(), "Location_Latitude", String.valueOf(bdLocation.getLatitude()));
                // String.valueOf turns a null city or province into the text "null" in
                // preferences.
                SharedPreferencesUtils.
                        putShared(BaseActivity.getBaseActivity(), "Location_Land_City", String.valueOf(bdLocation.getCity()));
                SharedPreferencesUtils.
                        putShared(BaseActivity.getBaseActivity(), "Location_Province", String.valueOf(bdLocation.getProvince()));

                // Saving before posting matters: getShareCityInfo reads these keys back, and an
                // empty district or coordinate makes it start another location request.
                Message msg = new Message();
                msg.what = 0;
                mHandler.sendMessage(msg);
            }
        }
    };
}
