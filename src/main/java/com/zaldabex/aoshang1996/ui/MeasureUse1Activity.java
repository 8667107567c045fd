/*
 * Plain page. startAc passes the mode as an extra, which the page then lists as text.
 */
package com.zaldabex.aoshang1996.ui;

import android.content.Context;
import android.content.Intent;

public class MeasureUse1Activity extends PlainActivity {

    public static void startAc(Context context, int mode) {
        context.startActivity(new Intent(context, MeasureUse1Activity.class).putExtra("mode", mode));
    }
}
