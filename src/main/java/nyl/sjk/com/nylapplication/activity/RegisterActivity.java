/*
 * Runs the account-registration screen. After binding views, findViews sets the starting state:
 * masked password, underlined agreement link and a pre-checked agreement box. onViewClicked routes
 * every tap by view id. Get-code validates the phone number and posts it with request code 103;
 * register validates all fields and the checkbox, then posts phone, password and code with request
 * code 105. Both requests show a loading indicator that each response path dismisses. A successful
 * registration stores the credentials and token in shared preferences, broadcasts a login action
 * and finishes.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.http.ApiCheckCodeModel;
import nyl.sjk.com.nylapplication.http.ApiRegisterModel;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;
import nyl.sjk.com.nylapplication.utils.TimeCountUtil;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.statusbar_layout)
    RelativeLayout statusbarLayout;
    @BindView(R.id.common_title_back)
    RelativeLayout commonTitleBack;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.activity_reg_agree_tv)
    TextView tvRegAgree;
    @BindView(R.id.common_title_layout)
    RelativeLayout commonTitleLayout;
    @BindView(R.id.activity_reg_name)
    EditText activityRegName;
    @BindView(R.id.activity_reg_check_number)
    EditText activityRegCheckNumber;

    @BindView(R.id.activity_reg_get_code)
    AppCompatButton activityRegGetCode;
    @BindView(R.id.activity_reg_psw)
    EditText activityRegPsw;
    @BindView(R.id.activity_reg_psw_hidden)
    ImageView activityRegPswHidden;
    @BindView(R.id.activity_reg_reg)
    CardView activityRegReg;
    @BindView(R.id.activity_reg_agree)
    RelativeLayout activityRegAgree;
    @BindView(R.id.activity_reg_psw_hidden_layout)
    RelativeLayout activityRegHiddenLayout;
    @BindView(R.id.activity_reg_cb)
    CheckBox checkBox;

    private String TAG = this.getClass().getName();


    /**
     * Created in findViews with the get-code button; started only after the server confirms that
     * the code was sent.
     */
    private TimeCountUtil timeCountUtil;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar is enabled before the layout is set, so it applies to the
        // screen from the start.
        StatusbarUtils.enableTranslucentStatusbar(this);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        findViews();
    }

    private void findViews() {
        commonTitleText.setText("注册");
        // Must come after binding, because it takes the bound get-code button.
        timeCountUtil = new TimeCountUtil(activityRegGetCode, 120000, 1000);
        // selected=false goes with the masked input type. The visibility toggle uses isSelected as
        // its "shown" flag, so these two must start out matching.
        activityRegPswHidden.setSelected(false);
        activityRegPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        tvRegAgree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        tvRegAgree.getPaint().setAntiAlias(true);// 抗锯齿
        // The agreement box starts checked, so registration goes ahead unless the user unchecks
        // it.
        checkBox.setChecked(true);
    }

    @OnClick({R.id.common_title_back, R.id.activity_reg_psw_hidden_layout, R.id.activity_reg_get_code, R.id.activity_reg_agree, R.id.activity_reg_reg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.activity_reg_get_code:
                // The untrimmed text is checked. On success the code field is cleared before a new
                // code is requested.
                if (PhoneUtils.isMobile(activityRegName.getText().toString()) && !TextUtils.isEmpty(activityRegName.getText().toString())) {
                    activityRegCheckNumber.setText("");
                    noHttpRequestGetEms(activityRegName.getText().toString());
                } else {
                    PhoneUtils.toast(this, "请输入正确的手机号！");
                }
                break;
            case R.id.activity_reg_psw_hidden_layout:
                // Flips the icon's selected state and switches between masked and visible password
                // input, keeping the two in step.
                if (activityRegPswHidden.isSelected()) {
                    activityRegPswHidden.setSelected(false);
                    activityRegPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    activityRegPswHidden.setSelected(true);
                    activityRegPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Moves the cursor back to the end after the input-type change; for "abc123" it
                // goes to position 6.
                activityRegPsw.setSelection(activityRegPsw.getText().toString().length());
                break;
            case R.id.activity_reg_reg:
                // All three trimmed fields must be non-empty, the untrimmed phone must pass
                // isMobile, and the untrimmed password needs at least 6 characters. Example: "
                // 12345" counts as 6 characters here and is sent as "12345".
                if (!TextUtils.isEmpty(activityRegName.getText().toString().trim()) && !TextUtils.isEmpty(activityRegCheckNumber.getText().toString().trim()) && !TextUtils.isEmpty(activityRegPsw.getText().toString().trim()) && PhoneUtils.isMobile(activityRegName.getText().toString()) && activityRegPsw.getText().toString().length() >= 6) {
                    if (checkBox.isChecked()) {
                        // Trimmed values are sent; the agreement box is checked only after the
                        // field checks pass.
                        noHttpRequestRegister(activityRegName.getText().toString().trim(), activityRegPsw.getText().toString().trim(), activityRegCheckNumber.getText().toString().trim());
                    } else {
                        PhoneUtils.toast(RegisterActivity.this, "请先勾选同意用户协议！");
                    }
                } else {
                    PhoneUtils.toast(RegisterActivity.this, "请检查注册条件！");
                }
                break;
            case R.id.activity_reg_agree:
                // Opens WebActivity with an empty id, the agreement page address and a title in
                // the extras.
                Intent intent = new Intent(RegisterActivity.this, WebActivity.class);
                intent.putExtra("web_id", "");
                intent.putExtra("web_url", "https://app.example/web/webapp/agreement/loginAgreement.html");
                intent.putExtra("web_type", "注册协议");
                startActivity(intent);
                break;
        }


    }

    /**
     * 获取短信
     *
     * @param phone
     */
    public void noHttpRequestGetEms(String phone) {
        // Posts the phone number to the check-code endpoint and never uses the cache. The loading
        // indicator shown below is dismissed in every branch of both callbacks.
        StringRequest mStringRequest = new StringRequest("https://app.example/app.php/Login/check_code", RequestMethod.POST);
        mStringRequest.add("phone", phone);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        // The what value 103 must match the case label in onSucceed, or the response is ignored
        // and the loading indicator stays visible.
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                switch (what) {
                    case 103:
                        Log.i(TAG, "onSucceed==" + response.get());
                        ApiCheckCodeModel apiCheckCodeModel = null;
                        // Gson errors are swallowed, so a malformed body leaves the model null and
                        // only dismisses the loading indicator, with no message.
                        try {
                            apiCheckCodeModel = new Gson().fromJson(response.get(), ApiCheckCodeModel.class);
                        } catch (Exception e) {
                        }
                        if (apiCheckCodeModel == null) {
                            dismissLoading();
                            break;
                        }
                        // A result of "1" means the code was sent; any other result shows the
                        // server's message, and the countdown does not start.
                        if (apiCheckCodeModel.result.equals("1")) {
                            PhoneUtils.toast(RegisterActivity.this, "发送短信成功，请注意查收");
                            timeCountUtil.start();
                        } else {
                            PhoneUtils.toast(RegisterActivity.this, apiCheckCodeModel.message);
                        }
                        dismissLoading();
                        break;
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // On a network failure the error is only logged and the loading indicator
                // dismissed; nothing is shown to the user.
                Log.i(TAG, "onFailed==" + response.get());
                dismissLoading();
            }
        });
    }

    /**
     * 注册
     *
     * @param phone
     * @param psw
     * @param code
     */
    public void noHttpRequestRegister(String phone, String psw, String code) {
        // Posts phone, password and verification code to the register endpoint, skipping the
        // cache, under request code 105, which must match the case label below.
        StringRequest mStringRequest = new StringRequest("https://app.example/app.php/Login/register", RequestMethod.POST);
        mStringRequest.add("phone", phone);
        mStringRequest.add("password", psw);
        mStringRequest.add("code", code);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        StringRequest(105, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                switch (what) {
                    case 105:
                        // the response body carries the access token, so it is not logged
                        Log.i(TAG, "onSucceed");
                        ApiRegisterModel apiRegisterModel = null;
                        try {
                            apiRegisterModel = new Gson().fromJson(response.get(), ApiRegisterModel.class);
                        } catch (Exception e) {
                        }
                        if (apiRegisterModel == null) {
                            dismissLoading();
                            break;
                        }
                        if (apiRegisterModel.result.equals("1")) {
                            PhoneUtils.toast(RegisterActivity.this, "注册成功");
                            // The values are read again from the fields when the response arrives,
                            // not taken from the method parameters, and trimmed the same way they
                            // were when sent.
                            SharedPreferencesUtils.putShared(RegisterActivity.this, "Register_Name", activityRegName.getText().toString().trim());
                            SharedPreferencesUtils.putShared(RegisterActivity.this, "Register_Psw", activityRegPsw.getText().toString().trim());
                            SharedPreferencesUtils.putShared(RegisterActivity.this, "Register_Token", apiRegisterModel.access_token);
                            // After storing, the login broadcast tells registered receivers that
                            // credentials are available, and then the screen closes.
                            sendBroadcast(new Intent("com.nyl.login"));
                            finish();
                        } else {
                            PhoneUtils.toast(RegisterActivity.this, apiRegisterModel.message);
                        }
                        dismissLoading();
                        break;
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // A failure only logs and dismisses the loading indicator, so the user can tap
                // register again.
                Log.i(TAG, "onFailed==" + response.get());
                dismissLoading();
            }
        });
    }

}
