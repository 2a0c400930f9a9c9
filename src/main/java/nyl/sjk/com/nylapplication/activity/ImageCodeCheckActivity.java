/*
 * Shows an image code, lets the user type it, and returns the typed text with the code's id to the
 * calling activity as its result. onCreate binds the views and fires the first image request. The
 * network callback stores the returned id in codeId and loads the image into the ImageView.
 * Refresh repeats the request; back returns result code 102 with fixed strings; confirm returns
 * 101 with the trimmed input and the latest codeId. codeId is set only by a successful response,
 * so a confirm before any success returns null for it.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.http.ApiLoginGetVerifyImageModel;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;

public class ImageCodeCheckActivity extends BaseActivity {

    @BindView(R.id.common_title_back)
    RelativeLayout commonTitleBack;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.common_title_layout)
    RelativeLayout commonTitleLayout;
    @BindView(R.id.activity_image_check_code_notice)
    TextView activityImageCheckCodeNotice;
    @BindView(R.id.activity_image_check_code_image)
    ImageView activityImageCheckCodeImage;
    @BindView(R.id.activity_image_check_code_et)
    EditText activityImageCheckCodeEt;
    @BindView(R.id.activity_image_check_code_et_layout)
    LinearLayout activityImageCheckCodeEtLayout;
    @BindView(R.id.activity_image_check_code_refresh)
    ImageView activityImageCheckCodeRefresh;
    @BindView(R.id.statusbar_layout)
    RelativeLayout statusbarLayout;
    @BindView(R.id.activity_image_check_code_ok)
    TextView activityImageCheckCodeOk;
    private String TAG = this.getClass().getName();


    private String imageCode;
    /**
     * Id of the image code the server last returned; each successful reload overwrites it, so it
     * follows the most recent response.
     */
    private String codeId;
    /**
     * A single Intent reused for every result; setResultData overwrites its two extras, so the
     * last call before finish decides what the caller receives.
     */
    private Intent backIntent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏透明
        StatusbarUtils.enableTranslucentStatusbar(this);
        setContentView(R.layout.activity_image_check_code);
        // Binding must come after setContentView, because the ids are looked up in the content
        // view, and before findViews, which uses the bound fields.
        ButterKnife.bind(this);
        backIntent = new Intent();
        findViews();
        // The first image is requested at once; the ImageView stays empty until a successful
        // response arrives.
        getVerifyImageHttpRequest();
    }

    private void findViews() {
        commonTitleText.setText("安全验证");
        activityImageCheckCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Stores both values under the keys imageCode and codeId and sets them as the result; finish
     * must follow for the caller to receive it.
     */
    private void setResultData(String imageCode, String codeId, int resultCode) {
        backIntent.putExtra("imageCode", imageCode);
        backIntent.putExtra("codeId", codeId);
        setResult(resultCode, backIntent);
    }

    @OnClick({R.id.common_title_back, R.id.activity_image_check_code_refresh, R.id.activity_image_check_code_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                // Back sends code 102 with fixed strings instead of user input, so the caller can
                // tell a cancel from an answer by the result code.
                setResultData("imageCode", "id", 102);
                finish();
                break;
            case R.id.activity_image_check_code_refresh:
                getVerifyImageHttpRequest();
                break;

            case R.id.activity_image_check_code_ok:
                // The text is trimmed before the empty check, so input made only of spaces counts
                // as empty and shows the toast instead of finishing.
                if (TextUtils.isEmpty(activityImageCheckCodeEt.getText().toString().trim())) {
                    PhoneUtils.toast(ImageCodeCheckActivity.this, "验证码不能为空！");
                } else {
                    // For example, typing " ab12 " returns "ab12" with code 101, together with
                    // whatever codeId the last successful response set.
                    setResultData(activityImageCheckCodeEt.getText().toString().trim(), codeId, 101);
                    finish();
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    public void getVerifyImageHttpRequest() {
        StringRequest mStringRequest;
        mStringRequest = new StringRequest("https://shop.example/app.php/Login/get_img_code", RequestMethod.POST);
        // The current time in milliseconds is sent as id, so each request carries a different
        // value from the one before.
        mStringRequest.add("id", System.currentTimeMillis());
        // In this mode the request goes to the network and reads a cached response only when the
        // network request fails.
        mStringRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // 102 is the what value handed back to the listener; onSucceed acts only when what equals
        // 102.
        StringRequest(102, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                switch (what) {
                    case 102:
                        Log.i(TAG, "onSucceed==" + response.get());
                        ApiLoginGetVerifyImageModel mLoginVerifyImage = new Gson().fromJson(response.get(), ApiLoginGetVerifyImageModel.class);
                        // Only a result of "1" updates codeId and the image; any other result
                        // leaves the previous image and id in place.
                        if (mLoginVerifyImage.result.equals("1")) {
                            Log.e(TAG, "img=" + mLoginVerifyImage.img_url);
                            Log.e(TAG, "verify_id=" + mLoginVerifyImage.code);
                            codeId = mLoginVerifyImage.code;
                            // The image address is the stored common_img_url preference, or the
                            // given fallback when none is stored, with the returned img_url
                            // appended.
                            GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "common_img_url", "http://img.example") + mLoginVerifyImage.img_url, activityImageCheckCodeImage);
                        }
                        // Loading is dismissed whether or not the result was "1".
                        dismissLoading();
                        break;
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                // A failure only logs and dismisses loading; codeId and the shown image keep their
                // previous values.
                dismissLoading();
            }
        });
    }
}
