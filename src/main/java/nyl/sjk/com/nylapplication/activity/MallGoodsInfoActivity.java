/*
 * Shows one product whose id, price, shop, title and image come in as Intent extras. The user can
 * add one unit of it to the cart or open the cart. onCreate reads the extras and builds the page.
 * onResume reads the login token again and fetches the cart count from the server for the badge.
 * The add button checks the token and either sends the user to log in or posts the item.
 * shopCartNumber is shared by the count fetch, which sets it, and a successful add, which raises
 * it by one locally.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.http.ApiGetShopCartNumModel;
import nyl.sjk.com.nylapplication.http.ApiOrderDelete;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;

/**
 * 商品详情：显示传入的商品信息，加入购物车，进入购物车
 */
public class MallGoodsInfoActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = getClass().getName();

    private TextView tvCartNum;

    /**
     * These extras are read once in onCreate and are null when the caller did not supply them.
     */
    private String goods_id;
    private String goods_price;
    private String goods_shop_id;
    private String goods_title;
    private String goods_image;
    // "1" 商城，"2" 本地生鲜
    private String type;
    private String access_token;
    /**
     * Badge value. The count request replaces it with the server's number, and each successful add
     * bumps it by one without asking the server.
     */
    private int shopCartNumber = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_goods_info);
        goods_id = getIntent().getStringExtra("goods_id");
        goods_price = getIntent().getStringExtra("goods_price");
        goods_shop_id = getIntent().getStringExtra("goods_shop_id");
        goods_title = getIntent().getStringExtra("goods_title");
        goods_image = getIntent().getStringExtra("goods_image");
        type = getIntent().getStringExtra("type");
        // A missing or empty type falls back to "1", so the add, count and cart requests always
        // carry a type.
        if (TextUtils.isEmpty(type)) {
            type = "1";
        }
        // findViews reads goods_image, goods_title and goods_price, so it must run after the
        // extras are copied into the fields.
        findViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 登录或购物车变化后返回时刷新数量
        access_token = (String) SharedPreferencesUtils.getShared(this, "Register_Token", "");
        if (!TextUtils.isEmpty(access_token)) {
            noHttpRequestGetShopCartNum();
        } else {
            tvCartNum.setVisibility(View.GONE);
        }
    }

    private void findViews() {
        ((TextView) findViewById(R.id.common_title_text)).setText("商品详情");
        ImageView ivImage = (ImageView) findViewById(R.id.mall_goods_info_image);
        TextView tvTitle = (TextView) findViewById(R.id.mall_goods_info_title);
        TextView tvPrice = (TextView) findViewById(R.id.mall_goods_info_price);
        tvCartNum = (TextView) findViewById(R.id.mall_goods_info_cart_num);

        // The image URL is the stored common_img_url prefix, or the given default, joined directly
        // with goods_image.
        GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(this,
                "common_img_url", "http://img.example") + goods_image, ivImage);
        tvTitle.setText(goods_title);
        tvPrice.setText("￥" + goods_price);

        findViewById(R.id.common_title_back).setOnClickListener(this);
        findViewById(R.id.mall_goods_info_cart).setOnClickListener(this);
        findViewById(R.id.mall_goods_info_add).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.mall_goods_info_cart:
                Intent intent = new Intent(this, ShopCartActivity.class);
                // The cart screen gets the same type, so it opens on the same category as this
                // product.
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.mall_goods_info_add:
                // The token is read again at click time instead of trusting the field, so the add
                // uses the latest login state.
                access_token = (String) SharedPreferencesUtils.getShared(this, "Register_Token", "");
                if (TextUtils.isEmpty(access_token)) {
                    gotoLogin(this);
                } else {
                    httpRequestAdd2ShopCart();
                }
                break;
        }
    }

    /**
     * 加入购物车，每次加1件
     */
    private void httpRequestAdd2ShopCart() {
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Cart/add_cart", RequestMethod.POST);
        mStringRequest.add("goodsid", goods_id);
        // The quantity is fixed at "1", so each tap adds exactly one unit and the local badge bump
        // below matches it.
        mStringRequest.add("total", "1");
        mStringRequest.add("marketprice", goods_price);
        mStringRequest.add("optionid", "0");
        mStringRequest.add("shopid", goods_shop_id);
        mStringRequest.add("access_token", access_token);
        mStringRequest.add("type", type);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        // 101 is the request code that onSucceed checks before it handles the reply.
        StringRequest(101, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 101) {
                    Log.e(TAG, "add_cart onSucceed==" + response.get());
                    dismissLoading();
                    // A reply that will not parse is swallowed and leaves model null. Neither
                    // branch below then runs, so the user sees no toast.
                    ApiOrderDelete model = null;
                    try {
                        model = new Gson().fromJson(response.get(), ApiOrderDelete.class);
                    } catch (Exception e) {
                    }
                    if (model != null && model.status == 1) {
                        PhoneUtils.toast(MallGoodsInfoActivity.this, "已加入购物车");
                        // The badge is raised locally instead of being fetched again. For example,
                        // a badge of 3 shows 4 after one successful add, and the server count
                        // replaces it on the next onResume.
                        shopCartNumber = shopCartNumber + 1;
                        tvCartNum.setVisibility(View.VISIBLE);
                        tvCartNum.setText(String.valueOf(shopCartNumber));
                        sendLfAddShopCartBroadCastReceiver();
                    } else if (model != null && model.result != null && !TextUtils.isEmpty(model.result.message)) {
                        PhoneUtils.toast(MallGoodsInfoActivity.this, model.result.message);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                // The loading view is dismissed on failure as well, so it does not stay on screen
                // after a network error.
                dismissLoading();
            }
        });
    }

    /**
     * 获取购物车商品数量
     */
    private void noHttpRequestGetShopCartNum() {
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/cart/count_cart", RequestMethod.POST);
        mStringRequest.add("access_token", access_token);
        mStringRequest.add("type", type);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // The count request shows no loading view and uses code 103. Its failure path is silent.
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103) {
                    Log.e(TAG, "ShopCartNum onSucceed==" + response.get());
                    ApiGetShopCartNumModel model = null;
                    try {
                        model = new Gson().fromJson(response.get(), ApiGetShopCartNumModel.class);
                    } catch (Exception e) {
                    }
                    // Any missing level of the reply counts as zero. For example, num 2 shows "2",
                    // while num 0 or a failed parse hides the badge.
                    if (model != null && model.status == 1 && model.result != null && model.result.list != null) {
                        shopCartNumber = model.result.list.num;
                    } else {
                        shopCartNumber = 0;
                    }
                    tvCartNum.setText(String.valueOf(shopCartNumber));
                    tvCartNum.setVisibility(shopCartNumber > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // A failed count request leaves the badge and shopCartNumber as they were.
                Log.i(TAG, "onFailed==" + response.get());
            }
        });
    }
}
