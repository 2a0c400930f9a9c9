/*
 * Shows one store's page: a header with avatar, background, name and collect state, a two-column
 * grid of its goods, and a cart counter. onCreate reads the saved access token and the "shop_id"
 * and "type" extras. When a token exists it asks the server for the cart count, then it loads the
 * store's goods, whose reply fills the header and builds the grid adapter. Tapping a good's add
 * icon posts it to the cart; on success its thumbnail flies to the cart icon, and the counter
 * shows the new total only when that flight ends. The collect area toggles the store's saved state
 * through the server, and all these callbacks share access_token, type, shopCartNumber and
 * isLiked.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.simple.commonadapter.RecyclerAdapter;
import com.simple.commonadapter.viewholders.RecyclerViewHolder;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.zhy.autolayout.utils.AutoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.http.ApiCollectStatusModel;
import nyl.sjk.com.nylapplication.http.ApiGetShopCartNumModel;
import nyl.sjk.com.nylapplication.http.ApiOrderDelete;
import nyl.sjk.com.nylapplication.http.ApiSpecialStoreModel;
import nyl.sjk.com.nylapplication.utils.AddToCartHelper;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.ScreenUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;
import nyl.sjk.com.nylapplication.view.SpecialSpacesItemDecoration;

public class SpecialStoreActivity extends BaseActivity {

    @BindView(R.id.special_head)
    CircleImageView specialHead;
    @BindView(R.id.special_name)
    TextView specialName;
    @BindView(R.id.special_layout)
    RelativeLayout specialLayout;
    @BindView(R.id.special_recy)
    LoadMoreRecyclerView specialRecy;
    @BindView(R.id.special_store_num)
    TextView shopCarNum;
    @BindView(R.id.special_collect_text)
    TextView textSpecialCollect;
    @BindView(R.id.special_store_shopcart)
    ImageView specialStoreShopcart;
    @BindView(R.id.special_shop_bg)
    ImageView specialStoreBg;
    @BindView(R.id.special_collect_image)
    ImageView mCollect;
    @BindView(R.id.special_store_shopcart_layout)
    RelativeLayout shopcart_layout;
    @BindView(R.id.special_chat)
    RelativeLayout specialChat;
    @BindView(R.id.special_collect)
    RelativeLayout specialCollect;
    private String TAG = getClass().getName();

    private String access_token;
    /**
     * setAdapterData replaces this list wholesale, and the item click handlers read from it by
     * position, so it must stay the list the adapter was built with.
     */
    private List<ApiSpecialStoreModel.ResultBean.ListBean.GoodsBean> mData = new ArrayList<>();
    private RecyclerAdapter<ApiSpecialStoreModel.ResultBean.ListBean.GoodsBean> mAdapter;
    private String shop_store_id;
    /**
     * Sent with the count, goods and add requests and passed on to the goods and cart screens;
     * defaults to "1" when the extra is missing.
     */
    private String type;
    /**
     * Local cart count: set from the count reply, raised by one per accepted add, and shown by
     * updateShopCartnum after the add animation ends.
     */
    private int shopCartNumber = 0;
    /**
     * Mirrors whether the store is collected: set from is_collect when the store loads and flipped
     * after each accepted toggle.
     */
    private boolean isLiked;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusbarUtils.enableTranslucentStatusbar(this);

        setContentView(R.layout.activity_special_store);
        ButterKnife.bind(this);

        // An empty token means not logged in; the empty default lets the TextUtils checks below
        // work when nothing is stored.
        access_token = (String) SharedPreferencesUtils
                .getShared(SpecialStoreActivity.this, "Register_Token", "");
        shop_store_id = getIntent().getStringExtra("shop_id");
        type = getIntent().getStringExtra("type");

        if (!TextUtils.isEmpty(access_token)) {
            // This runs before type gets its default, so the count request sends the extra as it
            // arrived, which may be null.
            noHttpRequestGetShopCartNum();
        }

        if (TextUtils.isEmpty(type)) {
            type = "1";
        }

        // The grid gets its layout manager now; the adapter comes later, when the shop info reply
        // arrives.
        specialRecy.setLayoutManager(new GridLayoutManager(this, 2));
        specialRecy.addItemDecoration(new SpecialSpacesItemDecoration(20));
        // The header and grid stay empty until this reply succeeds; a failed or unparsable reply
        // leaves them that way.
        httpRequestGetShopInfo(shop_store_id);
    }


    private void noHttpRequestGetShopCartNum() {
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/cart/count_cart", RequestMethod.POST);

        mStringRequest.add("access_token", access_token);
        mStringRequest.add("type",type);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // The request code 103 is passed in and checked again in onSucceed, so this listener acts
        // only on that code.
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103) {
                    Log.e(TAG, "ShopCartNum onSucceed==" + response.get());
                    Gson gson = new Gson();
                    ApiGetShopCartNumModel model = null;
                    try {
                        // A parse error leaves model null, and the check below then treats the
                        // reply like a non-1 status.
                        model = gson.fromJson(response.get(), ApiGetShopCartNumModel.class);
                    } catch (Exception e) {
                    }
                    // Example: status 1 with num 3 sets the counter to 3, while a status of 0 or
                    // an unparsable body shows 0.
                    if (model != null && model.status == 1) {
                        shopCartNumber = model.result.list.num;
                    } else {
                        shopCartNumber = 0;
                    }
                    shopCarNum.setText(String.valueOf(shopCartNumber));
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // A failed count request leaves the counter text as it was.
                Log.i(TAG, "onFailed==" + response.get());
            }
        });
    }

    private void httpRequestGetShopInfo(String shop_store_id) {
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/NativeProduce/shop_goods", RequestMethod.POST);

        mStringRequest.add("access_token", access_token);
        mStringRequest.add("id", shop_store_id);
        mStringRequest.add("type",type);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103) {
                    Log.e(TAG, "Mall_Shop_Store onSucceed==" + response.get());
                    Gson gson = new Gson();
                    ApiSpecialStoreModel model = null;
                    try {
                        model = gson.fromJson(response.get(), ApiSpecialStoreModel.class);
                    } catch (Exception e) {
                    }
                    if (model != null && model.status == 1) {
                        setAdapterData(model);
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

    private void setAdapterData(final ApiSpecialStoreModel model) {
        // An empty goods list is replaced with a new empty list, so the grid shows no cells.
        if (model.result.list.goods.size() > 0) {
            mData = model.result.list.goods;
        } else {
            mData = new ArrayList<>();
        }
        // Both the avatar and the background load the same item_img, prefixed with the stored
        // image base address or the default base when none is saved.
        GlideUtils.getGlideUtils().glideImageWithOutPlaceholder(SharedPreferencesUtils.getShared(SpecialStoreActivity.this,
                "common_img_url", "http://img.example") + model.result.list.item_img,specialHead);
        GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(SpecialStoreActivity.this,
                "common_img_url", "http://img.example") + model.result.list.item_img,specialStoreBg);
        specialName.setText(model.result.list.name);

        // Any is_collect value other than "0" counts as collected.
        if(model.result.list.is_collect.equals("0")){
            isLiked = false;
        }else {
            isLiked = true;
        }
        mCollect.setBackground(isLiked?getResources().getDrawable(R.mipmap.special_store_liked) :
                getResources().getDrawable(R.mipmap.special_store_like) );

        // Each call builds a new adapter over the current mData and replaces the grid's adapter.
        mAdapter = new RecyclerAdapter<ApiSpecialStoreModel.ResultBean.ListBean.GoodsBean>(R.layout.special_store_item, mData) {
            @Override
            protected void onBindData(final RecyclerViewHolder viewHolder, final int position, final ApiSpecialStoreModel.ResultBean.ListBean.GoodsBean item) {
                // Scales the cell's views to the screen before they are filled.
                AutoUtils.auto(viewHolder.getItemView());
                final ImageView iv_good_image = (ImageView) viewHolder.findViewById(R.id.special_store_item_image);
                TextView iv_good_name = (TextView) viewHolder.findViewById(R.id.special_store_item_name);
                TextView iv_good_price = (TextView) viewHolder.findViewById(R.id.special_store_item_price);
                ImageView add_goods = (ImageView) viewHolder.findViewById(R.id.special_store_item_add_shopcart);
                RelativeLayout goods_layout = (RelativeLayout) viewHolder.findViewById(R.id.special_store_item_layout);
                GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(SpecialStoreActivity.this,
                                "common_img_url", "http://img.example") + item.thumb,
                        iv_good_image);
                iv_good_name.setText(item.title);
                iv_good_price.setText("￥" + item.marketprice);
                add_goods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a token the tap opens login and closes this screen instead of
                        // posting the add.
                        if (TextUtils.isEmpty(access_token)) {
                            gotoLogin(SpecialStoreActivity.this);
                            finish();
                        } else {
                            // The good's own image is the start point of the fly-to-cart
                            // animation, and its thumb path is the picture that flies.
                            httpRequestAdd2ShopCart(item.id, item.marketprice,
                                    model.result.list.id, iv_good_image, item.thumb);
                        }
                    }
                });
                goods_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SpecialStoreActivity.this, MallGoodsInfoActivity.class);
                        // Fields are read from mData at the captured position; this is the same
                        // entry as item as long as mData is not replaced.
                        intent.putExtra("goods_id", mData.get(position).id);
                        intent.putExtra("goods_price", mData.get(position).marketprice);
                        intent.putExtra("goods_shop_id", shop_store_id);
                        intent.putExtra("goods_title", mData.get(position).title);
                        intent.putExtra("goods_image", mData.get(position).thumb);
                        intent.putExtra("type",type);
                        startActivity(intent);
                    }
                });
                // Tapping the image opens the same details screen as tapping the cell.
                iv_good_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SpecialStoreActivity.this, MallGoodsInfoActivity.class);
                        intent.putExtra("goods_id", mData.get(position).id);
                        intent.putExtra("goods_price", mData.get(position).marketprice);
                        intent.putExtra("goods_shop_id", shop_store_id);
                        intent.putExtra("goods_title", mData.get(position).title);
                        intent.putExtra("goods_image", mData.get(position).thumb);
                        intent.putExtra("type",type);
                        startActivity(intent);
                    }
                });
            }
        };
        specialRecy.setAdapter(mAdapter);
    }

    public void httpRequestAdd2ShopCart(String goodsId, String goodsPrice, String shopId,ImageView startView,String img_url) {

        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Cart/add_cart", RequestMethod.POST);

        mStringRequest.add("goodsid", goodsId);
        // Each tap adds a quantity of one with option "0".
        mStringRequest.add("total", 1);
        mStringRequest.add("marketprice", goodsPrice);
        mStringRequest.add("optionid", "0");
        mStringRequest.add("shopid", shopId);
        mStringRequest.add("access_token", access_token);

        mStringRequest.add("type",type);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103) {
                    Log.e(TAG, "onSucceed==" + response.get());
                    Gson gson = new Gson();
                    ApiOrderDelete model = null;
                    try {
                        model = gson.fromJson(response.get(), ApiOrderDelete.class);
                    } catch (Exception e) {
                    }

                    // Only an accepted add animates and counts; the count is raised now but
                    // displayed only when the animation ends.
                    if (model != null && model.status == 1) {
                        Add2CartAnim(startView,shopcart_layout,img_url);
                        shopCartNumber = shopCartNumber + 1;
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

    private void updateShopCartnum(int shopCartNumber) {
        shopCarNum.setVisibility(View.VISIBLE);
        shopCarNum.setText(String.valueOf(shopCartNumber));
    }

    /**
     * Flies a copy of the good's thumbnail from the top centre of startView along a curve to
     * endView, then shakes endView, shows the count and sends the cart broadcast.
     */
    private void Add2CartAnim(ImageView startView,View endView ,String img_url) {
        //起始坐标
        int[] startXY = new int[2];
        startView.getLocationInWindow(startXY);
        //起点取控件水平中心
        startXY[0] += startView.getWidth() / 2;
        int fx = startXY[0];
        int fy = startXY[1];
        // 创建要运动的控件
        ImageView animImg = new ImageView(this);
        GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(SpecialStoreActivity.this,
                        "common_img_url", "http://img.example") + img_url,
                animImg);

        // The drawable is read back right after the load call and scaled to a 96 by 96 bitmap for
        // the moving copy.
        Drawable drawable = animImg.getDrawable();
        animImg.setImageBitmap(Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), 96, 96, false));
        // The copy goes into an overlay layer made for the animation, and the helper places it at
        // the start point.
        ViewGroup anim_mask_layout = AddToCartHelper.createAnimLayout(this);
        anim_mask_layout.addView(animImg);
        //把动画小球添加到动画层
        final View animatedView = AddToCartHelper.addViewToAnimLayout(this, anim_mask_layout, animImg,
                startXY, true);
        //执行动画
        if (animatedView != null) {

            // This runs only when the helper returned a view; otherwise nothing moves and the
            // counter is not refreshed here.
            int[] endXY = new int[2];
            endView.getLocationInWindow(endXY);
            // The end point is the cart's centre shifted left by 48, half the 96-pixel copy; a
            // cart at x 600 and width 100 gives tx 602.
            int tx = endXY[0] + endView.getWidth() / 2 - 48;
            int ty = endXY[1] + endView.getHeight() / 2;

            // The control point sits halfway across and a tenth of the screen height from the top,
            // so the path arcs upward; fx 200, tx 602 and a 1920-pixel screen give mx 401 and my
            // 192.
            int mx = (tx + fx) / 2;
            int my = ScreenUtils.getScreenHeight(this) / 10;

            AddToCartHelper.startAnimation(animatedView, 0, 0, fx, fy, mx, my,
                    tx, ty, new AddToCartHelper.AnimationListener() {
                        @Override
                        public void onAnimationEnd() {
                            YoYo.with(Techniques.Wave)
                                    .duration(500)
                                    .playOn(endView);
                            // The value shown is the one already raised when the add succeeded.
                            updateShopCartnum(shopCartNumber);
                            sendDeleteShopCartOrderBroadCastReceiver();
                        }
                    });
        }
    }

    @OnClick({R.id.common_title_back, R.id.special_store_shopcart, R.id.special_collect})
    public void onViewClicked(View view) {
        // All three bound views share this handler and are told apart by id.
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.special_store_shopcart:
                Intent intent = new Intent(SpecialStoreActivity.this, ShopCartActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);

                break;
            case R.id.special_collect:
                // The request is the same whatever the current state; the server performs the
                // toggle, and its reply decides whether isLiked flips.
                upLoadCollectStatus(mCollect);
                break;
        }
    }

    private void upLoadCollectStatus(View view) {
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Index/add_shoucang", RequestMethod.POST);

        mStringRequest.add("access_token", access_token);
        mStringRequest.add("iid",shop_store_id);
        // The item kind is fixed to "shop" here, not taken from the type field that the other
        // requests send.
        mStringRequest.add("type","shop");
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        // The loading indicator is hidden again on a matching success reply and in onFailed.
        showLoading();
        StringRequest(105, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 105) {
                    Log.e(TAG, "noHttpRequestGetCollect onSucceed==" + response.get());
                    Gson gson = new Gson();
                    ApiCollectStatusModel model = null;
                    try {
                        model = gson.fromJson(response.get(), ApiCollectStatusModel.class);
                    } catch (Exception e) {
                    }
                    // A result of "1" means the server accepted the toggle, so the local flag
                    // flips and the icon is swapped. Any other result, or a reply that cannot be
                    // parsed, leaves both unchanged.
                    if (model != null && model.result.equals("1")) {
                        if (!isLiked) {
                            isLiked = true;
                        } else {
                            isLiked = false;
                        }
                        mCollect.setBackground(isLiked?getResources().getDrawable(R.mipmap.special_store_liked) :
                                getResources().getDrawable(R.mipmap.special_store_like) );
                    }
                    dismissLoading();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // A failed request leaves isLiked and the icon unchanged.
                Log.i(TAG, "onFailed==" + response.get());
                dismissLoading();
            }
        });
    }
}
