// Stand-in for the Baidu walking navigation SDK (not served by any registry): see README.
package com.baidu.mapapi.walknavi.model;

public enum WalkRoutePlanError {
    ENGINE_NOT_INIT,
    NO_START_OR_END
}
