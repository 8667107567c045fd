package app.walk.nav;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mapapi.walknavi.WalkNavigateHelper;

public class WalkNavLauncher {

    /**
     * 初始化引擎并启动步行导航
     *
     * @param activity 上下文
     * @param latitude  目的地纬度
     * @param longitude 目的地经度
     */
    public static void start(FragmentActivity activity, double latitude, double longitude) {
        // Route planning and the guide screen start only from the listener's callbacks, after the
        // engine reports success.
        WalkNavigateHelper.getInstance().initNaviEngine(activity, new WalkEngineInitListener(latitude, longitude, activity));
    }
}
