package com.privador.android.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known location, looked up when the device attributes are read (C011, C012);
 * without a location permission there is none.
 */
final class LocationFinder {

    private static final LocationFinder INSTANCE = new LocationFinder();

    /**
     * Volatile so a location written on one thread is seen by readers on another.
     */
    private volatile Location location;

    static LocationFinder getInstance() {
        return INSTANCE;
    }

    /** Keeps the newest last known location of any provider. */
    void updateLocation(Context context) {
        // Either permission suffices. Without both, this returns early and keeps the previous
        // location rather than clearing it.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        // Only enabled providers are asked; the fix with the latest timestamp wins, whatever its
        // accuracy.
        for (String provider : manager.getProviders(true)) {
            Location known = manager.getLastKnownLocation(provider);
            if (known != null && (newest == null || known.getTime() > newest.getTime())) {
                newest = known;
            }
        }
        // Overwrites an earlier value with null when no provider has a last known location.
        location = newest;
    }

    Location getLocation() {
        // Null until a call to updateLocation has found a location.
        return location;
    }
}
