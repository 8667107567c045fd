/*
 * Runs coordinate conversion requests on a new thread. Each request builds its URL from the host
 * in settings and parses the reply with Gson into BDPositions.
 */
package com.zaldabex.aoshang1996.net;

import com.zaldabex.aoshang1996.net.common.vo.BDPositions;
import com.zaldabex.aoshang1996.net.util.GsonUtil;
import com.zaldabex.aoshang1996.net.util.HttpUtil;

import java.io.IOException;

import app.walk.nav.PoiUrlBuilder;

public class NetManager {

    public interface BDPositionsEvent {
        void callback(BDPositions positions);
    }

    /**
     * 把国测局坐标换算为百度坐标。在新线程里请求，回调也在该线程；请求失败时回调 null
     */
    public static void toPosition(double latitude, double longitude, BDPositionsEvent event) {
        new Thread(() -> {
            BDPositions positions = null;
            try {
                // Longitude comes first in coords, so latitude 39.9 and longitude 116.4 give
                // coords=116.4,39.9.
                String url = PoiUrlBuilder.host() + "/geoconv/v1/?coords=" + longitude + "," + latitude + "&from=3&to=5&output=json";
                positions = GsonUtil.fromJson(HttpUtil.getJson(url), BDPositions.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Called on the worker thread, so any UI update must be posted back to the main
            // thread.
            event.callback(positions);
        }).start();
    }
}
