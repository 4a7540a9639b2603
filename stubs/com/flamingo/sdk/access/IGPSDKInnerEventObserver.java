// Stand-in for the GuoPan channel SDK, which no registry serves.
package com.flamingo.sdk.access;

public interface IGPSDKInnerEventObserver {
    void onSdkLogout();

    void onSdkSwitchAccount();
}
