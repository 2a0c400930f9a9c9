/*
 * Shows the mall home page with area tabs, category tabs and a list of items, plus a bottom bar
 * that switches to an order fragment and opens the cart. Loading runs as a chain: onCreate asks
 * for the areas of the current city, the area reply builds the area tabs and requests goods for
 * all areas, and the goods reply builds the category tabs and fills the list with the first
 * category's items. Selecting an area tab restarts the chain from the goods request, and selecting
 * a category tab only swaps the list. The cart badge is refreshed in every onResume when a token
 * is stored.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.activity.fragment.MallOrderFragment;
import nyl.sjk.com.nylapplication.adapter.MallSecondAdapter;
import nyl.sjk.com.nylapplication.http.ApiGetShopCartNumModel;
import nyl.sjk.com.nylapplication.http.ApiMallAreaProvince;
import nyl.sjk.com.nylapplication.http.ApiMallSecondModel;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.view.SpacesItemDecoration;

/**
 * 商城首页：地区、分类、商品列表；底部切换商城/购物车/商品订单（MallOrderFragment）
 */
public class MallActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = getClass().getName();

    private TextView commonTitleText;
    private View titleLayout;
    private View goodsLayout;
    private View orderContainer;
    private TabLayout areaTabLayout;
    private TabLayout cateTabLayout;
    private RecyclerView goodsRecyclerView;
    private TextView tvHome;
    private TextView tvOrder;
    // 购物车数量角标（MallOrderFragment 也通过 R.id.mall_bottom_cart_num 更新它）
    private TextView tvCartNum;

    /**
     * This field is read again from preferences in onResume and in showOrderPage, so a login done
     * elsewhere is seen on return.
     */
    private String token;
    /**
     * This is sent as the district parameter of the area request, and it falls back to an empty
     * string when neither the intent nor preferences supply it.
     */
    private String mCity;
    // 当前地区ID，"" 为全部
    private String area_id = "";
    /**
     * Index i of this list backs area tab i + 1, because tab 0 is the added "all" tab.
     */
    private List<ApiMallAreaProvince.ResultBean.ListBean> mAreaData = new ArrayList<>();
    /**
     * The list is replaced on every goods response, and category tab i shows the three_level items
     * of entry i.
     */
    private List<ApiMallSecondModel.ResultBean.ListBean> mCateData = new ArrayList<>();
    private List<ApiMallSecondModel.ResultBean.ListBean.ThreeLevelBean> mGoodsData = new ArrayList<>();
    /**
     * A new adapter is built on every setGoodsData call instead of updating this one.
     */
    private MallSecondAdapter mAdapter;
    /**
     * The fragment is created on the first visit to the order page and reused after that.
     */
    private MallOrderFragment mOrderFragment;
    private int shopCartNumber = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        // When the extra is missing or empty, the title falls back to the default mall title set
        // below.
        CharSequence title = getIntent().getCharSequenceExtra("Category_Name");
        mCity = getIntent().getStringExtra("main_tv_city");
        if (TextUtils.isEmpty(mCity)) {
            mCity = (String) SharedPreferencesUtils.getShared(this, "Location_City", "");
        }
        findViews();
        commonTitleText.setText(TextUtils.isEmpty(title) ? "商城" : title);
        // The goods layout is shown before any request so the page opens on the mall tab.
        showGoodsPage();
        httpRequestGetArea();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从商品详情、购物车返回时刷新购物车数量
        token = (String) SharedPreferencesUtils.getShared(this, "Register_Token", "");
        if (!TextUtils.isEmpty(token)) {
            noHttpRequestGetShopCartNum();
        } else {
            // Without a token the badge is hidden rather than showing an old number.
            tvCartNum.setVisibility(View.GONE);
        }
    }

    private void findViews() {
        titleLayout = findViewById(R.id.mall_title_layout);
        commonTitleText = (TextView) findViewById(R.id.common_title_text);
        goodsLayout = findViewById(R.id.mall_goods_layout);
        orderContainer = findViewById(R.id.mall_order_container);
        areaTabLayout = (TabLayout) findViewById(R.id.mall_area_tablayout);
        cateTabLayout = (TabLayout) findViewById(R.id.mall_cate_tablayout);
        goodsRecyclerView = (RecyclerView) findViewById(R.id.mall_goods_recyclerview);
        tvHome = (TextView) findViewById(R.id.mall_bottom_home);
        tvOrder = (TextView) findViewById(R.id.mall_bottom_order);
        tvCartNum = (TextView) findViewById(R.id.mall_bottom_cart_num);

        findViewById(R.id.common_title_back).setOnClickListener(this);
        findViewById(R.id.mall_title_search).setOnClickListener(this);
        findViewById(R.id.mall_bottom_cart).setOnClickListener(this);
        tvHome.setOnClickListener(this);
        tvOrder.setOnClickListener(this);

        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This decoration is added once here, because setGoodsData swaps only the adapter.
        goodsRecyclerView.addItemDecoration(new SpacesItemDecoration(2));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.mall_title_search:
                Intent searchIntent = new Intent(this, SearchActivity.class);
                searchIntent.putExtra("type", "mall");
                startActivity(searchIntent);
                break;
            case R.id.mall_bottom_cart:
                Intent cartIntent = new Intent(this, ShopCartActivity.class);
                cartIntent.putExtra("type", "1");
                startActivity(cartIntent);
                break;
            case R.id.mall_bottom_home:
                showGoodsPage();
                break;
            case R.id.mall_bottom_order:
                showOrderPage();
                break;
        }
    }

    /**
     * 显示商品页
     */
    private void showGoodsPage() {
        titleLayout.setVisibility(View.VISIBLE);
        goodsLayout.setVisibility(View.VISIBLE);
        orderContainer.setVisibility(View.GONE);
        tvHome.setTextColor(getResources().getColor(R.color.mainBac));
        tvOrder.setTextColor(getResources().getColor(R.color.color_70));
    }

    /**
     * 显示商品订单页，未登录先登录
     */
    private void showOrderPage() {
        token = (String) SharedPreferencesUtils.getShared(this, "Register_Token", "");
        if (TextUtils.isEmpty(token)) {
            // The return keeps the goods page showing, and the user taps the order tab again after
            // logging in.
            gotoLogin(this);
            return;
        }
        // Because the fragment is added only once, later switches just toggle visibility and the
        // fragment keeps its state.
        if (mOrderFragment == null) {
            mOrderFragment = new MallOrderFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mall_order_container, mOrderFragment)
                    .commit();
        }
        // 订单页有自己的标题栏
        titleLayout.setVisibility(View.GONE);
        goodsLayout.setVisibility(View.GONE);
        orderContainer.setVisibility(View.VISIBLE);
        tvHome.setTextColor(getResources().getColor(R.color.color_70));
        tvOrder.setTextColor(getResources().getColor(R.color.mainBac));
    }

    /**
     * 获取地区
     */
    private void httpRequestGetArea() {
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/NativeProduce/get_area", RequestMethod.POST);
        mStringRequest.add("district", mCity);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // Both callbacks dismiss this loading view; on failure no goods request follows, so the
        // category tabs and list stay empty.
        showLoading();
        StringRequest(101, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 101) {
                    Log.e(TAG, "get_area onSucceed==" + response.get());
                    ApiMallAreaProvince model = null;
                    try {
                        model = new Gson().fromJson(response.get(), ApiMallAreaProvince.class);
                    } catch (Exception e) {
                    }
                    // Any missing level in the reply, or a status other than 1, gives an empty
                    // area list, which leaves only the "all" tab.
                    if (model != null && model.status == 1 && model.result != null && model.result.list != null) {
                        mAreaData = model.result.list;
                    } else {
                        mAreaData = new ArrayList<>();
                    }
                    // The area loading view is closed before the goods request opens its own.
                    dismissLoading();
                    setAreaTabs();
                    // 默认显示全部地区的商品
                    httpRequestGetGoods("");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                dismissLoading();
                showNoDataLayout((LinearLayout) findViewById(R.id.no_data_layout),
                        (TextView) findViewById(R.id.no_data_text), "网络请求失败，请检查网络！");
            }
        });
    }

    private void setAreaTabs() {
        // The old listener is removed first and the new one is attached only after the tabs are
        // added. This way, the automatic selection of the first tab does not send a second goods
        // request next to the explicit one in the area reply.
        areaTabLayout.clearOnTabSelectedListeners();
        areaTabLayout.removeAllTabs();
        areaTabLayout.addTab(areaTabLayout.newTab().setText("全部"));
        for (int i = 0; i < mAreaData.size(); i++) {
            areaTabLayout.addTab(areaTabLayout.newTab().setText(mAreaData.get(i).name));
        }
        areaTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 第0个为全部
                if (tab.getPosition() == 0) {
                    httpRequestGetGoods("");
                } else {
                    // The position is shifted by one for the "all" tab; for example, tab 2 maps to
                    // mAreaData index 1.
                    ApiMallAreaProvince.ResultBean.ListBean area = mAreaData.get(tab.getPosition() - 1);
                    // Only a real area passes its name on; choosing "all" sends nothing.
                    sendMallChooseCityBroadCastReceiver(area.name);
                    httpRequestGetGoods(area.id);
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
     * 按地区获取商品
     *
     * @param areaId "" 为全部
     */
    private void httpRequestGetGoods(String areaId) {
        // The current area is remembered in area_id before the request goes out.
        area_id = areaId;
        // Any earlier no-data or failure message is hidden while the new request runs.
        dismissNoDataLayout();
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/NativeProduce/get_goods", RequestMethod.POST);
        mStringRequest.add("area_id", area_id);
        mStringRequest.add("type", "1");
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // 切换地区时上一个加载框先关闭
        dismissLoading();
        showLoading();
        // The request id 102 keeps this reply apart from the area reply (101) and the cart count
        // (103) in the shared onSucceed checks.
        StringRequest(102, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 102) {
                    Log.e(TAG, "get_goods onSucceed==" + response.get());
                    dismissLoading();
                    ApiMallSecondModel model = null;
                    try {
                        model = new Gson().fromJson(response.get(), ApiMallSecondModel.class);
                    } catch (Exception e) {
                    }
                    if (model != null && model.status == 1 && model.result != null && model.result.list != null) {
                        mCateData = model.result.list;
                    } else {
                        // A failed parse or an empty reply gives an empty list, which setCateTabs
                        // turns into a hidden tab bar and the "no goods" message.
                        mCateData = new ArrayList<>();
                    }
                    setCateTabs();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                dismissLoading();
                showNoDataLayout((LinearLayout) findViewById(R.id.no_data_layout),
                        (TextView) findViewById(R.id.no_data_text), "网络请求失败，请检查网络！");
            }
        });
    }

    private void setCateTabs() {
        // As with the area tabs, the listener is attached after the tabs are added, and the first
        // category is loaded explicitly at the end.
        cateTabLayout.clearOnTabSelectedListeners();
        cateTabLayout.removeAllTabs();
        // With no categories the tab bar is hidden and setGoodsData(null) shows the "no goods"
        // message.
        if (mCateData.size() <= 0) {
            cateTabLayout.setVisibility(View.GONE);
            setGoodsData(null);
            return;
        }
        cateTabLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < mCateData.size(); i++) {
            cateTabLayout.addTab(cateTabLayout.newTab().setText(mCateData.get(i).name));
        }
        cateTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Category tabs map one to one to mCateData, with no offset.
                setGoodsData(mCateData.get(tab.getPosition()).three_level);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        setGoodsData(mCateData.get(0).three_level);
    }

    private void setGoodsData(List<ApiMallSecondModel.ResultBean.ListBean.ThreeLevelBean> list) {
        // A null three_level list is treated as empty, so the size check below never meets null.
        mGoodsData = list == null ? new ArrayList<ApiMallSecondModel.ResultBean.ListBean.ThreeLevelBean>() : list;
        mAdapter = new MallSecondAdapter(mGoodsData, this);
        goodsRecyclerView.setAdapter(mAdapter);
        // An empty category shows the "no goods" message, and a non-empty one hides any message
        // left from earlier.
        if (mGoodsData.size() <= 0) {
            showNoDataLayout((LinearLayout) findViewById(R.id.no_data_layout),
                    (TextView) findViewById(R.id.no_data_text), "暂无商品！");
        } else {
            dismissNoDataLayout();
        }
    }

    /**
     * 获取购物车商品数量
     */
    private void noHttpRequestGetShopCartNum() {
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/cart/count_cart", RequestMethod.POST);
        mStringRequest.add("access_token", token);
        mStringRequest.add("type", "1");
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // No loading view is shown, so this count refreshes in the background without blocking the
        // page.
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
                    if (model != null && model.status == 1 && model.result != null && model.result.list != null) {
                        // The count is the num field of result.list, and any other reply resets it
                        // to 0.
                        shopCartNumber = model.result.list.num;
                    } else {
                        shopCartNumber = 0;
                    }
                    tvCartNum.setText(String.valueOf(shopCartNumber));
                    // For example, a count of 3 shows "3", and a count of 0 hides the badge
                    // instead of showing zero.
                    tvCartNum.setVisibility(shopCartNumber > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // A failed request only logs, so the badge keeps its previous value and
                // visibility.
                Log.i(TAG, "onFailed==" + response.get());
            }
        });
    }
}
