/*
 * Drives the local-fresh home screen. onCreate builds the views, shows the goods page, registers a
 * receiver for add-to-cart broadcasts and requests the first-level categories. The category reply
 * rebuilds the tab rows and loads discounted goods for all categories; picking a category or
 * sub-category tab reloads them by that id. Each discount entry holds its own nested goods
 * RecyclerView. The cart badge is refreshed from the server on every resume and on each broadcast,
 * and the bottom bar swaps between the goods page and an order fragment that is added on first use
 * and requires a login.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import nyl.sjk.com.nylapplication.activity.fragment.LocalFreshOrderFragment;
import nyl.sjk.com.nylapplication.http.ApiGetShopCartNumModel;
import nyl.sjk.com.nylapplication.http.ApiLFDiscountModel;
import nyl.sjk.com.nylapplication.http.ApiLFMainModel;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.view.SpacesItemDecoration;

/**
 * 本地生鲜首页：分类、优惠商品；底部切换首页/购物车/商品订单（LocalFreshOrderFragment）
 */
public class LocalFreshActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = getClass().getName();

    // 本地生鲜的订单、购物车类型
    private String type = "2";

    private TextView commonTitleText;
    /**
     * Hidden together with goodsLayout while the order page shows; orderContainer hosts the
     * fragment shown in their place.
     */
    private View titleLayout;
    private View goodsLayout;
    private View orderContainer;
    private TabLayout cateTabLayout;
    private TabLayout nextTabLayout;
    private RecyclerView discountRecyclerView;
    private TextView tvHome;
    private TextView tvOrder;
    // 购物车数量角标（LocalFreshOrderFragment 也通过 R.id.lf_bottom_cart_num 更新它）
    private TextView tvCartNum;

    /**
     * Read again from shared preferences before each use, because a login or logout can happen
     * while another screen is on top.
     */
    private String token;
    /**
     * Replaced as a whole by each category reply. Tab listeners read it at click time, so tab
     * position p > 0 maps to mCateData.get(p - 1).
     */
    private List<ApiLFMainModel.ResultBean.InfoBean> mCateData = new ArrayList<>();
    /**
     * The same list object the discount adapter renders; each reply replaces it rather than
     * changing it.
     */
    private List<ApiLFDiscountModel.ResultBean.ListBean> mData = new ArrayList<>();
    private RecyclerAdapter<ApiLFDiscountModel.ResultBean.ListBean> mAdapter;
    /**
     * Created on the first visit to the order page and reused after that, so the fragment is added
     * to its container only once.
     */
    private LocalFreshOrderFragment mOrderFragment;
    /**
     * The last count from the server, or 0 when the reply is missing or malformed; it decides
     * whether the badge is visible.
     */
    private int shopCartNumber = 0;

    /**
     * 商品加入购物车后刷新角标
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "on receive action=" + intent.getAction());
            // The token is read again because the broadcast may come after a login made elsewhere;
            // with no token, the badge is left unchanged.
            if (intent.getAction().equals("com.nyl.lf_add_shopcart")) {
                token = (String) SharedPreferencesUtils.getShared(LocalFreshActivity.this, "Register_Token", "");
                if (!TextUtils.isEmpty(token)) {
                    noHttpRequestGetShopCartNum();
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_fresh);
        CharSequence title = getIntent().getCharSequenceExtra("Category_Name");
        findViews();
        commonTitleText.setText(TextUtils.isEmpty(title) ? "本地生鲜" : title);
        // Starts on the goods page, so the order fragment is not created unless the user asks for
        // it.
        showGoodsPage();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nyl.lf_add_shopcart");
        // Registered here and unregistered in onDestroy. The two calls must stay paired, since
        // unregistering a receiver that was never registered throws.
        registerReceiver(mBroadcastReceiver, filter);
        // The discount list is not requested here; the category reply requests it once the tabs
        // exist.
        httpRequestGetCategory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume refreshes the badge, covering cart changes or a login made on another
        // screen; when logged out, the badge is hidden without a request.
        token = (String) SharedPreferencesUtils.getShared(this, "Register_Token", "");
        if (!TextUtils.isEmpty(token)) {
            noHttpRequestGetShopCartNum();
        } else {
            tvCartNum.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    private void findViews() {
        titleLayout = findViewById(R.id.lf_title_layout);
        commonTitleText = (TextView) findViewById(R.id.common_title_text);
        goodsLayout = findViewById(R.id.lf_goods_layout);
        orderContainer = findViewById(R.id.lf_order_container);
        cateTabLayout = (TabLayout) findViewById(R.id.lf_cate_tablayout);
        nextTabLayout = (TabLayout) findViewById(R.id.lf_next_tablayout);
        discountRecyclerView = (RecyclerView) findViewById(R.id.lf_discount_recyclerview);
        tvHome = (TextView) findViewById(R.id.lf_bottom_home);
        tvOrder = (TextView) findViewById(R.id.lf_bottom_order);
        tvCartNum = (TextView) findViewById(R.id.lf_bottom_cart_num);

        findViewById(R.id.common_title_back).setOnClickListener(this);
        findViewById(R.id.lf_title_search).setOnClickListener(this);
        findViewById(R.id.lf_bottom_cart).setOnClickListener(this);
        tvHome.setOnClickListener(this);
        tvOrder.setOnClickListener(this);

        // The outer list is vertical, and setAdapterData gives each of its rows its own vertical
        // goods list.
        discountRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        discountRecyclerView.addItemDecoration(new SpacesItemDecoration(10));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.lf_title_search:
                Intent searchIntent = new Intent(this, SearchActivity.class);
                // The search screen receives "lf" here, unlike the numeric type passed to the cart
                // and goods screens.
                searchIntent.putExtra("type", "lf");
                startActivity(searchIntent);
                break;
            case R.id.lf_bottom_cart:
                Intent cartIntent = new Intent(this, ShopCartActivity.class);
                cartIntent.putExtra("type", type);
                startActivity(cartIntent);
                break;
            case R.id.lf_bottom_home:
                showGoodsPage();
                break;
            case R.id.lf_bottom_order:
                // Switching pages only changes visibility and tab colors, so each page keeps its
                // state while hidden.
                showOrderPage();
                break;
        }
    }

    private void showGoodsPage() {
        titleLayout.setVisibility(View.VISIBLE);
        goodsLayout.setVisibility(View.VISIBLE);
        orderContainer.setVisibility(View.GONE);
        tvHome.setTextColor(getResources().getColor(R.color.mainBac));
        tvOrder.setTextColor(getResources().getColor(R.color.color_70));
    }

    private void showOrderPage() {
        // Without a token the user is sent to login, and the current page and tab colors stay as
        // they are.
        token = (String) SharedPreferencesUtils.getShared(this, "Register_Token", "");
        if (TextUtils.isEmpty(token)) {
            gotoLogin(this);
            return;
        }
        // The fragment is added once and shown after that. commit runs asynchronously, so the
        // container is made visible regardless of when the add actually executes.
        if (mOrderFragment == null) {
            mOrderFragment = new LocalFreshOrderFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.lf_order_container, mOrderFragment)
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
     * 获取分类
     */
    private void httpRequestGetCategory() {
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/LocalFresh/get_category", RequestMethod.POST);
        // Network only, so categories always come fresh from the server.
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        // Codes 101, 102 and 103 mark the category, discount and cart-count requests; each success
        // handler ignores the other codes.
        StringRequest(101, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 101) {
                    Log.e(TAG, "get_category onSucceed==" + response.get());
                    // Loading is dismissed before parsing, because httpRequestGetDiscount below
                    // shows its own indicator.
                    dismissLoading();
                    ApiLFMainModel model = null;
                    try {
                        // A parse error leaves model null, which is then treated like an empty
                        // reply.
                        model = new Gson().fromJson(response.get(), ApiLFMainModel.class);
                    } catch (Exception e) {
                    }
                    if (model != null && model.status == 1 && model.result != null && model.result.info != null) {
                        mCateData = model.result.info;
                    } else {
                        // A non-success reply still rebuilds the tabs, leaving only 全部, and still
                        // loads all discounts.
                        mCateData = new ArrayList<>();
                    }
                    setCateTabs();
                    httpRequestGetDiscount("");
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

    /**
     * 一级分类，第0个为全部
     */
    private void setCateTabs() {
        // Listeners are removed before the tabs are rebuilt and attached only afterwards. Adding
        // the first tab to an empty TabLayout selects it, and that selection must not fire a
        // request, because the caller requests the 全部 list itself.
        cateTabLayout.clearOnTabSelectedListeners();
        cateTabLayout.removeAllTabs();
        cateTabLayout.addTab(cateTabLayout.newTab().setText("全部"));
        for (int i = 0; i < mCateData.size(); i++) {
            cateTabLayout.addTab(cateTabLayout.newTab().setText(mCateData.get(i).name));
        }
        // A rebuild always starts with no sub-category row; the row comes back when a category
        // that has sub-categories is picked.
        nextTabLayout.setVisibility(View.GONE);
        cateTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Example: with categories [A, B], tab 0 loads everything with an empty id. Tab 2
                // maps to mCateData.get(1), which is B, so it rebuilds B's sub-tabs and loads B's
                // goods.
                if (tab.getPosition() == 0) {
                    nextTabLayout.setVisibility(View.GONE);
                    httpRequestGetDiscount("");
                } else {
                    ApiLFMainModel.ResultBean.InfoBean info = mCateData.get(tab.getPosition() - 1);
                    setNextTabs(info);
                    httpRequestGetDiscount(info.id);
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
     * 二级分类，第0个为该一级分类的全部
     */
    private void setNextTabs(final ApiLFMainModel.ResultBean.InfoBean info) {
        // Same order as in setCateTabs: the new 全部 sub-tab is selected before a listener exists,
        // so the parent tab's request is the only one made.
        nextTabLayout.clearOnTabSelectedListeners();
        nextTabLayout.removeAllTabs();
        // A category without sub-categories hides the row and leaves it empty.
        if (info.next == null || info.next.size() <= 0) {
            nextTabLayout.setVisibility(View.GONE);
            return;
        }
        nextTabLayout.setVisibility(View.VISIBLE);
        nextTabLayout.addTab(nextTabLayout.newTab().setText("全部"));
        for (int i = 0; i < info.next.size(); i++) {
            nextTabLayout.addTab(nextTabLayout.newTab().setText(info.next.get(i).name));
        }
        nextTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Sub-tab 0 reloads the parent category by its id, and sub-tab p > 0 uses
                // info.next.get(p - 1).id; info is the category captured when these tabs were
                // built.
                if (tab.getPosition() == 0) {
                    httpRequestGetDiscount(info.id);
                } else {
                    httpRequestGetDiscount(info.next.get(tab.getPosition() - 1).id);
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
     * 获取优惠商品
     *
     * @param cateId "" 为全部
     */
    private void httpRequestGetDiscount(String cateId) {
        // Clears any earlier no-data message, so it shows again only if this reply is empty or
        // fails.
        dismissNoDataLayout();
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/LocalFresh/get_discount", RequestMethod.POST);
        // An empty cateId is sent as is and stands for all categories.
        mStringRequest.add("cate_id", cateId);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        dismissLoading();
        showLoading();
        StringRequest(102, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 102) {
                    Log.e(TAG, "get_discount onSucceed==" + response.get());
                    dismissLoading();
                    ApiLFDiscountModel model = null;
                    try {
                        model = new Gson().fromJson(response.get(), ApiLFDiscountModel.class);
                    } catch (Exception e) {
                    }
                    // Anything other than a status 1 reply with a list goes to
                    // setAdapterData(null), which shows the empty message.
                    if (model != null && model.status == 1 && model.result != null && model.result.list != null) {
                        setAdapterData(model.result.list);
                    } else {
                        setAdapterData(null);
                    }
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

    private void setAdapterData(List<ApiLFDiscountModel.ResultBean.ListBean> list) {
        // A null list becomes an empty one, so neither the adapter nor the size check below ever
        // sees null.
        mData = list == null ? new ArrayList<ApiLFDiscountModel.ResultBean.ListBean>() : list;
        // Each reply gets a new adapter that replaces the old one outright.
        mAdapter = new RecyclerAdapter<ApiLFDiscountModel.ResultBean.ListBean>(R.layout.lf_discount_item, mData) {
            @Override
            protected void onBindData(RecyclerViewHolder viewHolder, int position, ApiLFDiscountModel.ResultBean.ListBean item) {
                // AutoUtils.auto adjusts the row's layout sizes for the screen; it runs on every
                // bind, recycled rows included.
                AutoUtils.auto(viewHolder.getItemView());
                TextView tv_name = (TextView) viewHolder.findViewById(R.id.lf_discount_item_name);
                RecyclerView goodsRecy = (RecyclerView) viewHolder.findViewById(R.id.lf_discount_item_recy);
                tv_name.setText(item.name);
                // Each bind gives the nested list a fresh layout manager and adapter, so a
                // recycled row shows only the current item's goods.
                goodsRecy.setLayoutManager(new LinearLayoutManager(LocalFreshActivity.this));
                setGoodsData(goodsRecy, item.three_level);
            }
        };
        discountRecyclerView.setAdapter(mAdapter);
        if (mData.size() <= 0) {
            showNoDataLayout((LinearLayout) findViewById(R.id.no_data_layout),
                    (TextView) findViewById(R.id.no_data_text), "暂无优惠商品！");
        }
    }

    /**
     * 分类下的商品
     */
    private void setGoodsData(RecyclerView goodsRecy, List<ApiLFDiscountModel.ResultBean.ListBean.ThreeLevelBean> list) {
        // Kept final and non-null, so the click listener below indexes the same list the adapter
        // shows.
        final List<ApiLFDiscountModel.ResultBean.ListBean.ThreeLevelBean> goods =
                list == null ? new ArrayList<ApiLFDiscountModel.ResultBean.ListBean.ThreeLevelBean>() : list;
        RecyclerAdapter<ApiLFDiscountModel.ResultBean.ListBean.ThreeLevelBean> goodsAdapter =
                new RecyclerAdapter<ApiLFDiscountModel.ResultBean.ListBean.ThreeLevelBean>(R.layout.lf_goods_item, goods) {
                    @Override
                    protected void onBindData(RecyclerViewHolder viewHolder, int position, final ApiLFDiscountModel.ResultBean.ListBean.ThreeLevelBean item) {
                        AutoUtils.auto(viewHolder.getItemView());
                        ImageView iv_image = (ImageView) viewHolder.findViewById(R.id.lf_goods_item_image);
                        TextView tv_title = (TextView) viewHolder.findViewById(R.id.lf_goods_item_title);
                        TextView tv_price = (TextView) viewHolder.findViewById(R.id.lf_goods_item_price);
                        TextView tv_old_price = (TextView) viewHolder.findViewById(R.id.lf_goods_item_old_price);
                        TextView tv_sales = (TextView) viewHolder.findViewById(R.id.lf_goods_item_sales);
                        TextView tv_shop = (TextView) viewHolder.findViewById(R.id.lf_goods_item_shop);
                        // The image address is the common_img_url preference, or the default
                        // prefix when it is unset, followed by the item's thumb path.
                        GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(LocalFreshActivity.this,
                                "common_img_url", "http://img.example") + item.thumb, iv_image);
                        tv_title.setText(item.title);
                        tv_price.setText("￥" + item.marketprice);
                        // 原价加删除线
                        tv_old_price.setText("￥" + item.productprice);
                        // setFlags replaces every paint flag, so anti-aliasing is set again along
                        // with the strike-through; setting it on each bind also covers recycled
                        // views.
                        tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        tv_sales.setText("已售" + item.sales + "份");
                        // 进店
                        tv_shop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(LocalFreshActivity.this, SpecialStoreActivity.class);
                                intent.putExtra("shop_id", item.shopid);
                                intent.putExtra("type", type);
                                startActivity(intent);
                            }
                        });
                    }
                };
        goodsAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads from the captured goods list by adapter position, along with the shared
                // type, so the detail screen works on the same cart kind.
                Intent intent = new Intent(LocalFreshActivity.this, MallGoodsInfoActivity.class);
                intent.putExtra("goods_id", goods.get(position).id);
                intent.putExtra("goods_price", goods.get(position).marketprice);
                intent.putExtra("goods_shop_id", goods.get(position).shopid);
                intent.putExtra("goods_title", goods.get(position).title);
                intent.putExtra("goods_image", goods.get(position).thumb);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        goodsRecy.setAdapter(goodsAdapter);
    }

    /**
     * 获取购物车商品数量
     */
    private void noHttpRequestGetShopCartNum() {
        // Needs a non-empty token; both callers check it before calling.
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/cart/count_cart", RequestMethod.POST);
        mStringRequest.add("access_token", token);
        mStringRequest.add("type", type);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // No loading indicator is shown for this request, so the badge refresh runs quietly behind
        // the page.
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
                        // Example: num 3 shows a visible badge reading 3, while num 0 or a bad
                        // reply sets 0 and hides the badge.
                        shopCartNumber = model.result.list.num;
                    } else {
                        shopCartNumber = 0;
                    }
                    tvCartNum.setText(String.valueOf(shopCartNumber));
                    tvCartNum.setVisibility(shopCartNumber > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // A failed request leaves the badge as it was.
                Log.i(TAG, "onFailed==" + response.get());
            }
        });
    }
}
