/*
 * Builds map API URLs from a host kept in app settings, so requests can be pointed at another
 * server without rebuilding the app.
 */
package app.walk.nav;

import com.zaldabex.aoshang1996.net.util.SharePreferenceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 地图接口的地址。主机保存在设置 MAP_API_HOST 里，可指向本机的替身服务
 */
public class PoiUrlBuilder {
    public static final String HOST_KEY = "MAP_API_HOST";

    /**
     * Read on every call, so a changed setting applies to the next URL built.
     */
    public static String host() {
        return (String) SharePreferenceUtils.get(HOST_KEY, "https://api.map.baidu.com");
    }

    /**
     * 地点检索：关键字 + 城市
     */
    public static String build(String keyword, String region) throws UnsupportedEncodingException {
        // URLEncoder turns spaces into '+', so a keyword such as "bus stop" is sent as bus+stop.
        return host() + "/place/v2/search?query=" + URLEncoder.encode(keyword, "UTF-8")
                + "&region=" + URLEncoder.encode(region, "UTF-8") + "&output=json";
    }
}
