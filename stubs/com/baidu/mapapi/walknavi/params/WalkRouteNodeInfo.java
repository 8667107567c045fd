// Stand-in for the Baidu walking navigation SDK (not served by any registry): see README.
package com.baidu.mapapi.walknavi.params;

import com.baidu.mapapi.model.LatLng;

public class WalkRouteNodeInfo {
    LatLng location;

    public void setLocation(LatLng location) {
        this.location = location;
    }
}
