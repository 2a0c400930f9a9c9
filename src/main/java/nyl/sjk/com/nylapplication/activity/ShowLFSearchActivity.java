/*
 * Searches local fresh goods for the keyword passed as "search_content" and lists the results.
 * onCreate sets up the title, back button and list, then httpRequestSearch posts the keyword and
 * parses the JSON reply into ApiShowLFSearchModel. setAdapterData replaces mData and builds a new
 * adapter; its rows show image, title, shop, prices and sales, and a tap opens
 * MallGoodsInfoActivity with that item's fields. A failed parse, a status other than 1 or an empty
 * list shows an empty list with a no-data message. A network failure shows a network message
 * instead.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.simple.commonadapter.RecyclerAdapter;
import com.simple.commonadapter.viewholders.RecyclerViewHolder;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.http.ApiShowLFSearchModel;
import nyl.sjk.com.nylapplication.utils.GlideUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.view.SpacesItemDecoration;

/**
 * 本地生鲜搜索结果
 */
public class ShowLFSearchActivity extends BaseActivity {

    private String TAG = getClass().getName();

    private RecyclerView mRecyclerView;
    /**
     * Never null after onCreate: a missing extra becomes an empty keyword, and that keyword is
     * still sent.
     */
    private String search_content;
    /**
     * setAdapterData replaces this list rather than appending to it, and the item click listener
     * indexes whichever list is current.
     */
    private List<ApiShowLFSearchModel.ResultBean.ListBean> mData = new ArrayList<>();
    private RecyclerAdapter<ApiShowLFSearchModel.ResultBean.ListBean> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_lf_search);
        search_content = getIntent().getStringExtra("search_content");
        if (search_content == null) {
            search_content = "";
        }
        ((TextView) findViewById(R.id.common_title_text)).setText(search_content);
        findViewById(R.id.common_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.show_lf_search_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(2));
        httpRequestSearch();
    }

    private void httpRequestSearch() {
        // Hides any no-data message from before this request.
        dismissNoDataLayout();
        StringRequest mStringRequest = new StringRequest("https://shop.example/app.php/LocalFresh/search_goods", RequestMethod.POST);
        mStringRequest.add("keyword", search_content);
        // Always goes to the network; no cached reply is used.
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
        showLoading();
        // 101 is the request id that comes back as 'what'. onSucceed ignores other ids, but
        // onFailed handles any id.
        StringRequest(101, mStringRequest, new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (what == 101) {
                    Log.e(TAG, "search_goods onSucceed==" + response.get());
                    dismissLoading();
                    ApiShowLFSearchModel model = null;
                    // A malformed body leaves model null and falls through to the no-data branch
                    // instead of crashing.
                    try {
                        model = new Gson().fromJson(response.get(), ApiShowLFSearchModel.class);
                    } catch (Exception e) {
                    }
                    // For example, {status:1, result:{list:[]}} fails the size check and shows the
                    // no-data message with an empty list.
                    if (model != null && model.status == 1 && model.result != null && model.result.list != null
                            && model.result.list.size() > 0) {
                        setAdapterData(model.result.list);
                    } else {
                        // An empty adapter is installed so no rows remain visible behind the
                        // message.
                        setAdapterData(new ArrayList<ApiShowLFSearchModel.ResultBean.ListBean>());
                        showNoDataLayout((LinearLayout) findViewById(R.id.no_data_layout),
                                (TextView) findViewById(R.id.no_data_text), "没有找到相关商品！");
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                Log.i(TAG, "onFailed==" + response.get());
                // Loading is dismissed on failure too; the list keeps whatever adapter it already
                // had, if any.
                dismissLoading();
                showNoDataLayout((LinearLayout) findViewById(R.id.no_data_layout),
                        (TextView) findViewById(R.id.no_data_text), "网络请求失败，请检查网络！");
            }
        });
    }

    private void setAdapterData(List<ApiShowLFSearchModel.ResultBean.ListBean> list) {
        mData = list;
        // A new adapter is built on every call, and setAdapter below swaps it in for the old one.
        mAdapter = new RecyclerAdapter<ApiShowLFSearchModel.ResultBean.ListBean>(R.layout.show_lf_search_item, mData) {
            @Override
            protected void onBindData(RecyclerViewHolder viewHolder, int position, ApiShowLFSearchModel.ResultBean.ListBean item) {
                // Applies AutoLayout screen scaling to the row each time it is bound.
                AutoUtils.auto(viewHolder.getItemView());
                ImageView iv_image = (ImageView) viewHolder.findViewById(R.id.show_lf_search_item_image);
                TextView tv_title = (TextView) viewHolder.findViewById(R.id.show_lf_search_item_title);
                TextView tv_shop = (TextView) viewHolder.findViewById(R.id.show_lf_search_item_shop);
                TextView tv_price = (TextView) viewHolder.findViewById(R.id.show_lf_search_item_price);
                TextView tv_old_price = (TextView) viewHolder.findViewById(R.id.show_lf_search_item_old_price);
                TextView tv_sales = (TextView) viewHolder.findViewById(R.id.show_lf_search_item_sales);
                // The thumbnail path always gets the stored image base prefixed, with no "http"
                // check.
                GlideUtils.getGlideUtils().glideImage(SharedPreferencesUtils.getShared(ShowLFSearchActivity.this,
                        "common_img_url", "http://img.example") + item.thumb, iv_image);
                tv_title.setText(item.title);
                // 店铺名和地区
                tv_shop.setText(item.name + (item.area == null ? "" : "\t" + item.area));
                tv_price.setText("￥" + item.marketprice);
                tv_old_price.setText("￥" + item.productprice);
                // Replaces the paint flags with strike-through plus anti-alias to mark the
                // original price.
                tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tv_sales.setText("已售" + item.sales + "份");
            }
        };
        mAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ShowLFSearchActivity.this, MallGoodsInfoActivity.class);
                intent.putExtra("goods_id", mData.get(position).goodsid);
                intent.putExtra("goods_price", mData.get(position).marketprice);
                intent.putExtra("goods_shop_id", mData.get(position).shopid);
                intent.putExtra("goods_title", mData.get(position).title);
                intent.putExtra("goods_image", mData.get(position).thumb);
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }
}
