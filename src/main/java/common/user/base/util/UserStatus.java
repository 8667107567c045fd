/*
 * Reads two stored flags through SharePreferenceUtils; with nothing saved, payment is required and
 * the first use is not free.
 */
package common.user.base.util;

import com.zaldabex.aoshang1996.net.util.SharePreferenceUtils;

/**
 * 读取保存的付费规则；没有保存时需要付费，首次使用不免费
 */
public class UserStatus {

    public static boolean isPayRequired() {
        return (boolean) SharePreferenceUtils.get("IS_PAY_REQUIRED", true);
    }

    public static boolean isFirstUseFree() {
        return (boolean) SharePreferenceUtils.get("IS_FIRST_USE_FREE", false);
    }
}
