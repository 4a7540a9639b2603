// Stand-in for the GuoPan channel SDK, which no registry serves.
package com.flamingo.sdk.access;

import android.app.Activity;

public class GPSDKGamePayment {
    public String mItemName, mPaymentDes, mSerialNumber, mItemId, mReserved;
    public String mPlayerId, mPlayerNickName, mServerId, mServerName;
    public float mItemPrice, mRate;
    public int mItemCount;
    public Activity mCurrentActivity;
}
