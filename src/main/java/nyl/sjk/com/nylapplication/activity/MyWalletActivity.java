/*
 * Shows the user's wallet: two balances and a paged list of entries fetched with the saved
 * register token. Views are bound in onCreate, then a page index drives each request. Page 0
 * replaces the balances and the list, later pages are appended, onLoadMore moves the index
 * forward, and failed later pages move it back. A broadcast with action com.nyl.commit.withdraw
 * resets to page 0 and reloads; its receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import nyl.sjk.com.nylapplication.adapter.MyWalletAdapter;
import nyl.sjk.com.nylapplication.http.ApiWalletModel;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;
import nyl.sjk.com.nylapplication.view.SpacesItemDecoration;

public class MyWalletActivity extends BaseActivity implements LoadMoreRecyclerView.LoadMoreListener {
    private String TAG = getClass().getName();
    @BindView(R.id.common_title_back)
    RelativeLayout commonTitleBack;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.common_title_layout)
    RelativeLayout commonTitleLayout;
    @BindView(R.id.activity_mywallet_refund_money)
    TextView activityMywalletRefundMoney;
    @BindView(R.id.activity_mywallet_question)
    RelativeLayout activityMywalletQuestion;
    @BindView(R.id.activity_mywallet_le_money)
    TextView activityMywalletLeMoney;
    @BindView(R.id.activity_mywallet_withdraw)
    RelativeLayout activityMywalletWithdraw;
    @BindView(R.id.activity_mywallet_recyclerview)
    LoadMoreRecyclerView mRecyclerview;
    @BindView(R.id.activity_mywallet_data_null)
    TextView mywalletDataNull;

    /**
     * Read once in onCreate with an empty default. An empty token means no request is ever sent.
     */
    private String token;
    private List<ApiWalletModel.ListBean> mData = new ArrayList<>();
    /**
     * Created only when page 0 loads, and appendData relies on it.
     */
    private MyWalletAdapter mAdapter;
    /**
     * Page number sent as the path parameter. It is reset to 0 by the broadcast, raised by
     * onLoadMore and lowered again when a later page fails.
     */
    private int index=0;
    /**
     * Set from model.user.money when page 0 loads. The withdraw button checks it before opening
     * WithdrawActivity.
     */
    private String refundMoney;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtils.enableTranslucentStatusbar(this);
        setContentView(R.layout.activity_mywallet);
        // Binding must come before findViews, which uses the bound fields.
        ButterKnife.bind(this);

        findViews();

        token = (String) SharedPreferencesUtils.getShared(this, "Register_Token", "");
        //com.nyl.commit.withdraw
        IntentFilter filter = new IntentFilter();
        // 添加接收广播的类型
        filter.addAction("com.nyl.commit.withdraw");
        // Registered here and unregistered in onDestroy. The two calls must stay paired.
        registerReceiver(mBroadcastReceiver, filter);

        if (!TextUtils.isEmpty(token)) {
            noHttpRequestGetWalletInfo(index);
        }
    }
    //广播接收者
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //判断广播的类型是否是刚刚声明的那种广播
            Log.e("tester","on receive action="+intent.getAction());
            if (intent.getAction().equals("com.nyl.commit.withdraw")) {
                Log.e(TAG,"com.nyl.commit.withdraw");
               //提交提现成功之后的回调
                commitSuccessCallBack();
            }

        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    private void findViews() {
        commonTitleText.setText("我的钱包");
        mRecyclerview.setLayoutManager(new LinearLayoutManager(BaseActivity.getBaseActivity()));
        mRecyclerview.addItemDecoration(new SpacesItemDecoration(30));
        // Scrolling to the end of the list calls onLoadMore.
        mRecyclerview.setLoadMoreListener(this);
    }
    private void commitSuccessCallBack(){
        // Going back to page 0 makes the response replace the balances and the list instead of
        // appending to them.
        index=0;
        noHttpRequestGetWalletInfo(index);
    }
    @OnClick({R.id.activity_mywallet_question, R.id.activity_mywallet_withdraw,R.id.common_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_mywallet_question:
                //跳转到web页面查看问号
                Intent intent=new Intent(this, WebActivity.class);
                intent.putExtra("web_id", "");
                intent.putExtra("web_url", "https://api.example/web/webapp/agreement/leGoldExplain.html");
                intent.putExtra("web_type", "资产说明");
                startActivity(intent);
                break;
            case R.id.activity_mywallet_withdraw:
                //跳转到提现页面
                if(TextUtils.isEmpty(refundMoney)||refundMoney.equals("0")) {
                    PhoneUtils.toast(this, "暂无可提现金额！");
                }else {
                    Intent intent1 = new Intent(this, WithdrawActivity.class);
                    intent1.putExtra("refund_money", refundMoney);
                    startActivity(intent1);
                }
                break;
            case R.id.common_title_back:
                finish();
                break;


        }
    }

    private void noHttpRequestGetWalletInfo(final int index) {
        // Hides any earlier empty state first. The loading overlay is shown only for page 0.
        dismissNoDataLayout();
        StringRequest mStringRequest = new StringRequest("https://api.example/app.php/User/get_user_wallet_info", RequestMethod.POST);
        mStringRequest.add("access_token", token);
        Log.e(TAG,index+"=index");
        mStringRequest.add("path",index);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        if(index==0){
            showLoading();
        }
        StringRequest(101, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if(what==101) {
                    Log.e(TAG, "onSucceed==" + response.get());
                    Gson gson = new Gson();
                    ApiWalletModel model = null;
                    // A parse failure is swallowed and leaves model null, which is handled the
                    // same as a result other than "1".
                    try {
                        model = gson.fromJson(response.get(), ApiWalletModel.class);
                    } catch (Exception e) {
                    }
                    if (model != null && model.result.equals("1")) {
                        if (index == 0) {
                            setHttpData(model);
                            // Auto load-more is turned on only when the first page has at least 10
                            // entries. For example, 7 entries turn it off, since a short page is
                            // taken as the whole list.
                            if(model.list.size()>=10){
                                mRecyclerview.setAutoLoadMoreEnable(true);
                            }else{
                                mRecyclerview.setAutoLoadMoreEnable(false);
                            }
                        } else {
                            if (model.list.size() <= 0) {
                                PhoneUtils.toast(MyWalletActivity.this,"没有更多了...");
                                mRecyclerview.setLoadingMore(false);
                                mRecyclerview.notifyMoreFinish(false);
                            } else{
                                mRecyclerview.setAutoLoadMoreEnable(true);
                                appendData(model.list);
                            }
                        }
                    } else if (index > 0) {
                        MyWalletActivity.this.index = index - 1;
                        mRecyclerview.notifyMoreFinish(true);
                    }
                    dismissLoading();
                }
            }
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                if (index > 0) {
                    MyWalletActivity.this.index = index - 1;
                    mRecyclerview.notifyMoreFinish(true);
                }
                dismissLoading();
            }
        });
    }
    /**
     * Adds to the adapter made by setHttpData and signals that loading finished with more pages
     * possible.
     */
    private void appendData(List<ApiWalletModel.ListBean> list) {
        mAdapter.appendData(list);
        mRecyclerview.notifyMoreFinish(true);
    }

    private void setHttpData(ApiWalletModel model) {
        Log.e(TAG, "model.user.money=" + model.user.money);
        Log.e(TAG, "model.model.list=" + model.list.size());
        refundMoney=model.user.money;
        activityMywalletLeMoney.setText("￥"+model.user.le_bi);
        activityMywalletRefundMoney.setText("￥"+model.user.money);


        mData.clear();
        // The list is replaced by the new page-0 entries, and a fresh adapter is built on it.
        mData = model.list;
        mAdapter = new MyWalletAdapter(mData, this);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // An empty first page shows the no-data layout, which the next request hides again.
        if (mData.size()<=0){
            showNoDataLayout();
        }
    }



    @Override
    public void onLoadMore() {
        // The index is raised before the request is sent, and the failure paths lower it again.
        index++;
        noHttpRequestGetWalletInfo(index);
    }

}
