/*
 * Shows which account is logged in and lets the user log out. The "Register_Token" preference,
 * read once in onCreate, decides the account label. It also decides whether the logout button
 * opens a confirm dialog or only shows a toast. Confirming clears the stored token, broadcasts
 * "com.nyl.logout" for other screens and closes this one.
 */
package nyl.sjk.com.nylapplication.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.utils.DialogUtils;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;

/**
 * 设置
 * Shows the logged-in account and logs out after a confirm: the token is cleared, "com.nyl.logout"
 * is sent and the screen closes.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = this.getClass().getName();
    private RelativeLayout commonTitleBack;
    private TextView commonTitleText;
    private TextView tvAccount;
    private Button btnLogout;

    /**
     * Read only in onCreate, so a login or logout done elsewhere while this screen is open does
     * not show until the screen is created again.
     */
    private String token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtils.enableTranslucentStatusbar(this);
        setContentView(R.layout.activity_setting);
        Log.e(TAG, "type=" + getIntent().getStringExtra("type"));
        token = (String) SharedPreferencesUtils.getShared(this, "Register_Token", "");
        findViews();
    }

    private void findViews() {
        commonTitleBack = (RelativeLayout) findViewById(R.id.common_title_back);
        commonTitleText = (TextView) findViewById(R.id.common_title_text);
        tvAccount = (TextView) findViewById(R.id.activity_setting_account);
        btnLogout = (Button) findViewById(R.id.activity_setting_logout);

        commonTitleText.setText("设置");
        // A null or empty token counts as logged out; "Register_Name" is read only when a token is
        // present.
        if (TextUtils.isEmpty(token)) {
            tvAccount.setText("当前账号：未登录");
        } else {
            tvAccount.setText("当前账号：" + SharedPreferencesUtils.getShared(this, "Register_Name", ""));
        }
        commonTitleBack.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks on both the title back area and the logout button arrive here and are told apart
        // by view id.
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.activity_setting_logout:
                if (TextUtils.isEmpty(token)) {
                    PhoneUtils.toast(this, "您还没有登录！");
                } else {
                    showLogoutDialog();
                }
                break;
        }
    }

    /**
     * 退出登录确认
     */
    private void showLogoutDialog() {
        // Only the OK button gets a listener in this method.
        final Dialog dialog = DialogUtils.getDialogUtils().showDelete(this, R.layout.layout_dialog_logout, "确定要退出登录吗？", "确定", "取消");
        dialog.findViewById(R.id.dialog_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The token is cleared before the broadcast is sent, and the screen closes last.
                // "Register_Name" keeps its stored value.
                dialog.dismiss();
                SharedPreferencesUtils.putShared(SettingActivity.this, "Register_Token", "");
                sendBroadcast(new Intent("com.nyl.logout"));
                PhoneUtils.toast(SettingActivity.this, "已退出登录");
                finish();
            }
        });
    }
}
