/*
 * Shows the reviews of one stay. onCreate reads the store id from the intent, and the token and
 * last saved coordinates from shared preferences. It then binds the title and list and posts one
 * shop-detail request. A parsable reply with result "1" and a shop hands its pingjia_list to
 * setHttpData, which switches between the list and the no-data layout. Any other reply toasts a
 * network message, a failed request shows the no-data layout instead, and back finishes.
 */
package nyl.sjk.com.nylapplication.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.adapter.TownInfoReviewAdapter;
import nyl.sjk.com.nylapplication.http.ApiTownInfoActivityModel;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;

/**
 * 民宿评价列表
 */
public class HomeStayReviewListActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = getClass().getName();
    private RelativeLayout commonTitleBack;
    private TextView commonTitleText;
    private LoadMoreRecyclerView mRecyclerView;
    /**
     * Taken from the launching intent's store_id extra and sent as the request's id; it is null if
     * the caller left the extra out.
     */
    private String storeId;
    private String token;
    private String share_lat, share_lng;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtils.enableTranslucentStatusbar(this);
        setContentView(R.layout.activity_home_stay_review_list);
        storeId = getIntent().getStringExtra("store_id");
        // The preferences default to empty strings, so a user who is logged out or never located
        // still sends the request with blank access_token, lat and lng.
        token = (String) SharedPreferencesUtils.getShared(this, "Register_Token", "");
        share_lat = (String) SharedPreferencesUtils.getShared(this, "Location_Latitude", "");
        share_lng = (String) SharedPreferencesUtils.getShared(this, "Location_Longitude", "");
        findViews();
        httpRequestGetReview();
    }

    private void findViews() {
        commonTitleBack = (RelativeLayout) findViewById(R.id.common_title_back);
        commonTitleText = (TextView) findViewById(R.id.common_title_text);
        mRecyclerView = (LoadMoreRecyclerView) findViewById(R.id.home_stay_review_list_recy);
        commonTitleText.setText("用户评价");
        commonTitleBack.setOnClickListener(this);
        setRecyclerViewStyle(mRecyclerView, this, 20);
        // Hidden at start, so the no-data layout appears only once a reply or failure calls for
        // it.
        dismissNoDataLayout();
    }

    //网络请求获取民宿详情里的评价列表
    private void httpRequestGetReview() {
        StringRequest mStringRequest = new StringRequest("https://app.example/app.php/Index/get_shop_detail", RequestMethod.POST);
        mStringRequest.add("id", storeId);
        mStringRequest.add("access_token", token);
        mStringRequest.add("lat", share_lat);
        mStringRequest.add("lng", share_lng);
        // Network only, so every opening of this screen shows the server's current reviews.
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        // Code 101 marks this request; the success handler acts only on that code.
        StringRequest(101, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 101) {
                    Log.e(TAG, "onSucceed==" + response.get());
                    ApiTownInfoActivityModel model = null;
                    // A malformed body leaves model null and falls into the toast branch below
                    // rather than crashing.
                    try {
                        model = new Gson().fromJson(response.get(), ApiTownInfoActivityModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (model != null && "1".equals(model.result) && model.shop != null) {
                        setHttpData(model);
                    } else {
                        PhoneUtils.toast(HomeStayReviewListActivity.this, "网络好像有点问题...");
                    }
                    // Loading is dismissed for both outcomes of a 101 reply, after the data or the
                    // toast is shown.
                    dismissLoading();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                dismissLoading();
                // A failure shows the no-data layout with a network message, instead of the toast
                // used for a bad reply.
                showNoDataLayout((LinearLayout) findViewById(R.id.no_data_layout), (TextView)
                        findViewById(R.id.no_data_text), "网络请求失败，请检查网络！");
            }
        });
    }

    private void setHttpData(ApiTownInfoActivityModel model) {
        // A null or empty review list shows the 暂无评价 message; the adapter is still set below in
        // both cases, with the list passed as given.
        if (model.shop.pingjia_list == null || model.shop.pingjia_list.size() <= 0) {
            showNoDataLayout((LinearLayout) findViewById(R.id.no_data_layout), (TextView)
                    findViewById(R.id.no_data_text), "暂无评价");
        } else {
            dismissNoDataLayout();
        }
        mRecyclerView.setAdapter(new TownInfoReviewAdapter(model.shop.pingjia_list, this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            default:
                break;
        }
    }
}
