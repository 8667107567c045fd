/*
 * Shows a plain dialog whose whole content is a padded text view saying the trial uses are
 * exhausted, and tapping anywhere on that text dismisses it.
 */
package common.module.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/**
 * 试用次数已用完的提示，点一下关闭
 */
public class TrialLimitDialog extends Dialog {

    public TrialLimitDialog(Activity activity) {
        super(activity);
        TextView text = new TextView(activity);
        text.setPadding(48, 48, 48, 48);
        text.setText("试用次数已用完，请开通会员后使用");
        text.setOnClickListener(v -> dismiss());
        setContentView(text);
    }
}
