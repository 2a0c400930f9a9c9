/*
 * Opens routes in the Baidu Map or Amap apps, or in a browser, by building URI strings and
 * starting Intents from them. Whether a map app is installed is judged by whether its /data/data
 * directory exists. bdToGaoDe and gaoDeToBaidu convert coordinates between the two apps' systems
 * with opposite-signed corrections. chooseMapOpen shows a bottom sheet whose two buttons route
 * from the current location to one point, closing the sheet through the static dialog field. Each
 * launcher catches its parse exception and only prints it, so a bad URI starts nothing.
 */
package nyl.sjk.com.nylapplication.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomSheetDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import java.io.File;
import java.net.URISyntaxException;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.activity.MyApplication;

public class NavigationUtils {
    /**
     * Latest bottom sheet from chooseMapOpen; the button handlers dismiss whatever this references
     * at click time.
     */
    private static BottomSheetDialog dialog;


    /**
     * 判断高德地图App是否安装
     *
     * @return
     */
    public static boolean isGdMapInstalled() {
        Log.e("JS", "isGdMapInstalled");
        return isInstallPackage("com.autonavi.minimap");
    }

    /**
     * 判断百度地图App是否安装
     *
     * @return
     */
    public static boolean isBaiduMapInstalled() {
        Log.e("JS", "isBaiduMapInstalled");
        return isInstallPackage("com.baidu.BaiduMap");
    }

    /**
     * 判断是否安装地图app
     *
     * @param packageName
     * @return
     */
    private static boolean isInstallPackage(String packageName) {
        // An app counts as installed when the path /data/data/<package> exists; no PackageManager
        // query is made.
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * 百度地图转高德地图，返回一个高德地图经纬度
     *
     * @param bd_lat
     * @param bd_lon
     * @return
     */
    public static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        double[] gd_lat_lon = new double[2];
        // This is π scaled by 3000/180, about 52.36, used as the frequency of the small sine and
        // cosine corrections below.
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        // The offsets are removed before the polar correction here; gaoDeToBaidu adds the same
        // offsets back after its correction.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        // Index 0 comes from z·cos(theta), which tracks x (the longitude input), and index 1
        // tracks y (the latitude input).
        gd_lat_lon[0] = z * Math.cos(theta);
        gd_lat_lon[1] = z * Math.sin(theta);
        return gd_lat_lon;
    }

    /**
     * 高德地图转换百度地图，返回一个百度地图经纬度
     *
     * @param gd_lon
     * @param gd_lat
     * @return
     */
    public static double[] gaoDeToBaidu(double gd_lon, double gd_lat) {
        // The parameters come in longitude, latitude order, the reverse of bdToGaoDe; index 0
        // again tracks the longitude input.
        double[] bd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gd_lon, y = gd_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }

    /**
     * 调用高德地图实现一个地址到另一个地址的路由规划 坐标到坐标路由规划，抛出URISyntaxException异常
     *
     * @param sLat  起点纬度
     * @param sLong 起点经度
     * @param sName 起点名称（可为空）
     * @param eLat  终点纬度
     * @param eLong 终点经度
     * @param eName 终点名称（可为空）
     */
    public static void coord2coordByGaoDe(Context context, double sLat,
                                          double sLong, String sName, double eLat, double eLong,
                                          String eName) {
        try {
            // Intent.getIntent parses the string as an intent URI and throws URISyntaxException
            // when it cannot. Names are passed through Uri.encode, but coordinates are
            // concatenated as default double text, so 29.3 becomes "29.3". This variant passes
            // t=1, while the my-location variants pass t=0.
            Intent intent = Intent
                    .getIntent("androidamap://route?sourceApplication=softname"
                            + "&slat=" + sLat + "&slon=" + sLong + "&sname="
                            + Uri.encode(sName) + "&dlat=" + eLat + "&dlon=" + eLong
                            + "&dname=" + Uri.encode(eName) + "&dev=0&m=0&t=1");
            context.startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用高德地图实现一个地址到另一个地址的路由规划 我的位置->坐标路由规划，抛出URISyntaxException异常
     *
     * @param eLat  终点纬度
     * @param eLong 终点经度
     * @param eName 终点名称（可为空）
     */
    public static void myPlace2coordByGaoDe(Context context, double eLat,
                                            double eLong, String eName) {
        try {
            Intent intent = Intent
                    .getIntent("androidamap://route?sourceApplication=softname"
                            + "&sname=我的位置&dlat=" + eLat + "&dlon=" + eLong
                            + "&dname=" + Uri.encode(eName) + "&dev=0&m=0&t=0");
            // A null context falls back to the application instance to start the activity.
            if (context != null) {
                context.startActivity(intent);
            } else {
                MyApplication.getInstance().startActivity(intent);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用高德地图实现一个地址到另一个地址的路由规划 我的位置->地址名称路由规划，抛出URISyntaxException异常
     *
     * @param eName 终点名称
     */
    public static void myPlace2nameByGaoDe(Context context, String eName) {
        try {
            Intent intent = Intent
                    .getIntent("androidamap://route?sourceApplication=softname"
                            + "&sname=我的位置" + "&dname=" + Uri.encode(eName) + "&dev=0&m=0&t=0");
            context.startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用百度地图实现一个地址到另一个地址的路由规划 坐标到坐标路由规划，抛出URISyntaxException异常
     *
     * @param sLat  起点纬度
     * @param sLong 起点经度
     * @param sName 起点名称（可为空）
     * @param eLat  终点纬度
     * @param eLong 终点经度
     * @param eName 终点名称（可为空）
     */
    public static void coord2coordByBaiDu(Context context, double sLat,
                                          double sLong, String sName, double eLat, double eLong,
                                          String eName) {
        try {
            // Everything after # uses Android's intent URI syntax, naming the bdapp scheme and the
            // Baidu Map package, so the parsed Intent targets that package.
            Intent intent = Intent.getIntent("intent://map/direction?origin=latlng:"
                    + sLat
                    + ","
                    + sLong
                    + "|name:"
                    + Uri.encode(sName)
                    + "&destination=latlng:"
                    + eLat
                    + ","
                    + eLong
                    + "|name:"
                    + Uri.encode(eName)
                    + "&mode=driving&src="
                    + "yourCompanyName|yourAppName#Intent;scheme=bdapp;package="
                    + "com.baidu.BaiduMap;end");
            context.startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用百度地图实现一个地址到另一个地址的路由规划 我的位置->坐标路由规划，抛出URISyntaxException异常
     *
     * @param eLat  终点纬度
     * @param eLong 终点经度
     * @param eName 终点名称（可为空）
     */
    public static void myPlace2coordByBaiDu(Context c, double eLat, double eLong, String eName) {
        Log.e("JS", "myPlace2coordByBaiDu");
        try {
            // The origin is the literal 我的位置, not encoded, while the destination name is encoded;
            // a null context falls back to the application instance, as in the Amap variant.
            Intent intent = Intent.getIntent("intent://map/direction?origin=我的位置" + "&destination=latlng:"
                    + eLat + "," + eLong + "|name:" + Uri.encode(eName) + "&mode=driving&src="
                    + "yourCompanyName|yourAppName#Intent;scheme=bdapp;package="
                    + "com.baidu.BaiduMap;end");
            if (c != null) {
                c.startActivity(intent);
            } else {
                MyApplication.getInstance().startActivity(intent);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用百度地图实现一个地址到另一个地址的路由规划 我的位置->地名路由规划，抛出URISyntaxException异常
     *
     * @param eName 终点名称（可为空）
     */
    public static void myPlace2nameByBaiDu(Context context, String eName) {
        try {
            // Here the destination is given as an encoded place name instead of latlng
            // coordinates.
            Intent intent = Intent.getIntent("intent://map/direction?origin=我的位置"
                    + "&destination="
                    + Uri.encode(eName)
                    + "&mode=driving&src="
                    + "yourCompanyName|yourAppName#Intent;scheme=bdapp;package="
                    + "com.baidu.BaiduMap;end");
            context.startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用浏览器，打开web地图，显示路由规划路线（经纬度表示）
     *
     * @param sLat  起点纬度
     * @param sLong 起点经度
     * @param sName 起点名称（可为空）
     * @param eLat  终点纬度
     * @param eLong 终点经度
     * @param eName 终点名称（可为空）
     */
    public static void openWebMap(Context context, double sLat, double sLong,
                                  String sName, double eLat, double eLong, String eName) {
        try {
            // The names go in as given, without Uri.encode, and the region is fixed to 义乌. The
            // broad Exception catch also covers the case where no activity can handle the URL.
            String url = "http://api.map.baidu.com/direction?origin=latlng:"
                    + sLat
                    + ","
                    + sLong
                    + "|name:"
                    + sName
                    + "&destination=latlng:"
                    + eLat
                    + ","
                    + eLong
                    + "|name:"
                    + eName + "&mode=driving&region=义乌&output=html&src=appmapnavi";
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void chooseMapOpen(final Context context, final double eLat, final double eLong, final String eName) {
        // Each call replaces the static dialog, and the handlers below dismiss through that field
        // rather than through a local reference.
        dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.navigation_bottomsheet_dialog_layout, null);
        view.findViewById(R.id.navigation_bdmap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtils.toast(context, "百度地图");
                // Each button shows a toast, starts the route from the current location, and then
                // closes the sheet.
                myPlace2coordByBaiDu(context, eLat, eLong, eName);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        view.findViewById(R.id.navigation_amap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtils.toast(context, "高德地图");
                myPlace2coordByGaoDe(context, eLat, eLong, eName);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // The content view is set only after both listeners are wired, and the sheet is shown
        // last.
        dialog.setContentView(view);
        dialog.show();
    }

}
