// Stand-in for the Play Store's install referrer details (see InstallReferrerClient).
package com.android.installreferrer.api;

public class ReferrerDetails {

    private final String referrerUrl;

    ReferrerDetails(String referrerUrl) {
        this.referrerUrl = referrerUrl;
    }

    public String getReferrerUrl() {
        return referrerUrl;
    }
}
