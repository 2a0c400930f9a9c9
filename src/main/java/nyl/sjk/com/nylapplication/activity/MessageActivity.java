/*
 * Shows the logged-in user's messages in a LoadMoreRecyclerView, one page per request. onCreate
 * builds the list with an empty adapter, checks the token and asks for page 0. After that the list
 * calls onLoadMore, which advances the index field and asks for the next page. A reply for page 0
 * replaces the adapter's data, and any later page is appended. A page shorter than ten turns
 * automatic loading off, and a failed later page moves the index back so that page is asked for
 * again.
 */
package nyl.sjk.com.nylapplication.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.adapter.MessageAdapter;
import nyl.sjk.com.nylapplication.http.ApiMessageActivityModel;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;
import nyl.sjk.com.nylapplication.view.SpacesItemDecoration;

/**
 * 我的消息
 * Lists the user's messages from User/get_user_message, ten a page ("path" = page index); the
 * next page loads at the bottom of the list.
 */
public class MessageActivity extends BaseActivity implements LoadMoreRecyclerView.LoadMoreListener {

    private String TAG = this.getClass().getName();
    private RelativeLayout commonTitleBack;
    private TextView commonTitleText;
    private LoadMoreRecyclerView mRecyclerView;
    private LinearLayout noDataLayout;
    private TextView noDataText;

    private MessageAdapter mAdapter;
    private List<ApiMessageActivityModel.ListBean> mData = new ArrayList<>();
    private String token;
    /**
     * The last page index requested. It starts at 0, goes up in onLoadMore before each request,
     * and goes down again when a later page fails.
     */
    private int index = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtils.enableTranslucentStatusbar(this);
        setContentView(R.layout.activity_message);
        findViews();
        token = (String) SharedPreferencesUtils.getShared(this, "Register_Token", "");
        //消息需登录后查看
        if (TextUtils.isEmpty(token)) {
            gotoLogin(this);
            finish();
            // Returning here keeps a logged-out user from sending a request with an empty token
            // after finish has been called.
            return;
        }
        noHttpRequestGetMessage(index);
    }

    private void findViews() {
        commonTitleBack = (RelativeLayout) findViewById(R.id.common_title_back);
        commonTitleText = (TextView) findViewById(R.id.common_title_text);
        mRecyclerView = (LoadMoreRecyclerView) findViewById(R.id.activity_message_recyclerview);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        noDataText = (TextView) findViewById(R.id.no_data_text);

        commonTitleText.setText("我的消息");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(30));
        mRecyclerView.setLoadMoreListener(this);
        // The adapter is made once over mData. Later pages reach it through clearData and
        // appendData, not through a new adapter.
        mAdapter = new MessageAdapter(mData, this);
        mRecyclerView.setAdapter(mAdapter);
        commonTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void noHttpRequestGetMessage(final int index) {
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/User/get_user_message", RequestMethod.POST);
        mStringRequest.add("access_token", token);
        // The parameter hides the field, and the callbacks below capture this value. Each reply is
        // therefore handled as the page it asked for, even if the field has changed since.
        mStringRequest.add("path", index);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // Only the first page hides the empty-state view and shows the blocking loading view.
        // Later pages load without it.
        if (index == 0) {
            noDataLayout.setVisibility(View.GONE);
            showLoading();
        }
        StringRequest(101, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 101) {
                    Log.e(TAG, "onSucceed==" + response.get());
                    dismissLoading();
                    ApiMessageActivityModel model = null;
                    try {
                        model = new Gson().fromJson(response.get(), ApiMessageActivityModel.class);
                    } catch (Exception e) {
                        Log.e(TAG, "parse failed", e);
                    }
                    // A bad or unsuccessful reply shows the empty message on the first page. On a
                    // later page it ends the load-more state and reports that no more pages
                    // follow.
                    if (model == null || !"1".equals(model.result) || model.list == null) {
                        if (index == 0) {
                            showNoDataLayout(noDataLayout, noDataText, "暂无消息！");
                        } else {
                            mRecyclerView.setLoadingMore(false);
                            mRecyclerView.notifyMoreFinish(false);
                        }
                        return;
                    }
                    if (index == 0) {
                        // The first page clears the old data first, so loading page 0 again does
                        // not duplicate rows.
                        mAdapter.clearData();
                        mAdapter.appendData(model.list);
                        mAdapter.notifyDataSetChanged();
                        // Ten is taken as a full page. For example, 10 items keep automatic
                        // loading on, while 7 turn it off because a short page is treated as the
                        // last.
                        mRecyclerView.setAutoLoadMoreEnable(model.list.size() >= 10);
                        if (model.list.size() <= 0) {
                            showNoDataLayout(noDataLayout, noDataText, "暂无消息！");
                        }
                    } else if (model.list.size() <= 0) {
                        PhoneUtils.toast(MessageActivity.this, "没有更多了...");
                        mRecyclerView.setLoadingMore(false);
                        mRecyclerView.notifyMoreFinish(false);
                    } else {
                        mAdapter.appendData(model.list);
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.setAutoLoadMoreEnable(model.list.size() >= 10);
                        // This passes the same full-page test. For example, a later page of 4
                        // items reports that no more pages follow.
                        mRecyclerView.notifyMoreFinish(model.list.size() >= 10);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                dismissLoading();
                if (index == 0) {
                    showNoDataLayout(noDataLayout, noDataText, "网络请求失败，请检查网络！");
                } else {
                    //失败的一页下次重新加载
                    MessageActivity.this.index = index - 1;
                    mRecyclerView.setLoadingMore(false);
                    // true keeps load-more possible after a failed later page, so that page can be
                    // asked for again.
                    mRecyclerView.notifyMoreFinish(true);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The field is raised before the request. That is why a failed page has to move it back in
        // onFailed.
        index++;
        noHttpRequestGetMessage(index);
    }
}
