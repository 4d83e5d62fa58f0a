/*
 * Obtains a location fix from the platform LocationManager, reverse-geocodes it into country,
 * province and city names, and keeps those names for the getters. init picks a provider and
 * registers this instance for updates. The first onLocationChanged caches the Location, resolves
 * an Address and then removes the registration. getLocation returns the cached fix or falls back
 * to the GPS last known location. The getters return "" until a geocoded address has been stored.
 */
package com.sollatro.udata.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.sollatro.udata.UDataApplication;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class LocUtils implements LocationListener {
    /**
     * The instance is held only weakly, so once it has been garbage collected getInstance builds a
     * new one; that new one has no cached fix or names and is not registered for updates.
     */
    private static WeakReference<LocUtils> weakReference;
    private LocationManager lManager;
    /**
     * Last fix seen, set by onLocationChanged or by getLocation from the GPS last known location;
     * once it is set, getLocation no longer queries the manager.
     */
    private Location location_temp;
    /**
     * These three names come from the first Address of the latest geocode and stay unchanged when
     * geocoding yields nothing.
     */
    private String countryBuf;
    private String provinceBuf;
    private String cityBuf;

    private LocUtils() {
        lManager = (LocationManager) UDataApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Creation is double-checked under a lock on WeakReference.class; the inner check stops two
     * threads from each building an instance.
     */
    public static LocUtils getInstance() {
        if (weakReference == null || weakReference.get() == null) {
            synchronized (WeakReference.class) {
                if (weakReference == null || weakReference.get() == null)
                    weakReference = new WeakReference<>(new LocUtils());
            }
        }
        return weakReference.get();
    }

    /**
     * 定位服务初始化
     */
    public void init() {
        // Without either fine or coarse location permission nothing is registered, so the names
        // stay empty.
        if (ActivityCompat.checkSelfPermission(UDataApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(UDataApplication.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (lManager == null){ return;}

        List<String> providers = lManager.getProviders(true);
        String provider;
        // Provider preference is network first, then GPS, then passive; if none of them is
        // enabled, GPS is requested anyway.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            provider = LocationManager.NETWORK_PROVIDER;

        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            provider = LocationManager.GPS_PROVIDER;

        } else if (providers.contains(LocationManager.PASSIVE_PROVIDER)) {
            //如果是Passive
            provider = LocationManager.PASSIVE_PROVIDER;

        } else {
            provider = LocationManager.GPS_PROVIDER;
        }
        // Asks for updates no more often than every 1000 ms or 1 meter of movement, delivered to
        // this object's LocationListener callbacks.
        lManager.requestLocationUpdates(provider, 1000, 1, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        location_temp = location;
        // getLocation() returns the location_temp just assigned, so this geocodes the new fix.
        Address address = getAddress(getLocation());
        if (address != null) {
            countryBuf = address.getCountryName();
            provinceBuf = address.getAdminArea();
            cityBuf = address.getLocality();
        }
        try {
            ULog.i("当前定位服务更新：" + location.getProvider() + "  " + location.getLongitude() + "  " + location.getLatitude());
            // Updates are removed after the first fix, so later movement is not tracked until init
            // is called again.
            closed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
        switch (i) {
            case LocationProvider.OUT_OF_SERVICE:
                ULog.i("当前定位不在服务状态! " + s);
                break;
            case LocationProvider.TEMPORARILY_UNAVAILABLE:
                ULog.i("当前定位不可用! " + s);
                break;
            case LocationProvider.AVAILABLE:
                ULog.i("当前定位为可用状态! " + s);
                break;
        }
    }

    @Override
    public void onProviderEnabled(String s) {
        ULog.i("当前定位服务开启! " + s);
    }

    @Override
    public void onProviderDisabled(String s) {
        ULog.i("当前定位服务关闭! " + s);
    }

    /**
     * 获取设备位置
     *
     * @return 缓存的位置或 GPS 最近一次位置，没有则为 null
     */
    public Location getLocation() {
        // A cached fix is returned as is, however old it is.
        if (location_temp != null) return location_temp;
        if (ActivityCompat.checkSelfPermission(UDataApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(UDataApplication.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        if (lManager == null) return null;
        Location location;
        // GPS 的最近一次位置
        location = lManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // Only a non-null result is cached, so a later call asks the manager again.
        if (location != null)
            location_temp = location;
        return location;
    }

    /**
     * 通过地理位置解析出位置信息
     *
     * @param location 经纬度
     * @return 解析出的第一个地址，没有则为 null
     */
    private Address getAddress(Location location) {
        Address address = null;
        List<Address> result = null;

        try {
            if (location != null) {
                Geocoder gd = new Geocoder(UDataApplication.getInstance(), Locale.getDefault());

                // Requests at most one address for the fix's latitude and longitude; any exception
                // is printed and leaves result null.
                result = gd.getFromLocation(
                        location.getLatitude(), location.getLongitude(), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        // A null or empty result list gives a null Address, which onLocationChanged skips.
        if (result != null && result.size() > 0) {
            address = result.get(0);
        }
        return address;

    }


    public String getCountry() {
        // A null or empty name is mapped to "", so callers never receive null.
        return TextUtils.isEmpty(countryBuf) ? "" : countryBuf;
    }

    public String getProvince() {
        return TextUtils.isEmpty(provinceBuf) ? "" : provinceBuf;
    }

    public String getCity() {
        return TextUtils.isEmpty(cityBuf) ? "" : cityBuf;
    }

    private void closed() {
        try {
            if (lManager != null) {
                lManager.removeUpdates(this);
                ULog.i("当前定位监听移除! ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
