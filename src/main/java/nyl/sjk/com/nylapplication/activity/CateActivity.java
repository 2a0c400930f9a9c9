/*
 * Shows the merchant list for one category: the launching Intent supplies the category and city,
 * findViews wires the header buttons, three filter dropdowns, a load-more list and a
 * pull-to-refresh frame, and it then starts noHttpRequest. That first response builds the adapter
 * and the three dropdown option lists and sets canRefresh. After that, pull-to-refresh, picking a
 * dropdown item and scrolling to the end all go through the "plus" endpoint, sending the dropdown
 * titles as filters and more_num as the page. The scanner button opens a QR capture whose
 * decrypted result becomes a store id for PayActivity.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.maning.library.zxing.CaptureActivity;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.adapter.CateRecyclerViewAdapter;
import nyl.sjk.com.nylapplication.adapter.ListPopupWindowAdapter;
import nyl.sjk.com.nylapplication.http.ApiCateActivityModel;
import nyl.sjk.com.nylapplication.model.PopInterface;
import nyl.sjk.com.nylapplication.model.PopListModel;
import nyl.sjk.com.nylapplication.utils.LiteOrmDBUtil;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;
import nyl.sjk.com.nylapplication.utils.en_decodeUtils.DES;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;
import nyl.sjk.com.nylapplication.view.SpacesItemDecoration;

public class CateActivity extends BaseActivity implements View.OnClickListener, LoadMoreRecyclerView.LoadMoreListener {
    private final String TAG = getClass().getName();
    private List<Fragment> fragments;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private String[] tabTitle = new String[]{"全部", "附近", "智能排序"};
    private LinearLayout spinnerAll, spinnerNear, spinnerRank;
    private TextView spinnerAllTitle, spinnerNearTitle, spinnerRankTitle;

    private PopupWindow mPopWindow;

    /**
     * Raw lists of PopListModel, one per dropdown; they stay null until the first successful
     * noHttpRequest, and each is built only once.
     */
    private List mAllData, mNearData, mRankData;
    private LoadMoreRecyclerView mRecyclerView;
    private CateRecyclerViewAdapter adapter;
    private String lat, lng;
    private String locationCity, navName;
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Page index sent as "path": 0 is the first page, onLoadMore raises it, and a failed later
     * page moves it back by one.
     */
    private int more_num = 0;
    /**
     * Stays false until noHttpRequest succeeds with result "1", which is also when the adapter is
     * first created; httpOnRefresh clears that adapter's data, so a pull before then only closes
     * the header.
     */
    private boolean canRefresh = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtils.enableTranslucentStatusbar(this);
        setContentView(R.layout.activity_cate);
        // Both extras may be null; they are sent as "nav" and "district" in every request. They
        // must be read before findViews, because findViews starts the first request.
        navName = getIntent().getStringExtra("Category_Name");
        locationCity = getIntent().getStringExtra("main_tv_city");
        findViews();
    }

    private void findViews() {
        findViewById(R.id.back_title_image_back).setOnClickListener(this);
        findViewById(R.id.back_title_image_scanner).setOnClickListener(this);
        findViewById(R.id.back_title_image_search).setOnClickListener(this);
        spinnerAll = (LinearLayout) findViewById(R.id.activity_cate_spinner_all);
        spinnerAll.setOnClickListener(this);
        spinnerNear = (LinearLayout) findViewById(R.id.activity_cate_spinner_near);
        spinnerNear.setOnClickListener(this);
        spinnerRank = (LinearLayout) findViewById(R.id.activity_cate_spinner_rank);
        spinnerRank.setOnClickListener(this);

        spinnerAllTitle = (TextView) findViewById(R.id.activity_cate_spinner_all_title);
        spinnerNearTitle = (TextView) findViewById(R.id.activity_cate_spinner_near_title);
        spinnerRankTitle = (TextView) findViewById(R.id.activity_cate_spinner_rank_title);

        //Recyclerview
        mRecyclerView = (LoadMoreRecyclerView) findViewById(R.id.activity_cate_recyclerview);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(20));
        // onLoadMore of this activity runs when the list reaches its end, only while auto
        // load-more is enabled.
        mRecyclerView.setLoadMoreListener(this);

        //下拉刷新
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        setPtrFresh(mPtrFrame);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (!canRefresh) {
                    mPtrFrame.refreshComplete();
                } else {
                    // A refresh restarts paging, so the next load-more asks for page 1 again.
                    more_num = 0;
                    httpOnRefresh(mPtrFrame);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Uses the library's default test, so a pull starts a refresh only when the
                // content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        //联网请求数据
        lng = (String) SharedPreferencesUtils.getShared(this, "Location_Longitude", "");
        lat = (String) SharedPreferencesUtils.getShared(this, "Location_Latitude", "");
        noHttpRequest(locationCity, lat, lng, navName);
    }

    /**
     * Reloads the first page with the current filters, the same request as queryNoHttpRequest with
     * index 0. It reports through the refresh header instead of the loading dialog, and always
     * replaces the list.
     */
    private void httpOnRefresh(final PtrClassicFrameLayout mPtrFrame) {
        dismissNoDataLayout();
        // Each dropdown's title text is the active filter; its default title means no filter and
        // is sent as an empty string. For example, while spinnerNearTitle reads "全城", jiedao goes
        // out empty.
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
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Index/get_index_nav_list_plus", RequestMethod.POST);
        mStringRequest.add("lat", lat);
        mStringRequest.add("lng", lng);
        mStringRequest.add("nav", navName);
        mStringRequest.add("district", locationCity);
        mStringRequest.add("two_class", two_class);
        mStringRequest.add("jiedao", jiedao);
        mStringRequest.add("paixu", paixu);
        mStringRequest.add("raidus", "50");
        mStringRequest.add("path", 0);
        // With this NoHttp cache mode, the network is tried first and the cached response is used
        // only when that request fails.
        mStringRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // Response handlers check the what code 100, so only the result of this request is acted
        // on.
        StringRequest(100, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 100) {
                    Log.e(TAG, "response=" + response.get());
                    Gson gson = new Gson();
                    ApiCateActivityModel model = null;
                    // A body that Gson can't parse is dropped here; model stays null and is
                    // reported as a network problem.
                    try {
                        model = gson.fromJson(response.get(), ApiCateActivityModel.class);
                    } catch (Exception e) {
                    }
                    if (model == null) {
                        mPtrFrame.refreshComplete();
                        PhoneUtils.toast(CateActivity.this, "网络好像有点问题...");
                        return;
                    }
                    // Only the result value "1" counts as success; any other value is shown as no
                    // merchants.
                    if (model.result.equals("1")) {
                        Log.e(TAG, "list=" + model.list.size());
                        mPtrFrame.refreshComplete();
                        Toast.makeText(CateActivity.this, "刷新完成", Toast.LENGTH_SHORT).show();
                        // Replaces the adapter's rows instead of appending, which matches more_num
                        // having been reset to 0.
                        setQueryHttpData(model);
                        // A page of 10 or more rows switches load-more on; a shorter page leaves
                        // the current setting unchanged.
                        if (model.list.size() >= 10) {
                            mRecyclerView.setAutoLoadMoreEnable(true);
                        }
                        if (model.list.size() <= 0) {
                            showNoDataLayout();
                        }
                    } else {
                        mPtrFrame.refreshComplete();
                        PhoneUtils.toast(CateActivity.this, "这里暂时没有商家，敬请期待");
                        showNoDataLayout();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                // Every path must call refreshComplete, or the pull header stays in its refreshing
                // state.
                mPtrFrame.refreshComplete();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_title_image_back:
                finish();
                break;
            case R.id.back_title_image_scanner:
                // The camera permission is only checked here, never requested; without it the user
                // just gets a toast.
                if (AndPermission.hasPermission(CateActivity.this, Permission.CAMERA)) {
                    Intent intent = new Intent(CateActivity.this, CaptureActivity.class);
                    intent.putExtra("ScanIsShowHistory", false);
                    startActivityForResult(intent, 1);
                } else {
                    PhoneUtils.toast(CateActivity.this, "您还没有相机权限，请到设置-应用程序-权限管理授权相机权限！");
                }
                break;
            case R.id.back_title_image_search:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.activity_cate_spinner_all:
                showPopWindow(this, spinnerAll, mAllData, spinnerAllTitle);
                break;
            case R.id.activity_cate_spinner_near:
                // All three popups drop down below spinnerAll, but each writes into its own title
                // view and uses its own option list.
                showPopWindow(this, spinnerAll, mNearData, spinnerNearTitle);
                break;
            case R.id.activity_cate_spinner_rank:
                showPopWindow(this, spinnerAll, mRankData, spinnerRankTitle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 999 is handled, whatever the request code; its Intent carries the
        // scanned text under "ScanResult".
        if (resultCode == 999) {
            String result = data.getStringExtra("ScanResult");
            Log.e(TAG, "recode==" + result);
            String de_code = null;
            try {
                // Any decryption failure is caught and leaves de_code null, which leads to the
                // not-found toast instead of opening PayActivity.
                de_code = DES.decryptDES(result, "CHANGEME");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (de_code == null) {
                PhoneUtils.toast(this, "未找到该商家！请重试");
            } else {
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("store_id", de_code);
                startActivity(intent);
            }
        }
    }

    /**
     * First load of the category, sent to the endpoint without the "plus" suffix with only
     * location and category. It is the only place that creates the adapter, fills the dropdown
     * option lists and turns canRefresh on.
     */
    private void noHttpRequest(String locationCity, String latitude, String longitude, String nav) {
        dismissNoDataLayout();
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Index/get_index_nav_list", RequestMethod.POST);
        mStringRequest.add("district", locationCity);
        mStringRequest.add("lat", latitude);
        mStringRequest.add("lng", longitude);
        mStringRequest.add("nav", nav);
        mStringRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        showLoading();
        StringRequest(100, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 100) {
                    Log.e(TAG, "response=" + response.get());
                    Gson gson = new Gson();
                    ApiCateActivityModel model = null;
                    try {
                        model = gson.fromJson(response.get(), ApiCateActivityModel.class);
                    } catch (Exception e) {
                    }
                    // model is checked for null before result, so a body that can't be parsed
                    // falls into the no-merchants branch.
                    if (model != null && model.result.equals("1")) {
                        canRefresh = true;
                        // Load-more is set on or off explicitly from the size of the first page:
                        // 10 or more rows enable it.
                        if (model.list.size() >= 10) {
                            mRecyclerView.setAutoLoadMoreEnable(true);
                        } else {
                            mRecyclerView.setAutoLoadMoreEnable(false);
                        }
                        setHttpData(model);
                        // The same list is also handed to LiteOrmDBUtil.insertAll once it is
                        // shown.
                        LiteOrmDBUtil.insertAll(model.list);
                        spinnerAll.setEnabled(true);
                        spinnerNear.setEnabled(true);
                        spinnerRank.setEnabled(true);
                        if (model.list.size() <= 0) {
                            showNoDataLayout();
                        }
                    } else {
                        PhoneUtils.toast(CateActivity.this, "这里暂时没有商家，敬请期待");
                        // Here the option lists stay null. Disabling the dropdowns keeps
                        // showPopWindow from getting a null list, whose size() handleListView
                        // would call.
                        spinnerAll.setEnabled(false);
                        spinnerNear.setEnabled(false);
                        spinnerRank.setEnabled(false);
                        showNoDataLayout((LinearLayout) findViewById(R.id.no_data_layout), (TextView) findViewById(R.id.no_data_text), "这里暂时没有商家，敬请期待！");
                    }
                    // The loading dialog shown before the request is closed on every path through
                    // onSucceed that has what 100.
                    dismissLoading();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                spinnerAll.setEnabled(false);
                spinnerNear.setEnabled(false);
                spinnerRank.setEnabled(false);
                dismissLoading();
            }
        });
    }

    /**
     * Makes a new adapter tagged "cate" on the first page, then builds the three option lists.
     * Because each setter returns early once its list exists, later responses never change the
     * dropdown options.
     */
    private void setHttpData(ApiCateActivityModel model) {
        adapter = new CateRecyclerViewAdapter(model.list, CateActivity.this, "cate");
        mRecyclerView.setAdapter(adapter);
        List<String> list = new ArrayList<>();
        // Collects only the jiedao name of each city_district entry, in server order, as the
        // options of the near dropdown.
        for (int i = 0; i < model.city_district.size(); i++) {
            list.add(model.city_district.get(i).jiedao);
        }
        setAllPopData(model.nav_twoclass);
        setNearPopData(list);
        setRankPopData();
    }

    /**
     * Needs the adapter created by setHttpData. It clears that adapter's list in place, appends
     * the new rows and reattaches the adapter so the list redraws from the new data.
     */
    private void setQueryHttpData(ApiCateActivityModel model) {
        adapter.getData().clear();
        adapter.appendData(model.list);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void setQueryNullData(List<ApiCateActivityModel.ListBean> mData) {
        adapter.getData().clear();
        adapter.appendData(mData);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the near options once, with "全城" put first and preselected. For example, ["A", "B"]
     * becomes ["全城"*, "A", "B"]. A null input leaves an empty list, not null.
     */
    private void setNearPopData(List<String> mData) {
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
     * Each entry is expected as "name:count": "Hotpot:12" becomes PopListModel("Hotpot", false,
     * "12"). An entry without a colon throws at items[1], and a count that isn't a number throws
     * in Integer.valueOf. "全部" is put first, preselected.
     */
    private void setAllPopData(List<String> mData) {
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
     * The four sort options are fixed; the first, preselected, is the no-sort default that queries
     * send as an empty string.
     */
    private void setRankPopData() {
        if (mRankData == null) {
            mRankData = new ArrayList<>();
            mRankData.add(new PopListModel("智能排序", true, ""));
            mRankData.add(new PopListModel("离我最近", false, ""));
            mRankData.add(new PopListModel("星级优先", false, ""));
            mRankData.add(new PopListModel("人气最高", false, ""));
        }
    }

    /**
     * Each call makes a new focusable, full-width PopupWindow and stores it in mPopWindow, so
     * dismissPopWindow and the close buttons act on the most recent one. A background drawable is
     * set so that touches outside can dismiss it.
     */
    public void showPopWindow(Context context, View showWithView, List mData, TextView titleView) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_list, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // The window is shown before handleListView fills its list. The list adapter is given
        // mPopWindow, so mPopWindow must be assigned first.
        mPopWindow.showAsDropDown(showWithView);
        contentView.findViewById(R.id.pop_list_item_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
        // 填充弹窗中的列表
        handleListView(context, contentView, mData, titleView);
    }

    /**
     * mPopWindow is null until a dropdown has been opened once, hence the check.
     */
    public void dismissPopWindow() {
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
    }

    private void handleListView(Context context, View contentView, List mData, TextView titleView) {
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.pop_list_item_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter gets the title view this dropdown controls and the current popup along with
        // the options.
        ListPopupWindowAdapter adapter = new ListPopupWindowAdapter(mData, context, titleView, mPopWindow);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The callback doesn't use its title argument: queryNoHttpRequest reads all three title
        // views itself, so all current selections are sent together.
        adapter.onItemClick(new PopInterface() {
            @Override
            public void itemClick(View view, String title) {
                Log.e(TAG, "回调=" + title);
                // A new filter restarts paging from page 0, which replaces the list.
                more_num = 0;
                queryNoHttpRequest(lat, lng, navName, locationCity, 0);
            }
        });

        // Lists of more than seven options get a fixed height of 1000 px, so the popup scrolls
        // instead of growing; shorter lists keep the height from the layout.
        if (mData.size() > 7) {
            Log.e("Tag", "size=" + mData.size());
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000);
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
     * Loads one page with the dropdown filters: index 0 replaces the list and index above 0
     * appends to it. When a later page fails in any way, more_num is set back to index - 1 so the
     * next scroll asks for the same page again. For example, more_num 2 becomes 3 in onLoadMore;
     * if that request fails it drops to 2, and the next onLoadMore asks for 3 again.
     */
    private void queryNoHttpRequest(String latitude, String longitude, String nav, String district, final int index) {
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
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Index/get_index_nav_list_plus", RequestMethod.POST);
        mStringRequest.add("lat", latitude);
        mStringRequest.add("lng", longitude);
        mStringRequest.add("nav", nav);
        mStringRequest.add("district", district);
        mStringRequest.add("two_class", two_class);
        mStringRequest.add("jiedao", jiedao);
        mStringRequest.add("paixu", paixu);
        mStringRequest.add("raidus", "50");
        mStringRequest.add("path", index);
        Log.e(TAG, "lat=" + latitude);
        Log.e(TAG, "lng=" + longitude);
        Log.e(TAG, "nav=" + nav);
        Log.e(TAG, "district=" + district);
        Log.e(TAG, "two_class=" + two_class);
        Log.e(TAG, "jiedao=" + jiedao);
        Log.e(TAG, "raidus=50");
        Log.e(TAG, "paixu=" + paixu);
        Log.e(TAG, "path=" + index);
        mStringRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // Only the first page shows the loading dialog; later pages rely on the list's own
        // load-more indicator.
        if (index == 0) {
            showLoading();
        }
        StringRequest(100, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 100) {
                    Log.e(TAG, "response=" + response.get());
                    Gson gson = new Gson();
                    ApiCateActivityModel model = null;
                    try {
                        model = gson.fromJson(response.get(), ApiCateActivityModel.class);
                    } catch (Exception e) {
                    }
                    // The failure paths below run in the same order: toast, roll back more_num,
                    // then release the list's load-more state.
                    if (model == null) {
                        dismissLoading();
                        PhoneUtils.toast(CateActivity.this, "网络好像有点问题...");
                        if (index > 0) {
                            more_num = index - 1;
                            mRecyclerView.notifyMoreFinish(true);
                        }
                        return;
                    }
                    if (model.result.equals("1")) {
                        Log.e(TAG, "list=" + model.list.size());
                        if (index == 0) {
                            setQueryHttpData(model);
                            if (model.list.size() >= 10) {
                                mRecyclerView.setAutoLoadMoreEnable(true);
                            }
                            if (model.list.size() <= 0) {
                                showNoDataLayout((LinearLayout) findViewById(R.id.no_data_layout), (TextView) findViewById(R.id.no_data_text), "这里暂时没有商家，敬请期待！");
                            }
                        } else {
                            // An empty later page means the end: loading is stopped and
                            // notifyMoreFinish is called with false instead of true.
                            if (model.list.size() <= 0) {
                                PhoneUtils.toast(CateActivity.this, "没有更多了...");
                                mRecyclerView.setLoadingMore(false);
                                mRecyclerView.notifyMoreFinish(false);
                            } else {
                                // Each non-empty later page turns load-more back on, so the next
                                // scroll to the end asks for the following page.
                                mRecyclerView.setAutoLoadMoreEnable(true);
                                appendData(model.list);
                            }
                        }
                    } else {
                        PhoneUtils.toast(CateActivity.this, "这里暂时没有商家，敬请期待");
                        showNoDataLayout((LinearLayout) findViewById(R.id.no_data_layout), (TextView) findViewById(R.id.no_data_text), "这里暂时没有商家，敬请期待！");
                        if (index > 0) {
                            more_num = index - 1;
                            mRecyclerView.notifyMoreFinish(true);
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
                // A failure shows the network-error layout even when only a later page failed.
                showNoDataLayout((LinearLayout) findViewById(R.id.no_data_layout), (TextView) findViewById(R.id.no_data_text), "网络请求失败，请检查网络！");
                if (index > 0) {
                    more_num = index - 1;
                    mRecyclerView.notifyMoreFinish(true);
                }
            }
        });
    }

    /**
     * Adds the rows after the existing ones and then releases the list's load-more state with
     * notifyMoreFinish(true).
     */
    private void appendData(List<ApiCateActivityModel.ListBean> list) {
        adapter.appendData(list);
        mRecyclerView.notifyMoreFinish(true);
    }

    @Override
    public void onLoadMore() {
        more_num++;
        queryNoHttpRequest(lat, lng, navName, locationCity, more_num);
    }
}
