/*
 * Shows the user's profile tab: it inflates and binds its view once, then fills the nickname and
 * avatar from a user-info request that sends the access token kept in shared preferences. The
 * token, the last "result" code and the avatar path are shared fields. Clicks, pull-to-refresh,
 * tab visibility and login, logout or rename broadcasts read or change them. onCreateView must run
 * first, because it reads the token, finds the refresh layout and registers the receiver that
 * onDestroy later removes. A picked photo returns through onActivityResult, is shown as a circle,
 * saved to a file and uploaded.
 */
package nyl.sjk.com.nylapplication.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.maning.library.zxing.CaptureActivity;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.activity.AboutUsActivity;
import nyl.sjk.com.nylapplication.activity.BaseActivity;
import nyl.sjk.com.nylapplication.activity.ChangeInfoActivity;
import nyl.sjk.com.nylapplication.activity.CollectActivity;
import nyl.sjk.com.nylapplication.activity.LeTicketActivity;
import nyl.sjk.com.nylapplication.activity.LoginActivity;
import nyl.sjk.com.nylapplication.activity.MessageActivity;
import nyl.sjk.com.nylapplication.activity.MyOrderActivity;
import nyl.sjk.com.nylapplication.activity.MyWalletActivity;
import nyl.sjk.com.nylapplication.activity.SettingActivity;
import nyl.sjk.com.nylapplication.activity.WebActivity;
import nyl.sjk.com.nylapplication.http.ApiMineFragmentModel;
import nyl.sjk.com.nylapplication.utils.FileService;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.view.JdRefreshHeaderView;

/**
 * 个人信息
 */
public class MineFragment extends BaseFragment {

    /**
     * The log tag is the runtime class name, so a subclass would log under its own name.
     */
    private final String TAG = getClass().getName();
    private View mRootView;
    /**
     * Holds the ButterKnife binding made in the first onCreateView; the bound fields below are
     * null before that bind and after onDestroy unbinds.
     */
    Unbinder unbinder;

    /**
     * The head and nickname views are written by setHttpData, logoutSuccessCallBack and the photo
     * callback, so those paths rely on the view being bound when they run.
     */
    @BindView(R.id.fragment_mine_head)
    CircleImageView fragmentMineHead;
    @BindView(R.id.fragment_mine_nickname)
    TextView fragmentMineNickname;
    @BindView(R.id.fragment_mine_payed)
    TextView fragmentMinePayed;
    @BindView(R.id.fragment_mine_to_pay)
    TextView fragmentMineToPay;
    @BindView(R.id.fragment_mine_to_use)
    TextView fragmentMineToUse;
    @BindView(R.id.fragment_mine_to_review)
    TextView fragmentMineToReview;
    @BindView(R.id.fragment_mine_order_all)
    RelativeLayout fragmentMineOrderAll;
    @BindView(R.id.fragment_mine_message)
    ImageView fragmentMineMessage;

    @BindView(R.id.fragment_mine_setting)
    ImageView fragmentMineSetting;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.fragment_mine_scanner)
    RelativeLayout fragmentMineScanner;
    private AlertDialog.Builder dialog;
    /**
     * Access token read from shared preferences under "Register_Token" with an empty default; an
     * empty value means not logged in, and the click cases and setUserVisibleHint test it with
     * TextUtils.isEmpty.
     */
    private String token = new String();
    /**
     * Set to the saved avatar file just before it is uploaded in onActivityResult.
     */
    private File file = new File("");
    /**
     * Found in findViews; both response callbacks of the user-info request call refreshComplete on
     * it, so that request must not be sent before onCreateView has run.
     */
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Holds head_img exactly as the server sends it, without the "common_img_url" prefix that
     * setHttpData adds for display; it is passed on as the "image" extra.
     */
    private String head_url = new String();//服务器返回的头像地址

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView returns the same view without
        // binding again, registering the receiver again or re-reading the token.
        if (mRootView == null) {
            Log.e(TAG, "onCreateView view == null");
            mRootView = inflater.inflate(R.layout.fragment_mine, container, false);
            // Binding happens before findViews and the token read, so bound fields are ready
            // before anything that uses them.
            unbinder = ButterKnife.bind(this, mRootView);
            setImmersiveTitle();
            findViews();
            dialog = new AlertDialog.Builder(getActivity());
            // The token is read once here; after that it changes only in the broadcast callbacks.
            token = (String) SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "Register_Token", "");
        }
        return mRootView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Posts the nickname view's current text with the token under what code 102; the response is
     * only logged and the loading indicator closed, and no view is changed.
     */
    private void upLoadNickName() {
        StringRequest mStringRequest = new StringRequest("https://app.example/app.php/User/mod_user_info", RequestMethod.POST);
        mStringRequest.add("nickname", fragmentMineNickname.getText().toString());
        mStringRequest.add("access_token", token);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        // The what code passed here comes back to the listener, which checks it before handling
        // the success.
        StringRequest(102, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 102) {
                    Log.e(TAG, "upLoadNickName onSucceed==" + response.get());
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
     * Posts the given file as a multipart "file" field with the token under what code 101; the
     * avatar is already shown locally, so the response is only logged.
     */
    private void upLoadImageHead(File file) {
        StringRequest mStringRequest = new StringRequest("https://app.example/app.php/User/mod_user_headimg", RequestMethod.POST);
        mStringRequest.add("access_token", token);
        // FileBinary reads the file when the request body is sent, so the file has to be on disk
        // by then.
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

    private String result = new String();

    /**
     * Fetches the profile under what code 103 and, if it parses, hands it to setHttpData.
     * Pull-to-refresh, setUserVisibleHint and the login and changename broadcasts all call it.
     */
    private void noHttpRequestGetUserInfo() {
        StringRequest mStringRequest = new StringRequest("https://app.example/app.php/User/get_user_info", RequestMethod.POST);
        mStringRequest.add("access_token", token);
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 103) {
                    Log.e(TAG, "onSucceed==" + response.get());
                    // A fresh Gson maps the raw body onto ApiMineFragmentModel.
                    Gson gson = new Gson();
                    ApiMineFragmentModel model = null;
                    try {
                        // A body that fromJson cannot map throws, and the empty catch turns that
                        // into a null model, so no view is touched.
                        model = gson.fromJson(response.get(), ApiMineFragmentModel.class);
                    } catch (Exception e) {
                    }
                    // Views and result change only when the server returns "1". Any other value,
                    // or a body that does not parse, leaves result unset, so the next time the
                    // page becomes visible the request is sent again.
                    if (model != null && model.result.equals("1")) {
                        result = model.result;
                        setHttpData(model);
                    }
                    // The refresh header is closed whether or not the data was applied, so a
                    // rejected reply still ends the pull.
                    dismissLoading();
                    mPtrFrame.refreshComplete();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                dismissLoading();
                // A network failure also ends the pull, and result is not set, so a later visible
                // tab asks again.
                mPtrFrame.refreshComplete();
            }
        });
    }

    /**
     * Falls back to the phone number when the nickname is null or empty; for example, nickname ""
     * and phone present shows the phone.
     */
    private void setHttpData(ApiMineFragmentModel model) {
        if (TextUtils.isEmpty(model.user.nickname)) {
            fragmentMineNickname.setText(model.user.phone);
        } else {
            fragmentMineNickname.setText(model.user.nickname);
        }
        if (!TextUtils.isEmpty(model.user.head_img)) {
            GlideUtils.getGlideUtils().glideImageWithOutAnimate((String) SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "common_img_url", "") + model.user.head_img, fragmentMineHead);
        }
        // Stored even when empty, so the edit screen gets an empty image path for a user without
        // an avatar.
        head_url = model.user.head_img;
    }

    /**
     * 初始化View
     */
    private void findViews() {
        mPtrFrame = (PtrClassicFrameLayout) mRootView.findViewById(R.id.rotate_header_list_view_frame);
        // The "last updated" time shown by the header is tracked per this fragment.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // A mostly horizontal drag does not start the pull.
        mPtrFrame.disableWhenHorizontalMove(true);
        JdRefreshHeaderView header = new JdRefreshHeaderView(getActivity());
        mPtrFrame.setHeaderView(header);
        // The header is added both as the view and as a UI handler so it gets the pull progress
        // and refresh state callbacks it draws from.
        mPtrFrame.addPtrUIHandler(header);
        //下拉重新获取用户信息
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                noHttpRequestGetUserInfo();
            }
        });

        // All three actions share one receiver; login and changename both lead to a new fetch, and
        // logout resets the views.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nyl.logout");
        filter.addAction("com.nyl.login");
        filter.addAction("com.nyl.changename");
        // The receiver is registered on the host activity, so it must be unregistered there in
        // onDestroy with the same receiver object.
        getActivity().registerReceiver(mBroadcastReceiver, filter);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "mine------------>onStart");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * A fetch is sent only when the tab is visible, no successful result has been stored and a
     * token exists. Before onCreateView reads the token it is still empty, so an early call sends
     * nothing. After one success, later visits do not fetch again; only pulls and broadcasts do.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //每次点击进来都检查一下是否登录了
        if (getUserVisibleHint() && !result.equals("1") && !TextUtils.isEmpty(token)) {
            //已登录，并且没有获取到用户信息，则请求信息
            noHttpRequestGetUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cached view is bound and the receiver registered once, in the first onCreateView, so
        // both are released once, here. Unbinding nulls the bound views; the receiver is removed
        // at the same point so that no broadcast arrives and writes to those views afterwards.
        unbinder.unbind();
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    @OnClick({R.id.fragment_mine_head, R.id.fragment_mine_nickname, R.id.fragment_mine_message, R.id.fragment_mine_setting,
            R.id.fragment_mine_order_all, R.id.fragment_mine_scanner, R.id.fragment_mine_to_pay, R.id.fragment_mine_to_use,
            R.id.fragment_mine_to_review, R.id.fragment_mine_payed, R.id.fragment_mine_wallet, R.id.fragment_mine_to_foot,
            R.id.fragment_mine_to_collect, R.id.fragment_mine_le_money, R.id.fragment_mine_strategy, R.id.fragment_mine_service,
            R.id.fragment_mine_join, R.id.fragment_mine_about_us, R.id.cardView})
    public void onViewClicked(View view) {
        // Cases that need an account test the token and otherwise show a toast and open
        // LoginActivity. The order, footprint, message, setting, about and join cases open
        // directly.
        switch (view.getId()) {
            // The head and nickname cases both open ChangeInfoActivity with type "nickname", the
            // displayed name and head_url; only the toast text differs.
            case R.id.fragment_mine_head:
                if (!TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(BaseActivity.getBaseActivity(), ChangeInfoActivity.class);
                    intent.putExtra("type", "nickname");
                    // The name comes from the view text, which may be the phone fallback set by
                    // setHttpData.
                    intent.putExtra("name", fragmentMineNickname.getText().toString());
                    intent.putExtra("image", head_url);
                    startActivity(intent);
                } else {
                    PhoneUtils.toast(BaseActivity.getBaseActivity(), "亲，请先登录哦~");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_mine_nickname:
                if (!TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(BaseActivity.getBaseActivity(), ChangeInfoActivity.class);
                    intent.putExtra("type", "nickname");
                    intent.putExtra("name", fragmentMineNickname.getText().toString());
                    intent.putExtra("image", head_url);
                    startActivity(intent);
                } else {
                    PhoneUtils.toast(BaseActivity.getBaseActivity(), "你还没登录，登录后才可修改账户信息！");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_mine_message:
                Intent intent = new Intent(BaseActivity.getBaseActivity(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_mine_setting:
                Intent intent1 = new Intent(BaseActivity.getBaseActivity(), SettingActivity.class);
                intent1.putExtra("type", "setting");
                startActivity(intent1);
                break;
            // The "order" extra picks the order list: all is 0, to pay 1, to use 3, to review 4,
            // paid 5.
            case R.id.fragment_mine_order_all:
                Intent intent2 = new Intent(BaseActivity.getBaseActivity(), MyOrderActivity.class);
                intent2.putExtra("order", 0);
                startActivity(intent2);
                break;
            case R.id.fragment_mine_scanner:
                // Camera permission is checked before login; without it the user only gets a
                // toast, and no permission request is made here.
                if (AndPermission.hasPermission(getActivity(), Permission.CAMERA)) {
                    if (!TextUtils.isEmpty(token)) {
                        Intent cameraIntent = new Intent(BaseActivity.getBaseActivity(), CaptureActivity.class);
                        cameraIntent.putExtra("ScanIsShowHistory", false);
                        // The scan result (resultCode 999) is handled by MainActivity2 as for the
                        // other tabs; onActivityResult's case 1 skips it.
                        startActivityForResult(cameraIntent, 1);
                    } else {
                        PhoneUtils.toast(BaseActivity.getBaseActivity(), "你还没登录，登录后才可修改账户信息！");
                        Intent intent3 = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent3);
                    }
                } else {
                    PhoneUtils.toast(getActivity(), "您还没有相机权限，请到设置-应用程序-权限管理授权相机权限！");
                }
                break;
            case R.id.fragment_mine_to_pay:
                Intent intent3 = new Intent(BaseActivity.getBaseActivity(), MyOrderActivity.class);
                intent3.putExtra("order", 1);
                startActivity(intent3);
                break;
            case R.id.fragment_mine_to_use:
                Intent intent4 = new Intent(BaseActivity.getBaseActivity(), MyOrderActivity.class);
                intent4.putExtra("order", 3);
                startActivity(intent4);
                break;
            case R.id.fragment_mine_to_review:
                Intent intent5 = new Intent(BaseActivity.getBaseActivity(), MyOrderActivity.class);
                intent5.putExtra("order", 4);
                startActivity(intent5);
                break;
            case R.id.fragment_mine_payed:
                Intent intent6 = new Intent(BaseActivity.getBaseActivity(), MyOrderActivity.class);
                intent6.putExtra("order", 5);
                startActivity(intent6);
                break;
            case R.id.fragment_mine_wallet:
                if (!TextUtils.isEmpty(token)) {
                    Intent intent9 = new Intent(BaseActivity.getBaseActivity(), MyWalletActivity.class);
                    startActivity(intent9);
                } else {
                    PhoneUtils.toast(BaseActivity.getBaseActivity(), "你还没登录，登录后才可查看钱包信息！");
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginIntent);
                }
                break;
            case R.id.fragment_mine_to_foot:
                // The footprint screen opens without a login check.
                startActivity(new Intent(BaseActivity.getBaseActivity(), nyl.sjk.com.nylapplication.activity.FootPrintActivity.class));
                break;
            case R.id.fragment_mine_to_collect:
                if (TextUtils.isEmpty(token)) {
                    PhoneUtils.toast(BaseActivity.getBaseActivity(), "你还没登录，请先登录！");
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    Intent intent10 = new Intent(BaseActivity.getBaseActivity(), CollectActivity.class);
                    startActivity(intent10);
                }
                break;
            case R.id.fragment_mine_le_money:
                if (TextUtils.isEmpty(token)) {
                    PhoneUtils.toast(BaseActivity.getBaseActivity(), "你还没登录，请先登录！");
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    Intent intent11 = new Intent(BaseActivity.getBaseActivity(), LeTicketActivity.class);
                    startActivity(intent11);
                }
                break;
            case R.id.fragment_mine_strategy:
                // The strategy entry only shows a toast.
                PhoneUtils.toast(BaseActivity.getBaseActivity(), "此功能暂未开放，敬请期待！");
                break;
            case R.id.fragment_mine_service:
                // 用intent启动拨打电话
                Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:000-0000-0000"));
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                startActivity(dialIntent);
                break;
            case R.id.fragment_mine_join:
                // WebActivity gets an empty id, the join page URL and the title "加入我们".
                Intent intent7 = new Intent(BaseActivity.getBaseActivity(), WebActivity.class);
                intent7.putExtra("web_id", "");
                intent7.putExtra("web_url", "https://app.example/web/webapp/download/index.html");
                intent7.putExtra("web_type", "加入我们");
                startActivity(intent7);
                break;
            case R.id.fragment_mine_about_us:
                Intent intent8 = new Intent(BaseActivity.getBaseActivity(), AboutUsActivity.class);
                startActivity(intent8);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent or a scan result (999, handled by MainActivity2) skips the whole block.
        switch (requestCode) {
            case 1:
                if (data != null && resultCode != 999) {
                    // The "photos" extra is read as a serializable list of path strings, and each
                    // path is logged.
                    List<String> imagesPath = (List<String>) data.getExtras().getSerializable("photos");
                    for (int i = 0; imagesPath != null && i < imagesPath.size(); i++) {
                        Log.e(TAG, "imagesPath=" + imagesPath.get(i));
                    }
                    // The first path is loaded into the head view. If the view is not bound but
                    // the list exists, nothing is shown and no toast appears.
                    if (fragmentMineHead != null && imagesPath != null) {
                        fragmentMineHead.setVisibility(View.VISIBLE);
                        // Glide decodes the path as a bitmap; setResource is overridden so the
                        // bitmap is shown as a circle instead of the plain image.
                        Glide.with(this).load(imagesPath.get(0)).asBitmap().into(new BitmapImageViewTarget(fragmentMineHead) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                Log.e("file", "resource=" + resource);
                                fragmentMineHead.setImageDrawable(circularBitmapDrawable);
                                // The upload sends external storage/nyl/head.jpg, so this path and
                                // the name given to savePhoto must stay in step.
                                FileService.getFileService().savePhoto(resource, "head.jpg");
                                file = new File(Environment.getExternalStorageDirectory()
                                        + File.separator + "nyl" + File.separator + "head.jpg");
                                upLoadImageHead(file);
                            }
                        });
                    } else {
                        // The failure toast appears only when the list itself is missing.
                        if (imagesPath == null) {
                            PhoneUtils.toast(BaseActivity.getBaseActivity(), "选择图片失败！");
                        }
                    }
                }
                break;
        }
        // The base class still sees every result after the case above has run.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches on the broadcast action: logout clears the views, while login and changename both
     * re-read the token and fetch, so a rename done elsewhere shows up here.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("scott", "on receive action=" + intent.getAction());
            String action = intent.getAction();
            if (action.equals("com.nyl.logout")) {
                Log.e(TAG, "logout");
                logoutSuccessCallBack();
            } else if (action.equals("com.nyl.login")) {
                Log.e(TAG, "login");
                loginSuccessCallBack();
            } else if (action.equals("com.nyl.changename")) {
                Log.e(TAG, "changename");
                loginSuccessCallBack();
            }
        }
    };

    /**
     * Re-reads the token so later click and visibility checks see the stored value, then shows the
     * "请登录..." placeholder and the app icon in place of the avatar.
     */
    private void logoutSuccessCallBack() {
        token = (String) SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "Register_Token", "");
        fragmentMineNickname.setText("请登录...");
        fragmentMineHead.setImageResource(R.mipmap.app_icon);
    }

    /**
     * The token must be re-read before the fetch, because the request sends the field's current
     * value.
     */
    private void loginSuccessCallBack() {
        token = (String) SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "Register_Token", "");
        noHttpRequestGetUserInfo();
    }
}
