/*
 * Shows one web page. The intent's "web_type" becomes the title, and "web_url" is loaded into the
 * WebView after webViewSetting configures it. The back key steps back through the page's history
 * before leaving, and the WebView is destroyed when the screen ends.
 */
package nyl.sjk.com.nylapplication.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;

/**
 * 网页界面：标题为web_type，加载web_url（活动、协议、说明等页面）
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = getClass().getName();
    private RelativeLayout commonTitleBack;
    private TextView commonTitleText;
    private WebView mWebView;
    private String webId;
    private String webUrl;
    private String webType;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtils.enableTranslucentStatusbar(this);
        setContentView(R.layout.activity_web);
        webId = getIntent().getStringExtra("web_id");
        webUrl = getIntent().getStringExtra("web_url");
        webType = getIntent().getStringExtra("web_type");
        Log.e(TAG, "web_id=" + webId);
        Log.e(TAG, "web_url=" + webUrl);
        findViews();
    }

    private void findViews() {
        commonTitleBack = (RelativeLayout) findViewById(R.id.common_title_back);
        commonTitleText = (TextView) findViewById(R.id.common_title_text);
        mWebView = (WebView) findViewById(R.id.web_webview);
        commonTitleBack.setOnClickListener(this);
        // A missing web_type leaves the title empty.
        commonTitleText.setText(webType);
        //JS桥接、缩放、链接在本页打开
        webViewSetting(mWebView, this);
        // Without a URL the WebView stays blank, but the title and back button still work.
        if (webUrl != null) {
            mWebView.loadUrl(webUrl);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    //网页内有上一页时先返回上一页
    @Override
    public void onBackPressed() {
        // The title back button always closes the screen; only the system back key walks the page
        // history first.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView when the screen ends. The null check covers the case where onCreate
        // never reached findViews.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
