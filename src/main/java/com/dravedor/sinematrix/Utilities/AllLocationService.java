package com.dravedor.sinematrix.Utilities;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device's last known location from a location provider.
 */
public class AllLocationService {
    private LocationManager locationManager;

    public AllLocationService(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The last location the provider ("network", "gps") reported, or null when it has none.
     */
    public Location getLocation(String provider) {
        return locationManager.getLastKnownLocation(provider);
    }
}
