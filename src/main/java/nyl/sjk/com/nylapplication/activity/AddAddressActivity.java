/*
 * Adds a new delivery address or edits an existing one, depending on the "type" extra. onCreate
 * reads the extras, binds the views and sends the user to login when no token is stored. In edit
 * mode it prefills the form and then looks the address up in the user's address list to recover
 * separate province, city and district values. The region picker writes the same three fields. The
 * save click validates the form and posts it to the add or edit endpoint. On success it broadcasts
 * the change and closes.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lljjcoder.city_20170724.CityPickerView;
import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.http.ApiAddressInfoModel;
import nyl.sjk.com.nylapplication.http.ApiCheckCodeModel;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;

/**
 * 新增（type "0"）/编辑（type "1"）收货地址
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = getClass().getName();

    private EditText etName;
    private EditText etPhone;
    private TextView tvCity;
    private EditText etDetail;

    /**
     * "1" means edit. Any other value means add, including a missing extra, which onCreate turns
     * into "0". This one value picks the title, the save endpoint and whether an "id" field is
     * sent.
     */
    private String type;
    /**
     * Used only in edit mode: it is matched against each listed address's idX and sent as "id"
     * when saving.
     */
    private String address_id;
    private String token;
    // 选择的省市区
    private String province = "";
    /**
     * The region fields start empty so the save check can tell that no region was picked yet. They
     * are filled either by the picker or, in edit mode, by the address-list lookup.
     */
    private String city = "";
    private String district = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        type = getIntent().getStringExtra("type");
        // Defaulting here matters, because findViews, the edit branch and the save request all
        // call type.equals and would throw on null.
        if (TextUtils.isEmpty(type)) {
            type = "0";
        }
        address_id = getIntent().getStringExtra("address_id");
        // findViews runs before the token check and after type is known, since the title text
        // depends on type.
        findViews();
        token = (String) SharedPreferencesUtils.getShared(this, "Register_Token", "");
        // Without a token the activity opens login and returns early, so the edit prefill and its
        // network lookup never run.
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            PhoneUtils.toast(this, "亲，请先登录哦~");
            return;
        }
        // The city text passed in is only a display string. province, city and district stay empty
        // until httpRequestGetAddressInfo fills them, so an immediate save would stop at the
        // region check.
        if (type.equals("1")) {
            etName.setText(getIntent().getStringExtra("shop_name"));
            etPhone.setText(getIntent().getStringExtra("shop_phone"));
            tvCity.setText(getIntent().getStringExtra("shop_city"));
            etDetail.setText(getIntent().getStringExtra("shop_address"));
            // 传入的地区是拼接好的文字，省市区从地址列表中取
            httpRequestGetAddressInfo();
        }
    }

    private void findViews() {
        ((TextView) findViewById(R.id.common_title_text)).setText(type.equals("1") ? "编辑收货地址" : "新增收货地址");
        etName = (EditText) findViewById(R.id.add_address_name);
        etPhone = (EditText) findViewById(R.id.add_address_phone);
        tvCity = (TextView) findViewById(R.id.add_address_city);
        etDetail = (EditText) findViewById(R.id.add_address_detail);
        findViewById(R.id.common_title_back).setOnClickListener(this);
        tvCity.setOnClickListener(this);
        findViewById(R.id.add_address_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.add_address_city:
                // Hides the keyboard opened from the detail field so it does not cover the picker
                // popup.
                PhoneUtils.closeInputMethod(this, etDetail);
                showCityChoose();
                break;
            case R.id.add_address_save:
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String detail = etDetail.getText().toString().trim();
                // Checks run in order and only the first failing one is shown. The district may be
                // empty, because only province and city are required.
                if (TextUtils.isEmpty(name)) {
                    PhoneUtils.toast(this, "请输入收货人姓名");
                } else if (TextUtils.isEmpty(phone)) {
                    PhoneUtils.toast(this, "请输入手机号码");
                } else if (!PhoneUtils.isMobile(phone)) {
                    PhoneUtils.toast(this, "请输入正确的手机号码");
                } else if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
                    PhoneUtils.toast(this, "请选择所在地区");
                } else if (TextUtils.isEmpty(detail)) {
                    PhoneUtils.toast(this, "请输入详细地址");
                } else {
                    httpRequestSaveAddress(name, phone, detail);
                }
                break;
        }
    }

    /**
     * 弹出三级联动Picker
     */
    private void showCityChoose() {
        // The picker opens preset to one province, city and district. Only the province wheel is
        // cyclic.
        CityPickerView cityPicker = new CityPickerView.Builder(this)
                .textSize(20)
                .title("选择地区")
                .backgroundPop(0xa0000000)
                .titleBackgroundColor("#ffffff")
                .titleTextColor("#111111")
                .confirTextColor("#111111")
                .cancelTextColor("#111111")
                .province("浙江省")
                .city("金华")
                .district("义乌")
                .textColor(Color.parseColor("#333333"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();

        cityPicker.show();

        cityPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean provinceBean, CityBean cityBean, DistrictBean districtBean) {
                // A selection missing province or city is ignored and keeps the earlier values. A
                // missing district becomes "", so the save request never sends null for it.
                if (provinceBean == null || cityBean == null) {
                    return;
                }
                province = provinceBean.getName();
                city = cityBean.getName();
                district = districtBean == null ? "" : districtBean.getName();
                Log.e(TAG, "province=" + province + " city=" + city + " district=" + district);
                // The shown text is the three names joined with no separator. A pick with an empty
                // district shows just province plus city.
                tvCity.setText(province + city + district);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 编辑时取该地址的省市区
     */
    private void httpRequestGetAddressInfo() {
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/User/get_user_address_list", RequestMethod.POST);
        mStringRequest.add("access_token", token);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // Request code 101 is passed to the inherited StringRequest method, and the listener only
        // acts on that same code.
        StringRequest(101, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 101) {
                    Log.e(TAG, "GetAddress onSucceed==" + response.get());
                    ApiAddressInfoModel model = null;
                    try {
                        model = new Gson().fromJson(response.get(), ApiAddressInfoModel.class);
                    } catch (Exception e) {
                    }
                    // A body that does not parse leaves model null, because the exception is
                    // swallowed. That case, a result other than "1" and a missing list all leave
                    // the region fields as they were.
                    if (model == null || !"1".equals(model.result) || model.list == null) {
                        return;
                    }
                    for (int i = 0; i < model.list.size(); i++) {
                        ApiAddressInfoModel.ListBean bean = model.list.get(i);
                        // 用户已重新选择地区时不覆盖
                        if (bean.idX != null && bean.idX.equals(address_id) && TextUtils.isEmpty(province)) {
                            province = bean.province == null ? "" : bean.province;
                            city = bean.city == null ? "" : bean.city;
                            district = bean.district == null ? "" : bean.district;
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
            }
        });
    }

    /**
     * 保存地址：type "0" 新增，"1" 编辑
     */
    private void httpRequestSaveAddress(String name, String phone, String detail) {
        // Both endpoints take the same form fields. Edit mode only adds "id".
        String url = type.equals("1") ? "https://shop.example/app.php/User/edit_address"
                : "https://shop.example/app.php/User/add_address";
        StringRequest mStringRequest = new StringRequest(url, RequestMethod.POST);
        mStringRequest.add("access_token", token);
        mStringRequest.add("name", name);
        mStringRequest.add("receive_phone", phone);
        mStringRequest.add("province", province);
        mStringRequest.add("city", city);
        mStringRequest.add("district", district);
        mStringRequest.add("detail", detail);
        if (type.equals("1")) {
            mStringRequest.add("id", address_id);
        }
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // The loading indicator is dismissed in both onSucceed and onFailed, so every outcome
        // clears it.
        showLoading();
        StringRequest(102, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 102) {
                    Log.e(TAG, "SaveAddress onSucceed==" + response.get());
                    dismissLoading();
                    ApiCheckCodeModel model = null;
                    try {
                        model = new Gson().fromJson(response.get(), ApiCheckCodeModel.class);
                    } catch (Exception e) {
                    }
                    // Only result "1" counts as saved. The server message is preferred over the
                    // default text, then the inherited broadcast helper notifies listeners and the
                    // page closes. Any other outcome keeps the form open with the entered data.
                    if (model != null && "1".equals(model.result)) {
                        PhoneUtils.toast(AddAddressActivity.this, TextUtils.isEmpty(model.message) ? "保存成功" : model.message);
                        sendAddAddressBroadCastReceiver();
                        finish();
                    } else {
                        PhoneUtils.toast(AddAddressActivity.this, model == null || TextUtils.isEmpty(model.message)
                                ? "保存失败，请稍后重试！" : model.message);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                dismissLoading();
                PhoneUtils.toast(AddAddressActivity.this, "提交失败，请检查网络！");
            }
        });
    }
}
