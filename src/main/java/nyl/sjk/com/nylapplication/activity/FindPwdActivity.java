/*
 * Resets a forgotten password by phone number and SMS code. onCreate binds the views and pre-fills
 * the phone field from the stored "Register_Name" value. One click handler then dispatches by view
 * id to closing the screen, requesting a code, toggling password visibility or submitting the
 * reset. Requesting a code first validates the number, and a result of "1" starts the countdown on
 * the get-code button. Submitting checks that all three fields are non-empty and that the new
 * password differs from the stored one. It then POSTs the phone, code and new password; on success
 * it stores the new password under "Register_Psw" and closes the screen.
 */
package nyl.sjk.com.nylapplication.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;
import nyl.sjk.com.nylapplication.utils.TimeCountUtil;

public class FindPwdActivity extends BaseActivity {

    @BindView(R.id.statusbar_layout)
    RelativeLayout statusbarLayout;
    @BindView(R.id.common_title_back)
    RelativeLayout commonTitleBack;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.common_title_layout)
    RelativeLayout commonTitleLayout;
    @BindView(R.id.activity_find_psw_name)
    EditText activityFindPswName;
    @BindView(R.id.activity_find_psw_check_number)
    EditText activityFindPswCheckNumber;
    @BindView(R.id.activity_find_psw_get_code)
    AppCompatButton activityFindPswGetCode;
    @BindView(R.id.activity_find_psw_new_psw)
    EditText activityFindPswNewPsw;
    @BindView(R.id.activity_find_psw_hidden)
    ImageView activityFindPswHidden;
    @BindView(R.id.activity_find_psw_hidden_layout)
    RelativeLayout activityFindPswHiddenLayout;
    @BindView(R.id.activity_find_psw_reset)
    CardView activityFindPswReset;
    private String TAG = this.getClass().getName();
    /**
     * Created in findViews and started only after the server confirms that a code was sent.
     */
    private TimeCountUtil timeCountUtil;
    private String phoneNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        StatusbarUtils.enableTranslucentStatusbar(this);
        setContentView(R.layout.activity_find_psw);
        ButterKnife.bind(this);
        // Read before findViews because findViews writes it into the phone field; a missing key
        // gives an empty string and leaves the field blank.
        phoneNumber = (String) SharedPreferencesUtils.getShared(this, "Register_Name", "");
        findViews();
    }

    private void findViews() {
        commonTitleText.setText("重置密码");
        // Bound to the get-code button here, but nothing starts it until a code request succeeds.
        timeCountUtil = new TimeCountUtil(activityFindPswGetCode, 120000, 1000);
        //默认状态设成隐藏
        activityFindPswHidden.setSelected(false);
        // The eye icon's selected state mirrors visibility: unselected goes with the masked type
        // set here, and the click handler keeps the two in step.
        activityFindPswNewPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        activityFindPswName.setText(phoneNumber);
        // The cursor goes to the trimmed length, which is the end of the text when the stored
        // value has no surrounding spaces, and 0 when it is empty.
        activityFindPswName.setSelection(phoneNumber.trim().length());
    }

    @OnClick({R.id.common_title_back, R.id.activity_find_psw_get_code, R.id.activity_find_psw_hidden_layout, R.id.activity_find_psw_reset})
    public void onViewClicked(View view) {
        // All four bound views share this handler, and the switch picks the action by the clicked
        // view's id.
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.activity_find_psw_get_code:
                //判断手机号码是否是正确的
                if (PhoneUtils.isMobile(activityFindPswName.getText().toString()) && !TextUtils.isEmpty(activityFindPswName.getText().toString())) {
                    // The number is sent trimmed; for an invalid number no request is made and
                    // only a toast is shown.
                    noHttpRequestGetEms(activityFindPswName.getText().toString().trim());
                } else
                    PhoneUtils.toast(this, "请输入正确的手机号！");
                break;
            case R.id.activity_find_psw_hidden_layout:
                if (activityFindPswHidden.isSelected()) {//当选中的状态时实现隐藏
                    activityFindPswHidden.setSelected(false);
                    activityFindPswNewPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    // Selected now means visible: the visible-password variation shows plain text,
                    // and the next click flips back to the masked type.
                    activityFindPswHidden.setSelected(true);
                    activityFindPswNewPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                //切换输入框的类型后将光标移动到最后
                activityFindPswNewPsw.setSelection(activityFindPswNewPsw.getText().toString().length());
                break;
            case R.id.activity_find_psw_reset:
                // All three trimmed fields must be non-empty, so a field holding only spaces
                // counts as empty.
                if (!TextUtils.isEmpty(activityFindPswName.getText().toString().trim()) && !TextUtils.isEmpty(activityFindPswNewPsw.getText().toString().trim()) && !TextUtils.isEmpty(activityFindPswCheckNumber.getText().toString().trim())) {
                    String lastPsw = activityFindPswNewPsw.getText().toString().trim();
                    // Compared with the "Register_Psw" value that this screen writes after a
                    // successful reset; when nothing is stored, the empty default never matches
                    // because lastPsw is non-empty here.
                    Object Register_Psw = SharedPreferencesUtils.getShared(this, "Register_Psw", "");
                    if (lastPsw.equals(Register_Psw)) {
                        PhoneUtils.toast(this, "新密码不能与原密码相同！");
                        // Returning early means no request is sent.
                        return;
                    }
                    // The fields are read and trimmed again, which yields the same values that
                    // passed the check above.
                    noHttpRequestResetPsw(activityFindPswName.getText().toString().trim(), activityFindPswCheckNumber.getText().toString().trim(), activityFindPswNewPsw.getText().toString().trim());
                } else
                    PhoneUtils.toast(this, "信息不能为空！");
                break;
        }
    }


    //获取验证码
    public void noHttpRequestGetEms(String phone) {
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Login/check_code_password", RequestMethod.POST);
        mStringRequest.add("phone", phone);
        // Network only, like the reset request below.
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);//只请求网络接口的数据
        showLoading();
        // Id 106 tags this request; onSucceed ignores replies that carry any other id.
        StringRequest(106, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 106) {
                    Log.i(TAG, "onSucceed==" + response.get());
                    Gson gson = new Gson();
                    ApiCheckCodeModel model = null;
                    try {
                        model = gson.fromJson(response.get(), ApiCheckCodeModel.class);
                    } catch (Exception e) {
                    }
                    // An unparsable body ends quietly: loading is hidden and no message is shown.
                    if (model == null) {
                        dismissLoading();
                        return;
                    }
                    // On "0" the server's own message is shown; a result other than "0" or "1"
                    // only hides loading.
                    if (model.result.equals("0"))
                        PhoneUtils.toast(FindPwdActivity.this, model.message);
                    else if (model.result.equals("1")) {
                        PhoneUtils.toast(FindPwdActivity.this, "发送短信成功，请注意查收！");
                        //发送验证码成功后开始倒计时
                        timeCountUtil.start();
                    }
                    dismissLoading();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                // A failed request only hides loading and shows no toast; the countdown was never
                // started, so the button can be pressed again.
                dismissLoading();
            }
        });
    }

    //重设重置密码
    public void noHttpRequestResetPsw(String phone, String verifyString, String new_psw) {
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Login/find_password", RequestMethod.POST);
        mStringRequest.add("phone", phone);
        mStringRequest.add("code", verifyString);
        mStringRequest.add("new_password", new_psw);
        Log.e(TAG, "phone=" + phone);
        // Network only: a cached earlier reply is no answer to this reset.
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);//只请求网络接口的数据
        showLoading();
        // Id 103 tags this request and is checked again in onSucceed.
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103) {
                    Log.i(TAG, "onSucceed==" + response.get());
                    Gson gson = new Gson();
                    ApiCheckCodeModel model = null;
                    try {
                        model = gson.fromJson(response.get(), ApiCheckCodeModel.class);
                    } catch (Exception e) {
                    }
                    if (model == null) {
                        dismissLoading();
                        return;
                    }
                    if (model.result.equals("1")) {
                        PhoneUtils.toast(FindPwdActivity.this, "重置密码成功！");
                        // The saved value is read back from the field, so it matches the password
                        // just sent unless the field was edited while the request was pending.
                        SharedPreferencesUtils.putShared(FindPwdActivity.this, "Register_Psw", activityFindPswNewPsw.getText().toString().trim());
                        // finish comes before dismissLoading below, and loading is still dismissed
                        // because the rest of this method keeps running.
                        finish();
                    } else
                        PhoneUtils.toast(FindPwdActivity.this, model.message + ",请输入新密码");
                    dismissLoading();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                // Failure only hides loading and leaves all input in place.
                dismissLoading();
            }
        });
    }
}
