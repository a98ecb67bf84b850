// Stand-in for the mobile ads service's initialization status (see MobileAds).
package initialization;

public class InitializationStatus {
}
