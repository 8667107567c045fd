/*
 * Robolectric tests for MainActivity's shell: start page, tab switching, back confirmation and the
 * flags it reads on resume. Its static helpers are shared with the other test classes by static
 * import. start builds an activity that is on screen. click and dialog idle the main looper so
 * posted work has run. opened pops the started screens, and answer replays a system permission
 * result.
 */
package com.zaldabex.aoshang1996;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.wazemap.earthdaohang.R;
import app.walk.nav.Permissions;
import com.zaldabex.aoshang1996.databinding.ActivityMainBinding;
import com.zaldabex.aoshang1996.net.util.SharePreferenceUtils;
import com.zaldabex.aoshang1996.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    static MainActivity start() {
        // setup runs create, start, postCreate, resume and visible, so the returned activity is
        // already showing.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void click(View view) {
        view.performClick();
        // Runs whatever the click posted, such as a dialog or an activity start, before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    static AlertDialog dialog() {
        // Idles first so a dialog posted by the last action is the latest one. The cast expects an
        // AlertDialog.
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The next screen the activity opened, skipping the system's permission prompt. */
    static Intent opened(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Any intent without a component is dropped and the next one read. Null means nothing else
        // was started, and every call consumes the intent it returns.
        return intent == null || intent.getComponent() != null ? intent : opened(activity);
    }

    /** Answers the activity's last permission request as the system does, every permission alike. */
    static void answer(Activity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Every requested permission gets the same result, e.g. two denied location permissions
        // give {-1, -1}.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // A grant is also recorded in the application, so later checkSelfPermission calls
            // agree with the result delivered here.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // A real result clears this flag. While it stays set, the activity treats the next request
        // as still overlapping and does not ask.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        // The original request code is kept, so whichever requester issued it handles the result.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    static void grantLocation() {
        // Grants the permissions before any request, so the app sees location as allowed and skips
        // its explanation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.locationPermissions);
    }

    @Test
    public void startsOnTheMapPageWithSheetAndMusicBarHidden() {
        MainActivity activity = start();
        ActivityMainBinding b = activity.viewBinding;
        assertEquals(0, b.viewPager.getCurrentItem());
        assertEquals(4, b.viewPager.getAdapter().getItemCount());
        // Four pages with swiping switched off, so pages change only through the tabs.
        assertFalse(b.viewPager.isUserInputEnabled());
        assertEquals(View.VISIBLE, b.mapTopLayout.getVisibility());
        assertEquals(View.GONE, b.musicLayout.getVisibility());
        // The sheet is looked up by the Material library's bottom sheet id and must start hidden.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(activity.findViewById(R.id.design_bottom_sheet)).getState());
    }

    @Test
    public void eachTabSwitchesPageColoursAndIcons() {
        MainActivity activity = start();
        ActivityMainBinding b = activity.viewBinding;
        View[] tabs = {b.tab1, b.tab2, b.tab3, b.tab4};
        int[] selectedIcons = {R.mipmap.maintab_icons_1_s, R.mipmap.maintab_icons_2_s, R.mipmap.maintab_icons_3_snew, R.mipmap.maintab_icons_4_s};
        // The order 2, 1, 3, 0 leaves the map page first and ends back on it, so both map-page and
        // other-page states are checked.
        for (int t : new int[]{2, 1, 3, 0}) {
            click(tabs[t]);
            assertEquals(t, b.viewPager.getCurrentItem());
            assertEquals(t == 0 ? View.VISIBLE : View.GONE, b.mapTopLayout.getVisibility());
            // Only the map page has a transparent status bar; every other page uses #F2F4F8.
            assertEquals(t == 0 ? Color.TRANSPARENT : Color.parseColor("#F2F4F8"), activity.getWindow().getStatusBarColor());
            android.widget.TextView[] texts = {b.tabText1, b.tabText2, b.tabText3, b.tabText4};
            for (int i = 0; i < 4; i++) {
                assertEquals(i == t ? Color.parseColor("#4269cc") : Color.parseColor("#8a8a8a"), texts[i].getCurrentTextColor());
            }
            // Compares the resource id the selected tab's icon was created from with that tab's
            // selected icon.
            assertEquals(selectedIcons[t], shadowOf(new android.widget.ImageView[]{b.tabIcon1, b.tabIcon2, b.tabIcon3, b.tabIcon4}[t].getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void backAsksBeforeFinishing() {
        MainActivity activity = start();
        activity.onBackPressed();
        // Back only posts a confirmation; the negative button leaves the activity running and the
        // positive one finishes it.
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumeFollowsStoredFlags() {
        MainActivity activity = start();
        // With no stored flags, tab3 shows and the search list button is hidden.
        assertEquals(View.VISIBLE, activity.viewBinding.tab3.getVisibility());
        assertEquals(View.GONE, activity.viewBinding.searchListButton.getVisibility());
        SharePreferenceUtils.put("IS_NEED_PAY", false);
        SharePreferenceUtils.put("IS_ENABLE_LIST", true);
        // Calling onPause and then onResume makes the activity reread the flags, and flipping both
        // stored values swaps both visibilities.
        activity.onPause();
        activity.onResume();
        assertEquals(View.GONE, activity.viewBinding.tab3.getVisibility());
        assertEquals(View.VISIBLE, activity.viewBinding.searchListButton.getVisibility());
    }
}
