/*
 * Opens the system details screen for this app from either an activity or a fragment, with both
 * overloads sharing one intent builder.
 */
package app.walk.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

/**
 * 打开本应用的详情设置页，用户可在那里手动打开权限
 */
public class SettingsOpener {

    public static void openSettings(Activity activity) {
        activity.startActivity(detailsIntent(activity));
    }

    public static void openSettings(Fragment fragment) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        fragment.startActivity(detailsIntent(fragment.requireContext()));
    }

    private static Intent detailsIntent(Context context) {
        // The package URI limits the screen to this app's own entry.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
    }
}
