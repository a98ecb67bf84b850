// Stand-in for the mobile ads service's initialization listener (see MobileAds).
package initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
