/*
 * Runs a text POI search on a new background thread, turns the JSON response into PoiBean entries
 * and passes them to the callback. PoiUrlBuilder builds the URL, HttpUtil fetches the body and
 * GsonUtil parses it. Each result's Baidu coordinates are converted to AMap coordinates with one
 * shared CoordinateConverter. The callback runs on that worker thread, not the UI thread, and only
 * when the status is 0, the result list is present and the activity is not destroyed.
 */
package app.walk.nav;

import android.app.Activity;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.zaldabex.aoshang1996.entity.PoiBean;
import com.zaldabex.aoshang1996.entity.SearchBaiduPoiModel;
import com.zaldabex.aoshang1996.net.util.GsonUtil;
import com.zaldabex.aoshang1996.net.util.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 负责 POI 搜索逻辑
 */
public class PoiSearchHelper {

    public interface PoiResultCallback {
        void onResult(List<PoiBean> poiList);
    }

    public static void searchPoi(Activity activity, final String inputStr, final String inputCity, PoiResultCallback callback) {
        new Thread(() -> {
            try {
                String url = PoiUrlBuilder.build(inputStr, inputCity);
                String json = HttpUtil.getJson(url);
                SearchBaiduPoiModel searchBaiduPoiModel = GsonUtil.fromJson(json, SearchBaiduPoiModel.class);

                // A null model or any status other than 0 ends the thread with no callback.
                if (searchBaiduPoiModel != null && searchBaiduPoiModel.getStatus() == 0) {
                    List<SearchBaiduPoiModel.ResultBean> resultBeans = searchBaiduPoiModel.getResult();
                    if (resultBeans != null) {
                        List<PoiBean> poiList = new ArrayList<>();
                        CoordinateConverter converter = new CoordinateConverter(activity);
                        // Null entries and entries without a location are skipped, so the list can
                        // be shorter than resultBeans or empty. For example, 5 results with 2
                        // lacking a location give 3 PoiBeans.
                        for (int i = 0; i < resultBeans.size(); i++) {
                            PoiBean poiBean = new PoiBean();
                            SearchBaiduPoiModel.ResultBean resultBean = resultBeans.get(i);
                            if (resultBean != null) {
                                poiBean.setName(resultBean.getName());
                                poiBean.setAddress(resultBean.getAddress());
                                if (resultBean.getLocation() != null) {
                                    // 将baidu 坐标转换为高德坐标
                                    converter.from(CoordinateConverter.CoordType.BAIDU);
                                    // One converter serves every iteration, and from and coord are
                                    // set again for each entry before converting.
                                    converter.coord(new LatLng(resultBean.getLocation().getLat(), resultBean.getLocation().getLng()));
                                    LatLng latLngAmap = new LatLng(converter.convert().latitude, converter.convert().longitude);
                                    poiBean.setLatitude(latLngAmap.latitude);
                                    poiBean.setLongitude(latLngAmap.longitude);
                                    poiBean.setCity(resultBean.getCity());
                                    poiList.add(poiBean);
                                }
                            }
                        }
                        // Checked only after the whole loop, so conversion finishes even if the
                        // activity was destroyed, but the result is then dropped.
                        if (!activity.isDestroyed()) {
                            callback.onResult(poiList);
                        }
                    } else {
                        if (!activity.isDestroyed()) {
                            activity.runOnUiThread(() -> {
                            });
                        }
                    }
                }
            } catch (IOException e) {
                // Only IOException is caught here; the error is printed and no callback is made.
                e.printStackTrace();
                if (!activity.isDestroyed()) {
                    activity.runOnUiThread(() -> {
                    });
                }
            }
        }).start();
    }
}
