// Plain stand-in for the location device (Baidu location SDK, com.baidu.location): start() reports one fix, read from
// stubs/location.properties in the working directory (keys latitude, longitude, province, city, district, street,
// addr, locType), each key overridable by the system property location.<key>, to the registered listeners on the
// main looper. Without a locType setting the fix is a failure (62).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {
    private static final String SETTINGS_FILE = "stubs/location.properties";

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * The option is ignored here, whereas Baidu's client obeys it; for example, a scan span of
     * 1000 ms or more gives repeated fixes.
     */
    public void setLocOption(LocationClientOption option) {
    }

    /**
     * Each call rereads the settings and posts a single fix, whereas Baidu's client keeps locating
     * after start, at the set scan span, until stop.
     */
    public void start() {
        final BDLocation location = readFix();
        final List<BDAbstractLocationListener> targets = new ArrayList<>(listeners);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDAbstractLocationListener listener : targets) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private static BDLocation readFix() {
        Properties settings = new Properties();
        File file = new File(SETTINGS_FILE);
        if (file.isFile()) {
            try {
                Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
                try {
                    settings.load(reader);
                } finally {
                    reader.close();
                }
            } catch (IOException e) {
                settings.clear();
            }
        }
        BDLocation location = new BDLocation();
        try {
            location.locType = Integer.parseInt(setting(settings, "locType", String.valueOf(BDLocation.TYPE_FAILED)).trim());
            location.latitude = Double.parseDouble(setting(settings, "latitude", "0").trim());
            location.longitude = Double.parseDouble(setting(settings, "longitude", "0").trim());
        } catch (NumberFormatException e) {
            location.locType = BDLocation.TYPE_FAILED;
        }
        location.province = setting(settings, "province", null);
        location.city = setting(settings, "city", null);
        location.district = setting(settings, "district", null);
        location.street = setting(settings, "street", null);
        location.addr = setting(settings, "addr", null);
        return location;
    }

    private static String setting(Properties settings, String key, String fallback) {
        String value = System.getProperty("location." + key);
        return value != null ? value : settings.getProperty(key, fallback);
    }
}
