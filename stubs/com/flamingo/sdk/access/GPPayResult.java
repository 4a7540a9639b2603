// Stand-in for the GuoPan channel SDK, which no registry serves.
package com.flamingo.sdk.access;

public class GPPayResult {
    public int mErrCode;

    @Override
    public String toString() {
        return "GPPayResult{mErrCode=" + mErrCode + "}";
    }
}
