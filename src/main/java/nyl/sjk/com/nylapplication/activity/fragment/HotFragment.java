/*
 * Shows a list of nearby shops fetched by POST with the latitude and longitude saved in
 * SharedPreferences, with pull-to-refresh and category tabs that filter it. onCreateView inflates
 * once and findViews wires the views; setUserVisibleHint starts nearHttpRequest until a response
 * has succeeded. A successful parse goes to setHttpData, which stores the list in mData, shows it,
 * and rebuilds tabs from categories stored in LiteOrm. Selecting a tab either shows mData again or
 * filters it in queryListByTab. mData, mHotAdapter and result are shared by these steps. Toolbar
 * buttons open search or, with camera permission, the scanner.
 */
package nyl.sjk.com.nylapplication.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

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
import nyl.sjk.com.nylapplication.activity.BaseActivity;
import nyl.sjk.com.nylapplication.activity.MyApplication;
import nyl.sjk.com.nylapplication.activity.SearchActivity;
import nyl.sjk.com.nylapplication.adapter.CateRecyclerViewAdapter;
import nyl.sjk.com.nylapplication.http.ApiMainFragmentModel;
import nyl.sjk.com.nylapplication.http.ApiNearFragmentModel;
import nyl.sjk.com.nylapplication.utils.LiteOrmDBUtil;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;
import nyl.sjk.com.nylapplication.view.SpacesItemDecoration;

public class HotFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Runtime class name, used as the log tag.
     */
    private final String TAG = getClass().getName();
    private View mRootView;
    private TabLayout mTabLayout;
    /**
     * Full list from the last successful response; tab 0 shows it and the other tabs filter it.
     */
    private List<ApiNearFragmentModel.ListBean> mData;
    /**
     * Rebuilt on each selection of a non-first tab.
     */
    private List<ApiNearFragmentModel.ListBean> mTabList;
    private List<ApiNearFragmentModel.ListBean> mQueryTabList;
    private CateRecyclerViewAdapter mHotAdapter;
    private LoadMoreRecyclerView mRecyclerView;
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Starts empty so the first time the fragment becomes visible a request is sent; set to "1"
     * after any successful response with what 104, even one that fails to parse.
     */
    private String result = new String();
    /**
     * Categories read back from the LiteOrm table.
     */
    private List<ApiMainFragmentModel.NavBean.ListBeanX> list;
    private TextView locationStreet;
    /**
     * Starts empty, so setTabLayoutTabs adds no tabs until the Is_First_Open branch in setHttpData
     * fills it.
     */
    private String[] tabLayoutItems = new String[0];

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across onCreateView calls, so inflation, binding and findViews run
        // once and later calls return the same view with its state.
        if (mRootView == null) {
            Log.e(TAG, "onCreateView view == null");
            mRootView = inflater.inflate(R.layout.fragment_hot, container, false);
            //绑定初始化黄油刀
            ButterKnife.bind(this, mRootView);
            setImmersiveTitle();
            findViews();
        }
        return mRootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void findViews() {
        mRootView.findViewById(R.id.fragment_hot_toolbar_scanner).setOnClickListener(this);
        mRootView.findViewById(R.id.fragment_hot_toolbar_search).setOnClickListener(this);
        mPtrFrame = (PtrClassicFrameLayout) mRootView.findViewById(R.id.rotate_header_list_view_frame);
        locationStreet = (TextView) mRootView.findViewById(R.id.fragment_hot_toolbar_location);
        //读取本地保存的地址信息
        locationStreet.setText((CharSequence)SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(),"Location_City_Address","定位失败"));
        setPtrFresh(mPtrFrame);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reruns the request only when the adapter already holds items; with no
                // adapter or an empty list it just closes the header.
                if(mHotAdapter != null){
                    if(mHotAdapter.getData().size() <= 0){
                        mPtrFrame.refreshComplete();
                    }else{
                        nearHttpRequest(true);
                    }
                }else{
                    mPtrFrame.refreshComplete();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows the pull only when the content is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mRecyclerView = (LoadMoreRecyclerView) mRootView.findViewById(R.id.fragment_hot_recycleview);
        mData = new ArrayList<>();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Gap of 20 between list items.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(20));

        mTabLayout = (TabLayout) mRootView.findViewById(R.id.fragment_hot_tablayout);

    }

    /**
     * 设置Tab
     */
    private void setTabLayoutTabs(String []tabLayoutItems) {
        // Clearing first keeps repeated calls from appending duplicate tabs.
        mTabLayout.removeAllTabs();

        for (int i = 0; i < tabLayoutItems.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabLayoutItems[i]));
        }

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 holds the "all" label from setHttpData, so it shows the whole mData
                // in a fresh adapter.
                if (tab.getPosition() == 0) {
                    mHotAdapter = new CateRecyclerViewAdapter(mData, getActivity(), "hot");
                    mRecyclerView.setAdapter(mHotAdapter);
                    mHotAdapter.notifyDataSetChanged();
                    dismissLoading();
                }else{
                    // Any other tab filters by its label text.
                    queryListByTab((String) tab.getText());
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
     * Keeps items whose fenlei contains the tab label as a substring: with fenlei "A,B", both tab
     * "A" and tab "B" match it. With an empty mData it shows the no-shops layout and hides the
     * list, and still sets an empty adapter.
     */
    private void queryListByTab(String tab) {
        Log.e(TAG,"tab="+tab);
        mTabList = new ArrayList<>();
        String fenlei = new String();
        if(mData.size() > 0){
            for (int i = 0; i< mData.size();i++){
                if(mData.get(i).fenlei.contains(tab)){
                    mTabList.add(mData.get(i));
                }
            }
        }else{
            showNoDataLayout((LinearLayout) mRootView.findViewById(R.id.no_data_layout),
                    (TextView) mRootView.findViewById(R.id.no_data_text),"暂无商家！");
            mPtrFrame.setVisibility(View.GONE);
        }

        mHotAdapter = new CateRecyclerViewAdapter(mTabList,getActivity() , "hot");
        mRecyclerView.setAdapter(mHotAdapter);
        mHotAdapter.notifyDataSetChanged();

    }

    /**
     * isRefresh marks a pull-to-refresh: the header already shows progress, so no loading dialog
     * is shown and the header must be closed when the call ends.
     */
    private void nearHttpRequest(final boolean isRefresh) {
        //取消正在加载的页面（取消下拉加载提示和网络连接失败提示）
        dismissNoDataLayout((LinearLayout) mRootView.findViewById(R.id.no_data_layout));
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Near/near_shop_list", RequestMethod.POST);
        //使用SharedPreferences保存提取上次保存的经纬度
        String latitude = (String) SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "Location_Latitude", "");
        String longitude = (String) SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "Location_Longitude", "");
        Log.e(TAG, "lat=" + latitude);
        Log.e(TAG, "lng=" + longitude);
        mStringRequest.add("lat", latitude);
        mStringRequest.add("lng", longitude);
        mStringRequest.add("raidus", "50");
        // Always goes to the network and skips any cached response.
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        if(!isRefresh){
            showLoading();
        }
        // 104 tags this request; onSucceed checks it so that only this request's response is
        // handled.
        StringRequest(104, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 104) {
                    if(isRefresh){
                        mPtrFrame.refreshComplete();
                    }
                    Log.e(TAG, "onSucceed==" + response.get());
                    dismissLoading();
                    ApiNearFragmentModel model = null;
                    // A parse error is swallowed and model stays null, which leads to the no-data
                    // branch.
                    try {
                        model = new Gson().fromJson(response.get(), ApiNearFragmentModel.class);
                    } catch (Exception e) {
                    }
                    // Marks the load as done so that later visibility changes do not send the
                    // request again.
                    result = "1";
                    Log.e(TAG, "");
                    // A result of "1" means the list holds shops. Any other value, or a body that
                    // does not parse, shows the "no shops nearby" layout.
                    if (model != null && model.result.equals("1")) {
                        mPtrFrame.setVisibility(View.VISIBLE);
                        setHttpData(model);
                        //附近页面获取到服务器数据之后，将A页面的存储到LiteOrm
                        LiteOrmDBUtil.insertAll(model.list);
                    } else {
                        showNoDataLayout((LinearLayout) mRootView.findViewById(R.id.no_data_layout),
                                (TextView) mRootView.findViewById(R.id.no_data_text),"您的附近暂无商家！");
                        mPtrFrame.setVisibility(View.GONE);
                    }


                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // result is left unchanged here, so the next time the fragment becomes visible the
                // request is sent again.
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                dismissLoading();
                if(isRefresh){
                    mPtrFrame.refreshComplete();
                }
                showNoDataLayout((LinearLayout) mRootView.findViewById(R.id.no_data_layout),
                        (TextView) mRootView.findViewById(R.id.no_data_text),"网络加载失败，请检查网络！");
                mPtrFrame.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Replaces mData with the new list and shows it. Tabs are rebuilt from stored categories only
     * when Is_First_Open is "1"; otherwise the previous labels are reused (none before the first
     * build).
     */
    private void setHttpData(ApiNearFragmentModel model) {
        //接口返回成功，先将列表显示出来，再处理缓存
        mData = model.list;
        mHotAdapter = new CateRecyclerViewAdapter(mData, getActivity(), "hot");
        mRecyclerView.setAdapter(mHotAdapter);
        mHotAdapter.notifyDataSetChanged();
        // The stored flag defaults to "" when absent, so tabs are built only when it reads "1".
        if(SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(),"Is_First_Open","").equals("1")){
            //布局创建时只执行一次的可以在此处调用，例如分类的列表内容
            list = LiteOrmDBUtil.getQueryAll(ApiMainFragmentModel.NavBean.ListBeanX.class);
            Log.e(TAG,"list.size()="+list.size());
            // One slot more than the category count for the leading "all" label: 3 stored
            // categories give an array of 4, with the names at indexes 1 to 3.
            tabLayoutItems = new String[list.size()+1];
            if(list != null && list.size() > 0){
                tabLayoutItems[0] = "全部";
                for (int i = 0; i< list.size();i++){
                    tabLayoutItems[i+1] = list.get(i).name;
                    Log.e(TAG,  list.get(i).name);
                }
            }
        }
        // Runs after every successful load, replacing the tabs and the selection listener.
        setTabLayoutTabs(tabLayoutItems);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs as the pager shows the fragment: it requests data until a response has succeeded,
        // and re-reads the saved address while the fallback text is still shown.
        if (getUserVisibleHint()) {
            if(!result.equals("1")){
                Log.e(TAG, "getUserVisibleHint");
                nearHttpRequest(false);
            }
            if(locationStreet.getText().equals("定位失败")){
                Log.e(TAG, "定位失败");
                locationStreet.setText((CharSequence)SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(),"Location_City_Address","定位失败"));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        // Handles the two toolbar buttons wired in findViews.
        switch (view.getId()) {

            case R.id.fragment_hot_toolbar_search:
                Intent intent = new Intent(BaseActivity.getBaseActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_hot_toolbar_scanner:
                // Opens the scanner only when camera permission is already granted; otherwise a
                // toast asks the user to grant it in system settings, and no request for it is
                // made here.
                if (AndPermission.hasPermission(getActivity(), Permission.CAMERA)) {
                    PhoneUtils.toast(MyApplication.getInstance().getApplicationContext(), "扫码");
                    intent = new Intent(BaseActivity.getBaseActivity(), CaptureActivity.class);
                    //是否显是历史界面
                    intent.putExtra("ScanIsShowHistory",false);
                    // Starts the scanner with request code 1.
                    startActivityForResult(intent, 1);

                } else {
                    PhoneUtils.toast(getActivity(), "您还没有相机权限，请到设置-应用程序-权限管理授权相机权限！");
                }
                break;
        }
    }

}
