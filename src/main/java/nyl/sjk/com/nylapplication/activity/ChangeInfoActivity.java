/*
 * onCreate reads the extras and the stored token once, then findViews shows the current nickname
 * and avatar and routes the two row clicks. The nickname row opens an edit dialog that calls
 * upLoadNickName, and the avatar row opens the album picker, whose single result goes to
 * upLoadImageHead. Both uploads show the loading dialog first and dismiss it in both callbacks.
 * Both pass the response body to isSuccess, which parses it and shows the failure toast itself.
 * The screen is updated from local values rather than re-fetched.
 */
package nyl.sjk.com.nylapplication.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.http.ApiCheckCodeModel;
import nyl.sjk.com.nylapplication.utils.DialogUtils;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;

/**
 * 修改个人信息
 * Shows the avatar and nickname handed over by MineFragment ("type", "name", "image"). The
 * nickname is changed through a dialog (User/mod_user_info), the avatar by picking a photo and
 * uploading it (User/mod_user_headimg, part "file"). Each success sends "com.nyl.changename", on
 * which MineFragment reloads the user info.
 */
public class ChangeInfoActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = this.getClass().getName();
    private RelativeLayout commonTitleBack;
    private TextView commonTitleText;
    private RelativeLayout headLayout;
    private CircleImageView ivHead;
    private RelativeLayout nameLayout;
    private TextView tvName;

    /**
     * Read once in onCreate and sent unchanged with both uploads. This screen does not check it
     * for emptiness.
     */
    private String token;
    private String type;
    private String name;
    private String image;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtils.enableTranslucentStatusbar(this);
        setContentView(R.layout.activity_change_info);
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        image = getIntent().getStringExtra("image");
        Log.e(TAG, "type=" + type);
        token = (String) SharedPreferencesUtils.getShared(this, "Register_Token", "");
        findViews();
    }

    private void findViews() {
        commonTitleBack = (RelativeLayout) findViewById(R.id.common_title_back);
        commonTitleText = (TextView) findViewById(R.id.common_title_text);
        headLayout = (RelativeLayout) findViewById(R.id.activity_change_info_head_layout);
        ivHead = (CircleImageView) findViewById(R.id.activity_change_info_head);
        nameLayout = (RelativeLayout) findViewById(R.id.activity_change_info_name_layout);
        tvName = (TextView) findViewById(R.id.activity_change_info_name);

        commonTitleText.setText("个人信息");
        tvName.setText(name);
        // The avatar is loaded only when an image path was passed. The path is prefixed with the
        // stored image host, or with "" when none is stored.
        if (!TextUtils.isEmpty(image)) {
            GlideUtils.getGlideUtils().glideImageWithOutAnimate((String) SharedPreferencesUtils.getShared(this, "common_img_url", "") + image, ivHead);
        }
        commonTitleBack.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.activity_change_info_head_layout:
                chooseImage();
                break;
            case R.id.activity_change_info_name_layout:
                showChangeNameDialog();
                break;
        }
    }

    /**
     * 修改昵称弹框
     */
    private void showChangeNameDialog() {
        final Dialog dialog = DialogUtils.getDialogUtils().showChangeName(this, R.layout.layout_dialog_change_name, "修改昵称", "确定", "取消");
        final EditText etName = (EditText) dialog.findViewById(R.id.dialog_change_name_et);
        // The dialog starts with the displayed nickname and the cursor at its end, so the user can
        // edit it straight away.
        etName.setText(tvName.getText().toString());
        etName.setSelection(etName.getText().length());
        dialog.findViewById(R.id.dialog_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String nickname = etName.getText().toString().trim();
                // An empty or blank nickname keeps the dialog open and sends nothing.
                if (TextUtils.isEmpty(nickname)) {
                    PhoneUtils.toast(ChangeInfoActivity.this, "昵称不能为空！");
                    return;
                }
                dialog.dismiss();
                upLoadNickName(nickname);
            }
        });
    }

    /**
     * 从相册选择头像
     */
    private void chooseImage() {
        // multipleChoice is combined with selectCount(1), so the result list holds at most one
        // file and only index 0 is used.
        Album.image(this)
                .multipleChoice()
                .requestCode(100)
                .camera(true) //是否显示相机
                .columnCount(2)
                .selectCount(1)//可选数量
                .widget(
                        Widget.newDarkBuilder(this)
                                .navigationBarColor(getResources().getColor(R.color.mainBac))
                                .statusBarColor(getResources().getColor(R.color.mainBac))
                                .toolBarColor(getResources().getColor(R.color.mainBac))
                                .title("选择头像")
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(int requestCode, @NonNull ArrayList<AlbumFile> result) {
                        // An empty result is reported to the user instead of uploading, which
                        // avoids building a File from a missing path.
                        if (result.size() > 0) {
                            String path = result.get(0).getPath();
                            Log.e(TAG, "head path=" + path);
                            upLoadImageHead(new File(path));
                        } else {
                            PhoneUtils.toast(ChangeInfoActivity.this, "选择图片失败！");
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, @NonNull String result) {
                        PhoneUtils.toast(ChangeInfoActivity.this, "没有选择图片");
                    }
                })
                .start();
    }

    private void upLoadNickName(final String nickname) {
        StringRequest mStringRequest = new StringRequest("https://app.example/app.php/User/mod_user_info", RequestMethod.POST);
        // Uses request code 102. The avatar upload uses 101, so each listener ignores the other's
        // responses.
        mStringRequest.add("nickname", nickname);
        mStringRequest.add("access_token", token);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        StringRequest(102, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 102) {
                    Log.e(TAG, "upLoadNickName onSucceed==" + response.get());
                    dismissLoading();
                    // On failure isSuccess has already shown a toast, so this branch handles only
                    // success.
                    if (isSuccess(response.get())) {
                        PhoneUtils.toast(ChangeInfoActivity.this, "修改昵称成功");
                        // The label shows the locally entered nickname without re-fetching it from
                        // the server.
                        tvName.setText(nickname);
                        sendBroadcast(new Intent("com.nyl.changename"));
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                dismissLoading();
                PhoneUtils.toast(ChangeInfoActivity.this, "网络请求失败，请检查网络！");
            }
        });
    }

    private void upLoadImageHead(final File file) {
        StringRequest mStringRequest = new StringRequest("https://app.example/app.php/User/mod_user_headimg", RequestMethod.POST);
        mStringRequest.add("access_token", token);
        // The picked file is sent as a multipart part named "file" through NoHttp's FileBinary.
        mStringRequest.add("file", new FileBinary(file));
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        StringRequest(101, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 101) {
                    Log.e(TAG, "upLoadImageHead onSucceed==" + response.get());
                    dismissLoading();
                    if (isSuccess(response.get())) {
                        PhoneUtils.toast(ChangeInfoActivity.this, "修改头像成功");
                        // The avatar view shows the local file that was just uploaded, not a URL
                        // returned by the server.
                        GlideUtils.getGlideUtils().glideImageWithOutAnimate(file.getAbsolutePath(), ivHead);
                        sendBroadcast(new Intent("com.nyl.changename"));
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                dismissLoading();
                PhoneUtils.toast(ChangeInfoActivity.this, "网络请求失败，请检查网络！");
            }
        });
    }

    /**
     * result "1" is success; otherwise the server's message is shown.
     */
    private boolean isSuccess(String body) {
        ApiCheckCodeModel model = null;
        try {
            // Any parse exception is logged and leaves model null, which falls through to the
            // failure toast below.
            model = new Gson().fromJson(body, ApiCheckCodeModel.class);
        } catch (Exception e) {
            Log.e(TAG, "parse failed", e);
        }
        if (model != null && "1".equals(model.result)) {
            return true;
        }
        // For example, {"result":"0","message":"x"} toasts "x" and returns false, while an
        // unparsable body toasts the default failure text.
        PhoneUtils.toast(this, model != null && !TextUtils.isEmpty(model.message) ? model.message : "修改失败，请重试！");
        return false;
    }
}
