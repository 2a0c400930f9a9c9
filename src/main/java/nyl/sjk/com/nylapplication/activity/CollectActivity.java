/*
 * Shows the signed-in user's collected items in a list. onCreate binds views, sets the titles and
 * the list layout, then reads the stored token. Only a non-empty token triggers the POST that
 * fetches the collection. The reply is parsed with Gson: result "1" fills the list through a new
 * adapter, while a bad parse, any other result or a network failure shows the shared no-data
 * layout with a message. Loading is shown before the request and hidden again when its reply or
 * failure arrives.
 */
package nyl.sjk.com.nylapplication.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.adapter.FootAndCollectAdapter;
import nyl.sjk.com.nylapplication.http.ApiCollectActivityModel;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;
import nyl.sjk.com.nylapplication.view.SpacesItemDecoration;

public class CollectActivity extends BaseActivity {

    @BindView(R.id.common_title_back)
    RelativeLayout commonTitleBack;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.foot_collect_text)
    TextView footCollectText;
    @BindView(R.id.foot_collect_recyclerview)
    LoadMoreRecyclerView mRecyclerView;
    private String TAG = this.getClass().getName();
    private FootAndCollectAdapter mAdapter;

    /**
     * Starts empty and is replaced, not appended to, by the list from a successful reply.
     */
    private List<ApiCollectActivityModel.ListBean> mData = new ArrayList<>();
    private String token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        StatusbarUtils.enableTranslucentStatusbar(this);
        setContentView(R.layout.activity_footprint);
        // Binding must come before findViews, which writes to the bound fields.
        ButterKnife.bind(this);
        findViews();
        // If nothing is stored the default is an empty string, so TextUtils.isEmpty skips the
        // request and the list stays empty with no message.
        token = (String) SharedPreferencesUtils.getShared(this, "Register_Token", "");
        //如果token不为空就请求
        if (!TextUtils.isEmpty(token))
            noHttpRequestGetCollect();
    }


    private void noHttpRequestGetCollect() {
        // Clears any no-data message left from an earlier attempt before the new request starts.
        dismissNoDataLayout();
        Log.e(TAG, "noHttpRequestGetCollect=");
        //发送请求
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/User/get_user_shoucang", RequestMethod.POST);
        mStringRequest.add("access_token", token);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);//只请求网络接口的数据
        showLoading();
        // Id 102 tags this request; onSucceed acts only on replies carrying the same id.
        StringRequest(102, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 102) {
                    Log.e(TAG, "noHttpRequestGetCollect onSucceed==" + response.get());
                    Gson gson = new Gson();
                    ApiCollectActivityModel model = null;
                    // A malformed body leaves model null, which falls through to the no-data
                    // layout below instead of throwing.
                    try {
                        model = gson.fromJson(response.get(), ApiCollectActivityModel.class);
                    } catch (Exception e) {
                    }
                    if (model != null) {
                        // Only the string "1" counts as success; any other result shows the
                        // empty-collection message.
                        if (model.result.equals("1")) {
                            setHttpData(model);
                        } else {
                            showNoDataLayout((LinearLayout) findViewById(R.id.no_data_layout),
                                    (TextView) findViewById(R.id.no_data_text), "暂无收藏的商家！");
                        }
                    } else {
                        showNoDataLayout((LinearLayout) findViewById(R.id.no_data_layout),
                                (TextView) findViewById(R.id.no_data_text), "暂无收藏的商家！");
                    }
                    // Runs after both branches, so loading is hidden whether data or the empty
                    // message is shown.
                    dismissLoading();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                // Failure uses a different message from the empty case, so a network problem can
                // be told apart from an empty collection.
                dismissLoading();
                showNoDataLayout((LinearLayout) findViewById(R.id.no_data_layout),
                        (TextView) findViewById(R.id.no_data_text), "网络请求失败，请检查网络！");
            }
        });


    }

    private void setHttpData(ApiCollectActivityModel model) {
        mData = model.list;
        // A fresh adapter wraps the reply's list on each successful load and replaces the old one,
        // so the RecyclerView shows only the latest reply.
        mAdapter = new FootAndCollectAdapter(mData, this, "type_collect");
        mRecyclerView.setAdapter(mAdapter);
    }

    private void findViews() {
        commonTitleText.setText("收藏");
        footCollectText.setText("我的收藏");
        // The layout manager takes its context from BaseActivity.getBaseActivity() and stacks
        // items vertically by default.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(BaseActivity.getBaseActivity()));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(30));//添加item之间间隔
    }

    @OnClick(R.id.common_title_back)
    public void onViewClicked() {
        finish();
    }
}
