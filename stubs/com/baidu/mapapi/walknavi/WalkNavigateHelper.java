// Stand-in for the Baidu walking navigation SDK (not served by any registry): see README.
// Engine init always succeeds; a route is planned when the launch parameters hold a start and an
// end point, and the guide view lists that route's points. No map is drawn and no voice guides.
package com.baidu.mapapi.walknavi;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;

public class WalkNavigateHelper {
    private static final WalkNavigateHelper INSTANCE = new WalkNavigateHelper();
    private boolean engineReady;
    private LatLng routeStart;
    private LatLng routeEnd;

    public static WalkNavigateHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The activity argument is not used here.
     */
    public void initNaviEngine(Activity activity, IWEngineInitListener listener) {
        engineReady = true;
        listener.engineInitSuccess();
    }

    public void unInitNaviEngine() {
        engineReady = false;
    }

    public void routePlanWithParams(WalkNaviLaunchParam param, IWRoutePlanListener listener) {
        listener.onRoutePlanStart();
        if (!engineReady) {
            listener.onRoutePlanFail(WalkRoutePlanError.ENGINE_NOT_INIT);
        } else if (param.startPoint() == null || param.endPoint() == null) {
            listener.onRoutePlanFail(WalkRoutePlanError.NO_START_OR_END);
        } else {
            routeStart = param.startPoint();
            routeEnd = param.endPoint();
            listener.onRoutePlanSuccess();
        }
    }

    /** The guide screen's view: the planned route's start and end point. */
    public View guideView(Context context) {
        TextView view = new TextView(context);
        view.setPadding(32, 96, 32, 32);
        view.setText(routeStart == null ? "没有规划好的路线" : "步行导航\n起点 " + routeStart.latitude + "," + routeStart.longitude
                + "\n终点 " + routeEnd.latitude + "," + routeEnd.longitude);
        return view;
    }
}
