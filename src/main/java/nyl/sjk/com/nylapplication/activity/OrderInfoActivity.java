/*
 * Shows the details of one order. onCreate reads the order number from the launching intent and
 * the saved login token, and posts both to the order-detail endpoint. The response is parsed with
 * Gson into ApiOrderInfoModel and written into the bound views by setHttpData. With no token the
 * user is sent to login and the screen finishes, and the content layout is made visible only after
 * a successful result. setHttpData also stores shop_id, which a tap on the round image passes to
 * TownInfoActivity; onViewClicked also handles dialing, closing and copying the order number.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.http.ApiOrderInfoModel;
import nyl.sjk.com.nylapplication.utils.DateFormatUtils;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;

public class OrderInfoActivity extends BaseActivity {

    /**
     * Log tag, built from the runtime class name.
     */
    private String TAG = getClass().getName();

    /**
     * Taken from the "ordernum" intent extra; it is sent in the request and is the value copied to
     * the clipboard.
     */
    private String orderNum = null;

    /**
     * Login token read from shared preferences; an empty value means the user is not logged in.
     */
    private String token = null;

    /**
     * These fields are package-private so the binder in the same package can assign them directly.
     */
    @BindView(R.id.activity_order_info_question)
    RelativeLayout activityOrderInfoQuestion;
    @BindView(R.id.activity_order_info_cancel)
    RelativeLayout activityOrderInfoCancel;
    @BindView(R.id.activity_order_info_pay)
    RelativeLayout activityOrderInfoPay;
    @BindView(R.id.activity_order_info_roundimg)
    CircleImageView activityOrderInfoRoundimg;
    @BindView(R.id.activity_order_info_status)
    TextView activityOrderInfoStatus;
    @BindView(R.id.activity_order_info_back)
    RelativeLayout activityOrderInfoBack;
    @BindView(R.id.activity_order_info_type)
    TextView activityOrderInfoType;
    @BindView(R.id.activity_order_info_num)
    TextView activityOrderInfoNum;
    @BindView(R.id.activity_order_info_price)
    TextView activityOrderInfoPrice;
    @BindView(R.id.activity_order_info_location)
    TextView activityOrderInfoLocation;
    @BindView(R.id.activity_order_info_copy)
    TextView activityOrderInfoCopy;
    @BindView(R.id.activity_order_info_end_time)
    TextView orderEndTime;
    @BindView(R.id.activity_order_info_use_time)
    TextView orderUseTime;
    @BindView(R.id.activity_order_info_order_number)
    TextView activityOrderInfoOrderNumber;
    @BindView(R.id.activity_order_info_phone)
    SuperTextView activityOrderInfoPhone;
    @BindView(R.id.activity_order_info_time)
    SuperTextView activityOrderInfoTime;
    @BindView(R.id.activity_order_info_size)
    SuperTextView activityOrderInfoSize;
    @BindView(R.id.activity_order_info_all_price)
    SuperTextView activityOrderInfoAllPrice;
    @BindView(R.id.order_info_content_layout)
    LinearLayout contentLayout;

    /**
     * Set only by setHttpData; until a successful response arrives it is null, and the store
     * screen would receive null.
     */
    private String shop_id;//门店id

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);

        // An absent extra yields null, which TextUtils.isEmpty treats as empty, so no request is
        // sent.
        orderNum = getIntent().getStringExtra("ordernum");
        // The default "" makes a missing token take the login branch below.
        token = (String) SharedPreferencesUtils.getShared(this, "Register_Token", "");

        if (!TextUtils.isEmpty(token)) {
            if (!TextUtils.isEmpty(orderNum)) {
                httpRequestGetOrderInfo();
            }
        } else {
            // finish follows gotoLogin so that pressing back from login does not return to this
            // screen.
            gotoLogin(this);
            finish();
        }


        // setHttpData uses the fields bound here, so binding must be done before any response is
        // handled.
        ButterKnife.bind(this);
        findViews();
    }

    private void httpRequestGetOrderInfo() {
        // POST carrying the access token and the order number as form parameters.
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Order/get_order_detail", RequestMethod.POST);
        mStringRequest.add("access_token", token);
        mStringRequest.add("ordernum", orderNum);
        // Skips the cache so the shown status is always fresh from the server.
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);

        // Each showLoading here is paired with a dismissLoading in onSucceed or in onFailed.
        showLoading();
        // 103 is the "what" id handed back to the listener, and onSucceed uses it to confirm that
        // this is the order-detail response.
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                if (what == 103) {
                    PhoneUtils.showLargeLog(response.get(), 3900, TAG);
                    Gson gson = new Gson();
                    ApiOrderInfoModel model = gson.fromJson(response.get(), ApiOrderInfoModel.class);

                    // Only result "1" fills and shows the content; any other result leaves the
                    // screen as it was but still hides the loading indicator.
                    if (model.result.equals("1")) {
                        contentLayout.setVisibility(View.VISIBLE);
                        setHttpData(model);

                    }

                    dismissLoading();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // A failure only logs the body and hides the loading indicator, so the content
                // stays as it was.
                Log.i(TAG, "onFailed==" + response.get());
                dismissLoading();
            }
        });
    }

    private void setHttpData(ApiOrderInfoModel model) {
        // order_money feeds both the price line and the total row, each with a yuan prefix; num
        // appears as a count and in the size row.
        activityOrderInfoPrice.setText("￥" + model.list.order_money);
        activityOrderInfoNum.setText(model.list.num + "份");
        activityOrderInfoSize.setRightString(model.list.num);
        activityOrderInfoOrderNumber.setText(model.list.ordernum);
        Log.e(TAG, "create_time=" + model.list.create_time);
        // create_time arrives as a numeric string and is parsed to a long before formatting as
        // year-month-day.
        activityOrderInfoTime.setRightString(DateFormatUtils.
                longFormat2String(Long.valueOf(model.list.create_time), "yyyy-MM-dd"));
        activityOrderInfoAllPrice.setRightString("￥" + model.list.order_money);
        activityOrderInfoPhone.setRightString(model.list.phone);
        activityOrderInfoLocation.setText(model.list.shop.address);

        // The check-in and check-out rows are shown only when the server sends a non-empty value;
        // otherwise they keep their layout visibility.
        if (!TextUtils.isEmpty(model.list.date_time)) {
            orderUseTime.setVisibility(View.VISIBLE);
            orderUseTime.setText("入住时间：" + model.list.date_time);
        }

        if (!TextUtils.isEmpty(model.list.end_time)) {
            orderEndTime.setVisibility(View.VISIBLE);
            orderEndTime.setText("离店时间：" + model.list.end_time);
        }

        // Saved for the round-image click, which opens this shop.
        shop_id = model.list.shop_id;

        // over_state is parsed as an int and mapped to six labels, 0 through 5; any other value
        // leaves the status text unchanged.
        switch (Integer.valueOf(model.list.over_state)) {
            case 0://待付款
                activityOrderInfoStatus.setText("待付款");
                break;
            case 1://待接单
                activityOrderInfoStatus.setText("待接单");
                break;
            case 2://待使用
                activityOrderInfoStatus.setText("待使用");
                break;
            case 3://待评价
                activityOrderInfoStatus.setText("待评价");
                break;
            case 4://已退款
                activityOrderInfoStatus.setText("已退款");
                break;
            case 5://已完成
                activityOrderInfoStatus.setText("已完成");
                break;
        }

        // type selects both the label and the image: "cash" uses a fixed label and the shop image,
        // "sleep" and "taocan" use their own item's name and image, and any other type leaves both
        // unchanged. Each image URL is the stored common_img_url prefix, or a default when none is
        // stored, followed by the relative path.
        if (model.list.type.equals("cash")) {
            activityOrderInfoType.setText("即时付款");
            GlideUtils.getGlideUtils().glideImageWithOutAnimate(
                    SharedPreferencesUtils.getShared(this, "common_img_url", "http://img.example")
                            + model.list.shop.item_img, activityOrderInfoRoundimg);
        } else if (model.list.type.equals("sleep")) {
            activityOrderInfoType.setText(model.list.shop_sleep.name);
            GlideUtils.getGlideUtils().glideImageWithOutAnimate(
                    SharedPreferencesUtils.getShared(this, "common_img_url", "http://img.example")
                            + model.list.shop_sleep.img, activityOrderInfoRoundimg);
        } else if (model.list.type.equals("taocan")) {
            activityOrderInfoType.setText(model.list.taocan.name);
            GlideUtils.getGlideUtils().glideImageWithOutAnimate(
                    SharedPreferencesUtils.getShared(this, "common_img_url", "http://img.example")
                            + model.list.taocan.img, activityOrderInfoRoundimg);
        }
    }

    private void findViews() {

    }

    @OnClick({R.id.activity_order_info_question, R.id.activity_order_info_cancel, R.id.activity_order_info_pay, R.id.activity_order_info_back,
            R.id.activity_order_info_copy, R.id.activity_order_info_roundimg})
    public void onViewClicked(View view) {
        // The handler also receives cancel and pay clicks, but only the four ids below have a
        // case.
        switch (view.getId()) {
            case R.id.activity_order_info_question:
                //产生疑问
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-0000-0000"));
                startActivity(dialIntent);
                break;
            case R.id.activity_order_info_back:
                finish();
                break;
            case R.id.activity_order_info_roundimg:
                //跳转至门店界面
                Intent intent = new Intent(this, TownInfoActivity.class);
                // The store screen reads its shop id from the "store_id" extra.
                intent.putExtra("store_id", shop_id);
                startActivity(intent);
                break;
            case R.id.activity_order_info_copy:
                copyOrderNum();
                break;
        }
    }

    /**
     * 复制订单编号
     */
    private void copyOrderNum() {
        // The system clipboard service extends android.text.ClipboardManager, so this cast holds
        // and its setText can be used.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the number from the launching intent, not the one returned by the server.
        clipboardManager.setText(orderNum);
        PhoneUtils.toast(this, "复制成功！");
    }
}
