/*
 * Runs GuoPanManager under Robolectric against the LocalGPApi stub, one flow per test. Each test
 * checks what reached Unity (the log tag Unity, written by the UnityPlayer stub), the SDK (tag
 * GPSDK) and the manager's own log. The static helpers and the PAY and LEVEL inputs are shared
 * with GuoPanManagerBranchTest. start builds the activity and drains the main looper, log joins
 * one tag's messages, pay calls StartPay by reflection, and back sends a key event.
 */
package com.cs.guopan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.LocalGPApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;

/** One test for each use of the SDK, through the app as it starts, with the SDK stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class GuoPanManagerTest {
    /**
     * Every value is a string, the numbers included. Price 1200 reaches the SDK as 12.0.
     */
    static final String PAY = "{'orderId':'o1','productPrice':'1200','productName':'Gems','roleId':'r1','roleName':'Ann',"
            + "'roleLevel':'3','serverId':'s1','serverName':'North','productId':'p1','extendsInfo':'x','gameSign':'g',"
            + "'gameCurrency':'c','mRate':'10'}";
    static final String LEVEL = "{'roleId':'r1','roleName':'Ann','roleLevel':'4','serverId':'s1','serverName':'North',"
            + "'diamonds':'0','online':'1','type':'levelUp','gameGuid':'g'}";

    static GuoPanManager start() {
        GuoPanManager game = Robolectric.buildActivity(GuoPanManager.class).setup().get();
        // Runs the Runnable that GPApiFactory posted, so the SDK handle, init and the cert flow
        // are all done before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    static String log(String tag) {
        StringBuilder all = new StringBuilder();
        // One message per line, each ending in a newline, so a tag with no messages gives an empty
        // string.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) all.append(item.msg).append('\n');
        return all.toString();
    }

    static void pay(GuoPanManager game, String json) throws Exception {
        // StartPay is reached by reflection. An exception it throws comes back wrapped in
        // InvocationTargetException.
        java.lang.reflect.Method m = GuoPanManager.class.getDeclaredMethod("StartPay", String.class);
        m.setAccessible(true);
        m.invoke(game, json);
    }

    static boolean back(GuoPanManager game, int action, int key) {
        // The return value tells whether the activity consumed the event.
        return game.dispatchKeyEvent(new KeyEvent(action, key));
    }

    @Test
    public void startsInitsAndLogsIn() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GuoPanApplication);
        GuoPanManager game = start();
        assertSame(game, GuoPanManager.activity);
        game.Login();
        IGPApi api = GPApiFactory.getGPApi();
        assertNotNull(api.getLoginToken());
        // LocalGPApi makes the uin and token random, so the expected line is built from the same
        // session's values.
        assertEquals("SdkManager.OnSdkCallback: {\"callbackType\":\"guopan_login_success\",\"uid\":\""
                + api.getLoginUin() + "\",\"token\":\"" + api.getLoginToken() + "\"}\n", log("Unity"));
    }

    @Test
    public void uncertifiedPlayerCompletesTheRealNameWindow() {
        start();
        assertTrue(log(GuoPanManager.TAG).contains("实名认证成功"));
    }

    @Test
    public void sdkLogoutReachesUnity() {
        start().Login();
        // Clears the login message so only the logout message is left under the Unity tag.
        ShadowLog.reset();
        ((LocalGPApi) GPApiFactory.getGPApi()).logout();
        assertEquals("SdkManager.OnSdkCallback: {\"callbackType\":\"guopan_login_out\",\"msg\":\"\"}\n", log("Unity"));
    }

    @Test
    public void backExitsToHomeWithStatusZero() {
        // This activity is only created, not idled, so the SDK handle it will receive has not
        // arrived when back is pressed. The test only needs that press not to throw.
        GuoPanManager early = Robolectric.buildActivity(GuoPanManager.class).create().get();
        back(early, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK); // before the SDK handle arrives
        GuoPanManager game = start();
        // A real System.exit would end the JVM running the tests, so checkExit throws with the
        // status instead. The empty checkPermission allows this manager to be installed and later
        // removed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            back(game, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The home intent was started before exit was attempted, since the exception ended the key
        // handling.
        Intent home = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void orderIsAnsweredUnpaid() throws Exception {
        pay(start(), PAY);
        // LocalGPApi logs the payment it received and answers 1000, which the manager logs as an
        // error.
        assertTrue(log("GPSDK").contains("buy p1 Gems price 12.0 x1 player r1"));
        assertTrue(log(GuoPanManager.TAG).contains("支付回调:错误 GPPayResult{mErrCode=1000}"));
    }

    @Test
    public void levelIsUploaded() {
        start().UpdateLevel(LEVEL);
        // levelUp reaches the SDK as type 101, and the non-empty player id makes LocalGPApi answer
        // success.
        assertTrue(log("GPSDK").contains("upload type 101 level 4 player r1 server s1"));
        assertTrue(log(GuoPanManager.TAG).contains("上报数据回调:成功"));
    }
}
