/*
 * Shows the footprint list: on create it inflates the layout, binds views, sets the title texts,
 * then turns every stored ShopBean row into a collection list row and hands the list to
 * FootAndCollectAdapter inside a RecyclerView. The calls in onCreate must keep their order,
 * because findViews uses fields that ButterKnife.bind fills, and binding needs the layout from
 * setContentView. The back button only finishes the activity.
 */
package nyl.sjk.com.nylapplication.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.adapter.FootAndCollectAdapter;
import nyl.sjk.com.nylapplication.http.ApiCollectActivityModel;
import nyl.sjk.com.nylapplication.http.ApiTownInfoActivityModel;
import nyl.sjk.com.nylapplication.utils.LiteOrmDBUtil;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;
import nyl.sjk.com.nylapplication.view.SpacesItemDecoration;

/**
 * Lists recently visited places through the shared FootAndCollectAdapter in its footprint mode.
 * The list shown is the shops TownInfoActivity stored in the local store.
 */
public class FootPrintActivity extends BaseActivity {

    private String TAG = this.getClass().getName();
    @BindView(R.id.common_title_back)
    RelativeLayout commonTitleBack;
    @BindView(R.id.common_title_text)
    TextView commonTitleText;
    @BindView(R.id.foot_collect_recyclerview)
    LoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.foot_collect_text)
    TextView footCollectText;
    /**
     * Backing list shared with the adapter; filled once in findViews and left empty if the store
     * holds no shops.
     */
    private List<ApiCollectActivityModel.ListBean> mData = new ArrayList<>();
    private FootAndCollectAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtils.enableTranslucentStatusbar(FootPrintActivity.this);
        setContentView(R.layout.activity_footprint);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        findViews();
    }

    private void findViews() {
        commonTitleText.setText("足迹");
        footCollectText.setText("最近去过");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(BaseActivity.getBaseActivity()));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(30));
        // The shops TownInfoActivity stored, newest first, as collection rows of type "shop".
        Gson gson = new Gson();
        for (ApiTownInfoActivityModel.ShopBean shop : LiteOrmDBUtil.getQueryAll(ApiTownInfoActivityModel.ShopBean.class)) {
            ApiCollectActivityModel.ListBean bean = new ApiCollectActivityModel.ListBean();
            bean.type = "shop";
            bean.shop_id = shop.idX;
            // Serialising the shop to JSON and parsing it as ItemBean copies each field whose JSON
            // name matches; shop fields ItemBean lacks are dropped, and ItemBean fields the shop
            // lacks stay at their defaults.
            bean.item = gson.fromJson(gson.toJson(shop), ApiCollectActivityModel.ListBean.ItemBean.class);
            // Inserting at index 0 reverses the query order: rows returned as A, B, C end up
            // listed as C, B, A.
            mData.add(0, bean);
        }
        // The mode string tells the shared adapter that these rows are footprints.
        mAdapter = new FootAndCollectAdapter(mData, this, "type_footPrint");
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Called through the view binder's debouncing listener; leaving simply closes this screen.
     */
    @OnClick({R.id.common_title_back,})
    public void onViewClicked() {
        finish();
    }

}
