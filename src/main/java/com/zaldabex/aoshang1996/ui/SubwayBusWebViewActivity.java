/*
 * Plain page. startIntent passes the type as an extra, which the page then shows as text.
 */
package com.zaldabex.aoshang1996.ui;

import android.content.Context;
import android.content.Intent;

public class SubwayBusWebViewActivity extends PlainActivity {

    public static void startIntent(Context context, int type) {
        context.startActivity(new Intent(context, SubwayBusWebViewActivity.class).putExtra("type", type));
    }
}
