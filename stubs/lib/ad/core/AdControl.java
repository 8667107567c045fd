// Stand-in for the ad service (see README): it shows no ad and leaves the banner space collapsed.
package lib.ad.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class AdControl {

    public void showBanner(ViewGroup container, Activity activity) {
        container.setVisibility(View.GONE);
    }
}
