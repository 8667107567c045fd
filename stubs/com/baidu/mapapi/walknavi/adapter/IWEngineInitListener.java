// Stand-in for the Baidu walking navigation SDK (not served by any registry): see README.
package com.baidu.mapapi.walknavi.adapter;

public interface IWEngineInitListener {
    void engineInitSuccess();

    void engineInitFail();
}
