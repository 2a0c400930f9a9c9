/*
 * Shows a voting list with an advertisement banner above it. onCreate fires the banner request
 * (code 101) and the first list page (code 102) independently. Pull-to-refresh resets the shared
 * page index to 0, and load-more increments it before asking for the next page. Both list paths
 * meet in httpRequestGetList, whose index check decides between rebuilding the adapter and
 * appending rows. A vote click checks for a stored token, posts the vote with code 103 and, on
 * success, bumps that row's vote count in place.
 */
package nyl.sjk.com.nylapplication.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.http.ApiBeautyAdModel;
import nyl.sjk.com.nylapplication.http.ApiBeautyModel;
import nyl.sjk.com.nylapplication.http.ApiOrderDelete;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;
import nyl.sjk.com.nylapplication.view.SpacesItemDecoration;

/**
 * 评选：顶部广告，下方参选列表，可投票
 */
public class BeautyActivity extends BaseActivity implements LoadMoreRecyclerView.LoadMoreListener {

    private String TAG = getClass().getName();

    private TextView commonTitleText;
    private ViewPager bannerPager;
    private PtrClassicFrameLayout mPtrFrame;
    private LoadMoreRecyclerView mRecyclerView;

    /**
     * Replaced wholesale when the banner request succeeds. AdAdapter reads it on every call.
     */
    private List<ApiBeautyAdModel.ResultBean.ListBean> mAdData = new ArrayList<>();
    /**
     * setAdapterData replaces this with the first-page list object. Later pages are appended to
     * it.
     */
    private List<ApiBeautyModel.ResultBean.ListBean> mData = new ArrayList<>();
    private RecyclerAdapter<ApiBeautyModel.ResultBean.ListBean> mAdapter;
    /**
     * 从0开始的页码，作为 path 传给服务端
     */
    private int index = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty);
        CharSequence title = getIntent().getCharSequenceExtra("Category_Name");
        findViews();
        // Falls back to a default title when the extra is missing or empty.
        commonTitleText.setText(TextUtils.isEmpty(title) ? "评选" : title);
        httpRequestGetAd();
        httpRequestGetList(false);
    }

    private void findViews() {
        commonTitleText = (TextView) findViewById(R.id.common_title_text);
        bannerPager = (ViewPager) findViewById(R.id.beauty_banner);
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        mRecyclerView = (LoadMoreRecyclerView) findViewById(R.id.beauty_recyclerview);
        findViewById(R.id.common_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // setPtrFresh is the inherited helper that configures the pull-to-refresh frame before its
        // handler is attached.
        setPtrFresh(mPtrFrame);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting index before the request makes the response take the first-page
                // branch, which rebuilds the adapter instead of appending duplicates.
                index = 0;
                httpRequestGetList(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the content cannot scroll further up, so pulling
                // down inside a scrolled list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(10));
        mRecyclerView.setLoadMoreListener(this);
    }

    /**
     * 顶部广告
     */
    private void httpRequestGetAd() {
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Beauty/get_ad", RequestMethod.POST);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        StringRequest(101, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 101) {
                    Log.e(TAG, "get_ad onSucceed==" + response.get());
                    ApiBeautyAdModel model = null;
                    try {
                        model = new Gson().fromJson(response.get(), ApiBeautyAdModel.class);
                    } catch (Exception e) {
                    }
                    // The banner is shown only for status 1 with a non-empty list. A parse
                    // failure, which leaves model null, hides it just like a network failure does.
                    if (model != null && model.status == 1 && model.result != null && model.result.list != null
                            && model.result.list.size() > 0) {
                        // mAdData is set before the adapter is created because getCount and
                        // instantiateItem read it.
                        mAdData = model.result.list;
                        bannerPager.setVisibility(View.VISIBLE);
                        bannerPager.setAdapter(new AdAdapter());
                    } else {
                        bannerPager.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                bannerPager.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 参选列表
     *
     * @param isRefresh 下拉刷新时不显示加载框
     */
    private void httpRequestGetList(final boolean isRefresh) {
        // Clears any earlier empty or failure message before every request, including load-more.
        dismissNoDataLayout();
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Beauty/get_list", RequestMethod.POST);
        // The server receives the zero-based page index, for example 0 for the first page and 2
        // after two load-mores.
        mStringRequest.add("path", index);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // The dialog appears only for the first load from onCreate. Pull-to-refresh already shows
        // its own header, and load-more has its own footer.
        if (index == 0 && !isRefresh) {
            showLoading();
        }
        StringRequest(102, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 102) {
                    Log.e(TAG, "get_list onSucceed==" + response.get());
                    dismissLoading();
                    ApiBeautyModel model = null;
                    try {
                        model = new Gson().fromJson(response.get(), ApiBeautyModel.class);
                    } catch (Exception e) {
                    }
                    // Starts as an empty list so a bad or empty response flows through the same
                    // branches as "no items".
                    List<ApiBeautyModel.ResultBean.ListBean> list = new ArrayList<>();
                    if (model != null && model.status == 1 && model.result != null && model.result.list != null) {
                        list = model.result.list;
                    }
                    // index 0 comes from onCreate or a refresh, so the list is rebuilt. A higher
                    // index comes from load-more, so rows are appended.
                    if (index == 0) {
                        setAdapterData(list);
                        // A page size of 10 is assumed. For example, a first page of 7 items turns
                        // auto load-more off, while a page of 10 leaves it on.
                        mRecyclerView.setAutoLoadMoreEnable(list.size() >= 10);
                        if (list.size() <= 0) {
                            showNoDataLayout((LinearLayout) findViewById(R.id.no_data_layout),
                                    (TextView) findViewById(R.id.no_data_text), "暂无参选信息！");
                        }
                    } else {
                        mData.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        // 不满一页说明没有下一页了
                        if (list.size() < 10) {
                            // This stops the footer and reports that no more pages exist, so
                            // scrolling no longer triggers onLoadMore.
                            mRecyclerView.setLoadingMore(false);
                            mRecyclerView.notifyMoreFinish(false);
                        } else {
                            mRecyclerView.notifyMoreFinish(true);
                        }
                    }
                    // Called on every successful response, because a refresh and a load-more can
                    // both be in flight against the same frame.
                    mPtrFrame.refreshComplete();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                dismissLoading();
                mPtrFrame.refreshComplete();
                // A failed first page shows the failure message in the empty-data layout. A failed
                // later page only stops the load-more footer, and index stays incremented.
                if (index == 0) {
                    showNoDataLayout((LinearLayout) findViewById(R.id.no_data_layout),
                            (TextView) findViewById(R.id.no_data_text), "网络请求失败，请检查网络！");
                } else {
                    mRecyclerView.setLoadingMore(false);
                    mRecyclerView.notifyMoreFinish(false);
                }
            }
        });
    }

    private void setAdapterData(List<ApiBeautyModel.ResultBean.ListBean> list) {
        // mData becomes the list object from the first-page response, and later load-more pages
        // are appended to that same object.
        mData = list;
        mAdapter = new RecyclerAdapter<ApiBeautyModel.ResultBean.ListBean>(R.layout.beauty_item, mData) {
            @Override
            protected void onBindData(RecyclerViewHolder viewHolder, final int position, final ApiBeautyModel.ResultBean.ListBean item) {
                // AutoUtils.auto rescales the row's sizes for the screen each time the row is
                // bound.
                AutoUtils.auto(viewHolder.getItemView());
                ImageView iv_image = (ImageView) viewHolder.findViewById(R.id.beauty_item_image);
                TextView tv_name = (TextView) viewHolder.findViewById(R.id.beauty_item_name);
                TextView tv_introduce = (TextView) viewHolder.findViewById(R.id.beauty_item_introduce);
                TextView tv_votes = (TextView) viewHolder.findViewById(R.id.beauty_item_votes);
                TextView tv_click = (TextView) viewHolder.findViewById(R.id.beauty_item_click);
                TextView tv_vote = (TextView) viewHolder.findViewById(R.id.beauty_item_vote);
                // The image URL is the stored image-host prefix (with a hard-coded fallback)
                // followed by the item's relative thumb path. The same rule is used for the
                // banner.
                GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(BeautyActivity.this,
                        "common_img_url", "http://img.example") + item.thumb, iv_image);
                tv_name.setText(item.name);
                tv_introduce.setText(item.introduce);
                tv_votes.setText("票数：" + item.votes);
                tv_click.setText("人气：" + item.click);
                tv_vote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The token is read at click time, so a login made after the list loaded
                        // is picked up without reloading.
                        String token = (String) SharedPreferencesUtils.getShared(BeautyActivity.this, "Register_Token", "");
                        if (TextUtils.isEmpty(token)) {
                            gotoLogin(BeautyActivity.this);
                        } else {
                            // The item and its position are captured so the success callback can
                            // update that exact row.
                            httpRequestVote(token, item, position);
                        }
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 投票
     */
    private void httpRequestVote(String token, final ApiBeautyModel.ResultBean.ListBean item, final int position) {
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Beauty/vote", RequestMethod.POST);
        mStringRequest.add("access_token", token);
        mStringRequest.add("id", item.id);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103) {
                    Log.e(TAG, "vote onSucceed==" + response.get());
                    dismissLoading();
                    ApiOrderDelete model = null;
                    try {
                        model = new Gson().fromJson(response.get(), ApiOrderDelete.class);
                    } catch (Exception e) {
                    }
                    if (model == null) {
                        return;
                    }
                    // The server message is toasted whatever the status, so a refused vote still
                    // shows its reason.
                    if (model.result != null && !TextUtils.isEmpty(model.result.message)) {
                        PhoneUtils.toast(BeautyActivity.this, model.result.message);
                    }
                    // 投票成功，票数加1
                    if (model.status == 1) {
                        try {
                            // The vote count is stored as text. For example, "12" becomes "13",
                            // while a null or non-numeric value makes the parse throw and is
                            // replaced by "1".
                            item.votes = String.valueOf(Integer.valueOf(item.votes) + 1);
                        } catch (Exception e) {
                            item.votes = "1";
                        }
                        // Only that row is rebound. This works because the captured position still
                        // points at the same item, since load-more only appends.
                        mAdapter.notifyItemChanged(position);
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

    @Override
    public void onLoadMore() {
        // The increment happens before the request, so the request sends the new page number and
        // the response takes the append branch.
        index++;
        httpRequestGetList(false);
    }

    /**
     * 广告轮播
     */
    private class AdAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mAdData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(BeautyActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(BeautyActivity.this,
                    "common_img_url", "http://img.example") + mAdData.get(position).thumb, imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view that instantiateItem added keeps the pager from holding views for
            // pages it has discarded.
            container.removeView((View) object);
        }
    }
}
