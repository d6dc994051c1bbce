/*
 * Stand-in for Baidu's location SDK (a device service that no registry serves). Each start() takes
 * one fix from Android's LocationManager (GPS, locType 61, or network, 161; none: 62) and its address
 * from android.location.Geocoder, off the main thread, and hands it to the listeners on the main
 * thread. It does not convert coordinates to BD09.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private static boolean agreePrivacy;
    private final Context context;
    private final Geocoder geocoder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.geocoder = new Geocoder(this.context, Locale.CHINA);
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!agreePrivacy || started) {
            return;
        }
        started = true;
        new Thread(() -> {
            BDLocation location = locate();
            mainHandler.post(() -> {
                for (BDAbstractLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            });
        }).start();
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        int locType = BDLocation.TypeGpsLocation;
        try {
            if (option.isOpenGps()) {
                // Only last known locations are read, so a device that has not located lately gets
                // 62, where Baidu's client would run a fresh location.
                fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                locType = BDLocation.TypeNetWorkLocation;
            }
        } catch (SecurityException e) {
            fix = null;
        }
        if (fix == null) {
            return new BDLocation(BDLocation.TypeCriteriaException, 0, 0, null);
        }
        Address address = null;
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> addresses = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                address = addresses == null || addresses.isEmpty() ? null : addresses.get(0);
            } catch (IOException e) {
                address = null;
            }
        }
        return new BDLocation(locType, fix.getLatitude(), fix.getLongitude(), address);
    }
}
