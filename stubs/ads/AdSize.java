// Stand-in for the mobile ads service's banner size (see MobileAds).
package ads;

import android.content.Context;

public class AdSize {

    private final int width;

    private AdSize(int width) {
        this.width = width;
    }

    public static AdSize forWidth(Context context, int width) {
        return new AdSize(width);
    }
}
