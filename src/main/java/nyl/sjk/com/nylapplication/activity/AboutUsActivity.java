/*
 * Shows a fixed about page. It turns on the translucent status bar, inflates the layout and then
 * lets findViews fill in the title, the app name from resources and the version code from
 * PhoneUtils. The title bar's back area closes the activity.
 */
package nyl.sjk.com.nylapplication.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;

/**
 * 关于我们
 * A static page with the app name and the installed version.
 */
public class AboutUsActivity extends BaseActivity {

    private RelativeLayout commonTitleBack;
    private TextView commonTitleText;
    private TextView tvName;
    private TextView tvVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtils.enableTranslucentStatusbar(this);
        setContentView(R.layout.activity_about_us);
        // findViews must run after setContentView, because findViewById searches the inflated
        // layout and would return null before it exists.
        findViews();
    }

    private void findViews() {
        commonTitleBack = (RelativeLayout) findViewById(R.id.common_title_back);
        commonTitleText = (TextView) findViewById(R.id.common_title_text);
        tvName = (TextView) findViewById(R.id.activity_about_us_name);
        tvVersion = (TextView) findViewById(R.id.activity_about_us_version);

        commonTitleText.setText("关于我们");
        tvName.setText(getString(R.string.app_name));
        // Whatever PhoneUtils.getVersionCode returns for this context is appended after the label
        // by string concatenation.
        tvVersion.setText("版本号：" + PhoneUtils.getVersionCode(this));
        commonTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
