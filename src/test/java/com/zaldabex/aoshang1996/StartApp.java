/*
 * Runs the app as a scripted session inside a single Robolectric test, starting MainActivity on a
 * stack of activity controllers. For each tap, step acts on the top screen or on a showing dialog.
 * It then settles for about two seconds, granting each new permission request once and mirroring
 * started or finished activities onto the stack. After every step show prints the texts on screen
 * and any toast, and at the end the top window is drawn into a PNG.
 */
package com.zaldabex.aoshang1996;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldabex.aoshang1996.net.util.SharePreferenceUtils;
import com.zaldabex.aoshang1996.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import app.walk.nav.PoiUrlBuilder;
import mapapi.MapApiServer;

/**
 * The start command: mvn -B test -Dtest=StartApp [-Dtaps=a,b,...]. Robolectric plays the device
 * (a position in Beijing, its geocoder, two tracks in the Music folder, "allow" to every system
 * permission request) and the system (started activities open, back closes them). Each tap names
 * a view by its id or its text, "=text" types into the screen's text field, "back" presses back.
 * It prints the texts on screen after each step and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceGeocoder.class)
public class StartApp {
    /**
     * The back stack of live controllers, with the screen taps act on at the top. It never empties
     * while running, because popping the last screen exits the process.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * The request answered last, compared by identity, because a request stays the last requested
     * one after it is answered and must be granted only once.
     */
    private Object answeredRequest;

    @Test
    public void start() throws Exception {
        int port = MapApiServer.start(0).getAddress().getPort();
        // The host has to be set before MainActivity is created, so the first screen already uses
        // the local server.
        SharePreferenceUtils.put(PoiUrlBuilder.HOST_KEY, "http://127.0.0.1:" + port);
        playDevice();
        screens.push(Robolectric.buildActivity(MainActivity.class).setup());
        show("start");
        // An empty property splits into one empty entry, which is skipped. Entries are trimmed, so
        // "a, b" works.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.isEmpty()) {
                step(tap.trim());
                show(tap.trim());
            }
        }
        View decor = top().getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size, and native graphics mode makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    private void playDevice() throws Exception {
        // Applies the same device setup the tests use, through the application, before the first
        // screen exists.
        LocationGateTest.beInBeijing(MyApplication.getInstance());
        MusicTest.addTracks("晨曲.mp3", "夜曲.mp3");
    }

    private void step(String tap) throws Exception {
        if (tap.equals("back")) {
            // Back goes to the top activity; if it finishes, the settle loop below pops it.
            top().onBackPressed();
        } else if (tap.startsWith("=")) {
            ((EditText) find(root(), v -> v instanceof EditText)).setText(tap.substring(1));
        } else {
            // Matches a view by resource entry name, by exact text, or by a first text line equal
            // to the tap, e.g. tap 天安门 matches an item reading 天安门 followed by a newline and the
            // address.
            View view = find(root(), v -> tap.equals(idName(v)) || v instanceof TextView
                    && (((TextView) v).getText().toString().equals(tap) || ((TextView) v).getText().toString().startsWith(tap + "\n")));
            if (view == null) {
                System.out.println("no view named " + tap);
            } else if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
        }
        // 20 rounds of 100 ms real sleep plus 100 ms of looper time, about 2 s, give network
        // callbacks and chains of screen starts time to settle.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            answerPermissionRequest(top());
            followScreens();
        }
    }

    private void answerPermissionRequest(Activity top) {
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        if (request != null && request != answeredRequest) {
            answeredRequest = request;
            System.out.println("system: allowed " + String.join(", ", request.requestedPermissions));
            // Grants every requested permission, and answer also records the grant in the
            // application.
            MainScreenTest.answer(top, PackageManager.PERMISSION_GRANTED);
        }
    }

    private void followScreens() {
        Activity top = top();
        if (top.isFinishing()) {
            // A finishing top is destroyed, and the screen below it is restarted and resumed, as
            // after a real back; closing the last screen ends the process.
            screens.pop().pause().stop().destroy();
            if (screens.isEmpty()) {
                System.out.println("the app closed");
                System.exit(0);
            }
            screens.peek().restart().resume();
            return;
        }
        Intent next = shadowOf(top).getNextStartedActivity();
        if (next == null) {
            return;
        }
        // Intents without a component, such as system settings screens, are only printed and never
        // pushed.
        if (next.getComponent() == null) {
            System.out.println("system screen: " + next.getAction());
            return;
        }
        try {
            // Only one started intent is taken per round. The current top is paused and stopped
            // before the new screen is set up above it.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screens.peek().pause().stop();
            screens.push(Robolectric.buildActivity(type, next).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Activity top() {
        return screens.peek().get();
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog becomes the root for taps and printed texts. The latest dialog may
        // already be dismissed, hence the isShowing check.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private static String idName(View view) {
        // Only ids whose top byte is 0x7f, the package byte of the app's own resources, are looked
        // up. Framework ids, generated ids and NO_ID give null instead of a failed lookup.
        return view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : null;
    }

    private static View find(View view, java.util.function.Predicate<View> match) {
        // A view that is not shown never matches, and neither does anything under a hidden parent.
        // The search is depth-first and returns the first match.
        if (view.isShown() && match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void show(String step) {
        StringBuilder texts = new StringBuilder();
        // find is used here only to visit every shown view: the predicate collects the texts and
        // always returns false.
        find(root(), v -> {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                texts.append(" [").append(((TextView) v).getText().toString().replace('\n', ' ')).append(']');
            }
            return false;
        });
        System.out.println("> " + step + " | " + top().getClass().getSimpleName() + ":" + texts);
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            // Reset after printing, so each toast is printed at most once.
            ShadowToast.reset();
        }
    }
}
