/*
 * Sets up LeTicketActivity's screen: the title, a coloured first character in the count label, and
 * a vertical list backed by a LeTicketAdapter. onCreate binds the views before findViews, which
 * uses them. The adapter is given mData, which starts empty. Back closes the screen; the explain
 * text opens WebActivity on a help page.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.adapter.LeTicketAdapter;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;
import nyl.sjk.com.nylapplication.view.SpacesItemDecoration;

public class LeTicketActivity extends BaseActivity {

    @BindView(R.id.common_title_back)
    RelativeLayout commonTitleBack;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.activity_le_ticket_can_use)
    TextView activityLeTicketCanUse;
    @BindView(R.id.activity_le_ticket_explain)
    TextView activityLeTicketExplain;
    @BindView(R.id.activity_le_ticket_recyclerview)
    LoadMoreRecyclerView activityLeTicketRecyclerview;
    private String TAG = this.getClass().getName();
    /**
     * Starts empty and is passed to the adapter in findViews.
     */
    private List mData = new ArrayList<>();
    private LeTicketAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏透明
        StatusbarUtils.enableTranslucentStatusbar(this);
        setContentView(R.layout.activty_leticket);
        ButterKnife.bind(this);
        findViews();
    }

    private void findViews() {
        commonTitleText.setText("我的乐券");
        // The label text from the layout is copied into a builder so a colour span can be applied
        // to part of it.
        SpannableStringBuilder builder = new SpannableStringBuilder(activityLeTicketCanUse.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(
                this.getResources().getColor(R.color.color_fc));
        // The span covers index 0 up to 1 exclusive, only the first character; if the label text
        // were empty, setSpan would throw an index exception.
        builder.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        activityLeTicketCanUse.setText(builder);
        // A LinearLayoutManager with default settings lays the items out vertically, one under
        // another.
        activityLeTicketRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        activityLeTicketRecyclerview.addItemDecoration(new SpacesItemDecoration(20));
        mAdapter = new LeTicketAdapter(mData, this);
        activityLeTicketRecyclerview.setAdapter(mAdapter

        );
    }

    @OnClick({R.id.common_title_back, R.id.activity_le_ticket_explain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.activity_le_ticket_explain:
                // WebActivity receives three extras: an empty web_id, the help page address as
                // web_url and the page title as web_type.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("web_id", "");
                intent.putExtra("web_url", "https://shop.example/web/webapp/agreement/leVoucherUseHelp.html");
                intent.putExtra("web_type", "乐券使用说明");
                startActivity(intent);
                break;
        }
    }
}
