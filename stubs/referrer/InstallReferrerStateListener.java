// Stand-in for the Play Store's install referrer listener (see InstallReferrerClient).
package referrer;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
