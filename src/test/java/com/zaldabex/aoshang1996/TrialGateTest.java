/*
 * Drives the weiXing button of the MainActivity built by MainScreenTest.start and checks, from
 * keys preloaded in SharePreferenceUtils, whether a tap opens WeiXingInfoActivity, the login
 * screen or a TrialLimitDialog, and how the IS_FIRST_NAVIGATION_ADD counter and the
 * IS_FIRST_NAVIGATION flag change. The last test checks RsaEncryptor on its own.
 */
package com.zaldabex.aoshang1996;

import static com.zaldabex.aoshang1996.MainScreenTest.*;
import static org.junit.Assert.*;

import android.util.Base64;

import com.zaldabex.aoshang1996.net.util.SharePreferenceUtils;
import com.zaldabex.aoshang1996.ui.LoginDH19Activity;
import com.zaldabex.aoshang1996.ui.MainActivity;
import com.zaldabex.aoshang1996.ui.WeiXingInfoActivity;

import common.module.base.dialog.TrialLimitDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.walk.nav.RsaEncryptor;

@RunWith(RobolectricTestRunner.class)
public class TrialGateTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = MainScreenTest.start();
        grantLocation();
    }

    private String tap() {
        click(activity.viewBinding.weiXingButton);
        android.content.Intent intent = opened(activity);
        // A tap that starts no activity gives null, and the dialog case expects that null.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private Object counter() {
        return SharePreferenceUtils.get("IS_FIRST_NAVIGATION_ADD", 0);
    }

    @Test
    public void nothingStoredMeansLockedAndLogin() {
        assertEquals(LoginDH19Activity.class.getName(), tap());
        assertEquals(0, counter());
    }

    @Test
    public void aKnownUserWithoutTrialsGetsTheLimitDialog() {
        SharePreferenceUtils.put("USER_ID", "42");
        assertNull(tap());
        assertTrue(ShadowDialog.getLatestDialog() instanceof TrialLimitDialog);
        assertEquals(0, counter());
        assertEquals(true, SharePreferenceUtils.get("IS_FIRST_NAVIGATION", true));
    }

    @Test
    public void countedTrialsOpenUntilTheLimitAndAFreeFirstUseCountsToo() {
        // With a limit of 2, the first two taps open the info screen and raise the counter to 1
        // and then 2. The third tap opens login and leaves the counter at 2.
        SharePreferenceUtils.put("TRIAL_NUMBERS", 2);
        SharePreferenceUtils.put("IS_FIRST_USE_FREE", true);
        assertEquals(WeiXingInfoActivity.class.getName(), tap());
        assertEquals(false, SharePreferenceUtils.get("IS_FIRST_NAVIGATION", true));
        assertEquals(1, counter());
        assertEquals(WeiXingInfoActivity.class.getName(), tap());
        assertEquals(2, counter());
        assertEquals(LoginDH19Activity.class.getName(), tap());
        assertEquals(2, counter());
    }

    @Test
    public void anUnlockedFeatureOrNoPaymentOpensWithoutCounting() {
        SharePreferenceUtils.put("CAN_USE_BEIDOU", true);
        assertEquals(WeiXingInfoActivity.class.getName(), tap());
        // This is reset so that the second open can only come from both payment flags being false.
        SharePreferenceUtils.put("CAN_USE_BEIDOU", false);
        SharePreferenceUtils.put("IS_PAY_REQUIRED", false);
        SharePreferenceUtils.put("IS_NEED_PAY", false);
        assertEquals(WeiXingInfoActivity.class.getName(), tap());
        assertEquals(0, counter());
        assertEquals(true, SharePreferenceUtils.get("IS_FIRST_NAVIGATION", true));
    }

    @Test
    public void rsaGivesOneRandomised2048BitBlockAndRefusesLongInput() throws Exception {
        String once = RsaEncryptor.encrypt("13800138000");
        assertNotEquals(once, RsaEncryptor.encrypt("13800138000"));
        // A 2048-bit key gives 256 bytes of ciphertext.
        assertEquals(256, Base64.decode(once, Base64.DEFAULT).length);
        // "汉" takes 3 bytes in UTF-8, so 81 repeats make 243 bytes and 82 make 246. The test needs
        // the input limit to fall between those two sizes.
        RsaEncryptor.encrypt("汉".repeat(81));
        assertThrows(Exception.class, () -> RsaEncryptor.encrypt("汉".repeat(82)));
    }
}
