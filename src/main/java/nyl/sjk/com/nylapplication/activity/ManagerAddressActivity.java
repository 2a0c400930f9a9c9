/*
 * Lists the logged-in user's delivery addresses. Tapping an address returns it to the calling
 * screen as JSON through setResult. A long press asks for confirmation and then deletes the
 * address, and the add button opens AddAddressActivity. A receiver for
 * "com.nyl.add_address_success" reloads the list from the server. A successful delete sends that
 * same broadcast, so the screen refreshes itself through the receiver instead of removing the row
 * locally. The receiver is registered in onCreate and unregistered in onDestroy, and these two
 * calls must stay paired.
 */
package nyl.sjk.com.nylapplication.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import nyl.sjk.com.nylapplication.adapter.ManagerAddressAdapter;
import nyl.sjk.com.nylapplication.http.ApiCheckCodeModel;
import nyl.sjk.com.nylapplication.http.ApiShopCartModel;
import nyl.sjk.com.nylapplication.utils.DialogUtils;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.view.SpacesItemDecoration;

/**
 * 管理收货地址：点击选择地址返回购物车，长按删除，新增/编辑
 */
public class ManagerAddressActivity extends BaseActivity implements ManagerAddressAdapter.ItemClickCallBack {

    private String TAG = getClass().getName();

    private RecyclerView mRecyclerView;
    private ManagerAddressAdapter mAdapter;
    /**
     * Replaced by a new list on every load, never changed in place. The adapter is rebuilt around
     * each new list.
     */
    private List<ApiShopCartModel.ListBean> mData = new ArrayList<>();
    private String token;

    /**
     * 新增/编辑地址成功后刷新列表
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered below holds only this action, so this check passes for every
            // broadcast that reaches the receiver.
            if (intent.getAction().equals("com.nyl.add_address_success")) {
                Log.e(TAG, "add_address_success");
                httpRequestGetAddress();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_address);
        ((TextView) findViewById(R.id.common_title_text)).setText("管理收货地址");
        findViewById(R.id.common_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.manager_address_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ManagerAddressActivity.this, AddAddressActivity.class);
                // New addresses come back through the add_address_success broadcast, not through
                // an activity result.
                intent.putExtra("type", "0");
                intent.putExtra("address_id", "");
                startActivity(intent);
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.manager_address_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 20 is passed to SpacesItemDecoration as the gap between address rows.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(20));

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nyl.add_address_success");
        // Registration comes before the token check. Even when the screen finishes at once for
        // lack of login, onDestroy then has a registered receiver to remove, and
        // unregisterReceiver does not throw.
        registerReceiver(mBroadcastReceiver, filter);

        token = (String) SharedPreferencesUtils.getShared(this, "Register_Token", "");
        // Without a token the user is sent to log in, this screen closes, and the address request
        // is never sent.
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            PhoneUtils.toast(this, "亲，请先登录哦~");
        } else {
            httpRequestGetAddress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * 获取收货地址列表
     */
    private void httpRequestGetAddress() {
        // The empty-state view is hidden before each load, so a message from an earlier empty or
        // failed load does not stay over fresh results.
        dismissNoDataLayout();
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/User/get_user_address_list", RequestMethod.POST);
        mStringRequest.add("access_token", token);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103) {
                    Log.e(TAG, "GetAddress onSucceed==" + response.get());
                    dismissLoading();
                    ApiShopCartModel model = null;
                    try {
                        model = new Gson().fromJson(response.get(), ApiShopCartModel.class);
                    } catch (Exception e) {
                    }
                    // A result counts only when result is the string "1" and list is present.
                    // Anything else becomes an empty list, which leads to the no-data message
                    // below.
                    if (model != null && "1".equals(model.result) && model.list != null) {
                        mData = model.list;
                    } else {
                        mData = new ArrayList<>();
                    }
                    // A new adapter is created on every load because mData now points to a
                    // different list.
                    mAdapter = new ManagerAddressAdapter(mData, ManagerAddressActivity.this, ManagerAddressActivity.this);
                    mRecyclerView.setAdapter(mAdapter);
                    if (mData.size() <= 0) {
                        showNoDataLayout((LinearLayout) findViewById(R.id.no_data_layout),
                                (TextView) findViewById(R.id.no_data_text), "暂无收货地址，快去添加吧~");
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                dismissLoading();
                // On failure the earlier adapter, if any, stays in place and the network error
                // message is shown over it.
                showNoDataLayout((LinearLayout) findViewById(R.id.no_data_layout),
                        (TextView) findViewById(R.id.no_data_text), "网络请求失败，请检查网络！");
            }
        });
    }

    /**
     * 选中地址，返回给购物车
     */
    @Override
    public void itemClick(ApiShopCartModel.ListBean model) {
        Intent intent = new Intent();
        // The chosen address is sent as Gson JSON under "choose_address". The caller must parse it
        // back into ApiShopCartModel.ListBean.
        intent.putExtra("choose_address", new Gson().toJson(model));
        // This is the only place that sets a result. Leaving by the back button returns the
        // activity's default canceled result with no address.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 长按删除地址
     */
    @Override
    public void itemLongClick(final String id) {
        final Dialog dialog = DialogUtils.getDialogUtils().showDelete(this, R.layout.layout_delete_dialog,
                "确定删除该收货地址？", "确定", "取消");
        // Only the OK button gets a listener here, so nothing is deleted unless the user confirms.
        dialog.findViewById(R.id.dialog_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                httpRequestDeleteAddress(id);
            }
        });
    }

    private void httpRequestDeleteAddress(String id) {
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/User/del_address", RequestMethod.POST);
        mStringRequest.add("access_token", token);
        mStringRequest.add("id", id);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        // 104 is the request code that onSucceed checks before it handles the reply.
        StringRequest(104, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 104) {
                    Log.e(TAG, "del_address onSucceed==" + response.get());
                    dismissLoading();
                    ApiCheckCodeModel model = null;
                    try {
                        model = new Gson().fromJson(response.get(), ApiCheckCodeModel.class);
                    } catch (Exception e) {
                    }
                    // An unparseable reply ends here quietly. The loading view has already been
                    // dismissed and the list is left as it was.
                    if (model == null) {
                        return;
                    }
                    // The server's message is shown whether or not the delete worked.
                    if (!TextUtils.isEmpty(model.message)) {
                        PhoneUtils.toast(ManagerAddressActivity.this, model.message);
                    }
                    if ("1".equals(model.result)) {
                        // 购物车页收到广播后重新获取地址，这里也会刷新列表
                        sendAddAddressBroadCastReceiver();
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
}
