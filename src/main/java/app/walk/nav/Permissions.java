package app.walk.nav;

import android.Manifest;

public class Permissions {
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    // 同一组定位权限的另一个名字
    public static final String[] locationPermissions = LOCATION;
}
