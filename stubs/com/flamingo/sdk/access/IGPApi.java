// Stand-in for the GuoPan channel SDK, which no registry serves.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;

public interface IGPApi {
    void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv obsv);

    void setLogOpen(boolean open);

    void onCreate(Activity activity);

    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

    void login(Context context, IGPUserObsv obsv);

    String getLoginUin();

    String getLoginToken();

    void exit(IGPExitObsv obsv);

    void buy(GPSDKGamePayment payment, IGPPayObsv obsv);

    void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv);

    void queryCertInfo(IGPQueryCertInfoObsv obsv);

    void openCertWindow(IGPOpenCertWindowObsv obsv);
}
