/*
 * Runs the search screen, where a typed query is merged into the history stored under the key
 * "historyList" and then opens a result screen. The query can be submitted with the search button
 * or the Enter key. The "type" extra picks the result screen: "lf" opens ShowLFSearchActivity, and
 * any other value opens ShowSearchActivity with that type attached. The stored history is reloaded
 * on create and on each resume, then reversed so the last stored entry is listed first. Tapping a
 * history row opens ShowSearchActivity with that entry, and a confirm dialog clears the whole
 * history.
 */
package nyl.sjk.com.nylapplication.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.adapter.MyListViewAdapter;
import nyl.sjk.com.nylapplication.utils.ListDataSave;
import nyl.sjk.com.nylapplication.utils.SPUtils;
import nyl.sjk.com.nylapplication.utils.StatusbarUtils;
import nyl.sjk.com.nylapplication.view.MyListView;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built from the runtime class name, so log lines show the concrete activity.
     */
    private String TAG = getClass().getName();
    private List<String> gridviewList = new ArrayList<>();
    private List<String> listviewList = new ArrayList<>();
    /**
     * Collects the stored history plus the new query before it is written back, and is also the
     * emptied list shown after clearing.
     */
    private List<String> listviewListTotal = new ArrayList<>();//从SharePreference获得的list
    /**
     * The reversed list given to the adapter, so history row positions index into this list.
     */
    private List<String> listviewListShareTotal = new ArrayList<>();//从SharePreference获得的list
    private MyListView his_listview;
    private LinearLayout lin_history;
    private RelativeLayout lin_clean;
    private MyListViewAdapter listViewAdapter;
    private ListDataSave dataSave;
    /**
     * Kept equal to the trimmed field text by the text watcher, and checked by clickSearch before
     * searching.
     */
    private String stringHistory;
    private Intent intent = null;
    private EditText et_search;
    private RelativeLayout tv_search;
    private AlertDialog.Builder dialog;
    private Context mContext;
    private ImageView iv_clear_et;
    private String type=new String();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusbarUtils.enableTranslucentStatusbar(this);
        setContentView(R.layout.activity_search);
        // A missing extra falls back to "njl", so the later type.equals call never runs on null.
        type= getIntent().getStringExtra("type");
        if (type==null)
            type="njl";
        initView();
        getsharePreferenceData();

        //设置回车键
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_DOWN stops one Enter press from searching twice on down
                // and up, and returning false still lets the field handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    clickSearch();
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means text made only of spaces counts as empty here and in clickSearch.
                stringHistory = s.toString().trim();
                if (TextUtils.isEmpty(s.toString().trim())){
                    iv_clear_et.setVisibility(View.GONE);

                }else {
                    iv_clear_et.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initView() {
        iv_clear_et = (ImageView) findViewById(R.id.iv_clear_et);
        iv_clear_et.setOnClickListener(this);

        // The application context, not the activity, is handed to ListDataSave with the name
        // "data".
        mContext = getApplicationContext();
        dataSave = new ListDataSave(mContext, "data");
        // One builder is kept and reused each time the clear button is tapped.
        dialog = new AlertDialog.Builder(this);
        tv_search = (RelativeLayout) findViewById(R.id.tv_search);
        et_search = (EditText) findViewById(R.id.et_search);
        his_listview = (MyListView) findViewById(R.id.listview);
        lin_history = (LinearLayout) findViewById(R.id.lin_history);
        lin_clean = (RelativeLayout) findViewById(R.id.lin_clean);
        tv_search.setOnClickListener(this);
        lin_clean.setOnClickListener(this);
        findViewById(R.id.im_back).setOnClickListener(this);
        his_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position i reads listviewListShareTotal, the same reversed list the adapter
                // shows, and no search_type extra is added on this path.
                Log.e(TAG, "点击=" + listviewListShareTotal.get(i));
                intent = new Intent(SearchActivity.this, ShowSearchActivity.class);
                intent.putExtra("search_content", listviewListShareTotal.get(i));
                startActivity(intent);
            }
        });
    }


    private void clickSearch() {
        // With empty or whitespace-only input nothing is saved and only a toast is shown.
        if (!TextUtils.isEmpty(stringHistory)) {
            //隐藏键盘
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // Merge example: stored [a, b] and query "c" append a, b, c to whatever
            // listviewListTotal already held, and the list returned by SPUtils.removeDuplicate
            // becomes the field.
            List<String> list = dataSave.getDataList("historyList");

            listviewListTotal.addAll(list);
            listviewListTotal.add(stringHistory);
            listviewListTotal = SPUtils.removeDuplicate(listviewListTotal);

            // Storage is cleaned and then rewritten with the merged list, so the write replaces
            // the old history rather than adding to it.
            dataSave.ListDataClean();
            dataSave.setDataList("historyList", listviewListTotal);
            // Reloads and redraws the history so the new query appears in the list.
            getsharePreferenceData();
            lin_history.setVisibility(View.VISIBLE);
            // The "lf" type gets no search_type extra; every other type passes its value on.
            if (type.equals("lf")){
                intent = new Intent(SearchActivity.this, ShowLFSearchActivity.class);
            }else {
                intent = new Intent(SearchActivity.this, ShowSearchActivity.class);
                intent.putExtra("search_type", type);
            }
            // The query is read again from the field, trimmed the same way as stringHistory.
            intent.putExtra("search_content", et_search.getText().toString().trim());
            startActivity(intent);
            SearchActivity.this.finish();
            et_search.setText("");
        } else {
            Toast.makeText(SearchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
        }
    }

    private void getsharePreferenceData() {
        // The field is replaced by a freshly loaded list and reversed in place, e.g. stored [a, b,
        // c] shows as [c, b, a], so row 0 is "c".
        listviewListShareTotal = dataSave.getDataList("historyList");
        Collections.reverse(listviewListShareTotal);
        // With no history the adapter is left as it was and only the clean button is hidden.
        if (listviewListShareTotal.size() == 0) {
            lin_history.setVisibility(View.VISIBLE);
            lin_clean.setVisibility(View.GONE);
        } else {
            listViewAdapter = new MyListViewAdapter(this, listviewListShareTotal);
            his_listview.setAdapter(listViewAdapter);
            lin_history.setVisibility(View.VISIBLE);
            lin_clean.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here keeps the list in step with storage whenever the screen returns to the
        // front.
        getsharePreferenceData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                SearchActivity.this.finish();
                break;
            case R.id.tv_search:
                clickSearch();
                break;
            case R.id.iv_clear_et:
                // Setting empty text fires onTextChanged, which hides this button and empties
                // stringHistory.
                et_search.setText("");
                break;
            case R.id.lin_clean:
                dialog.setTitle("温馨提示")//设置提示框标题
                        .setMessage("确定要删除历史记录吗？")//提示消息
                        .setPositiveButton("确定", //提示框的两个按钮
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // On confirm the in-memory list is emptied, an empty
                                        // adapter is shown, the clean button is hidden and the
                                        // stored data is cleaned.
                                        listviewListTotal.clear();
                                        listViewAdapter = new MyListViewAdapter(SearchActivity.this, listviewListTotal);
                                        his_listview.setAdapter(listViewAdapter);
                                        lin_history.setVisibility(View.VISIBLE);
                                        lin_clean.setVisibility(View.GONE);
                                        dataSave.ListDataClean();
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog and leaves the history as it is.
                        dialog.dismiss();
                    }
                }).show();
                break;

        }
    }
}
