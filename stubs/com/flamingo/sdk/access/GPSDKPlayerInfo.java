// Stand-in for the GuoPan channel SDK, which no registry serves.
package com.flamingo.sdk.access;

public class GPSDKPlayerInfo {
    public int mType;
    public String mGameLevel, mPlayerId, mPlayerNickName, mServerId, mServerName, mGameVipLevel, mPartyName;
    public float mBalance;
}
