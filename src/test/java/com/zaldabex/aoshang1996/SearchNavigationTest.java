/*
 * Tests Search2Activity's keyword search and the start of walk navigation against a MapApiServer
 * on a local port. The server is started once, and its port is kept in a static field. Before each
 * test, PoiUrlBuilder's host key is pointed at that port, the app city is set to 北京市 and the
 * screen is built. Results arrive asynchronously, so await polls with real sleeps while idling the
 * looper.
 */
package com.zaldabex.aoshang1996;

import static com.zaldabex.aoshang1996.MainScreenTest.*;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.zaldabex.aoshang1996.net.util.SharePreferenceUtils;
import com.zaldabex.aoshang1996.ui.Search2Activity;
import com.zaldabex.aoshang1996.ui.WNaviGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.walk.nav.PoiUrlBuilder;
import app.walk.nav.WalkEngineInitListener;
import mapapi.MapApiServer;

@RunWith(RobolectricTestRunner.class)
public class SearchNavigationTest {
    private static int port;
    private Search2Activity activity;
    private ListView list;

    @Before
    public void pointAtTheStandInServer() throws Exception {
        // The static port is 0 until the first test starts the server, so every later test reuses
        // the same one.
        if (port == 0) {
            port = MapApiServer.start(0).getAddress().getPort();
        }
        SharePreferenceUtils.put(PoiUrlBuilder.HOST_KEY, "http://127.0.0.1:" + port);
        MyApplication.getInstance().getLocation().setCity("北京市");
        activity = Robolectric.buildActivity(Search2Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The code reads the layout this way: the content root's first child holds the text field
        // at index 0, the search button at 1 and the result list at 2.
        list = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(2);
    }

    private static boolean await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 40 times at 50 ms, about 2 s, idling the main looper each round so posted
        // results reach the list. It returns the final check, so false means the wait timed out.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return done.getAsBoolean();
    }

    private void search(String keyword) {
        ViewGroup layout = (ViewGroup) list.getParent();
        ((EditText) layout.getChildAt(0)).setText(keyword);
        click(layout.getChildAt(1));
    }

    @Test
    public void searchListsTheCitysLocatedPlacesAndATapEndsInTheGuide() throws Exception {
        search("天安");
        assertTrue(await(() -> list.getCount() > 0));
        // Two places in Beijing, each shown as its name and address joined by a newline.
        assertEquals(2, list.getCount());
        assertEquals("天安门\n北京市东城区东长安街", list.getItemAtPosition(0));
        list.performItemClick(null, 0, 0);
        // The guide also starts asynchronously. peek waits without consuming the intent, which
        // opened then reads.
        assertTrue(await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(WNaviGuideActivity.class.getName(), opened(activity).getComponent().getClassName());
    }

    @Test
    public void emptyKeywordIsRefusedAndAnotherCitysPlaceIsNotFound() throws Exception {
        // A blank keyword is turned away with the 请输入关键字 toast.
        search(" ");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        search("东方明珠");
        // A place outside the set city lists nothing, so await runs its full 2 s and returns
        // false.
        assertFalse(await(() -> list.getCount() > 0));
    }

    @Test
    public void engineInitFailureToastsAndLeavesNoEngineForRoutePlanning() throws Exception {
        // The listener is built directly, for a point in Beijing, with the search screen as its
        // context.
        WalkEngineInitListener listener = new WalkEngineInitListener(39.9151, 116.4039, activity);
        listener.engineInitFail();
        assertEquals("引擎初始化失败", ShadowToast.getTextOfLatestToast());
        // Success after a failed init still cannot plan a route: the failure toast appears and no
        // screen opens.
        listener.engineInitSuccess();
        assertTrue(await(() -> "路线规划失败，请稍后再试~".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
