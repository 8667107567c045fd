/*
 * Lets the user search for places by keyword in the current city and start walking navigation to a
 * chosen result. startAc prefills the keyword, and the search button sends the trimmed text to
 * PoiSearchHelper along with the city from MyApplication. Results refill both pois and the list
 * adapter in the same order, so a tapped row maps to its place.
 */
package com.zaldabex.aoshang1996.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.zaldabex.aoshang1996.MyApplication;
import com.zaldabex.aoshang1996.entity.PoiBean;

import java.util.ArrayList;
import java.util.List;

import app.walk.nav.PoiSearchHelper;
import app.walk.nav.ToastUtil;
import app.walk.nav.WalkNavLauncher;

/**
 * 在当前城市检索地点，点一个结果开始步行导航
 */
public class Search2Activity extends FragmentActivity {
    /**
     * Kept index-aligned with the adapter rows and changed only on the UI thread.
     */
    private final List<PoiBean> pois = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void startAc(Activity activity, String keyword) {
        // The short form sends type 0 and isList false.
        startAc(activity, keyword, 0, false);
    }

    public static void startAc(Activity activity, String keyword, int type, boolean isList) {
        activity.startActivity(new Intent(activity, Search2Activity.class)
                .putExtra("keyword", keyword).putExtra("type", type).putExtra("isList", isList));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText input = new EditText(this);
        input.setHint("输入地点关键字");
        // The extra is null when the activity is launched without a keyword, which leaves the
        // field empty.
        input.setText(getIntent().getStringExtra("keyword"));
        Button search = new Button(this);
        search.setText("搜索");
        search.setOnClickListener(v -> search(input.getText().toString().trim()));
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        // Reads pois by the row position, which relies on pois and the adapter holding the same
        // order.
        list.setOnItemClickListener((parent, view, position, id) ->
                WalkNavLauncher.start(this, pois.get(position).getLatitude(), pois.get(position).getLongitude()));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(0, 72, 0, 0);
        layout.addView(input);
        layout.addView(search);
        layout.addView(list);
        setContentView(layout);
    }

    private void search(String keyword) {
        // The input is trimmed first, so text made only of spaces also counts as empty.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.show(this, "请输入关键字");
            return;
        }
        // 结果在后台线程回调，回到界面线程再更新列表
        PoiSearchHelper.searchPoi(this, keyword, MyApplication.getInstance().getLocation().getCity(), poiList -> runOnUiThread(() -> {
            // Clearing before adding replaces the previous search's results instead of appending
            // to them.
            pois.clear();
            pois.addAll(poiList);
            adapter.clear();
            for (PoiBean poi : poiList) {
                adapter.add(poi.getName() + "\n" + poi.getAddress());
            }
        }));
    }
}
