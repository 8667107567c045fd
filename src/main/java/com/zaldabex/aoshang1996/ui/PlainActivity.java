/*
 * Builds its whole view in code: the title, then one line per launch extra in the form key: value,
 * so mode 2 adds "mode: 2". Subclasses inherit this without changes.
 */
package com.zaldabex.aoshang1996.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/**
 * 只显示标题和启动方传来的值的页面
 */
public class PlainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder(getTitle());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle key order is not fixed, so the extra lines may appear in any order.
            for (String key : extras.keySet()) {
                text.append('\n').append(key).append(": ").append(extras.get(key));
            }
        }
        TextView view = new TextView(this);
        view.setPadding(32, 96, 32, 32);
        view.setText(text);
        setContentView(view);
    }
}
