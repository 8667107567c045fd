/*
 * Drives MainActivity under Robolectric through its location gate. A button that needs location
 * first shows an explanation dialog, then the system request, and then either refreshes the
 * position or opens its screen. Helpers from MainScreenTest click, read the latest dialog and
 * answer the last permission request, while DeviceGeocoder supplies the city. The record callback
 * collects the granted and denied outcomes of PermissionUtil calls in order, so tests check both
 * what opened and what was reported.
 */
package com.zaldabex.aoshang1996;

import static com.zaldabex.aoshang1996.MainScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.zaldabex.aoshang1996.ui.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.walk.nav.PermissionUtil;
import app.walk.nav.Permissions;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class LocationGateTest {
    /**
     * Outcomes in call order. JUnit makes a new instance per test method, so each test starts with
     * an empty list.
     */
    private final List<String> results = new ArrayList<>();
    private final PermissionUtil.PermissionResultCallback record = new PermissionUtil.PermissionResultCallback() {
        public void onGranted() {
            results.add("granted");
        }

        public void onDenied() {
            results.add("denied");
        }
    };

    /** The device stands in Beijing: its last position, and the city its geocoder gives. */
    static void beInBeijing(Context context) {
        // Sets both values the app reads on a refresh: a simulated GPS fix for the position and a
        // geocoder answer carrying the locality. A refresh then yields both the latitude and the
        // city.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9087);
        location.setLongitude(116.3975);
        shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(location);
        Address address = new Address(Locale.CHINA);
        address.setLocality("北京市");
        // Replaces the static list outright, and it stays until DeviceGeocoder's resetter runs.
        DeviceGeocoder.addresses = Collections.singletonList(address);
    }

    @Test
    public void searchAsksForLocationThenRefreshesThePositionAndOpensSearch() {
        MainActivity activity = start();
        beInBeijing(activity);
        // Nothing is granted yet, so search first shows the explanation titled 权限请求 rather than
        // the system request.
        click(activity.viewBinding.searchButton);
        assertEquals("权限请求", shadowOf(dialog()).getTitle());
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // answer also records the grant in the application, so the app's later permission checks
        // see location as allowed.
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals("北京市", MyApplication.getInstance().getLocation().getCity());
        assertEquals(39.9087, MyApplication.getInstance().getLocation().getLatitude(), 1e-9);
        assertEquals(Search2Activity.class.getName(), opened(activity).getComponent().getClassName());
    }

    @Test
    public void emptyCityRefreshesThePositionInsteadOfSearching() {
        MainActivity activity = start();
        // Location is already allowed, so no explanation dialog appears, but the app has no city
        // yet.
        grantLocation();
        // With no city and no geocoder result, this tap opens nothing.
        click(activity.viewBinding.searchButton);
        assertNull(opened(activity));
        beInBeijing(activity);
        // The device now answers with Beijing, but this tap only refreshes the position and still
        // opens nothing; the next tap searches.
        click(activity.viewBinding.searchButton);
        assertNull(opened(activity));
        click(activity.viewBinding.searchButton);
        assertEquals(Search2Activity.class.getName(), opened(activity).getComponent().getClassName());
    }

    @Test
    public void gpsOffShowsTheGpsDialogWhoseOpenGoesToLocationSettings() {
        MainActivity activity = start();
        grantLocation();
        // Permission granted but GPS off: the north tool shows the GPS dialog instead of opening
        // its screen.
        shadowOf(activity.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        click(activity.viewBinding.northButton);
        assertNull(opened(activity));
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // The settings screen is started for a result, so its request code is asserted as well as
        // its action.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(9007, settings.requestCode);
    }

    @Test
    public void oneTimeDenialOffersAppSettingsAndPermanentDenialReportsDenied() {
        MainActivity activity = start();
        // A true rationale for every location permission makes the coming denial look like a
        // one-time refusal.
        for (String permission : Permissions.locationPermissions) {
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        PermissionUtil.requestActivityPermissions(activity, "定位权限", Permissions.locationPermissions, record);
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        answer(activity, PackageManager.PERMISSION_DENIED);
        // After a one-time denial, a dialog titled 权限 offers the app details settings.
        assertEquals("权限", shadowOf(dialog()).getTitle());
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.wazemap.earthdaohang", settings.getDataString());
        // The one-time path reports neither granted nor denied to the callback.
        assertTrue(results.isEmpty());

        for (String permission : Permissions.locationPermissions) {
            // A false rationale after denial reads as "never ask again". The flow then reports
            // denied once and shows no settings prompt.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        }
        PermissionUtil.requestActivityPermissions(activity, "定位权限", Permissions.locationPermissions, record);
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        answer(activity, PackageManager.PERMISSION_DENIED);
        // The latest dialog is the explanation, now closed; no dialog followed the denial.
        assertFalse(dialog().isShowing());
        assertEquals(List.of("denied"), results);
    }

    @Test
    public void cancelClosesTheExplanationWithoutAsking() {
        MainActivity activity = start();
        // Without permission the radNs tool shows the explanation. Cancelling it must not reach
        // the system request.
        click(activity.viewBinding.radNsButton);
        click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(dialog().isShowing());
        // No permission request was ever recorded, so the last requested permission is still null.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void toolButtonsOpenTheirScreensWithTheirValues() {
        MainActivity activity = start();
        grantLocation();
        var b = activity.viewBinding;
        // Each row holds a button, its expected screen and optionally an extra key with its value;
        // rows of length 2 check only the screen.
        Object[][] cases = {{b.measureButton0, MeasureUse1Activity.class, "mode", 0}, {b.measureButton1, MeasureUse1Activity.class, "mode", 1},
                {b.subwayBusButton1, SubwayBusWebViewActivity.class, "type", 1}, {b.subwayBusButton2, SubwayBusWebViewActivity.class, "type", 2},
                {b.searchListButton, Search2Activity.class, "type", 3}, {b.radNsButton, RadNsActivity.class}, {b.horizontalButton, Hori19ntalActivity.class},
                {b.northButton, NorthActivity.class}, {b.fbyButton, FBYActivity.class}, {b.tcyButton, TcyActivity.class}};
        for (Object[] c : cases) {
            // opened consumes the intent it returns, so each row sees only the screen its own
            // button started.
            click((android.view.View) c[0]);
            Intent intent = opened(activity);
            assertEquals(((Class<?>) c[1]).getName(), intent.getComponent().getClassName());
            if (c.length > 2) {
                // The expected value is a boxed Integer, and equals on Integer fails against a
                // Long, so the app must put int extras.
                assertEquals(c[3], intent.getExtras().get((String) c[2]));
            }
        }
        // Builds the web screen directly with type 2 to check that its first content view shows
        // the type it received.
        SubwayBusWebViewActivity screen = org.robolectric.Robolectric.buildActivity(SubwayBusWebViewActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        android.view.ViewGroup content = screen.findViewById(android.R.id.content);
        assertEquals("地铁公交\ntype: 2", ((android.widget.TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void fragmentRequestsAskFromTheFragmentAndCheckOnlyNeverAsks() {
        MainActivity activity = start();
        // With nothing granted, a check-only call reports nothing at all.
        PermissionUtil.checkPermissionsOnly(activity.mapFragment, "定位权限", Permissions.locationPermissions, record);
        assertTrue(results.isEmpty());
        // The request made from the fragment is read back through the host activity's shadow,
        // which is where answer looks.
        PermissionUtil.requestPermissions(activity.mapFragment, "定位权限", Permissions.locationPermissions, record);
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        answer(activity, PackageManager.PERMISSION_GRANTED);
        // After the grant, the check alone reports granted, which adds the second entry.
        PermissionUtil.checkPermissionsOnly(activity.mapFragment, "定位权限", Permissions.locationPermissions, record);
        assertEquals(List.of("granted", "granted"), results);
    }
}
