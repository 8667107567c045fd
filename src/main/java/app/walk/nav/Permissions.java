/*
 * Fine and coarse location permission names, kept together so both can be requested in one
 * request.
 */
package app.walk.nav;

import android.Manifest;

public class Permissions {
    public static final String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
}
