/*
 * Plain page. startMe passes only the spot's vip flag as an extra, so no other spot data reaches
 * the page.
 */
package com.zaldabex.aoshang1996.ui;

import android.content.Context;
import android.content.Intent;

import com.zaldabex.aoshang1996.net.common.vo.ScenicSpotVO;

public class WebActivity42 extends PlainActivity {

    public static void startMe(Context context, ScenicSpotVO spot) {
        context.startActivity(new Intent(context, WebActivity42.class).putExtra("vip", spot.isVip()));
    }
}
