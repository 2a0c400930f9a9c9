/*
 * Builds the list that backs the city picker and hands one city back to the caller. The located
 * city from the launching intent goes first. Each entry of CITIES not already present follows, in
 * array order. A tap returns the city at the tapped position through setResult and finishes. The
 * back button finishes without setting a result.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;

/**
 * 切换城市
 * Lists the cities the home page can load, the located one ("Location_City" extra) first. A tap
 * returns the city to the caller with result code 100 under "choosed_City".
 */
public class ChooseCityActivity extends BaseActivity {

    private String TAG = this.getClass().getName();
    private RelativeLayout commonTitleBack;
    private TextView commonTitleText;
    private TextView tvLocation;
    private ListView mListView;

    /**
     * 可切换的城市
     */
    private static final String[] CITIES = {"义乌市", "金华市", "东阳市", "永康市", "兰溪市", "武义县", "浦江县", "磐安县", "杭州市"};
    /**
     * Filled once in findViews and never changed after that, so a position from the click listener
     * indexes the same city the adapter shows.
     */
    private List<String> mData = new ArrayList<>();
    private String locationCity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtils.enableTranslucentStatusbar(this);
        setContentView(R.layout.activity_choose_city);
        // Null or empty when the caller sent no location; findViews then shows the failure text
        // and leaves out the located slot.
        locationCity = getIntent().getStringExtra("Location_City");
        Log.e(TAG, "locationCity=" + locationCity);
        findViews();
    }

    private void findViews() {
        commonTitleBack = (RelativeLayout) findViewById(R.id.common_title_back);
        commonTitleText = (TextView) findViewById(R.id.common_title_text);
        tvLocation = (TextView) findViewById(R.id.activity_choose_city_location);
        mListView = (ListView) findViewById(R.id.activity_choose_city_list);
        commonTitleText.setText("切换城市");
        commonTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //定位到的城市排在第一位
        if (!TextUtils.isEmpty(locationCity)) {
            tvLocation.setText("当前定位：" + locationCity);
            mData.add(locationCity);
        } else {
            tvLocation.setText("当前定位：定位失败");
        }
        // The contains check keeps the located city from appearing twice. A located 金华市 gives 金华市,
        // 义乌市, 东阳市, and so on, with 金华市 skipped in the loop and nine rows in all. With no
        // location, the nine CITIES appear in array order.
        for (String city : CITIES) {
            if (!mData.contains(city)) {
                mData.add(city);
            }
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mData));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("choosed_City", mData.get(position));
                // The result code is 100 rather than RESULT_OK, so the caller must compare against
                // 100; leaving through back gives it RESULT_CANCELED with no data.
                setResult(100, intent);
                finish();
            }
        });
    }
}
