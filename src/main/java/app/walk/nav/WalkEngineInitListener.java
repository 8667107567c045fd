/*
 * Handles the Baidu walking navigation engine's init result. On failure it shows a toast and
 * uninitializes the engine; on success it plans a route and opens the guidance screen. Both route
 * ends come from NetManager.toPosition: first the app's current location from MyApplication, then
 * the stored destination. The second conversion starts only inside the first one's callback. Route
 * planning runs on the UI thread, and a successful plan starts WNaviGuideActivity from the held
 * activity.
 */
package app.walk.nav;

import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.baidu.mapapi.walknavi.params.WalkRouteNodeInfo;
import com.zaldabex.aoshang1996.MyApplication;
import com.zaldabex.aoshang1996.net.NetManager;
import com.zaldabex.aoshang1996.net.common.vo.BDPositions;
import com.zaldabex.aoshang1996.ui.WNaviGuideActivity;

/**
 * 步行导航引擎初始化回调
 */
public final class WalkEngineInitListener implements IWEngineInitListener {

    /**
     * Raw destination coordinates. They are converted through NetManager.toPosition before being
     * used as the route end.
     */
    private final double latitude; // 目的地纬度
    private final double longitude; // 目的地经度
    /**
     * Used for toasts, for switching to the UI thread and as the context that starts the guidance
     * activity.
     */
    private final FragmentActivity activity; // 调用上下文

    public WalkEngineInitListener(double latitude, double longitude, FragmentActivity activity) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.activity = activity;
    }

    @Override
    public void engineInitFail() {
        // 引擎初始化失败
        ToastUtil.show(activity, "引擎初始化失败");
        WalkNavigateHelper.getInstance().unInitNaviEngine();
    }

    @Override
    public void engineInitSuccess() {
        // 引擎初始化成功，先换算当前位置，再换算目的地，然后开始算路
        Log.e("url", "引擎初始化成功的回调 ");

        // Reads the current location from the application instance at this moment. Because the
        // calls are nested, the start conversion always finishes before the destination conversion
        // begins.
        NetManager.toPosition(MyApplication.getInstance().getLocation().getLatitude(), MyApplication.getInstance().getLocation().getLongitude(), new NetManager.BDPositionsEvent() {
            @Override
            public void callback(BDPositions positions) {
                if (positions != null) {
                    if (positions.result != null && positions.result.size() > 0) {
                        // The converted point's y is passed as latitude and x as longitude, and
                        // only the first entry of the result list is used.
                        LatLng start = new LatLng(positions.result.get(0).y, positions.result.get(0).x);
                        NetManager.toPosition(latitude, longitude, new NetManager.BDPositionsEvent() {
                            @Override
                            public void callback(BDPositions destinations) {
                                // Everything after the second conversion, including the null
                                // checks, is posted to the UI thread, so route planning and the
                                // activity start both happen there.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If either conversion returns null or an empty result,
                                        // the chain stops silently: no toast appears and the
                                        // engine stays initialized.
                                        if (destinations != null) {
                                            if (destinations.result != null && destinations.result.size() > 0) {
                                                LatLng destination = new LatLng(destinations.result.get(0).y, destinations.result.get(0).x);
                                                WalkRouteNodeInfo startNode = new WalkRouteNodeInfo();
                                                startNode.setLocation(start);

                                                WalkRouteNodeInfo endNode = new WalkRouteNodeInfo();
                                                endNode.setLocation(destination);

                                                // The same converted points serve as both the route
                                                // node infos and stPt/endPt.
                                                WalkNaviLaunchParam walkParam = new WalkNaviLaunchParam()
                                                        .startNodeInfo(startNode).endNodeInfo(endNode).stPt(start).endPt(destination);
                                                walkParam.extraNaviMode(1);

                                                if (null != WalkNavigateHelper.getInstance()) {
                                                    WalkNavigateHelper.getInstance()
                                                            .routePlanWithParams(walkParam, new IWRoutePlanListener() {
                                                                @Override
                                                                public void onRoutePlanStart() {
                                                                }

                                                                @Override
                                                                public void onRoutePlanSuccess() {
                                                                    Log.e("url", "算路成功");
                                                                    // 跳转至诱导页面
                                                                    Intent intent = new Intent();
                                                                    // The intent carries no extras.
                                                                    intent.setClass(activity, WNaviGuideActivity.class);
                                                                    activity.startActivity(intent);
                                                                }

                                                                @Override
                                                                public void onRoutePlanFail(WalkRoutePlanError error) {
                                                                    // On planning failure only a toast is shown; unlike
                                                                    // engineInitFail, this path does not uninitialize
                                                                    // the engine.
                                                                    ToastUtil.show(activity, "路线规划失败，请稍后再试~");
                                                                }
                                                            });
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }

        });

    }
}
