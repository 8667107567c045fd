/*
 * A Robolectric shadow that replaces Geocoder.getFromLocation in tests that register it. Its only
 * state is the static list. The Resetter puts back an empty list, so one test's addresses do not
 * carry into the next.
 */
package com.zaldabex.aoshang1996;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's geocoder: every Geocoder answers with the addresses a test or StartApp sets
 * (Robolectric's own shadow answers per Geocoder object, and the app makes a new one each time).
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    public static List<Address> addresses = new ArrayList<>();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Coordinates and maxResults are ignored, and the caller receives the stored list object
        // itself.
        return addresses;
    }

    @Resetter
    public static void reset() {
        addresses = new ArrayList<>();
    }
}
