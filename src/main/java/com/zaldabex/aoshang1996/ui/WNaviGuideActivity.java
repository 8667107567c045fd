/*
 * Fills the screen with the guide view that the WalkNavigateHelper singleton builds for this
 * activity, with no layout of its own.
 */
package com.zaldabex.aoshang1996.ui;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mapapi.walknavi.WalkNavigateHelper;

/**
 * 步行导航的诱导页面，显示导航引擎给出的视图
 */
public class WNaviGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(WalkNavigateHelper.getInstance().guideView(this));
    }
}
