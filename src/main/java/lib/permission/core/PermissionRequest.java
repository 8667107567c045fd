/*
 * Asks the system for a set of permissions and reports the outcome once through a Result. Callers
 * set the permissions before calling request. Each request registers a new launcher in the
 * activity's result registry under its own key and launches it. The answer unregisters that
 * launcher, so a launcher never reports twice. toResult rereads the same permissions array to
 * build the Result.
 */
package lib.permission.core;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

/**
 * 向系统请求一组权限，结果回调一次
 */
public class PermissionRequest {

    public static class Result {
        // 全部授予
        public boolean isGranted;
        // 有被拒绝且系统不再询问的权限
        public boolean isDenyForever;
    }

    public interface Callback {
        void onResult(Result result) throws Throwable;
    }

    /**
     * Shared by every instance, so registration keys never repeat within the process, e.g.
     * PermissionRequest0 and then PermissionRequest1.
     */
    private static int requestCount;
    private final FragmentActivity activity;
    private String[] permissions;
    private ActivityResultLauncher<String[]> launcher;

    public PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionRequest(Fragment fragment) {
        this(fragment.requireActivity());
    }

    public PermissionRequest permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(Callback callback) {
        launcher = activity.getActivityResultRegistry().register("PermissionRequest" + requestCount++,
                new ActivityResultContracts.RequestMultiplePermissions(), granted -> {
                    // Unregistering comes before the callback, so the registry drops this one-shot
                    // launcher even when the callback throws.
                    launcher.unregister();
                    try {
                        callback.onResult(toResult(granted));
                    } catch (Throwable e) {
                        // The result lambda cannot throw checked exceptions, so a Throwable from
                        // the callback is rethrown wrapped in a RuntimeException.
                        throw new RuntimeException(e);
                    }
                });
        launcher.launch(permissions);
    }

    private Result toResult(Map<String, Boolean> granted) {
        Result result = new Result();
        result.isGranted = true;
        for (String permission : permissions) {
            // A permission missing from the map counts as denied, just like an explicit false.
            if (!Boolean.TRUE.equals(granted.get(permission))) {
                result.isGranted = false;
                // After a denial, a false rationale answer is read as "never ask again". With |=,
                // one such permission is enough to set the flag.
                result.isDenyForever |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        return result;
    }
}
