/*
 * Lets the user review each goods item of a mall order: three star ratings, a text per item and up
 * to nine photos per item, which are uploaded to Qiniu and then sent with the review. onCreate
 * parses the goods list from the intent and checks the stored token. findViews then builds the
 * shared model, and setAdapterData binds one row per goods item. Binding a row also starts uploads
 * for any photo path that has no entry in qiniu_keys yet. Picking photos (chooseImage) and
 * deleting them (GridImgAdapter) edit the model's image lists in place and rebind every row.
 * Submitting clears focus so the last text is saved, serializes the model and posts it.
 */
package nyl.sjk.com.nylapplication.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.simple.commonadapter.RecyclerAdapter;
import com.simple.commonadapter.viewholders.RecyclerViewHolder;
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
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.http.ApiMallEditReviewModel;
import nyl.sjk.com.nylapplication.http.ApiMallOrderModel;
import nyl.sjk.com.nylapplication.http.ApiOrderDelete;
import nyl.sjk.com.nylapplication.model.common.Constant;
import nyl.sjk.com.nylapplication.utils.Config;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;
import nyl.sjk.com.nylapplication.utils.qiniuUtils.Auth;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;
import nyl.sjk.com.nylapplication.view.MyAddPictureGridView;
import nyl.sjk.com.nylapplication.view.SpacesItemDecoration;

import org.json.JSONObject;

/**
 * 商城的评价界面
 */
public class MallEditReviewActivity extends BaseActivity {

    private String TAG = getClass().getName();
    @BindView(R.id.mall_review_recy)
    LoadMoreRecyclerView mallReviewRecy;
    @BindView(R.id.mall_review_goods_star)
    XLHRatingBar mallReviewGoodsStar;
    @BindView(R.id.mall_review_sanitation_star)
    XLHRatingBar mallReviewSanitationStar;
    @BindView(R.id.mall_review_service_star)
    XLHRatingBar mallReviewServiceStar;
    private RecyclerAdapter<ApiMallEditReviewModel.ListBean> mAdapter;
    private List<ApiMallEditReviewModel.ListBean> mData = new ArrayList<>();
    private ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>();
    private ArrayList<String> img_uri = new ArrayList<>();
    private List<Binary> fileList = new ArrayList<>();
    private Map<String, List> map = new HashMap<>();
    //每张选中的图片（image_list里的那个路径对象）上传到七牛的key，每张只传一次；同一张图选两次算两张
    private Map<String, String> qiniu_keys = new IdentityHashMap<>();
    /**
     * Goods entries parsed from the mall_orders extra; findViews reads element 0, so this list
     * must be non-empty.
     */
    private List<ApiMallOrderModel.ResultBean.ListBean.RowsBean.GoodsBean> mJsonData = new ArrayList<>();
    /**
     * Reassigned on every row bind, so it holds the grid adapter of whichever row was bound last,
     * not necessarily the row being edited.
     */
    private GridImgAdapter gridImgsAdapter;
    /**
     * Side length in pixels of each square photo cell in the grids, computed once in onCreate.
     */
    private int screen_widthOffset;
    /**
     * Set true by a delete tap and false by an add tap; while true, row binds start no uploads, so
     * the rebind after a delete cannot trigger one.
     */
    private boolean is_delete = false;
    private String access_token = "";
    /**
     * The review request body; the rating listeners, the text fields and the upload callbacks all
     * write into it, and the commit button serializes it.
     */
    ApiMallEditReviewModel model;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtils.enableTranslucentStatusbar(this);
        setContentView(R.layout.activity_mall_edit_review);
        ButterKnife.bind(this);
        String jsonString = getIntent().getStringExtra("mall_orders");
        Log.e(TAG, "jsonString=" + jsonString);
        mJsonData = new Gson().fromJson(jsonString, new TypeToken<List<ApiMallOrderModel.ResultBean.ListBean.RowsBean.GoodsBean>>() {
        }.getType());
        Log.e(TAG, "mJsonData=" + mJsonData.size());
        access_token = (String) SharedPreferencesUtils.getShared(this, "Register_Token", "");
        // With no token the login screen opens and finish() is called, but there is no return, so
        // the rest of onCreate, including findViews, still runs.
        if (TextUtils.isEmpty(access_token)) {
            gotoLogin(this);
            finish();
        }
        Config.ScreenMap = Config.getScreenSize(this, this);//获得屏幕尺寸
        Display display = getWindowManager().getDefaultDisplay();
        // Three cells per row: from the display width take 120 px and three 2dp gaps, then divide
        // by 3; e.g. a width of 1080 with dip2px giving 6 yields (1080 - 120 - 18) / 3 = 314 px.
        screen_widthOffset = (display.getWidth() - 120 - Config.dip2px(this, 2f) * 3) / 3;
        findViews();
    }

    private void findViews() {
        mallReviewRecy.setLayoutManager(new LinearLayoutManager(this));
        mallReviewRecy.addItemDecoration(new SpacesItemDecoration(20));
        // Each rating is stored as the selected star count in string form, e.g. four stars become
        // "4".
        mallReviewGoodsStar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected) {
                model.goodsStar = String.valueOf(countSelected);
            }
        });
        mallReviewSanitationStar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected) {
                model.shopStar = String.valueOf(countSelected);
            }
        });
        mallReviewServiceStar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected) {
                model.trackingStar = String.valueOf(countSelected);
            }
        });
        model = new ApiMallEditReviewModel();
        model.access_token = access_token;
        // The order id comes from the first goods entry; every row is sent under this one order.
        model.orderid = mJsonData.get(0).orderid;
        setAdapterData(model);
    }

    private void setAdapterData(ApiMallEditReviewModel model) {
        // The list is built only on the first call; later calls after picking or deleting photos
        // reuse it, so texts, photo paths and uploaded keys survive, and only the adapter is
        // replaced.
        if (model.list == null) {
            model.list = new ArrayList<>();
            for (int i = 0; i < mJsonData.size(); i++) {
                // ListBean is an inner class, so creating one needs an enclosing
                // ApiMallEditReviewModel instance; a throwaway instance is used for that.
                ApiMallEditReviewModel.ListBean listbean = new ApiMallEditReviewModel().new ListBean();
                Log.e(TAG, "listbean=" + listbean);
                listbean.content = "";
                listbean.id = mJsonData.get(i).goodsid;
                listbean.img_url = mJsonData.get(i).thumb;
                listbean.title = mJsonData.get(i).title;
                listbean.image_list = new ArrayList<>();
                model.list.add(listbean);
            }
        } else {
            Log.e(TAG, "model.list=" + model.list.size());
        }
        // A fresh adapter over model.list is created on every call, which forces every row to
        // rebind from the model.
        mAdapter = new RecyclerAdapter<ApiMallEditReviewModel.ListBean>(R.layout.mall_review_item, model.list) {
            @Override
            protected void onBindData(RecyclerViewHolder viewHolder, int position, final ApiMallEditReviewModel.ListBean item) {
                AutoUtils.auto(viewHolder.getItemView());
                ImageView goods_head = (ImageView) viewHolder.findViewById(R.id.mall_review_item_head);
                TextView goods_name = (TextView) viewHolder.findViewById(R.id.mall_review_item_name);
                final EditText goods_et = (EditText) viewHolder.findViewById(R.id.mall_review_item_et);
                MyAddPictureGridView grid_image = (MyAddPictureGridView) viewHolder.findViewById(R.id.mall_review_item_grid_image);
                GlideUtils.getGlideUtils().glideImage((String) SharedPreferencesUtils.getShared(MallEditReviewActivity.this, "common_img_url", "http://cdn.example") + item.img_url, goods_head);
                goods_name.setText(item.title);
                goods_et.setHint("给" + item.title + "一个评价吧");
                // The text is restored from the model on each bind because row views are reused
                // and would otherwise show stale text.
                goods_et.setText(model.list.get(position).content);
                // The text is copied into the model on any focus change, gain or loss; commit
                // clears focus so the field being edited is saved too.
                goods_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        EditText et = (EditText) view;
                        if (et != null) {
                            model.list.get(position).content = et.getText().toString();
                        }
                    }
                });
                if (model.list.get(position).image_list == null)
                    model.list.get(position).image_list = new ArrayList<>();
                Log.e(TAG, "model.list.get(position).image_list=" + model.list.get(position).image_list);
                // The grid adapter wraps the model's own list object, so adding the null
                // placeholder or removing a photo there changes the model directly.
                gridImgsAdapter = new GridImgAdapter(position, (ArrayList<String>) model.list.get(position).image_list);
                grid_image.setAdapter(gridImgsAdapter);
                // Every non-empty path without a key is uploaded; the null add placeholder is
                // skipped. Because qiniu_keys is filled before an upload starts, later rebinds do
                // not upload the same path object again.
                for (int i = 0; i < model.list.get(position).image_list.size(); i++) {
                    if (!TextUtils.isEmpty(model.list.get(position).image_list.get(i))) {
                        if (!is_delete && !qiniu_keys.containsKey(model.list.get(position).image_list.get(i))) {
                            uploadImg2QiNiu(position, model.list.get(position).image_list.get(i));
                        }
                    }
                }
            }
        };
        mallReviewRecy.setAdapter(mAdapter);
    }

    /**
     * Opens a read-only gallery of the given paths; a null list is shown as empty and the result
     * is only logged.
     */
    private void showBigImage(ArrayList<String> showList) {
        if (showList == null) showList = new ArrayList<>();
        Album.gallery(this)
                .requestCode(2)
                .checkedList(showList)
                .navigationAlpha(80)
                .checkable(false)
                .onResult(new Action<ArrayList<String>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<String> result) {
                        Log.e(TAG, "result=" + result);
                    }
                }).start();
    }

    /**
     * imageCount caps how many pictures can be chosen in this pick; parent_position is the goods
     * row that receives them.
     */
    private void chooseImage(final int imageCount, final int parent_position) {
        Album.image(this)
                .multipleChoice()
                .requestCode(200)
                .camera(true)
                .columnCount(2)
                .selectCount(imageCount)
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
                        mAlbumFiles = result;
                        // The last entry is the null add placeholder, so it is dropped before the
                        // new paths are appended and added back afterwards.
                        if (model.list.get(parent_position).image_list.size() > 0) {
                            model.list.get(parent_position).image_list.remove(model.list.get(parent_position).image_list.size() - 1);
                        }
                        for (int i = 0; i < mAlbumFiles.size(); i++) {
                            model.list.get(parent_position).image_list.add(mAlbumFiles.get(i).getPath());
                            Log.e(TAG, "img_uri" + mAlbumFiles.get(i).getPath());
                            fileList.add(new FileBinary(new File(mAlbumFiles.get(i).getPath())));
                        }
                        // The placeholder returns only while the row has fewer than nine entries.
                        // For example, [a, b, null] plus picks x and y becomes [a, b, x, y, null];
                        // at nine photos no add cell remains.
                        if (model.list.get(parent_position).image_list.size() < 9)
                            model.list.get(parent_position).image_list.add(null);
                        Log.e(TAG, "parent_position=" + parent_position);
                        Log.e(TAG, "model=" + model.toString());
                        Log.e(TAG, "model.list.get(parent_position).image_list=" + model.list.get(parent_position).image_list.size());
                        // The refresh goes to the last-bound grid adapter; the setAdapterData call
                        // that follows rebinds every row, which also starts uploads for the new
                        // paths.
                        gridImgsAdapter.updateGridImgAdapter(model.list.get(parent_position).image_list);
                        gridImgsAdapter.notifyDataSetChanged();
                        setAdapterData(model);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, @NonNull String result) {
                        Toast.makeText(MallEditReviewActivity.this, "取消", Toast.LENGTH_LONG).show();
                    }
                })
                .start();
    }

    /**
     * Backs one row's photo grid. A null entry is drawn as the add button; every other entry is a
     * local file path shown with a delete button.
     */
    class GridImgAdapter extends BaseAdapter implements ListAdapter {

        public ArrayList<String> mGrid_urls = new ArrayList<>();
        public int parent_position;

        public GridImgAdapter(int parent_position, ArrayList<String> images_url) {
            this.parent_position = parent_position;
            mGrid_urls = images_url;
            // An empty list gets the null placeholder, and since the list belongs to the model,
            // the model's image_list gains it too.
            if (mGrid_urls.size() <= 0) mGrid_urls.add(null);
        }

        public void updateGridImgAdapter(List<String> images_url) {
            this.mGrid_urls = (ArrayList<String>) images_url;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mGrid_urls.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Each call inflates a fresh cell and sizes it to a screen_widthOffset square.
            View view = LayoutInflater.from(MallEditReviewActivity.this).inflate(R.layout.activity_addstory_img_item, null);
            if (view != null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(MallEditReviewActivity.this).inflate(R.layout.activity_addstory_img_item, null);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.add_IB = (ImageView) view.findViewById(R.id.add_IB);
            holder.delete_IV = (ImageView) view.findViewById(R.id.delete_IV);
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                    screen_widthOffset, screen_widthOffset);
            view.setLayoutParams(param);
            if (mGrid_urls.get(position) == null) {
                holder.delete_IV.setVisibility(View.GONE);
                holder.add_IB.setBackground(getResources().getDrawable(R.mipmap.edit_review_add_image));
                holder.add_IB.setOnClickListener(new View.OnClickListener() {//添加按钮
                    @Override
                    public void onClick(View arg0) {
                        Log.e(TAG, "position=" + position);
                        // The size includes the placeholder, so the remaining allowance is 9 -
                        // (size - 1); e.g. three photos plus the add cell (size 4) allow six more.
                        chooseImage(9 - (mGrid_urls.size() - 1), parent_position);
                        is_delete = false;
                    }
                });
            } else {
                // Photos are local files chosen from the album, so they load through a file Uri.
                Glide.with(MallEditReviewActivity.this)
                        .load(Uri.fromFile(new File(mGrid_urls.get(position))))
                        .into(holder.add_IB);
                holder.delete_IV.setOnClickListener(new View.OnClickListener() {//删除大按钮
                    private boolean is_addNull;

                    @Override
                    public void onClick(View arg0) {
                        is_addNull = true;
                        // The removed String is the same object used as the identity key in
                        // qiniu_keys, which lets the matching upload key be found.
                        String deleted = mGrid_urls.remove(position);//删除动态组的图片
                        is_delete = true;
                        // The upload key ("/" plus the key) is removed from both maps. If that
                        // upload is still running, its key is not in qiniu_pic_list yet, and the
                        // completion check in uploadImg2QiNiu now fails, so it is never added.
                        model.list.get(parent_position).qiniu_pic_list.remove(qiniu_keys.remove(deleted));
                        Log.e(TAG, "delete model.list.get(parent_position).qiniu_pic_list=" + model.list.get(parent_position).qiniu_pic_list.size());
                        Log.e(TAG, "delete model.tostring=" + new Gson().toJson(model));
                        // The add cell is restored only if no null is left, which happens when the
                        // row had nine photos: deleting one leaves eight and no placeholder.
                        for (int i = 0; i < mGrid_urls.size(); i++) {
                            if (mGrid_urls.get(i) == null)
                                is_addNull = false;
                        }
                        if (is_addNull)
                            mGrid_urls.add(null);//当删除动态组的时候发现没有添加按钮时，添加一个添加按钮
                        gridImgsAdapter.notifyDataSetChanged();
                        // Rebuilding all rows refreshes the grid; is_delete, set just above, keeps
                        // this rebind from starting uploads.
                        setAdapterData(model);
                        mAdapter.notifyDataSetChanged();
                    }
                });
                holder.add_IB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            return view;
        }

        class ViewHolder {
            ImageView add_IB, delete_IV;
        }
    }

    @OnClick({R.id.mall_review_back_image, R.id.mall_review_back_title, R.id.mall_review_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mall_review_back_image:
                finish();
                break;
            case R.id.mall_review_back_title:
                finish();
                break;
            case R.id.mall_review_commit:
                if (getCurrentFocus() != null) {
                    getCurrentFocus().clearFocus();//正在编辑的评价框失去焦点，把文字写进model
                }
                // The JSON carries the token, order id, ratings, each row's text, image_list
                // (including any null placeholder) and qiniu_pic_list.
                String json = new Gson().toJson(model);
                Log.e(TAG, "json=" + json);
                httpRequestCommitReview(json);
                break;
        }
    }

    public void httpRequestCommitReview(String json) {
        // The JSON string is sent as the POST body, with caching off so the request always goes to
        // the network.
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/GoodsComment/add_comment", RequestMethod.POST);
        mStringRequest.setDefineRequestBodyForJson(json);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        // Request id 103 identifies this call in the callback, which checks it before handling the
        // response.
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103) {
                    Log.e(TAG, "httpRequestCommitReview onSucceed==" + response.get());
                    Gson gson = new Gson();
                    ApiOrderDelete model = null;
                    try {
                        // A body that fails to parse is ignored; the null result then only hides
                        // the loading view, with no message to the user.
                        model = gson.fromJson(response.get(), ApiOrderDelete.class);
                    } catch (Exception e) {
                    }
                    if (model == null) {
                        dismissLoading();
                        return;
                    }
                    // Status 1 means the review was accepted: a broadcast is sent and the screen
                    // closes. Any other status shows the server's message and the screen stays
                    // open.
                    if (model.status == 1) {//评价成功
                        sendMallUpdateOrderBroadCastReceiver();
                        finish();
                    } else {
                        PhoneUtils.toast(MallEditReviewActivity.this, model.result.message);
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
     * position is the goods row whose qiniu_pic_list receives the key once the upload succeeds.
     */
    private void uploadImg2QiNiu(final int position, String image_path) {
        Log.e(TAG, "image_path=" + image_path);
        Log.e(TAG, "position=" + position);
        if (model.list.get(position).qiniu_pic_list == null)
            model.list.get(position).qiniu_pic_list = new ArrayList<>();
        UploadManager uploadManager = new UploadManager();
        final String picPath = image_path;
        // The key is "A_" plus the last 10 digits of the current millisecond time plus a random
        // number from 1000 to 9999. For example, time 1234567890123 and random 5421 give
        // A_45678901235421.
        final String key = "A_" + String.valueOf(System.currentTimeMillis()).substring(String.valueOf(System.currentTimeMillis()).length() - 10, String.valueOf(System.currentTimeMillis()).length()) + (int) ((Math.random() * 9 + 1) * 1000);
        Log.e(TAG, "picPath: " + picPath);
        Log.e(TAG, "key: " + key);
        // The mapping is recorded before the upload starts, so rebinds during the upload see the
        // path as handled, and a delete can cancel the result by removing it.
        qiniu_keys.put(picPath, "/" + key);
        // The upload token is created on the device through Auth for the bucket named "public".
        uploadManager.put(picPath, key, Auth.create(Constant.qiniu_accesskey, Constant.qiniu_secretkey).uploadToken("public"), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // The key is kept only if this path still maps to it, so uploads of photos deleted
                // in the meantime are dropped. Keys are appended in completion order, which may
                // differ from the order in image_list.
                if (info.isOK() && ("/" + key).equals(qiniu_keys.get(picPath))) {
                    String headpicPath = key;
                    Log.e(TAG, "complete: " + headpicPath);
                    model.list.get(position).qiniu_pic_list.add("/" + headpicPath);
                } else {
                    Log.e(TAG, "fail: " + info.toString());
                }
            }
        }, null);
    }
}
