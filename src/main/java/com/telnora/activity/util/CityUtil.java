/*
 * Returns a stored city name and starts a new lookup on each call, so a result found in the
 * background is only seen by later calls. getCity and getCities both start locate and then read
 * SharedPreferences right away, without waiting. The worker thread picks the newest last-known
 * fix, asks the geocoder for one address and writes both values together. The volatile locating
 * flag is the only state shared between callers and the thread, and it keeps a second lookup from
 * starting while one is running.
 */
package com.telnora.activity.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import com.telnora.activity.ReaderApplication;

import java.util.List;
import java.util.Locale;

/**
 * 当前所在城市。
 * <p>
 * The city comes from the device's last known location, turned into a place name by the system
 * geocoder on a background thread; the result is kept, so a call returns the place found by an
 * earlier lookup ("" until one succeeds, or without the location permission).
 */
public class CityUtil {

    private static final String TAG = "CityUtil";
    private static final String PREFS_NAME = "city_util";
    private static final String KEY_CITY = "city";
    private static final String KEY_CITIES = "cities";

    /**
     * Set before the thread starts and cleared in its finally block, so a failed lookup still
     * allows a later one.
     */
    private static volatile boolean locating = false;

    /**
     * 当前城市名，如"杭州市"；未定位到时为""
     */
    public static String getCity() {
        locate();
        return prefs().getString(KEY_CITY, "");
    }

    /**
     * 当前的省、市、区名连在一起，如"浙江省杭州市西湖区"；未定位到时为""
     */
    public static String getCities() {
        locate();
        return prefs().getString(KEY_CITIES, "");
    }

    private static SharedPreferences prefs() {
        return ReaderApplication.getInstace().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 后台取最近一次位置并反查地名，结果存起来供下次读取
     */
    private static void locate() {
        if (locating) {
            return;
        }
        final Context context = ReaderApplication.getInstace();
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        // Without location permission or a geocoder no lookup runs, and any previously stored
        // values are still returned.
        if ((!fine && !coarse) || !Geocoder.isPresent()) {
            return;
        }
        locating = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Location location = lastKnownLocation(context);
                    if (location != null) {
                        // Locale.CHINA asks for place names in Chinese, and at most one address is
                        // requested.
                        List<Address> addresses = new Geocoder(context, Locale.CHINA)
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addresses != null && addresses.size() > 0) {
                            Address address = addresses.get(0);
                            String city = nonNull(address.getLocality());
                            // A missing part counts as "", so an address without a sublocality
                            // gives "浙江省杭州市".
                            String cities = nonNull(address.getAdminArea()) + city + nonNull(address.getSubLocality());
                            // Both keys are written in one edit; apply saves in the background.
                            prefs().edit().putString(KEY_CITY, city).putString(KEY_CITIES, cities).apply();
                            LogUtil.d(TAG, "city: " + cities);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.d(TAG, "locate fail: " + e.getMessage());
                } finally {
                    locating = false;
                }
            }
        }).start();
    }

    @SuppressWarnings("MissingPermission")
    private static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // Only enabled providers are asked, and the fix with the latest time wins; a provider that
        // refuses for lack of permission is logged and skipped.
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                LogUtil.d(TAG, "no permission for " + provider);
            }
        }
        return best;
    }

    private static String nonNull(String s) {
        // Keeps a missing address part from appearing as "null" in the joined name.
        return s == null ? "" : s;
    }
}
