/*
 * Shows a pull-to-refresh list of home stays, loaded by POST from the token, saved location,
 * category name and city district that onCreate gathers from shared preferences and the launching
 * intent. The first response also fills the three filter popups; choosing an entry there sends a
 * second, filtered query whose list replaces the adapter. Each row's collect icon posts a
 * favourite toggle, passing the target state through the shared fields isLiked and storeId, which
 * the click handler must set before upLoadCollectStatus reads them. A receiver reloads the list
 * after login or collect broadcasts, and a scanned code is decrypted into a store id for payment.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.maning.library.zxing.CaptureActivity;
import com.simple.commonadapter.RecyclerAdapter;
import com.simple.commonadapter.viewholders.RecyclerViewHolder;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhy.autolayout.utils.AutoUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.adapter.ListPopupWindowAdapter;
import nyl.sjk.com.nylapplication.http.ApiCateActivityModel;
import nyl.sjk.com.nylapplication.http.ApiCollectStatusModel;
import nyl.sjk.com.nylapplication.model.PopInterface;
import nyl.sjk.com.nylapplication.model.PopListModel;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;
import nyl.sjk.com.nylapplication.utils.en_decodeUtils.DES;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;

/**
 * 民宿界面
 */
public class HomeStayActivity extends BaseActivity {

    /**
     * The three spinner layouts open the filter popups; their title TextViews also hold the
     * current filter, which queryNoHttpRequest reads back as request parameters.
     */
    @BindView(R.id.activity_cate_spinner_all)
    LinearLayout spinnerAll;
    @BindView(R.id.activity_cate_spinner_all_title)
    TextView spinnerAllTitle;
    @BindView(R.id.activity_cate_spinner_near)
    LinearLayout spinnerNear;
    @BindView(R.id.activity_cate_spinner_near_title)
    TextView spinnerNearTitle;
    @BindView(R.id.activity_cate_spinner_rank)
    LinearLayout spinnerRank;
    @BindView(R.id.activity_cate_spinner_rank_title)
    TextView spinnerRankTitle;
    @BindView(R.id.activity_home_stay_recyclerview)
    LoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.search_title_tx)
    TextView titleSearchHint;
    @BindView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout mPtrFrame;

    /**
     * Log tag built from the runtime class name.
     */
    private String TAG = this.getClass().getName();
    /**
     * Current row data; both setAdapterData and setQueryHttpData replace this reference, and the
     * click listeners index into whatever list it holds at click time.
     */
    private List<ApiCateActivityModel.ListBean> mData = new ArrayList<>();
    private RecyclerAdapter<ApiCateActivityModel.ListBean> mAdapter;
    private PopupWindow mPopWindow;
    /**
     * Popup entry lists of PopListModel, each built only once, because the set…PopData methods
     * return early when the list is already non-null.
     */
    private List mAllData;
    private List mNearData;
    private List mRankData;

    /**
     * access_token is the empty string when no login is saved, which the collect click uses to
     * choose between gotoLogin and the upload. storeId and isLiked are written by the collect
     * click just before upLoadCollectStatus reads them.
     */
    private String access_token,share_lat,share_lng,navName,locationCity,storeId;
    private boolean isLiked;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtils.enableTranslucentStatusbar(this);
        setContentView(R.layout.activity_home_stay);
        // Views must be bound before findViews and the request callbacks touch mPtrFrame and
        // mRecyclerView.
        ButterKnife.bind(this);

        // Preferences are read before httpRequest, since the request sends these values as
        // parameters.
        access_token = (String) SharedPreferencesUtils.getShared(this, "Register_Token","");

        share_lat = (String) SharedPreferencesUtils.getShared(this,"Location_Latitude","");
        share_lng = (String) SharedPreferencesUtils.getShared(this,"Location_Longitude","");
        navName = getIntent().getStringExtra("Category_Name");
        locationCity = getIntent().getStringExtra("main_tv_city");
        findViews();

        // 注册广播
        IntentFilter filter = new IntentFilter();
        // Login and collect broadcasts both trigger a reload in mBroadcastReceiver, so the list
        // shows current favourite states.
        filter.addAction("com.nyl.login");
        filter.addAction("com.nyl.collect");
        registerReceiver(mBroadcastReceiver,filter);

        dismissNoDataLayout();
        // First load passes false, so the loading dialog is shown instead of the pull-to-refresh
        // header.
        httpRequest(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mBroadcastReceiver);
    }

    private void findViews() {
        setPtrFresh(mPtrFrame);
        // Pulling down reloads with isRefresh true, so only the pull header animates and no
        // loading dialog appears.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                httpRequest(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        setRecyclerViewStyle(mRecyclerView, this, 0);
    }

    /**
     * Loads the unfiltered home stay list; isRefresh only decides whether the loading dialog is
     * shown.
     */
    private void httpRequest(boolean isRefresh) {

        StringRequest mStringRequest = new StringRequest("https://api.app.example/app.php/homestay/show_info", RequestMethod.POST);
        mStringRequest.add("access_token",access_token);
        mStringRequest.add("lat",share_lat);
        mStringRequest.add("lng",share_lng);
        mStringRequest.add("nav", navName);
        mStringRequest.add("district", locationCity);
        // Always goes to the network, unlike the filtered query, which falls back to the cache.
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);

        if (!isRefresh) {
            showLoading();
        }

        // The what value 102 tags this request; onSucceed ignores responses carrying any other
        // value.
        StringRequest(102, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 102) {
                    Log.e(TAG, "httpRequest onSucceed==" + response.get());
                    dismissLoading();
                    ApiCateActivityModel model = null;
                    try {
                        // A body that fails to parse leaves model null, so nothing is shown but
                        // the refresh still completes.
                        model = new Gson().fromJson(response.get(), ApiCateActivityModel.class);
                    }catch (Exception e){

                    }
                    // Only result "1" replaces the list; any other result keeps the rows already
                    // displayed.
                    if (model != null && model.result.equals("1")) {
                        setAdapterData(model);
                    }
                    // Called on success and on failure so the pull header never stays open.
                    mPtrFrame.refreshComplete();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                mPtrFrame.refreshComplete();
                dismissLoading();
            }
        });
    }

    /**
     * Replaces the row list, fills the popup lists (only on their first call) and installs a fresh
     * adapter with row and item listeners.
     */
    private void setAdapterData(ApiCateActivityModel model) {
        dismissNoDataLayout();
        mData = model.list;
        // An empty list shows the no-data layout but the adapter is still set, so the list ends up
        // blank.
        if (mData.size() <= 0) {
            showNoDataLayout();
        }

        List<String> list = new ArrayList<>();
        // Collects each district entry's jiedao value as a label for the nearby popup.
        for (int i = 0; i < model.city_district.size(); i++) {
            list.add(model.city_district.get(i).jiedao);
        }
        setAllPopData(model.nav_twoclass);
        setNearPopData(list);
        setRankPopData();
        mAdapter = new RecyclerAdapter<ApiCateActivityModel.ListBean>(R.layout.layout_home_stay_item, mData) {
            @Override
            protected void onBindData(RecyclerViewHolder viewHolder, final int position, final ApiCateActivityModel.ListBean item) {
                AutoUtils.autoSize(viewHolder.getItemView());
                ImageView imageView = viewHolder.findViewById(R.id.home_stay_item_image);
                ImageView collect = viewHolder.findViewById(R.id.home_stay_item_collect);
                TextView title = viewHolder.findViewById(R.id.home_stay_item_title);
                TextView content = viewHolder.findViewById(R.id.home_stay_item_content);
                TextView price = viewHolder.findViewById(R.id.home_stay_item_price);
                // Price is skipped when empty or the literal "false"; otherwise the shown value is
                // price times zk. For example price "128" and zk "0.85" give 108.8, and the int
                // cast shows "￥108"; a product below 1, such as 0.5, goes through remain2bits
                // instead.
                if (!TextUtils.isEmpty(item.price) && !item.price.equals("false")) {
                    if (Double.valueOf(item.price) * Double.valueOf(item.zk) < 1) {
                        price.setText("￥" + remain2bits(Double.valueOf(item.price) * Double.valueOf(item.zk)));
                    } else {
                        price.setText("￥" + (int) (Double.valueOf(item.price) * Double.valueOf(item.zk)));
                    }
                }
                GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(HomeStayActivity.this, "common_img_url", "http://cdn.example") + item.item_img, imageView);
                // The icon reflects the item's user_collect flag, "1" meaning collected.
                collect.setBackground(item.user_collect.equals("1") ? getResources().getDrawable(R.mipmap.home_stay_item_collect) : getResources().getDrawable(R.mipmap.home_stay_item_uncollect));
                title.setText(item.name);
                content.setText("距离" + item.km + "km/" + item.num + "人点评");
                collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // isLiked is set to the opposite of the current state, so it is the state
                        // being requested from the server.
                        if (mData.get(position).user_collect.equals("1")){
                            isLiked = false;
                        }else{
                            isLiked = true;
                        }
                        storeId = mData.get(position).idX;
                        // Without a token the user is sent to login; the login broadcast later
                        // reloads the list.
                        if (TextUtils.isEmpty(access_token)) {
                            gotoLogin(HomeStayActivity.this);
                        } else {
                            upLoadCollectStatus(view, mData.get(position));
                        }
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(HomeStayActivity.this, HomeStayInfoActivity.class);
                // Opens the detail screen with the row's idX and review count num.
                intent.putExtra("store_id", mData.get(position).idX);
                intent.putExtra("store_pingjia_peoples", mData.get(position).num);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the favourite toggle for storeId with type "shop"; on success it updates the item flag
     * and the clicked view directly without rebinding the adapter.
     */
    private void upLoadCollectStatus(final View view, final ApiCateActivityModel.ListBean item) {

        StringRequest mStringRequest = new StringRequest("https://api.app.example/app.php/Index/add_shoucang", RequestMethod.POST);
        mStringRequest.add("access_token", access_token);
        // Uses the storeId field, which the collect click set from the same row just before this
        // call.
        mStringRequest.add("iid", storeId);
        mStringRequest.add("type", "shop");
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        Log.e(TAG, "storeId=" + storeId);
        showLoading();
        StringRequest(105, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 105) {

                    Log.e(TAG, "noHttpRequestGetCollect onSucceed==" + response.get());
                    Gson gson = new Gson();
                    ApiCollectStatusModel model = null;
                    try {
                        model = gson.fromJson(response.get(), ApiCollectStatusModel.class);
                    } catch (Exception e) {
                    }
                    // An unparseable body only hides the dialog; neither the icon nor the item
                    // changes.
                    if (model == null) {
                        dismissLoading();
                        return;
                    }
                    // The server message is shown whatever the result code.
                    PhoneUtils.toast(HomeStayActivity.this, model.message.toString());
                    if (model.result.equals("1")) {
                        // The item and icon change only on result "1", taking the state stored in
                        // isLiked.
                        item.user_collect = isLiked ? "1" : "0";
                        view.setBackground(isLiked ? getResources().getDrawable(R.mipmap.home_stay_item_collect) : getResources().getDrawable(R.mipmap.home_stay_item_uncollect));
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
     * 初始化邻近数据列表
     *
     * @param mData
     */
    private void setNearPopData(List<String> mData) {
        // Builds the nearby list once: one entry per district label, then "全城" inserted at index 0
        // as the only entry created with true. A null input leaves an empty list.
        if (mNearData == null) {
            mNearData = new ArrayList<>();
            if (mData != null) {
                for (int i = 0; i < mData.size(); i++) {
                    mNearData.add(new PopListModel(mData.get(i), false, ""));
                }
                mNearData.add(0, new PopListModel("全城", true, ""));
            }
        }
    }

    /**
     * 初始化全部数据列表
     *
     * @param mData
     */
    private void setAllPopData(List<String> mData) {
        // Builds the category list once. Each input entry must contain a colon and a number after
        // it; "Inn:12" becomes label "Inn" with "12" as the third argument. "全部" goes in at index
        // 0 as the only entry created with true.
        if (mAllData == null) {
            mAllData = new ArrayList<>();
            int num = 0;
            if (mData != null) {
                for (int i = 0; i < mData.size(); i++) {
                    String[] items = mData.get(i).split(":");
                    mAllData.add(new PopListModel(items[0], false, items[1]));
                    num += Integer.valueOf(items[1]);
                }
                mAllData.add(0, new PopListModel("全部", true, ""));
            }
        }
    }


    /**
     * 初始化智能排序数据列表
     */
    private void setRankPopData() {
        // Fixed sort options; the first, "智能排序", is created with true and maps to an empty paixu
        // parameter in queryNoHttpRequest.
        if (mRankData == null) {
            mRankData = new ArrayList<>();
            mRankData.add(new PopListModel("智能排序", true, ""));
            mRankData.add(new PopListModel("离我最近", false, ""));
            mRankData.add(new PopListModel("星级优先", false, ""));
            mRankData.add(new PopListModel("人气最高", false, ""));
        }
    }


    /**
     * 弹出PopList窗口
     *
     * @param context
     * @param showWithView
     * @param mData
     */
    public void showPopWindow(Context context, View showWithView, List mData, TextView titleView) {

        // Inflated without a parent, so the popup takes its size from the width and height given
        // below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_list, null);

        // Focusable popup spanning the full width, shown right below showWithView.
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setOutsideTouchable(true);
        // A non-null background together with outside touchable lets a touch outside the window
        // dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.showAsDropDown(showWithView);
        contentView.findViewById(R.id.pop_list_item_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
        // Stores the new window in mPopWindow before handing it to the adapter, so the adapter and
        // close buttons act on the popup currently shown.
        handleListView(context, contentView, mData, titleView);
    }


    /**
     * PopList窗口条目处理
     *
     * @param context
     * @param contentView
     * @param mData
     */
    private void handleListView(final Context context, View contentView, List mData, final TextView titleView) {
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.pop_list_item_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter receives the title view and the window, so picking an entry can update the
        // spinner title and close the popup.
        final ListPopupWindowAdapter adapter = new ListPopupWindowAdapter(mData, context, titleView, mPopWindow);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.onItemClick(new PopInterface() {
            @Override
            public void itemClick(View view, String title) {
                Log.e(TAG, "回调=" + title);
                // Always queries from index 0; queryNoHttpRequest reads the three spinner titles,
                // so the filter sent is whatever those titles show when this callback runs.
                queryNoHttpRequest(share_lat, share_lng, navName, locationCity, 0);
            }
        });

        // With more than 7 entries the list gets a fixed height of 1000 pixels instead of wrapping
        // its content.
        if (mData != null && mData.size() > 7) {
            Log.e("Tag", "size=" + mData.size());
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1000);
            recyclerView.setLayoutParams(llp);
        }
        contentView.findViewById(R.id.pop_list_item_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * 发起网络请求
     */
    private void queryNoHttpRequest(String latitude,String longitude,String nav,String district,int index) {

        dismissNoDataLayout();

        String two_class = spinnerAllTitle.getText().toString();
        if (two_class.equals("全部")) {
            two_class = "";
        }

        String jiedao = spinnerNearTitle.getText().toString();
        if (jiedao.equals("全城")) {
            jiedao = "";
        }

        String paixu = spinnerRankTitle.getText().toString();
        if (paixu.equals("智能排序")) {
            paixu = "";
        }

        StringRequest mStringRequest = new StringRequest("https://api.app.example/app.php/homestay/get_nav_plus", RequestMethod.POST);
        mStringRequest.add("lat", latitude);
        mStringRequest.add("lng", longitude);
        mStringRequest.add("nav", nav);
        mStringRequest.add("district", district);
        mStringRequest.add("two_class", two_class);
        mStringRequest.add("jiedao", jiedao);
        mStringRequest.add("paixu", paixu);
        // The radius is always "50"; the parameter name is spelled "raidus" as the request sends
        // it.
        mStringRequest.add("raidus", "50");
        mStringRequest.add("path", index);
        mStringRequest.add("access_token", access_token);
        Log.e(TAG, "lat=" + latitude);
        Log.e(TAG, "lng=" + longitude);
        Log.e(TAG, "nav=" + nav);
        Log.e(TAG, "district=" + district);
        Log.e(TAG, "two_class=" + two_class);
        Log.e(TAG, "jiedao=" + jiedao);
        Log.e(TAG, "raidus=50");
        Log.e(TAG, "paixu=" + paixu);
        Log.e(TAG, "path=" + index);
        // On network failure a cached response may be delivered instead.
        mStringRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // Only index 0 shows the loading dialog.
        if (index == 0) {
            showLoading();
        }
        StringRequest(100, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 100) {
                    Log.e(TAG, "response=" + response.get());
                    ApiCateActivityModel model = null;
                    try {
                        model = new Gson().fromJson(response.get(), ApiCateActivityModel.class);
                    }catch (Exception e){

                    }
                    // A parse failure shows a network toast but keeps the old rows.
                    if (model == null){
                        dismissLoading();
                        PhoneUtils.toast(HomeStayActivity.this,"网络好像有点问题...");
                    }else {
                        // result "1" swaps in the new list; any other result shows the empty-store
                        // message over the current list.
                        if (model.result.equals("1")) {
                            Log.e(TAG, "list=" + model.list.size());
                            setQueryHttpData(model);
                        } else {
                            PhoneUtils.toast(HomeStayActivity.this, "这里暂时没有商家，敬请期待");
                            showNoDataLayout((LinearLayout) findViewById(R.id.no_data_layout), (TextView)
                                    findViewById(R.id.no_data_text), "这里暂时没有商家，敬请期待！");
                        }
                        dismissLoading();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                dismissLoading();
                // A failed request shows the network error in the no-data layout.
                showNoDataLayout((LinearLayout) findViewById(R.id.no_data_layout), (TextView)
                        findViewById(R.id.no_data_text), "网络请求失败，请检查网络！");
            }
        });
    }

    /**
     * Same row binding as setAdapterData, but the popup lists are not rebuilt and the adapter is
     * set only after its item listener is attached.
     */
    private void setQueryHttpData(ApiCateActivityModel model) {
        // Clears the old list before the field is pointed at the new one.
        mData.clear();
        mData = model.list;
        if (mData.size() <= 0) {
            showNoDataLayout();
        }

        mAdapter = new RecyclerAdapter<ApiCateActivityModel.ListBean>(R.layout.layout_home_stay_item, mData) {
            @Override
            protected void onBindData(RecyclerViewHolder viewHolder, final int position, final ApiCateActivityModel.ListBean item) {
                AutoUtils.autoSize(viewHolder.getItemView());
                ImageView imageView = viewHolder.findViewById(R.id.home_stay_item_image);
                ImageView collect = viewHolder.findViewById(R.id.home_stay_item_collect);
                TextView title = viewHolder.findViewById(R.id.home_stay_item_title);
                TextView content = viewHolder.findViewById(R.id.home_stay_item_content);
                TextView price = viewHolder.findViewById(R.id.home_stay_item_price);
                if (!TextUtils.isEmpty(item.price) && !item.price.equals("false")) {
                    if (Double.valueOf(item.price) * Double.valueOf(item.zk) < 1) {
                        price.setText("￥" + remain2bits(Double.valueOf(item.price) * Double.valueOf(item.zk)));
                    } else {
                        price.setText("￥" + (int) (Double.valueOf(item.price) * Double.valueOf(item.zk)));
                    }
                }
                // Binding also writes isLiked and storeId for each bound row; the collect click
                // overwrites both before any upload, so the values set here are never sent.
                if (item.user_collect.equals("1")){
                    isLiked = true;
                }else{
                    isLiked = false;
                }
                storeId = item.idX;
                GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(HomeStayActivity.this, "common_img_url","http://cdn.example") + item.item_img, imageView);
                collect.setBackground(item.user_collect.equals("1") ? getResources().getDrawable(R.mipmap.home_stay_item_collect) : getResources().getDrawable(R.mipmap.home_stay_item_uncollect));
                title.setText(item.name);
                content.setText("距离" + item.km + "km/" + item.num + "人点评");
                collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mData.get(position).user_collect.equals("1")){
                            isLiked = false;
                        }else{
                            isLiked = true;
                        }
                        storeId = mData.get(position).idX;
                        if (TextUtils.isEmpty(access_token)) {
                            gotoLogin(HomeStayActivity.this);
                        } else {
                            upLoadCollectStatus(view, mData.get(position));
                        }
                    }
                });
            }
        };
        mAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(HomeStayActivity.this, HomeStayInfoActivity.class);
                intent.putExtra("store_id", mData.get(position).idX);
                intent.putExtra("store_pingjia_peoples", mData.get(position).num);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @OnClick({R.id.activity_cate_spinner_all, R.id.activity_cate_spinner_near, R.id.activity_cate_spinner_rank,
        R.id.back_title_image_back, R.id.search_title_et, R.id.search_title_scanner})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_cate_spinner_all:
                showPopWindow(this, spinnerAll, mAllData, spinnerAllTitle);
                break;
            case R.id.activity_cate_spinner_near:
                // All three popups drop down below spinnerAll, so they open at the same spot
                // whichever spinner was tapped.
                showPopWindow(this, spinnerAll, mNearData, spinnerNearTitle);
                break;
            case R.id.activity_cate_spinner_rank:
                showPopWindow(this, spinnerAll, mRankData, spinnerRankTitle);
                break;
            case R.id.back_title_image_back:
                finish();
                break;
            case R.id.search_title_et:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.search_title_scanner:
                // The scanner opens only when camera permission is already granted; otherwise a
                // toast asks for it in settings, with no runtime request made.
                if (AndPermission.hasPermission(this, Permission.CAMERA)) {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    intent.putExtra("ScanIsShowHistory", false);
                    startActivityForResult(intent, 1);
                } else {
                    PhoneUtils.toast(this,"您还没有相机权限，请到设置-应用程序-权限管理授权相机权限！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 999 is handled, whatever the requestCode.
        if (resultCode == 999) {
            String result = data.getStringExtra("ScanResult");
            Log.e(TAG, "recode==" + result);
            String de_code = null;
            try {
                // A decryption exception leaves de_code null, which leads to the not-found toast
                // below.
                de_code = DES.decryptDES(result, "YOUR_KEY");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (de_code == null) {
                PhoneUtils.toast(this, "未找到该商家！请重试");
            } else {
                Intent intent = new Intent(this, PayActivity.class);
                // The decrypted text is passed on as the store id for payment.
                intent.putExtra("store_id", de_code);
                startActivity(intent);
            }
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("scott","on receive action=" + intent.getAction());
            String action = intent.getAction();
            // A collect broadcast reloads with the loading dialog; a login broadcast rereads the
            // token first and reloads as a refresh.
            if (action.equals("com.nyl.collect")){
                httpRequest(false);
            }else if (action.equals("com.nyl.login")){
                access_token = (String) SharedPreferencesUtils.getShared(HomeStayActivity.this, "Register_Token","");
                httpRequest(true);
            }
        }
    };
}
