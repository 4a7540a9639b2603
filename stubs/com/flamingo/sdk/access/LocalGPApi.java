// Stand-in for the GuoPan channel SDK, which no registry serves: a local player, no servers and no payment.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class LocalGPApi implements IGPApi {
    private static final String TAG = "GPSDK";
    private final String mPlayerUin = String.valueOf(UUID.randomUUID().getMostSignificantBits() >>> 1);
    private String mUin, mToken;
    private boolean mCertified;
    private IGPSDKInnerEventObserver mObserver;

    @Override
    public void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv obsv) {
        Log.i(TAG, "init " + appId);
        obsv.onInitFinish(new GPSDKInitResult());
    }

    @Override
    public void setLogOpen(boolean open) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        mObserver = observer;
    }

    @Override
    public void login(Context context, IGPUserObsv obsv) {
        mUin = mPlayerUin;
        mToken = UUID.randomUUID().toString();
        Log.i(TAG, "login " + mUin);
        obsv.onFinish(new GPUserResult());
    }

    // The player chooses "log out" in the SDK's account menu.
    public void logout() {
        Log.i(TAG, "logout " + mUin);
        mUin = mToken = null;
        mObserver.onSdkLogout();
    }

    @Override
    public String getLoginUin() {
        return mUin;
    }

    @Override
    public String getLoginToken() {
        return mToken;
    }

    // The player chooses "exit" on the SDK's exit screen.
    @Override
    public void exit(IGPExitObsv obsv) {
        GPExitResult result = new GPExitResult();
        result.mResultCode = 1;
        obsv.onExitFinish(result);
    }

    // No payment service here: every order is answered with an error, unpaid.
    @Override
    public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
        Log.i(TAG, "buy " + payment.mItemId + " " + payment.mItemName + " price " + payment.mItemPrice
                + " x" + payment.mItemCount + " player " + payment.mPlayerId + ": unpaid");
        GPPayResult result = new GPPayResult();
        result.mErrCode = 1000;
        obsv.onPayFinish(result);
    }

    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
        Log.i(TAG, "upload type " + info.mType + " level " + info.mGameLevel + " player " + info.mPlayerId
                + " server " + info.mServerId);
        GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
        result.mResultCode = info.mPlayerId == null || info.mPlayerId.isEmpty() ? 1 : 0;
        obsv.onUploadFinish(result);
    }

    @Override
    public void queryCertInfo(IGPQueryCertInfoObsv obsv) {
        GPQueryCertInfo info = new GPQueryCertInfo();
        info.mHasCertified = mCertified;
        Log.i(TAG, "real-name check: certified " + mCertified);
        obsv.onQueryCertInfoFinish(new GPQueryCertResult(), info);
    }

    // The player fills the real-name window in.
    @Override
    public void openCertWindow(IGPOpenCertWindowObsv obsv) {
        mCertified = true;
        Log.i(TAG, "real-name window completed");
        GPOpenCertWindowResult result = new GPOpenCertWindowResult();
        result.mErrCode = 2;
        obsv.onOpenCertWindowFinish(result);
    }
}
