/*
 * Checks runtime permissions and GPS state and, when a permission is missing, takes the user
 * through dialogs that end in a granted or denied callback. hasPermission is the single check
 * under hasAllPermissions. The request methods call hasAllPermissions first, so a user who already
 * holds every permission goes straight to onGranted with no dialog. The Fragment and
 * FragmentActivity request flows match: an explanation dialog, then the system request through
 * PermissionRequest. A grant posts a RefreshPositionEvent on the default EventBus before
 * onGranted, and a non-permanent denial shows a second dialog that leads to settings. Below API 23
 * every request method reports granted at once.
 */
package app.walk.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zaldabex.aoshang1996.MyApplication;
import com.zaldabex.aoshang1996.entity.RefreshPositionEvent;

import lib.ui.dialog.core.DialogBuilder;
import lib.permission.core.PermissionRequest;
import org.greenrobot.eventbus.EventBus;

/**
 * 权限请求工具类
 */
public class PermissionUtil {

    /**
     * onDenied is only reached when the system reports a permanent denial. A plain denial leads to
     * the settings dialog instead, and neither method fires there or from the cancel buttons,
     * which pass a null listener.
     */
    public interface PermissionResultCallback {
        void onGranted();
        void onDenied();
    }

    /**
     * 权限名称
     */
    public static String locationPermissionName = "定位权限";

    /**
     * 判断是否有指定权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // The application context is used, so the check does not rely on the passed-in context's
        // own lifecycle. Any result other than PERMISSION_GRANTED counts as missing.
        int result = ContextCompat.checkSelfPermission(context.getApplicationContext(), permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断是否有所有指定权限
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        // Stops at the first missing permission, e.g. {A, B} with B missing returns false after
        // two checks. An empty array skips the loop and yields true.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) return false;
        }
        return true;
    }

    /**********************************单独判断**********************************/
    /**
     * 检查定位服务是否开启
     */
    public static boolean checkGpsEnabled(Activity activity, FragmentManager fragmentManager) {
        // The GPS check and dialog only run from API 23 up; older versions return true without
        // looking at GPS. A false return means GPS is off and the dialog is now showing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !GpsUtil.isGpsEnabled(activity)) {
            DialogBuilder dialogBuilderLocation = new DialogBuilder();
            dialogBuilderLocation.setTitle("提示");
            dialogBuilderLocation.config(params -> {
                params.cancelable = true;
            });
            dialogBuilderLocation.setWidth(0.8f);
            dialogBuilderLocation.setMessage("您的GPS未打开，某些功能不能使用，请打开GPS");
            dialogBuilderLocation.setNegativeButton("暂不", null);
            dialogBuilderLocation.setPositiveButton("打开", v -> {
                // Because this uses startActivityForResult, the return from the location settings
                // screen reaches the activity's onActivityResult under request code 9007.
                activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 9007);
                return true;
            });
            dialogBuilderLocation.show(fragmentManager);
            return false;
        }
        return true;
    }

    /**
     * 定位就绪回调
     */
    public interface LocationReadyCallback {
        void onReady();
    }

    /**
     * GPS已开启且定位权限已授予时回调
     */
    public static void checkLocationReady(LocationReadyCallback callback) {
        // Uses the application instance rather than a caller context. It calls back only when GPS
        // is on and every location permission is held; otherwise it returns with no dialog and no
        // callback.
        if (GpsUtil.isGpsEnabled(MyApplication.getInstance()) && hasAllPermissions(MyApplication.getInstance(), Permissions.locationPermissions)) {
            callback.onReady();
        }
    }


    /**
     * 具有回调的权限请求
     */

    public static void requestPermissions(Fragment fragment, String permissionName, String[] permissions, PermissionResultCallback callback) {
        Context context = fragment.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When everything is already granted, onGranted runs synchronously on the calling
            // thread and no dialog is shown.
            if (hasAllPermissions(context, permissions)) {
                callback.onGranted();
            } else {
                DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.setTitle("权限请求");
                dialogBuilder.config(params -> {
                    params.cancelable = true;
                });
                dialogBuilder.setWidth(0.8f);
                dialogBuilder.setMessage("当前功能需要用到" + permissionName + "，请打开该权限，否则无法正常使用。");
                dialogBuilder.setNegativeButton("取消", null);
                dialogBuilder.setPositiveButton("授权", v -> {
                    // The system request is made only after the user taps the authorize button, so
                    // the explanation dialog always comes first.
                    PermissionRequest request = new PermissionRequest(fragment);
                    request.permissions(permissions).request(result -> {
                        if (result.isGranted) {
                            // Posted on every successful grant, before onGranted runs.
                            EventBus.getDefault().post(new RefreshPositionEvent());
                            callback.onGranted();
                        } else {
                            // A permanent denial ends the flow with onDenied. A denial that can
                            // still be asked again shows a dialog pointing to app settings
                            // instead, and no callback is invoked on that path.
                            if (result.isDenyForever) {
                                callback.onDenied();
                            } else {
                                DialogBuilder builder = new DialogBuilder();
                                builder.setTitle("权限");
                                builder.config(params -> {
                                    params.cancelable = true;
                                });
                                builder.setWidth(0.8f);
                                builder.setMessage("需要手动打开定位权限，否则无法正常使用。");
                                builder.setNegativeButton("取消", null);
                                builder.setPositiveButton("去打开", v1 -> {
                                    SettingsOpener.openSettings(fragment);
                                    return true;
                                });
                                // Both dialogs use the child fragment manager, so they belong to
                                // this fragment rather than to its host activity.
                                builder.show(fragment.getChildFragmentManager());
                            }
                        }
                    });
                    return true;
                });
                dialogBuilder.show(fragment.getChildFragmentManager());
            }
        } else {
            callback.onGranted();
        }
    }

    /**
     * Same flow as requestPermissions, but the dialogs use the activity's support fragment
     * manager, and the request and the settings screen are started from the activity.
     */
    public static void requestActivityPermissions(FragmentActivity activity, String permissionName, String[] permissions, PermissionResultCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasAllPermissions(activity, permissions)) {
                callback.onGranted();
            } else {
                DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.setTitle("权限请求");
                dialogBuilder.config(params -> {
                    params.cancelable = true;
                });
                dialogBuilder.setWidth(0.8f);
                dialogBuilder.setMessage("当前功能需要用到" + permissionName + "，请打开该权限，否则无法正常使用。");
                dialogBuilder.setNegativeButton("取消", null);
                dialogBuilder.setPositiveButton("授权", v -> {
                    PermissionRequest request = new PermissionRequest(activity);
                    request.permissions(permissions).request(result -> {
                                if (result.isGranted) {
                                    EventBus.getDefault().post(new RefreshPositionEvent());
                                    callback.onGranted();
                                } else {
                                    if (result.isDenyForever) {
                                        callback.onDenied();
                                    } else {
                                        DialogBuilder builder = new DialogBuilder();
                                        builder.setTitle("权限");
                                        builder.config(params -> {
                                            params.cancelable = true;
                                        });
                                        builder.setWidth(0.8f);
                                        builder.setMessage("需要手动打开定位权限，否则无法正常使用。");
                                        builder.setNegativeButton("取消", null);
                                        builder.setPositiveButton("去打开", v1 -> {
                                            SettingsOpener.openSettings(activity);
                                            return true;
                                        });
                                        builder.show(activity.getSupportFragmentManager());
                                    }
                                }
                            }
                    );
                    return true;
                });
                dialogBuilder.show(activity.getSupportFragmentManager());
            }
        } else {
            callback.onGranted();
        }
    }

    /**
     * Checks without asking. onGranted runs when all permissions are held or below API 23.
     * Otherwise nothing happens: no dialog appears, onDenied is never called, and permissionName
     * is unused.
     */
    public static void checkPermissionsOnly(Fragment fragment, String permissionName, String[] permissions, PermissionResultCallback callback) {
        Context context = fragment.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasAllPermissions(context, permissions)) {
                callback.onGranted();
            }
        } else {
            callback.onGranted();
        }
    }

}
