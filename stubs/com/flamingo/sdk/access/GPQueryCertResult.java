// Stand-in for the GuoPan channel SDK, which no registry serves.
package com.flamingo.sdk.access;

public class GPQueryCertResult {
    public int mErrCode;
}
