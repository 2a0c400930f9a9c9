/*
 * Logs in with a phone number and password and adds an image verification step once three logins
 * have failed. Taps on the login button run the field checks in onClick, which either sends the
 * login request or opens ImageCodeCheckActivity. onActivityResult sends the request after that
 * screen returns a code. The response callback in noHttpRequestLogin updates the shared failCount,
 * imageCode and codeId fields that the next onClick reads.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.http.ApiRegisterModel;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;

/**
 * 登录
 * Logs in with phone and password. On success it stores the token, phone and password like the
 * register screen, sends "com.nyl.login" and closes. After three failed attempts the next login
 * first asks for the image code (ImageCodeCheckActivity, result 101 with imageCode and codeId).
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = this.getClass().getName();
    private RelativeLayout commonTitleBack;
    private TextView commonTitleText;
    private EditText activityLoginPhone;
    private EditText activityLoginPsw;
    private Button activityLoginLogin;
    private TextView activityLoginRegister;
    private TextView activityLoginFindPsw;

    //图片验证码请求码
    private static final int REQUEST_IMAGE_CODE = 1;
    //登录失败次数，达到3次后需要图片验证码
    private int failCount = 0;
    /**
     * Empty means no image code is held; onClick and noHttpRequestLogin both test this with
     * TextUtils.isEmpty.
     */
    private String imageCode = "";
    private String codeId = "";

    /**
     * The phone field is prefilled from the stored name in findViews, so a returning user only
     * types the password.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtils.enableTranslucentStatusbar(this);
        setContentView(R.layout.activity_login);
        findViews();
    }

    private void findViews() {
        commonTitleBack = (RelativeLayout) findViewById(R.id.common_title_back);
        commonTitleText = (TextView) findViewById(R.id.common_title_text);
        activityLoginPhone = (EditText) findViewById(R.id.activity_login_phone);
        activityLoginPsw = (EditText) findViewById(R.id.activity_login_psw);
        activityLoginLogin = (Button) findViewById(R.id.activity_login_login);
        activityLoginRegister = (TextView) findViewById(R.id.activity_login_register);
        activityLoginFindPsw = (TextView) findViewById(R.id.activity_login_find_psw);

        commonTitleText.setText("登录");
        //默认填入上次登录/注册的手机号
        String phone = (String) SharedPreferencesUtils.getShared(this, "Register_Name", "");
        activityLoginPhone.setText(phone);
        // Moves the cursor to the end of the prefilled number instead of the start.
        activityLoginPhone.setSelection(activityLoginPhone.getText().length());

        commonTitleBack.setOnClickListener(this);
        activityLoginLogin.setOnClickListener(this);
        activityLoginRegister.setOnClickListener(this);
        activityLoginFindPsw.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.activity_login_login:
                String phone = activityLoginPhone.getText().toString().trim();
                String psw = activityLoginPsw.getText().toString().trim();
                // The checks run in order: empty phone, phone format, empty password, then the
                // image-code gate, and the first one that fails ends the tap.
                if (TextUtils.isEmpty(phone)) {
                    PhoneUtils.toast(this, "手机号不能为空！");
                } else if (!PhoneUtils.isMobile(phone)) {
                    PhoneUtils.toast(this, "请输入正确的手机号！");
                } else if (TextUtils.isEmpty(psw)) {
                    PhoneUtils.toast(this, "密码不能为空！");
                } else if (failCount >= 3 && TextUtils.isEmpty(imageCode)) {
                    //多次登录失败，先进行图片验证
                    Intent intent = new Intent(this, ImageCodeCheckActivity.class);
                    // The login request is not sent here; it is sent from onActivityResult once a
                    // code comes back.
                    startActivityForResult(intent, REQUEST_IMAGE_CODE);
                } else {
                    noHttpRequestLogin(phone, psw);
                }
                break;
            case R.id.activity_login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.activity_login_find_psw:
                startActivity(new Intent(this, FindPwdActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored so that only the image check can trigger a login from
        // here.
        if (requestCode == REQUEST_IMAGE_CODE) {
            // 101 = the code was typed; 102 or 0 = backed out
            if (resultCode == 101 && data != null) {
                imageCode = data.getStringExtra("imageCode");
                codeId = data.getStringExtra("codeId");
                // This reads the current field text again, and the checks in onClick are not rerun
                // on this path.
                noHttpRequestLogin(activityLoginPhone.getText().toString().trim(), activityLoginPsw.getText().toString().trim());
            } else {
                // imageCode stays empty here, so the next login tap opens the image check again
                // while failCount is still 3 or more.
                PhoneUtils.toast(this, "请先完成安全验证！");
            }
        }
    }

    /**
     * 登录
     *
     * @param phone
     * @param psw
     */
    public void noHttpRequestLogin(final String phone, final String psw) {
        StringRequest mStringRequest = new StringRequest("https://app.example/app.php/Login/login", RequestMethod.POST);
        mStringRequest.add("phone", phone);
        mStringRequest.add("password", psw);
        // The code and its id are sent as a pair and only when a code is held, so logins before
        // the third failure carry only phone and password.
        if (!TextUtils.isEmpty(imageCode)) {
            mStringRequest.add("imageCode", imageCode);
            mStringRequest.add("codeId", codeId);
        }
        // This always goes to the network so that a cached answer cannot be taken as a fresh login
        // result.
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // Both callbacks below dismiss this loading view.
        showLoading();
        StringRequest(101, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 101) {
                    // the response body carries the access token, so it is not logged
                    Log.i(TAG, "onSucceed");
                    dismissLoading();
                    // A body that Gson cannot parse leaves model null, and the code below counts
                    // that as a failed attempt with the generic message.
                    ApiRegisterModel model = null;
                    try {
                        model = new Gson().fromJson(response.get(), ApiRegisterModel.class);
                    } catch (Exception e) {
                        Log.e(TAG, "login parse failed", e);
                    }
                    //每次提交后图片验证码失效
                    imageCode = "";
                    codeId = "";
                    // Only a result equal to the string "1" counts as success, and any other value
                    // or a null result is a failure.
                    if (model != null && "1".equals(model.result)) {
                        PhoneUtils.toast(LoginActivity.this, "登录成功");
                        SharedPreferencesUtils.putShared(LoginActivity.this, "Register_Token", model.access_token);
                        SharedPreferencesUtils.putShared(LoginActivity.this, "Register_Name", phone);
                        SharedPreferencesUtils.putShared(LoginActivity.this, "Register_Psw", psw);
                        sendBroadcast(new Intent("com.nyl.login"));
                        finish();
                    } else {
                        // For example, after three failed responses failCount is 3, so the fourth
                        // tap opens the image check, and every later tap does the same because the
                        // code is cleared after each response.
                        failCount++;
                        // The server's message is shown when present, and otherwise the generic
                        // retry text is shown.
                        PhoneUtils.toast(LoginActivity.this, model != null && !TextUtils.isEmpty(model.message) ? model.message : "登录失败，请重试！");
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // A network failure leaves failCount, imageCode and codeId unchanged, so a retry
                // resends the same code.
                Log.i(TAG, "onFailed==" + response.get());
                dismissLoading();
                PhoneUtils.toast(LoginActivity.this, "网络请求失败，请检查网络！");
            }
        });
    }
}
