/*
 * Runs the app's main screen. On create it adjusts the content view for devices with an on-screen
 * navigation bar, then asks for storage, location, phone and camera permissions. The four-page
 * pager and its bottom navigation are built only once location permission is held, and two
 * listeners keep the pager and the bar in step. onActivityResult routes results from other
 * screens: a chosen city is saved and handed to the first page, the info result goes to the fourth
 * page, a scan result is decrypted into a store id that opens PayActivity, and a return from the
 * settings dialog (request 400) tries again to build the pages.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.wakehao.bar.BottomNavigationBar;
import com.wakehao.bar.BottomNavigationItemWithDot;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.activity.fragment.HotFragment;
import nyl.sjk.com.nylapplication.activity.fragment.MainFragment;
import nyl.sjk.com.nylapplication.activity.fragment.MineFragment;
import nyl.sjk.com.nylapplication.activity.fragment.OrderFragment;
import nyl.sjk.com.nylapplication.utils.AndroidWorkaround;
import nyl.sjk.com.nylapplication.utils.PhoneUtils;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;
import nyl.sjk.com.nylapplication.utils.en_decodeUtils.DES;

public class MainActivity2 extends BaseActivity {
    private BottomNavigationBar bottomNavigationBar;
    private List<Fragment> fragmentList;
    private ViewPager mViewPager;
    public LocationClient mLocationClient = null;
    /**
     * 网络变化情况的监听广播
     */
    private BroadcastReceiver mConnectNetReceiver;
    private String TAG = this.getClass().getName();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        //底部虚拟键盘遮挡内容解决方案
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        //获取权限method
        AndPermission.with(this).requestCode(200)
              .permission("android.permission.READ_EXTERNAL_STORAGE",
                      "android.permission.WRITE_EXTERNAL_STORAGE",
                      "android.permission.ACCESS_FINE_LOCATION",
                      "android.permission.CALL_PHONE",
                      "android.permission.CAMERA")
              .rationale(new RationaleListener() {
                  @Override
                  public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                      AndPermission.rationaleDialog(BaseActivity.getBaseActivity(),rationale).show();
                  }
              })
              .callback(listener).start();
    }
   /**
    * Posts to the test endpoint and logs the body. The what code 103 is how onSucceed recognises
    * its own response.
    */
   private void httpTest(){
        StringRequest mStringRequest = new StringRequest("https://api.example/app.php/Order/ceshi", RequestMethod.POST);
        // ONLY_REQUEST_NETWORK makes the request bypass the cache and always go to the network.
        mStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
       StringRequest(103, mStringRequest, new SimpleResponseListener<String>() {
           @Override
           public void onSucceed(int what, Response<String> response) {
               super.onSucceed(what, response);
               if(what==103) {
                   Log.e(TAG, "httpTest onSucceed==" + response.get());
               }
           }
           @Override
           public void onFailed(int what, Response<String> response) {
               super.onFailed(what, response);
               Log.i(TAG, "onFailed==" + response.get());
           }
       });
   }

    /**
     * Both callbacks end with the same test: pages are built only when location permission is
     * held. A refusal of storage, phone or camera alone still lets the screen open, while a
     * refusal of location opens the settings dialog with code 400, whose return is handled in
     * onActivityResult.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            // 这里的requestCode就是申请时设置的requestCode。
            if (requestCode == 200) {
                // Even on success, location is checked on its own. Without it the pager is never
                // built and the user is sent to settings instead.
                if (AndPermission.hasPermission(MainActivity2.this, Permission.LOCATION)) {
                    findViews();
                } else {
                    AndPermission.defaultSettingDialog(MainActivity2.this, 400).show();
                    PhoneUtils.toast(MainActivity2.this,"您拒绝了权限，请到设置-应用程序-权限管理授权应用权限！");
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (requestCode == 200) {
                PhoneUtils.toast(MainActivity2.this,"您拒绝了权限，请到设置-应用程序-权限管理授权权限！");
                // Code 400 matches the check at the end of onActivityResult, which retries
                // findViews after the user comes back from settings.
                AndPermission.defaultSettingDialog(MainActivity2.this, 400).show();
                for(int i=0;i<deniedPermissions.size();i++){
                    Log.e(TAG,"失败权限="+deniedPermissions.get(i));
                }
                // Other permissions may be refused while location was granted. In that case the
                // pages are still built.
                if (AndPermission.hasPermission(MainActivity2.this, Permission.LOCATION)) {
                    findViews();
                }
            }
        }

    };

    /**
     * fragmentList stays null until this runs, and onActivityResult uses that null to tell whether
     * the pages exist. Its order is fixed: index 0 is MainFragment and index 3 is MineFragment,
     * which are the positions onActivityResult forwards results to.
     */
    private void findViews() {
        bottomNavigationBar = (BottomNavigationBar)findViewById(R.id.main_bottom_navi);
        fragmentList = new ArrayList<>();
        fragmentList.add(new MainFragment());
        fragmentList.add(new HotFragment());
        fragmentList.add(new OrderFragment());
        fragmentList.add(new MineFragment());

        mViewPager = (ViewPager)findViewById(R.id.main_viewpager);
        // With four pages, a limit of 3 keeps every page within range of the current one. For
        // example, from page 0, pages 1 to 3 are all kept, so switching tabs does not destroy any
        // fragment.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instances held in fragmentList, the same objects onActivityResult
                // forwards results to.
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bar's selected item in step when the user swipes between pages.
                bottomNavigationBar.setItemSelected(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        bottomNavigationBar.setOnNavigationItemSelectedListener(new BottomNavigationBar.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull BottomNavigationItemWithDot item, int selectedPosition) {
                // Moving the pager here in turn fires onPageSelected, which sets the same item on
                // the bar again.
                mViewPager.setCurrentItem(selectedPosition);
                return true;
            }

            @Override
            public void onNavigationItemSelectedAgain(@NonNull BottomNavigationItemWithDot item, int reSelectedPosition) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Case 0 acts only on result code 100. The chosen city is stored under Last_Choosed_City
        // before the same intent is passed to the first page.
        switch (requestCode) {
            case 0://city choose
                if (resultCode == 100) {
                    String city = new String();
                    Log.i(TAG, "data:" + data);
                    city = data.getStringExtra("choosed_City");
                    SharedPreferencesUtils.putShared(this, "Last_Choosed_City", city);
                    fragmentList.get(0).onActivityResult(requestCode, resultCode, data);
                    Log.i(TAG, "city:" + city);
                }
                break;
            case 1:// my info
                // Case 1 forwards to the fourth page whatever the result code.
                fragmentList.get(3).onActivityResult(requestCode, resultCode, data);
                break;

            default:
                break;
        }

        // 扫码返回结果
        if (resultCode == 999) {
            String recode = data.getStringExtra("ScanResult");
            Log.e(TAG, "recode==" + recode);
            String de_code = null;
            try {
                de_code = DES.decryptDES(recode,"DES_KEY_PLACEHOLDER");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e(TAG, "de_code==" + de_code);
            if (de_code == null) {
                PhoneUtils.toast(MainActivity2.this, "未找到该商家！请重试");
            } else {
                Intent intent = new Intent(MainActivity2.this, PayActivity.class);
                intent.putExtra("store_id", de_code);
                startActivity(intent);
            }
        }

        // Runs after returning from the settings dialog. The pages are built only if they don't
        // exist yet and location is now granted, so a repeated return never builds them twice.
        if (requestCode==400){
            if (fragmentList == null && AndPermission.hasPermission(this, Permission.LOCATION)) {
                findViews();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
