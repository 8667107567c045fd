/*
 * Reads membership, trial and list flags and the saved user from the shared settings file, each
 * with a fixed default. The casts assume the stored value has the same type as its default.
 */
package com.zaldabex.aoshang1996.net;

import com.zaldabex.aoshang1996.net.common.vo.UserVO;
import com.zaldabex.aoshang1996.net.constants.FeatureEnum;
import com.zaldabex.aoshang1996.net.util.SharePreferenceUtils;

/**
 * 读取保存的会员与开关设置；没有保存时为未付费、未解锁
 */
public class CacheUtils {

    public static boolean canUse(FeatureEnum feature) {
        // The key is built from the feature name, so BEIDOU reads "CAN_USE_BEIDOU".
        return (boolean) SharePreferenceUtils.get("CAN_USE_" + feature.name(), false);
    }

    public static boolean isNeedPay() {
        return (boolean) SharePreferenceUtils.get("IS_NEED_PAY", true);
    }

    public static int getNumbers() {
        return (int) SharePreferenceUtils.get("TRIAL_NUMBERS", 0);
    }

    public static boolean isEnableList() {
        return (boolean) SharePreferenceUtils.get("IS_ENABLE_LIST", false);
    }

    public static UserVO getLoginData() {
        // Same as getUserPassword; with nothing saved, both fields are empty strings.
        return getUserPassword();
    }

    public static UserVO getUserPassword() {
        return new UserVO((String) SharePreferenceUtils.get("USER_ID", ""), (String) SharePreferenceUtils.get("USER_NAME", ""));
    }
}
