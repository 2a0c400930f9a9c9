/*
 * Base activity that subclasses share. It gives each screen a translucent status bar, its own
 * NoHttp request queue and Umeng session tracking, plus helpers for loading dialogs, empty-state
 * layouts, pull-to-refresh headers, list styling, number formatting, app-wide broadcasts, sharing,
 * WebView setup and Alipay/WeChat payment. onCreate creates the queue, so EntityRequest and
 * StringRequest only work after it. onDestroy stops that queue and removes the activity from
 * ActivityCollector. The static mActivity holds the instance that last ran onCreate; showLoading,
 * setPtrFresh and the Alipay callback read it through getBaseActivity. The payment callbacks fill
 * the shared intent field, start a result screen and finish the current one.
 */
package nyl.sjk.com.nylapplication.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.cunoraz.gifview.library.GifView;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.zhy.autolayout.AutoLayoutActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.alipay.Alipay;
import nyl.sjk.com.nylapplication.onekeyshare.OnekeyShare;
import nyl.sjk.com.nylapplication.utils.AndroidWorkaround;
import nyl.sjk.com.nylapplication.utils.DialogUtils;
import nyl.sjk.com.nylapplication.utils.JSBridgeClass;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;
import nyl.sjk.com.nylapplication.view.JdRefreshHeaderView2;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;
import nyl.sjk.com.nylapplication.view.SpacesItemDecoration;
import nyl.sjk.com.nylapplication.wxapi.WXPay;

public class BaseActivity extends AutoLayoutActivity {
    /**
     * Animation inside the loading dialog: started by showLoading and paused by dismissLoading.
     */
    private GifView mGifView;
    /**
     * Holds only the dialog from the latest showLoading call, and dismissLoading closes only that
     * one.
     */
    private Dialog loadingDialog;
    /**
     * Created in onCreate and stopped in onDestroy; both request helpers add to it.
     */
    private RequestQueue queue;
    private ProgressDialog dialog;
    /**
     * Set in onCreate to the activity that was created last; read through getBaseActivity.
     */
    private static BaseActivity mActivity;
    /**
     * Shared by the payment callbacks, which assign it and then pass it to startActivity.
     */
    private Intent intent;
    /**
     * The WeChat loading dialog, kept separate from loadingDialog so the two show and dismiss
     * independently.
     */
    private Dialog alertDialog;
    private LinearLayout no_data_layout;
    private RelativeLayout no_review_layout;
    private String TAG = "BaseActivity";
    private static PermissionListener mListener;
    //是否有评论
    boolean haveReview = false;
    //列表是否滑到最顶端
    boolean onHead = false;
    //本应用网页所在的域名
    private static final List<String> WEB_HOSTS = Arrays.asList("shop.example", "app.example", "api.example", "portal.example");

    /**
     * Returns the instance stored by the latest onCreate. If no activity has run onCreate yet, it
     * builds one with new and stores it.
     */
    public static Activity getBaseActivity() {
        if (mActivity == null) {
            mActivity = new BaseActivity();
        }
        return mActivity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtils.enableTranslucentStatusbar(this);
        // Recorded before any helper runs, so getBaseActivity returns this screen from here on.
        mActivity = BaseActivity.this;
        // One queue per activity, so stopping it in onDestroy affects only this screen's requests.
        queue = NoHttp.newRequestQueue();
        // assistActivity is attached to the content view only on devices that report a navigation
        // bar.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng needs onResume and onPause paired on every screen to measure page sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * @param mRecyclerView
     * @param context       上下文
     * @param px            间距
     */
    public void setRecyclerViewStyle(LoadMoreRecyclerView mRecyclerView, Context context, int px) {
        // Sets a vertical LinearLayoutManager, then adds a spacing decoration of px. Each call
        // adds one more decoration.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(px));
    }

    /**
     * 隐藏虚拟按键
     *
     * @param context
     */
    protected void hideBottomUIMenu(Activity context) {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            // API 12 to 18 take this branch and API 19 and up take the next one. API 11 and below
            // match neither, so nothing changes.
            View v = context.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = context.getWindow().getDecorView();
            // With IMMERSIVE_STICKY, a swipe brings the hidden bars back only briefly, and they
            // hide again without the app resetting the flags.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    //微信支付动画
    public void showWxLoading() {
        // Builds a new dialog only when none is showing, so repeated calls do not stack dialogs. A
        // touch outside dismisses it.
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = new Dialog(this, R.style.MyDialogStyle);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.setContentView(R.layout.dialog_loading);
            alertDialog.show();
        }
    }

    public void dismissWxLoading() {
        // Does nothing when showWxLoading was never called or the dialog is already closed.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    //查看接口是否返回数据，给予Tag显示何时隐藏服务端
    public void isHaveReview(List list) {
        // An empty list sets haveReview to false and any element sets it to true. A null list
        // throws NullPointerException.
        if (list.size() <= 0) {
            haveReview = false;
        } else {
            haveReview = true;
        }
    }

    //服务端显示暂无数据
    public void showNoDataLayout() {
        // The view is looked up on every call, so the current layout must contain no_data_layout
        // or the next line throws.
        no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);
        no_data_layout.setVisibility(View.VISIBLE);
    }

    public void dismissNoDataLayout() {
        no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);
        no_data_layout.setVisibility(View.GONE);
    }

    /**
     * Works only on the views passed in and leaves the no_data_layout field unchanged.
     */
    public void showNoDataLayout(LinearLayout no_data_layout, TextView tv_no_data, String tvContent) {
        no_data_layout.setVisibility(View.VISIBLE);
        tv_no_data.setText(tvContent);
    }

    //服务端显示暂无评论
    public void showNoReviewLayout() {
        // The current layout must contain layout_no_review, otherwise the cast result is null and
        // setVisibility throws.
        no_review_layout = (RelativeLayout) findViewById(R.id.layout_no_review);
        no_review_layout.setVisibility(View.VISIBLE);
    }

    public void dismissNoReviewLayout() {
        no_review_layout = (RelativeLayout) findViewById(R.id.layout_no_review);
        no_review_layout.setVisibility(View.GONE);
    }

    //判断列表是否滑到最顶端
    public boolean isViewOnHead(LoadMoreRecyclerView mRecyclerView) {
        // Counts as at the head when the first visible child's top is between 0 and 40 px. A top
        // of 25 gives true; -10 (partly scrolled off) or 60 gives false. An empty list keeps the
        // top at 0 and gives true.
        RecyclerView.OnScrollListener onHeadListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView mRecyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView mRecyclerView, int dx, int dy) {
                int topRowVerticalPosition = 0;
                if (mRecyclerView != null && mRecyclerView.getChildCount() != 0) {
                    topRowVerticalPosition = mRecyclerView.getChildAt(0).getTop();
                }
                if (topRowVerticalPosition <= 40 && topRowVerticalPosition >= 0) {
                    onHead = true;
                } else {
                    onHead = false;
                }
            }
        };
        // setOnScrollListener keeps a single listener, so each call replaces the one set by the
        // previous call.
        mRecyclerView.setOnScrollListener(onHeadListener);
        //按列表当前的位置先算一次
        onHeadListener.onScrolled(mRecyclerView, 0, 0);
        return onHead;
    }

    @Override
    protected void onDestroy() {
        // Removes the screen from ActivityCollector, closes the delete dialog shared through
        // DialogUtils, and stops this screen's request queue.
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        if (DialogUtils.getDialogUtils().deleteDialog != null)
            DialogUtils.getDialogUtils().deleteDialog.dismiss();
        if (queue != null)
            queue.stop();
    }

    /**
     * 发送广播消息
     */
    //料飞页面添加购物车传递
    public void sendLfAddShopCartBroadCastReceiver() {
        // Sends an implicit broadcast with no extras. Receivers must register for exactly this
        // action string.
        Log.e(TAG, "sendLfAddShopCartBroadCastReceiver");
        Intent mIntent = new Intent("com.nyl.lf_add_shopcart");
        sendBroadcast(mIntent);
    }

    //商场结算页，修改地址/优惠券进行结算金额更新广播
    public void sendMallUpdateOrderBroadCastReceiver() {
        Log.e(TAG, "sendLogoutBroadCastReceiver");
        Intent mIntent = new Intent("com.nyl.mall_update_order");
        sendBroadcast(mIntent);
    }

    //商场选择城市广播
    public void sendMallChooseCityBroadCastReceiver(String mCity) {
        Log.e(TAG, "sendLogoutBroadCastReceiver");
        Log.e(TAG, "city=" + mCity);
        Intent mIntent = new Intent("com.nyl.mall_choose_city");
        // The city travels under the extra key mall_choose_city. A null city is still broadcast.
        mIntent.putExtra("mall_choose_city", mCity);
        sendBroadcast(mIntent);
    }

    //商品订单添加优惠/添加地址成功页面刷新广播
    public void sendUpdateOrderBroadCastReceiver() {
        Log.e(TAG, "sendLogoutBroadCastReceiver");
        Intent mIntent = new Intent("com.nyl.update_order");
        sendBroadcast(mIntent);
    }

    //商场删除订单
    public void sendDeleteOrderBroadCastReceiver() {
        Log.e(TAG, "sendLogoutBroadCastReceiver");
        Intent mIntent = new Intent("com.nyl.delete_order");
        sendBroadcast(mIntent);
    }

    //添加地址成功
    public void sendAddAddressBroadCastReceiver() {
        Log.e(TAG, "sendLogoutBroadCastReceiver");
        Intent mIntent = new Intent("com.nyl.add_address_success");
        sendBroadcast(mIntent);
    }

    //删除科医/禄生的订单
    public void sendDeleteShopCartOrderBroadCastReceiver() {
        Log.e(TAG, "sendLogoutBroadCastReceiver");
        Intent mIntent = new Intent("com.nyl.delete_shopcart_order");
        sendBroadcast(mIntent);
    }

    //收藏蒙层消息广播传递
    public void sendCollectBroadCastReceiver() {
        Log.e("Home", "sendLogoutBroadCastReceiver");
        Intent mIntent = new Intent("com.nyl.collect");
        sendBroadcast(mIntent);
    }

    //设置沉浸式标题提示
    public void setImmersiveTitle() {
        // FLAG_TRANSLUCENT_STATUS exists from KitKat on; below that the call is skipped and the
        // status bar stays as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 判断系统是否是6.0以上
     *
     * @return true表示版本大于6.0
     */
    public boolean canMakeSmores() {
        // True from API 23 upward, because LOLLIPOP_MR1 is API 22.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * Always builds a fresh dialog, so isShowing below is always false and show runs every time.
     * Window attributes are set before show, and the content view is set after it.
     */
    public void showLoading() {
        // 自定义加载动画
        loadingDialog = new Dialog(this, R.style.myDialogTheme);
        // The screen size comes from the activity stored in getBaseActivity, not necessarily this
        // one.
        WindowManager m = getBaseActivity().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高

        WindowManager.LayoutParams p = loadingDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        loadingDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // The dialog is square with a side of one fifth of the display width. For example, a width
        // of 1080 px gives 216 by 216.
        p.height = (int) (d.getWidth() * 0.2);   //高度设置为屏幕宽度的0.2
        p.width = (int) (d.getWidth() * 0.2);    //宽度设置为屏幕宽度的0.2
        p.alpha = 1.0f;      //设置本身透明度

        loadingDialog.getWindow().setAttributes(p);     //设置生效
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(R.layout.loading_layout);
        mGifView = (GifView) loadingDialog.findViewById(R.id.loading_gif);
        // The GIF starts only after the content view exists, because the view is looked up in it.
        mGifView.play();
    }

    /**
     * Same as showLoading(), but the dialog uses the given context and is returned to the caller.
     * It is also stored in loadingDialog, so dismissLoading closes it.
     */
    public Dialog showLoading(Context mContext) {
        // 自定义加载动画
        loadingDialog = new Dialog(mContext, R.style.myDialogTheme);
        WindowManager m = getBaseActivity().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高

        WindowManager.LayoutParams p = loadingDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        loadingDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        p.height = (int) (d.getWidth() * 0.2);   //高度设置为屏幕宽度的0.2
        p.width = (int) (d.getWidth() * 0.2);    //宽度设置为屏幕宽度的0.2
        p.alpha = 1.0f;      //设置本身透明度

        loadingDialog.getWindow().setAttributes(p);     //设置生效
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(R.layout.loading_layout);
        mGifView = (GifView) loadingDialog.findViewById(R.id.loading_gif);
        mGifView.play();
        return loadingDialog;
    }


    /**
     * Closes the dialog and pauses the GIF. When either is missing or already stopped, that step
     * is skipped.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (mGifView != null && mGifView.isPlaying()) {
            mGifView.pause();
        }

    }

    /**
     * type is passed to the queue together with the request and listener. queue is null until
     * onCreate runs, so calling earlier throws.
     */
    public <T> void EntityRequest(int type, Request<T> mRequest, SimpleResponseListener<T> mListener) {
        queue.add(type, mRequest, mListener);
    }

    /**
     * String-typed form of EntityRequest, adding to the same queue.
     */
    public <T> void StringRequest(int type, Request<String> mRequest, SimpleResponseListener<String> mListener) {
        queue.add(type, mRequest, mListener);
    }


    /**
     * The toast uses this activity as its context, while the login intent is built from mContext.
     */
    public void gotoLogin(Context mContext) {
        PhoneUtils.toast(this, "亲，请先登录哦~");
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivity(intent);

    }

    /**
     * 传入类型ptrFresh
     *
     * @param mPtrFrame
     */
    public void setPtrFresh(PtrClassicFrameLayout mPtrFrame) {
        // The last-update time is keyed to this activity. Horizontal drags do not start a refresh.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.disableWhenHorizontalMove(true);
        JdRefreshHeaderView2 header = new JdRefreshHeaderView2(BaseActivity.getBaseActivity());
        mPtrFrame.setHeaderView(header);
        // The header is also registered as a UI handler, so it receives the pull and refresh state
        // changes it draws.
        mPtrFrame.addPtrUIHandler(header);
    }

    //保留小数点后两位
    public String remain2bits(double amount) {
        // Always gives two decimals: 3.456 becomes "3.46", 0.5 becomes "0.50", 1234.5 becomes
        // "1234.50".
        DecimalFormat df_amount = new DecimalFormat("#0.00");
        return df_amount.format(amount);
    }

    //四舍五入取整
    public String remain0bits(double amount) {
        // HALF_UP rounds ties away from zero: 2.5 gives "3.0", -2.5 gives "-3.0", 2.4 gives "2.0".
        // The result keeps the ".0" because String.valueOf formats a double.
        BigDecimal bg_amount = new BigDecimal(amount);
        double f1 = bg_amount.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
        return String.valueOf(f1);
    }

    /**
     * share
     *
     * @param title        标题
     * @param titleUrl     标题链接
     * @param content      描述
     * @param imagePath    图片链接
     * @param wechatUrl    微信链接
     * @param qzoneComment qq空间评论
     * @param qzoneNaming  站点地址
     */

    public void share(String title, String titleUrl, String content,
                      String imagePath, String wechatUrl, String qzoneComment, String qzoneNaming) {
        // 分享初始化
        OnekeyShare oks = new OnekeyShare();
        // Each share builds a new OnekeyShare, so no settings carry over between calls.
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ（新浪微博不需要标题）
        oks.setTitle(title);
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(titleUrl);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(content);
        // 图片链接
        oks.setImageUrl(imagePath);
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(wechatUrl);
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment(qzoneComment);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(qzoneNaming);

        // 分享结果的回调函数
        oks.setCallback(new PlatformActionListener() {
            // The callbacks only log the outcome. The user gets no toast or screen change.
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e(TAG, "成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e(TAG, "失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e(TAG, "取消");
            }
        });


        // 启动分享GUI
        oks.show(this);
    }

    public void doALIPay(Context mContext, String pay_param, final String money) {
        // The order string may arrive with HTML-escaped ampersands. For example, "a=1&amp;b=2"
        // becomes "a=1&b=2" before it reaches Alipay.
        String ali_param = pay_param.replace("&amp;", "&");
        Alipay alipay = new Alipay(mContext, ali_param,
                new Alipay.AlipayResultCallBack() {

                    @Override
                    public void onSuccess() {
                        Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                        // If the pay_type preference is "cash", success opens the shop review
                        // screen, with store_id taken from this screen's launch intent. If
                        // pay_type is empty, it opens PayStatusActivity with a success status and
                        // the amount.
                        if (!TextUtils.isEmpty((CharSequence) SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "pay_type", ""))) {
                            if (SharedPreferencesUtils.getShared(BaseActivity.getBaseActivity(), "pay_type", "").toString().equals("cash")) {
                                intent = new Intent(BaseActivity.this, EditReviewActivity.class);
                                //买单成功后评价该商家
                                intent.putExtra("review_type_shop", "shop");
                                intent.putExtra("review_iid", "");
                                intent.putExtra("store_id", getIntent().getStringExtra("store_id"));
                            }
                        } else {
                            intent = new Intent(BaseActivity.this, PayStatusActivity.class);
                            intent.putExtra("Pay_Status", "success");
                            intent.putExtra("pay_status_money", money);
                        }
                        startActivity(intent);
                        // After the result screen starts, success dismisses loading, broadcasts an
                        // order update and finishes this screen.
                        dismissLoading();
                        sendUpdateOrderBroadCastReceiver();
                        finish();
                    }

                    // The pending state changes nothing, so the screen stays as it is.
                    @Override
                    public void onDealing() {

                    }

                    @Override
                    public void onError(int error_code) {
                        // Failure opens PayStatusActivity with status "error" and no amount.
                        Toast.makeText(getApplication(), "支付失败", Toast.LENGTH_SHORT).show();
                        intent = new Intent(BaseActivity.this, PayStatusActivity.class);
                        intent.putExtra("Pay_Status", "error");
                        startActivity(intent);
                        finish();

                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
                        // Cancellation also reports "error" to PayStatusActivity. The WeChat path
                        // reports "cancel" instead.
                        intent = new Intent(BaseActivity.this, PayStatusActivity.class);
                        intent.putExtra("Pay_Status", "error");
                        startActivity(intent);
                        finish();
                    }
                });
        alipay.doPay();
        // The loading dialog closes as soon as doPay returns. The callbacks' later dismissLoading
        // then finds nothing showing.
        dismissLoading();

    }

    /**
     * @param mWebView 单独做的设置
     */
    public void webViewSetting(WebView mWebView, Context mContext) {
        //去掉滚动条
        mWebView.setHorizontalScrollBarEnabled(false);// 水平不显示
        // JavaScript is switched on below because the page calls the bridge registered under the
        // name ANDROID.
        mWebView.setVerticalScrollBarEnabled(false);// 垂直不显示
        WebSettings web = mWebView.getSettings();
        web.setJavaScriptEnabled(true);
        web.setBuiltInZoomControls(false);
        web.setSupportZoom(true);
        web.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        web.setUseWideViewPort(true);
        web.setLoadWithOverviewMode(true);
        web.setSavePassword(true);
        web.setSaveFormData(true);
        web.setNeedInitialFocus(false);
        //注册供网页调用的JS桥接对象
        mWebView.addJavascriptInterface(new JSBridgeClass(mContext), "ANDROID");
        //http、https混合加载使用兼容模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, compatibility mode lets https pages load some http subresources.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //如果网页含有<a>标签，点击改<a>标签，有可能将是一个外部链接。如果不设置本函数，则会跳转到系统默认的webView，就会出现空白页面
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link navigation goes through loadOwnPageOnly, so the WebView never follows
                // a link on its own.
                return loadOwnPageOnly(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, and the page stops instead of proceeding.
                handler.cancel();
            }
        });
    }

    //本应用的https网页在本页打开，其他链接交给系统浏览器，不让外部网页调用JS桥
    public boolean loadOwnPageOnly(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if ("https".equals(uri.getScheme()) && WEB_HOSTS.contains(uri.getHost())) {
            view.loadUrl(url);
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public void doWXPay(HashMap<String, String> pay_param, String appid, String money) {
        // init must run with the appid before getInstance is used. The intent is built first so
        // that the error and cancel callbacks only add a status.
        WXPay.init(getApplicationContext(), appid);
        intent = new Intent(BaseActivity.this, PayStatusActivity.class);
        Log.e(TAG, "appid=" + appid);
        Log.e("Discount", "base money=" + money);
        WXPay.getInstance().doPay(pay_param, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                // Success only toasts, broadcasts and finishes. No status screen opens.
                Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                sendUpdateOrderBroadCastReceiver();
                dismissLoading();
                finish();
            }

            @Override
            public void onError(int error_code) {
                // Unknown error codes show no toast but still open PayStatusActivity with "error".
                switch (error_code) {
                    case WXPay.NO_OR_LOW_WX:
                        Toast.makeText(getApplication(), "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                        break;
                    case WXPay.ERROR_PAY_PARAM:
                        Toast.makeText(getApplication(), "参数错误", Toast.LENGTH_SHORT).show();
                        break;
                    case WXPay.ERROR_PAY:
                        Toast.makeText(getApplication(), "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                }
                intent.putExtra("Pay_Status", "error");
                startActivity(intent);
                finish();
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
                intent.putExtra("Pay_Status", "cancel");
                startActivity(intent);
                finish();
            }
        });
        // Closes the loading dialog right after the payment request is handed to WXPay, before any
        // result arrives.
        dismissLoading();
    }
}
