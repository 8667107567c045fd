// Stand-in for the Baidu walking navigation SDK (not served by any registry): see README.
package com.baidu.mapapi.walknavi.params;

import com.baidu.mapapi.model.LatLng;

public class WalkNaviLaunchParam {
    WalkRouteNodeInfo startNode;
    WalkRouteNodeInfo endNode;
    LatLng start;
    LatLng end;
    int naviMode;

    public WalkNaviLaunchParam startNodeInfo(WalkRouteNodeInfo node) {
        startNode = node;
        return this;
    }

    public WalkNaviLaunchParam endNodeInfo(WalkRouteNodeInfo node) {
        endNode = node;
        return this;
    }

    public WalkNaviLaunchParam stPt(LatLng point) {
        start = point;
        return this;
    }

    public WalkNaviLaunchParam endPt(LatLng point) {
        end = point;
        return this;
    }

    public void extraNaviMode(int mode) {
        naviMode = mode;
    }

    /** The start point: stPt, else the start node's location. */
    public LatLng startPoint() {
        return start != null ? start : startNode == null ? null : startNode.location;
    }

    public LatLng endPoint() {
        return end != null ? end : endNode == null ? null : endNode.location;
    }
}
