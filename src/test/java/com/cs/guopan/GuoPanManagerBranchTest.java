/*
 * Drives GuoPanManager through every outcome of each SDK callback by swapping in Api, a scripted
 * IGPApi whose result codes a test sets before start. ShadowGPApiFactory replaces GPApiFactory, so
 * the handle comes back synchronously instead of being posted, and getGPApi returns that same
 * object. Api also records what the manager hands over (payment, info) and counts exit and
 * cert-window calls. Tests can therefore check both what reached the SDK and what reached Unity or
 * the log, read through GuoPanManagerTest's helpers and inputs.
 */
package com.cs.guopan;

import static com.cs.guopan.GuoPanManagerTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import com.flamingo.sdk.access.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayDeque;
import java.util.Arrays;

/** The branches of each callback, with the SDK's answers set by a test-only IGPApi. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GuoPanManagerBranchTest.ShadowGPApiFactory.class, instrumentedPackages = "com.flamingo.sdk.access")
public class GuoPanManagerBranchTest {
    /**
     * Read by the shadow on every call, so start must set it before the activity is built. It is
     * static because shadow methods are static, and it keeps the last test's Api until start
     * replaces it.
     */
    static Api api;

    /**
     * The Config line instruments com.flamingo.sdk.access because Robolectric applies shadows only
     * to instrumented classes, and these are not Android framework classes.
     */
    @Implements(GPApiFactory.class)
    public static class ShadowGPApiFactory {
        @Implementation
        protected static void getGPApiForMarshmellow(Activity activity, Callback callback) {
            // The callback runs at once, inside activity setup, so init, the cert query and any
            // cert windows have all finished when start returns. The activity argument is ignored.
            callback.onCallBack(api);
        }

        @Implementation
        protected static IGPApi getGPApi() {
            return api;
        }
    }

    /**
     * Each method answers its observer synchronously with the code a test chose. Fields left at
     * their defaults give code 0 and an uncertified player.
     */
    static class Api implements IGPApi {
        /**
         * exits and windows count calls of exit and openCertWindow. The other codes are returned
         * by the matching method.
         */
        int initCode, loginCode, exitCode, payCode, exits, windows;
        boolean certified;
        /**
         * Codes that openCertWindow returns in turn; pop throws NoSuchElementException once the
         * queue is empty. The default single 2 ends the cert flow after one window.
         */
        ArrayDeque<Integer> windowCodes = new ArrayDeque<>(Arrays.asList(2));
        GPSDKGamePayment payment;
        GPSDKPlayerInfo info;

        public void initSdk(Context c, String id, String key, IGPSDKInitObsv o) {
            GPSDKInitResult r = new GPSDKInitResult();
            r.mInitErrCode = initCode;
            o.onInitFinish(r);
        }

        public void setLogOpen(boolean open) {}

        public void onCreate(Activity a) {}

        public void setSDKInnerEventObserver(IGPSDKInnerEventObserver o) {}

        public void login(Context c, IGPUserObsv o) {
            GPUserResult r = new GPUserResult();
            r.mErrCode = loginCode;
            o.onFinish(r);
        }

        public String getLoginUin() { return null; }

        public String getLoginToken() { return null; }

        public void exit(IGPExitObsv o) {
            exits++;
            GPExitResult r = new GPExitResult();
            r.mResultCode = exitCode;
            o.onExitFinish(r);
        }

        public void buy(GPSDKGamePayment p, IGPPayObsv o) {
            payment = p;
            GPPayResult r = new GPPayResult();
            r.mErrCode = payCode;
            o.onPayFinish(r);
        }

        public void uploadPlayerInfo(GPSDKPlayerInfo i, IGPUploadPlayerInfoObsv o) {
            info = i;
            GPUploadPlayerInfoResult r = new GPUploadPlayerInfoResult();
            // Only player r1 gets 0. Any other id gets 3, which levelFieldsTypesAndResults expects
            // to be logged as a failure.
            r.mResultCode = i.mPlayerId.equals("r1") ? 0 : 3;
            o.onUploadFinish(r);
        }

        public void queryCertInfo(IGPQueryCertInfoObsv o) {
            GPQueryCertInfo i = new GPQueryCertInfo();
            i.mHasCertified = certified;
            o.onQueryCertInfoFinish(new GPQueryCertResult(), i);
        }

        public void openCertWindow(IGPOpenCertWindowObsv o) {
            windows++;
            GPOpenCertWindowResult r = new GPOpenCertWindowResult();
            r.mErrCode = windowCodes.pop();
            o.onOpenCertWindowFinish(r);
        }
    }

    /**
     * The order matters: api must be in place before GuoPanManagerTest.start builds the activity,
     * because setup calls the shadow.
     */
    static GuoPanManager start(Api with) {
        api = with;
        return GuoPanManagerTest.start();
    }

    @Test
    public void initErrorLeavesLoginSilent() {
        Api a = new Api();
        // With init code 2, the test expects no cert window and nothing sent to Unity by a later
        // Login.
        a.initCode = 2;
        start(a).Login();
        assertEquals(0, a.windows);
        assertEquals("", log("Unity"));
    }

    @Test
    public void certWindowReopensUntilCodeTwo() {
        Api a = new Api();
        // Codes 0 and 1 each make the manager reopen the window and 2 stops it, so three windows
        // open. A certified player sees none.
        a.windowCodes = new ArrayDeque<>(Arrays.asList(0, 1, 2));
        start(a);
        assertEquals(3, a.windows);
        a = new Api();
        a.certified = true;
        start(a);
        assertEquals(0, a.windows);
    }

    @Test
    public void loginFailedAndOtherCodes() {
        Api a = new Api();
        a.loginCode = 1;
        GuoPanManager game = start(a);
        game.Login();
        // Code 1 gives guopan_login_failed. Code 7 adds nothing, so Unity's log still has one
        // line.
        assertEquals("SdkManager.OnSdkCallback: {\"callbackType\":\"guopan_login_failed\"}\n", log("Unity"));
        a.loginCode = 7;
        game.Login();
        assertEquals(1, log("Unity").split("\n").length);
    }

    @Test
    public void backBranches() {
        Api a = new Api();
        GuoPanManager game = start(a);
        assertTrue(back(game, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, a.exits);
        // With exitCode 0 no activity is started, unlike LocalGPApi's 1, which
        // backExitsToHomeWithStatusZero shows leading home.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertFalse(back(game, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        back(game, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        assertEquals(1, a.exits);
    }

    @Test
    public void payFieldsAndBadInput() throws Exception {
        Api a = new Api();
        GuoPanManager game = start(a);
        // One call drops roleName and the other has a non-numeric price. The test expects neither
        // to reach buy, so payment stays null.
        pay(game, PAY.replace("'o1'", "'o2'").replace("'roleName':'Ann',", ""));
        pay(game, PAY.replace("'1200'", "'abc'"));
        assertNull(a.payment);
        pay(game, PAY);
        GPSDKGamePayment p = a.payment;
        // productPrice '1200' arrives as 12.0, one hundredth, and mRate comes from '10'.
        assertEquals(12.0f, p.mItemPrice, 0f);
        assertEquals(10.0f, p.mRate, 0f);
        // productName fills both mItemName and mPaymentDes; extendsInfo 'x' becomes mReserved.
        assertEquals(Arrays.asList("Gems", "Gems", "o1", "p1", "x", "r1", "Ann", "s1", "North"), Arrays.asList(p.mItemName,
                p.mPaymentDes, p.mSerialNumber, p.mItemId, p.mReserved, p.mPlayerId, p.mPlayerNickName, p.mServerId, p.mServerName));
        assertEquals(1, p.mItemCount);
        assertSame(game, p.mCurrentActivity);
    }

    @Test
    public void payResultsLogged() throws Exception {
        Api a = new Api();
        GuoPanManager game = start(a);
        for (int code : new int[] {0, 4, 1000, 42, 3}) {
            a.payCode = code;
            pay(game, PAY);
        }
        // Each pay logs x first. After it, 0 logs success, 4 cancel, 1000 error and 42 unknown
        // error, while 3 adds no result line, so the log ends with x.
        assertTrue(log(GuoPanManager.TAG).endsWith("x\n支付成功 \nx\n支付回调:取消 GPPayResult{mErrCode=4}\n"
                + "x\n支付回调:错误 GPPayResult{mErrCode=1000}\nx\n支付回调:未知错误 GPPayResult{mErrCode=42}\nx\n"));
    }

    @Test
    public void levelFieldsTypesAndResults() {
        Api a = new Api();
        GuoPanManager game = start(a);
        // Without 'online' the test expects no upload at all.
        game.UpdateLevel(LEVEL.replace("'online':'1',", ""));
        assertNull(a.info);
        game.UpdateLevel(LEVEL);
        GPSDKPlayerInfo i = a.info;
        // type levelUp maps to 101, createRole to 102 and enterServer to 100.
        assertEquals(101, i.mType);
        assertEquals(Arrays.asList("4", "r1", "Ann", "s1", "North", "0", ""), Arrays.asList(i.mGameLevel, i.mPlayerId,
                i.mPlayerNickName, i.mServerId, i.mServerName, i.mGameVipLevel, i.mPartyName));
        game.UpdateLevel(LEVEL.replace("levelUp", "createRole"));
        assertEquals(102, a.info.mType);
        game.UpdateLevel(LEVEL.replace("levelUp", "enterServer").replace("'r1'", "'r2'"));
        assertEquals(100, a.info.mType);
        // The levelUp and createRole uploads succeed; enterServer with r2 gets 3 from Api and is
        // logged as a failure.
        assertTrue(log(GuoPanManager.TAG).endsWith("上报数据回调:成功\n上报数据回调:成功\n上报数据回调:失败\n"));
    }
}
