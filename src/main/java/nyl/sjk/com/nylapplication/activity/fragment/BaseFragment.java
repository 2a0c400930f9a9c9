/*
 * Base class that gives its fragments shared helpers: a lazily built NoHttp request queue that
 * onDestroy stops, three separate loading dialogs each held in its own field, empty-state toggles,
 * system-bar flags, pull-to-refresh header setup, one-key sharing, and Alipay and WXPay payment
 * launches. Both payment flows report their outcome by opening PayStatusActivity with a Pay_Status
 * extra and, on success, also send the order-update broadcast and dismiss the GIF loading dialog.
 * The helpers that call getActivity() expect the fragment to be attached when they run, and each
 * show method has a matching dismiss method that works on the same field.
 */
package nyl.sjk.com.nylapplication.activity.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.cunoraz.gifview.library.GifView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.HashMap;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.activity.BaseActivity;
import nyl.sjk.com.nylapplication.activity.PayStatusActivity;
import nyl.sjk.com.nylapplication.alipay.Alipay;
import nyl.sjk.com.nylapplication.onekeyshare.OnekeyShare;
import nyl.sjk.com.nylapplication.view.JdRefreshHeaderView2;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;
import nyl.sjk.com.nylapplication.wxapi.WXPay;

public class BaseFragment extends Fragment {


    /**
     * getClass() is resolved at runtime, so log lines carry the concrete subclass name.
     */
    private String TAG = getClass().getName();

    /**
     * Null until the first StringRequest or EntityRequest call, which is why onDestroy checks it
     * before stopping.
     */
    private RequestQueue queue;

    /**
     * Used only by showWxLoading and dismissWxLoading.
     */
    private Dialog alertDialog; //加载窗口
    /**
     * The GIF inside loadingDialog, kept so dismissLoading can pause it.
     */
    private GifView mGifView;
    /**
     * Overwritten on every showLoading call, so dismissLoading can only reach the most recent
     * dialog.
     */
    private Dialog loadingDialog;
    /**
     * Backs showProgressLoading and dismissProgressLoading.
     */
    private ProgressDialog dialog;
    /**
     * Shared by all payment callbacks; each one overwrites it before starting PayStatusActivity.
     */
    private Intent intent;
    private LinearLayout no_data_layout;


    /**
     * Fragment's default gives no view, so a subclass must override this to show anything.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * On API 19 and above this adds the translucent-status flag to the host activity's window, so
     * it affects the whole activity rather than just this fragment; older versions are left
     * unchanged.
     */
    public void setImmersiveTitle() {
        if (Build.VERSION.SDK_INT >= 19) {
            //设置任务栏可见（通过setFlag方式设置）
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * The empty-state helpers only change the visibility or text of the views the caller passes;
     * the fragment keeps no reference to them.
     */
    public void showNoDataLayout(LinearLayout layout) {
        layout.setVisibility(View.VISIBLE);
    }

    public void showNoDataLayout(LinearLayout layout, TextView textView, String tvContent) {
        layout.setVisibility(View.VISIBLE);
        textView.setText(tvContent);
    }

    public void dismissNoDataLayout(LinearLayout layout) {
        layout.setVisibility(View.GONE);
    }

    //设置tooblbar
    public void setToolBar(Toolbar toolBar) {

    }

    public void checkPermission(String permission) {

    }


    /**
     * Branches on API level: 12 to 18 take the older decor-view call, 19 and up get
     * hide-navigation, fullscreen and sticky immersive flags so bars revealed by a swipe hide
     * again by themselves; 11 and below are untouched.
     */
    protected void hideBottomUIMenu(Activity mActive){
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = mActive.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = mActive.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Any receiver registered for the action com.nyl.lf_add_shopcart is notified; needs an
     * attached fragment because it sends through getActivity().
     */
    public void sendLfAddShopCartBroadCastReceiver() {
        //发送添加购物车的广播
        Log.e(TAG, "sendLfAddShopCartBroadCastReceiver");
        Intent intent = new Intent("com.nyl.lf_add_shopcart");
        getActivity().sendBroadcast(intent);
    }


    /**
     * A fragment that never sent a request has no queue, so only a built queue is stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (queue != null) {
            queue.stop();
        }
    }


    /**
     * String请求
     *
     * @param what     来自哪里的请求
     * @param request  请求内容
     * @param listener 请求回调
     * @param <T>
     */
    public <T> void StringRequest(int what, Request<String> request, SimpleResponseListener<String> listener) {
        // The first call builds the queue; later calls reuse it, so onDestroy stops every request
        // of this fragment.
        if (queue == null) {
            queue = NoHttp.newRequestQueue();
        }
        queue.add(what, request, listener);
    }


    /**
     * Shares the queue with StringRequest; what is passed back to the listener so one listener can
     * tell several requests apart.
     */
    public <T> void EntityRequest(int what, Request<T> request, SimpleResponseListener<T> listener) {
        if (queue == null) {
            queue = NoHttp.newRequestQueue();
        }
        queue.add(what, request, listener);
    }

    ////加载数据

    public void showProgressLoading() {
        // A new dialog is built only when none is showing, so repeated calls while one is up do
        // not stack; a dismissed dialog is replaced rather than shown again.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new ProgressDialog(getActivity());
            // Must come before show(), because window features cannot be requested once the
            // dialog's content exists.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);

            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("数据加载中,请稍后......");
            dialog.show();
        }
    }

    public void dismissProgressLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Each call builds a new dialog and overwrites loadingDialog, so pair every call with
     * dismissLoading before showing again.
     */
    public void showLoading() {

        loadingDialog = new Dialog(getActivity(), R.style.myDialogTheme);
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高  
        WindowManager.LayoutParams p = loadingDialog.getWindow().getAttributes();  //获取对话框当前的参数值  
        loadingDialog.getWindow().setGravity(Gravity.CENTER);  //可以设置显示的位置  
        // Both sides use the screen width, giving a square; a 1080-pixel-wide display gives 1080 *
        // 0.2 = 216, so a 216 by 216 window.
        p.height = (int) (d.getWidth() * 0.2); //高度设置为屏幕宽度的0.2  
        p.width = (int) (d.getWidth() * 0.2); //宽度设置为屏幕宽度的0.2  
        p.alpha = 1.0f;      //设置本身透明度  
        loadingDialog.getWindow().setAttributes(p);     //设置生效  
        loadingDialog.show();

        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setContentView(R.layout.loading_layout);

        // Looked up only after setContentView, since findViewById searches the dialog's content.
        mGifView = (GifView) loadingDialog.findViewById(R.id.loading_gif);


        mGifView.play();
    }


    /**
     * Does nothing when no loading dialog is showing, so the payment callbacks can call it whether
     * or not showLoading ran.
     */
    public void dismissLoading() {
        Log.e("Hot", "dismissLoading");

        if (loadingDialog != null && loadingDialog.isShowing()) {
            Log.e("Hot", "loadingDialog!=null");
            Log.e("Hot", "loadingDialog.isShowing()=" + loadingDialog.isShowing());
            loadingDialog.dismiss();

        }
        if (mGifView != null && mGifView.isPlaying()) {
            mGifView.pause();
        }
    }


    /**
     * Same guard as showProgressLoading; touching outside the dialog cancels it.
     */
    public void showWxLoading() {
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = new Dialog(getActivity(), R.style.MyDialogStyle); //创建自定义样式dialog
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.setContentView(R.layout.dialog_loading); //设置对话框布局
            alertDialog.show(); //显示对话框
        }
    }

    public void dismissWxLoading() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }


    /**
     * Written by the scroll listener that isViewOnHead installs and read as that method's result.
     */
    boolean onHead = false;

    /**
     * Installs a listener that records whether the first laid-out child's top lies between 0 and
     * 40 pixels, then returns the value computed for the current position.
     */
    public boolean isViewOnHead(LoadMoreRecyclerView mRecyclerView) {
        RecyclerView.OnScrollListener onHeadListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A null or empty list counts as top position 0, which reads as being at the head.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();

                // For example a top of 25 gives true, while -10 (row partly scrolled off) or 60
                // give false.
                if (topRowVerticalPosition <= 40 && topRowVerticalPosition >= 0) {
                    onHead = true;
                } else {
                    onHead = false;
                }


            }
        };
        // setOnScrollListener holds a single listener, so this replaces any listener set that way
        // before, including one from an earlier call.
        mRecyclerView.setOnScrollListener(onHeadListener);
        // Worked out once for the list's current position, so the answer is not the last scroll's.
        onHeadListener.onScrolled(mRecyclerView, 0, 0);
        return onHead;
    }



    /**
     * Keys the frame's last-update time to this fragment, ignores horizontal drags, and installs
     * the header both as the view and as a UI handler so it gets pull-progress callbacks; the
     * header is built with BaseActivity.getBaseActivity() as its context.
     */
    public void setPtrFresh(PtrClassicFrameLayout mPtrFrame) {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.disableWhenHorizontalMove(true);      // 左右滑动时禁用下拉刷新
        JdRefreshHeaderView2 header = new JdRefreshHeaderView2(BaseActivity.getBaseActivity());
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
    }

    /**
     * wechatUrl becomes the main share link and qzUrl the site address, with the app name as the
     * site; outcomes are only logged, nothing is returned to the caller.
     */
    public void share(String title, String titleUrl, String content, String imgUrl, String wechatUrl, String qzComment, String qzUrl) {

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(title);
        // titleUrl跳转链接
        oks.setTitleUrl(titleUrl);
        // text是分享文本
        oks.setText(content);
        // imageUrl是图片的网络地址
        oks.setImageUrl(imgUrl);
        // url分享链接
        oks.setUrl(wechatUrl);
        // comment是对这条分享的评论
        oks.setComment(qzComment);
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(qzUrl);

        oks.setCallback(new PlatformActionListener() {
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
        oks.show(getActivity());
    }


    public void doALIPay(Context context, String ali_str, String money) {
        // Turns each &amp; back into a plain & before the string is handed to Alipay.
        String str = ali_str.replace("&amp;", "&");
        // Success passes the money extra and sends the order-update broadcast; error and cancel
        // both open PayStatusActivity with Pay_Status "error".
        Alipay alipay = new Alipay(context, str, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                intent = new Intent(getActivity(), PayStatusActivity.class);
                intent.putExtra("Pay_Status", "success");
                intent.putExtra("pay_status_money", money);
                startActivity(intent);
                dismissLoading();
                //发送订单状态更新广播
                sendUpdateOrderBroadCastReceiver();

            }

            @Override
            public void onDealing() {

            }

            @Override
            public void onError(int error_code) {
                Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                intent = new Intent(getActivity(), PayStatusActivity.class);
                intent.putExtra("Pay_Status", "error");
                startActivity(intent);
            }

            @Override
            public void onCancel() {
                Toast.makeText(getActivity(), "支付取消", Toast.LENGTH_SHORT).show();
                intent = new Intent(getActivity(), PayStatusActivity.class);
                intent.putExtra("Pay_Status", "error");
                startActivity(intent);
            }
        });
        alipay.doPay();
        // Runs straight after doPay starts, without waiting for any callback.
        dismissLoading();
    }

    /**
     * 微信支付
     *
     * @param pay_param
     */
    public void doWXPay(HashMap<String, String> pay_param, String appid, final String money) {
        WXPay.init(getActivity(), appid);
        Log.e(TAG, "appid=" + appid);
        Log.e(TAG, "pay_param=" + pay_param);
        Log.e("Discount", "base money=" + money);
        WXPay.getInstance().doPay(pay_param, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();

                //发送订单状态更新广播
                sendUpdateOrderBroadCastReceiver();

                intent = new Intent(getActivity(), PayStatusActivity.class);
                intent.putExtra("Pay_Status", "success");
                intent.putExtra("pay_status_money", money);
                startActivity(intent);

                dismissLoading();
            }

            @Override
            public void onError(int error_code) {
                // Codes other than the three listed show no toast but still open PayStatusActivity
                // with "error".
                switch (error_code) {
                    case WXPay.NO_OR_LOW_WX:
                        Toast.makeText(getActivity(), "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                        break;
                    case WXPay.ERROR_PAY_PARAM:
                        Toast.makeText(getActivity(), "参数错误", Toast.LENGTH_SHORT).show();
                        break;
                    case WXPay.ERROR_PAY:
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                intent = new Intent(getActivity(), PayStatusActivity.class);
                intent.putExtra("Pay_Status", "error");
                startActivity(intent);
            }

            @Override
            public void onCancel() {
                Toast.makeText(getActivity(), "支付取消", Toast.LENGTH_SHORT).show();
                intent = new Intent(getActivity(), PayStatusActivity.class);
                intent.putExtra("Pay_Status", "cancel");
                startActivity(intent);
            }
        });
        dismissLoading();
    }

    /**
     * 发送订单状态更新广播
     */
    public void sendUpdateOrderBroadCastReceiver() {
        Log.e(TAG, "sendLogoutBroadCastReceiver");
        Intent intent = new Intent("com.nyl.update_order");
        getActivity().sendBroadcast(intent);
    }

}
