/*
 * Runs a review screen where a logged-in user writes text, adds up to nine photos and sets three
 * star ratings, then posts the review to one of two endpoints. onCreate reads the login token and
 * the order, shop and goods ids from the launching intent, and findViews sets up the header,
 * rating listeners and photo grid. The grid shows img_uri, whose trailing null entry stands for
 * the add tile, and picked images go into img_uri, single_photos and fileList in the same order.
 * On submit, onViewClicked picks the endpoint from the type extra; a successful reply triggers an
 * order-update broadcast and closes the screen.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.google.gson.Gson;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.http.ApiCheckCodeModel;
import nyl.sjk.com.nylapplication.http.ApiOrderDelete;
import nyl.sjk.com.nylapplication.utils.Config;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.view.MyAddPictureGridView;

/**
 * All state lives in fields shared by the click handler, the picker callbacks, the grid adapter
 * and the upload methods.
 */
public class EditReviewActivity extends BaseActivity {

    @BindView(R.id.common_title_back)
    RelativeLayout commonTitleBack;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.edit_review_store_head)
    ImageView editReviewStoreHead;
    @BindView(R.id.edit_review_store_name)
    TextView editReviewStoreName;
    @BindView(R.id.edit_review_et)
    EditText editReviewEt;
    @BindView(R.id.edit_review_grid_image)
    MyAddPictureGridView editReviewGridImage;
    @BindView(R.id.edit_review_goods_star)
    XLHRatingBar editReviewGoodsStar;
    @BindView(R.id.edit_review_service_star)
    XLHRatingBar editReviewServiceStar;
    @BindView(R.id.edit_review_sanitation_star)
    XLHRatingBar editReviewSanitationStar;
    @BindView(R.id.edit_review_commit)
    TextView tvCommitReview;
    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private String TAG = getClass().getName();
    /**
     * Paths of images picked through the album picker; showBigImage lists these.
     */
    private List<String> single_photos = new ArrayList<>();
    /**
     * Backs the photo grid: each non-null entry is a local file path, and a single null entry at
     * the end marks the add tile while there are fewer than nine photos.
     */
    private ArrayList<String> img_uri = new ArrayList<>();
    private GridImgAdapter gridImgsAdapter;
    /**
     * Only its parity is used: even values close the keyboard on a tap, odd values open it.
     */
    private int index = 0;//判断软键盘是打开还是闭合的标签
    /**
     * Side length in pixels of each square grid cell, set once in onCreate.
     */
    private int screen_widthOffset;
    /**
     * One upload part per picked image, sent as file0, file1 and so on in pick order.
     */
    private List<Binary> fileList = new ArrayList<>();
    /**
     * Each one holds the last count set on its rating bar and stays 0 until that bar changes.
     */
    private int goodsStarNum, serviceStarNum, sanitationStarNum;//这里判断评价星级的数目
    /**
     * An empty token means the user is not logged in; both onCreate and submit check it.
     */
    private String token;
    /**
     * The value "goods" selects the goods comment upload; any other value selects the shop review
     * upload.
     */
    private String type;
    private String iid;
    private String shop_id;
    private String imgUrl;
    private String name;
    private String order_id;
    private String goods_id;
    private Intent mIntent;
    /**
     * The most recent picker result; each pick replaces it rather than adding to it.
     */
    private ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_review);
        ButterKnife.bind(this);
        //基本赋值
        Config.ScreenMap = Config.getScreenSize(this, this);
        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        // Splits the screen width into three cells after taking off 120 px and three 2 dp gaps;
        // for a 1080 px width with 2 dp converting to 6 px, (1080 - 120 - 18) / 3 = 314 px per
        // cell.
        screen_widthOffset = (display.getWidth() - 120 - Config.dip2px(this, 2) * 3) / 3;
        // A missing token comes back as an empty string, which the check below treats as logged
        // out.
        token = (String) SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "Register_Token", "");
        type = getIntent().getStringExtra("review_type_shop");
        iid = getIntent().getStringExtra("review_iid");
        shop_id = getIntent().getStringExtra("store_id");
        imgUrl = getIntent().getStringExtra("review_img");
        name = getIntent().getStringExtra("review_name");
        order_id = getIntent().getStringExtra("order_id");
        goods_id = getIntent().getStringExtra("review_goods_id");
        //判断是否登录
        if (TextUtils.isEmpty(token)) {
            gotoLogin(this);
            finish();
        }
        findViews();
    }

    private void findViews() {
        commonTitleText.setText("评价");
        // The store header is filled only when both name and image path arrived; the image URL is
        // the prefix saved under common_img_url, or a fallback when it is unset, followed by the
        // relative path.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(imgUrl)) {
            editReviewStoreName.setText(name);
            GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(this, "common_img_url", "http://img.example")+imgUrl, editReviewStoreHead);
        }
        //获取img图片
        gridImgsAdapter = new GridImgAdapter();
        editReviewGridImage.setAdapter(gridImgsAdapter);
        // The null entry seeds the add tile, so an empty grid still shows one tile to tap.
        img_uri.add(null);
        gridImgsAdapter.notifyDataSetChanged();

        // Each listener writes the count back to its own bar and keeps it for the score sent on
        // submit.
        editReviewGoodsStar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected) {
                editReviewGoodsStar.setCountSelected(countSelected);
                goodsStarNum = countSelected;
            }
        });
        editReviewServiceStar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected) {
                editReviewServiceStar.setCountSelected(countSelected);
                serviceStarNum = countSelected;
            }
        });
        editReviewSanitationStar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected) {
                editReviewSanitationStar.setCountSelected(countSelected);
                sanitationStarNum = countSelected;
            }
        });
        editReviewEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is clickable only while the field has text; a text of only spaces passes
                // here, so onViewClicked checks the trimmed text again.
                if (TextUtils.isEmpty(s)) {
                    tvCommitReview.setClickable(false);
                } else {
                    tvCommitReview.setClickable(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 麦图库查看大图
     */
    private void showBigImage() {
        // The viewer gets a copy of every picked path; checkable(false) makes it view-only and its
        // result is only logged.
        ArrayList<String> imageList = new ArrayList<>();
        for (int i = 0; i < single_photos.size(); i++) {
            String address = single_photos.get(i);
            imageList.add(address);
        }

        Album.gallery(this)
                .requestCode(2)
                .checkedList(imageList)
                .navigationAlpha(80)//图片浏览的toolBar的透明度
                .checkable(false)
                .onResult(new Action<ArrayList<String>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<String> result) {
                        Log.e(TAG, "result=" + result);
                    }
                })
                .start();
    }

    /**
     * 自定义麦图库选择图片
     *
     * @param imageCount 选择图片的数量
     */
    private void chooseImage(int imageCount) {
        // imageCount limits how many images can be picked in this round; the grid passes the
        // number of free slots.
        Album.image(this)
                .multipleChoice()
                .requestCode(200)
                .camera(true) //是否显示相机
                .columnCount(2)
                .selectCount(imageCount)//可选数量
                .widget(
                        Widget.newDarkBuilder(this)
                                .navigationBarColor(getResources().getColor(R.color.mainBac))
                                .statusBarColor(getResources().getColor(R.color.mainBac))
                                .toolBarColor(getResources().getColor(R.color.mainBac))
                                .title("选择图片")
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                        // Removes the trailing add marker, appends each picked path to img_uri,
                        // single_photos and fileList, then adds the marker back only if there are
                        // fewer than nine entries; with two photos plus the marker and three new
                        // picks, 3 becomes 2, then 5, then 6 cells.
                        mAlbumFiles = result;
                        Log.e(TAG, "result" + result);
                        if (img_uri.size() > 0) {
                            img_uri.remove(img_uri.size() - 1);
                        }
                        for (int i = 0; i < mAlbumFiles.size(); i++) {
                            img_uri.add(mAlbumFiles.get(i).getPath());
                            Log.e(TAG, "img_uri" + mAlbumFiles.get(i).getPath());
                            fileList.add(new FileBinary(new File(mAlbumFiles.get(i).getPath())));
                        }

                        for (int i = 0; i < mAlbumFiles.size(); i++) {
                            single_photos.add(mAlbumFiles.get(i).getPath());
                        }
                        if (img_uri.size() < 9) {
                            img_uri.add(null);
                        }
                        gridImgsAdapter.notifyDataSetChanged();
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, @NonNull String result) {
                        // Cancelling only shows a toast; the lists and grid stay as they were.
                        Toast.makeText(EditReviewActivity.this, "取消", Toast.LENGTH_LONG).show();
                    }
                })
                .start();

    }


    @OnClick({R.id.common_title_back, R.id.edit_review_goods_star, R.id.edit_review_service_star, R.id.edit_review_sanitation_star, R.id.edit_review_commit, R.id.edit_review_et})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.edit_review_et:
                // Taps on the text field alternate: the first tap (index 0) closes the keyboard,
                // the second opens it, and so on.
                if (index % 2 == 0) {
                    Log.e(TAG, "if index%2=" + index % 2);
                    PhoneUtils.closeInputMethod(this, editReviewEt);
                } else {
                    Log.e(TAG, "else index%2=" + index % 2);
                    PhoneUtils.openInputMethod(editReviewEt);
                }
                index++;
                Log.e(TAG, "isActive=" + index);
                break;
            case R.id.edit_review_commit:
                // Needs a token and non-blank trimmed text; without a token the user goes to login
                // and this screen closes.
                if (!TextUtils.isEmpty(token)) {
                    if (!TextUtils.isEmpty(editReviewEt.getText().toString().trim())) {
                        if (!type.equals("goods")) {
                            noHttpRequestUploadReview();
                        } else {
                            noHttpRequestUploadGoodsReview();
                        }
                    } else {
                        PhoneUtils.toast(this, "评论内容不能为空！");
                    }
                } else {
                    gotoLogin(this);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上传商品评论
     */
    private void noHttpRequestUploadGoodsReview() {
        //设置对象
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/GoodsComment/add_comment", RequestMethod.POST);
        //设置请求参数
        mStringRequest.add("access_token", token);
        mStringRequest.add("goodsid", goods_id);
        mStringRequest.add("content", editReviewEt.getText().toString());
        mStringRequest.add("orderid", order_id);
        // The score is the integer mean of the three ratings, rounded down; ratings 5, 4 and 4
        // give 13 / 3 = 4, and an unset bar counts as 0.
        mStringRequest.add("num", (goodsStarNum + serviceStarNum + sanitationStarNum) / 3);
        Log.e(TAG, "orderid=" + order_id);
        Log.e(TAG, "goodsid=" + goods_id);
        // Each image is attached as a multipart part named by its position in fileList.
        for (int i = 0; i < fileList.size(); i++) {
            Log.e(TAG, "fileList=" + fileList.get(i).getFileName());
            mStringRequest.add("file" + i, fileList.get(i));
        }
        Log.e(TAG, "pingfen=" + (goodsStarNum + serviceStarNum + sanitationStarNum) / 3);
        // Skips the cache, so every submit goes to the network.
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        //请求开始
        showLoading();
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // 103 is the tag passed with this request and returned as what.
                if (what == 103) {
                    Log.e(TAG, "noHttpRequestUploadGoodsReview onSucceed==" + response.get());
                    Gson gson = new Gson();
                    ApiOrderDelete model = gson.fromJson(response.get(), ApiOrderDelete.class);
                    // Status 1 means success: the server message is shown, the update broadcast is
                    // sent and the screen closes; any other status only hides the loading
                    // indicator.
                    if (model.status == 1) {
                        PhoneUtils.toast(EditReviewActivity.this, model.result.message);
                        sendUpdateOrderBroadCastReceiver();
                        finish();
                    }
                    dismissLoading();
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

    /**
     * 上传评论
     */
    private void noHttpRequestUploadReview() {
        //设置对象
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/Index/add_pingjia", RequestMethod.POST);
        //设置请求参数
        mStringRequest.add("access_token", token);
        // The shop review sends iid, type, shop_id and order_id instead of the goods id, with the
        // same text, score and files.
        mStringRequest.add("iid", iid);
        mStringRequest.add("type", type);
        mStringRequest.add("content", editReviewEt.getText().toString());
        mStringRequest.add("shop_id", shop_id);
        mStringRequest.add("order_id", order_id);
        mStringRequest.add("num", (goodsStarNum + serviceStarNum + sanitationStarNum) / 3);
        for (int i = 0; i < fileList.size(); i++) {
            Log.e(TAG, "fileList=" + fileList.get(i).getFileName());
            mStringRequest.add("file" + i, fileList.get(i));
        }
        Log.e(TAG, "pingfen=" + (goodsStarNum + serviceStarNum + sanitationStarNum) / 3);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        //请求开始
        showLoading();
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103) {
                    Log.e(TAG, "onSucceed==" + response.get());
                    Gson gson = new Gson();
                    ApiCheckCodeModel model = gson.fromJson(response.get(), ApiCheckCodeModel.class);
                    // Success here is a result equal to "1" with the message at the top level,
                    // while the goods reply nests its message inside result.
                    if (model.result.equals("1")) {
                        PhoneUtils.toast(EditReviewActivity.this, model.message);
                        sendUpdateOrderBroadCastReceiver();
                        finish();
                    }
                    dismissLoading();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (data != null) {//防止crush
                    Bundle bundle = data.getExtras();
                    // The paths list comes from the "photos" extra; the add marker is removed, the
                    // paths are appended to img_uri and fileList, and the marker returns if there
                    // are fewer than nine entries.
                    List<String> paths = (List<String>) bundle.getSerializable("photos");
                    if (img_uri.size() > 0) {
                        img_uri.remove(img_uri.size() - 1);
                    }
                    for (int i = 0; i < paths.size(); i++) {
                        img_uri.add(paths.get(i));
                        Log.e(TAG, "img_uri" + paths.get(i));
                        fileList.add(new FileBinary(new File(paths.get(i))));
                    }
                    if (img_uri.size() < 9) {
                        img_uri.add(null);
                    }
                    gridImgsAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        // Called after the local handling, so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows img_uri as grid cells; getItem returns null, so cells read img_uri by position.
     */
    class GridImgAdapter extends BaseAdapter implements ListAdapter {

        @Override
        public int getCount() {
            // The count includes the add tile when it is present.
            return img_uri.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View homeView = LayoutInflater.from(EditReviewActivity.this).inflate(R.layout.activity_addstory_img_item, null);
            ViewHolder holder = null;
            if (homeView != null) {
                holder = new ViewHolder();
                homeView = LayoutInflater.from(EditReviewActivity.this).inflate(R.layout.activity_addstory_img_item, null);
                homeView.setTag(holder);
            } else {
                holder = (ViewHolder) homeView.getTag();
            }
            // The holder's views are looked up again from the cell view on each call.
            holder.add_IB = (ImageView) homeView.findViewById(R.id.add_IB);
            holder.delete_IV = (ImageView) homeView.findViewById(R.id.delete_IV);
            // Makes every cell a square of the size computed in onCreate.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(screen_widthOffset, screen_widthOffset);
            homeView.setLayoutParams(param);
            // A null entry is the add tile: the delete icon is hidden and a tap opens the picker
            // for the free slots, 9 minus the photo count; three photos plus the tile give 4
            // entries and 9 - 3 = 6.
            if (img_uri.get(position) == null) {
                holder.delete_IV.setVisibility(View.GONE);
                holder.add_IB.setBackground(getResources().getDrawable(R.mipmap.edit_review_add_image));
                holder.add_IB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseImage(9 - (img_uri.size() - 1));
                    }
                });
            } else {
                // Photo cells load the image from its local file path.
                Glide.with(EditReviewActivity.this).load(Uri.fromFile(new File(img_uri.get(position)))).into(holder.add_IB);
                holder.delete_IV.setOnClickListener(new View.OnClickListener() {
                    private boolean is_addNull;

                    @Override
                    public void onClick(View v) {
                        // Removes this position from img_uri, single_photos and fileList, which
                        // relies on the three lists being in the same order, then adds the add
                        // tile back if no null is left; a full grid of nine photos drops to eight
                        // and the add tile comes back.
                        is_addNull = true;
                        String s = img_uri.remove(position);
                        single_photos.remove(position);
                        fileList.remove(position);
                        for (int i = 0; i < img_uri.size(); i++) {
                            if (img_uri.get(i) == null) {
                                is_addNull = false;
                            }
                        }
                        if (is_addNull) {
                            img_uri.add(null);
                        }
                        gridImgsAdapter.notifyDataSetChanged();
                    }
                });
                // Tapping a photo opens the viewer over all picked photos, not only this one.
                holder.add_IB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进入简易大图浏览模式
                        showBigImage();
                    }
                });
            }
            return homeView;
        }

        /**
         * Holds the cell's image view and delete icon.
         */
        class ViewHolder {

            ImageView add_IB;
            ImageView delete_IV;
        }
    }
}
