/*
 * Hosts an Egret game in a full-screen activity and connects it to Google Play services: sign-in,
 * in-app billing, AdMob ads, install referrer, in-app review and the store. The game sends
 * "type&value" strings through the "sendToNative" interface, and setupNativeCallbacks dispatches
 * them; every reply goes back through callExternalInterface on "fromNative" in the same
 * ampersand-separated form. At startup onCreate builds the player. The game's "uid" or "haveuid"
 * message then leads, through sign-in when needed, to initAds, and "create" supplies product ids
 * and starts billing. Ad objects, retry counters, banner flags and the product list are activity
 * fields that these asynchronous callbacks share.
 */
package fishing.banca.tembakikan.buyu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.egret.runtime.launcherInterface.INativePlayer;

import player.EgretPlayer;

/**
 * Registers itself as the billing purchase listener, so purchase results arrive in
 * onPurchasesUpdated whichever flow started them.
 */
public class MainActivity extends Activity implements PurchasesUpdatedListener {

    private final String TAG = "MainActivity";
    /**
     * Created in onCreate; every bridge call and lifecycle forward goes through it, so nothing
     * here works if its construction or GL check fails.
     */
    private EgretPlayer nativePlayer;
    /**
     * Non-null only while the splash overlay is attached; removeSplash relies on this to make
     * repeated calls harmless.
     */
    private ImageView splashImage = null;
    /**
     * The player's root layout, which is also the content view; the splash and the banner are
     * added to and removed from it.
     */
    private FrameLayout container = null;

    /*ADs*/
    private InterstitialAd interstitialAd;
    /**
     * Holds a loaded, not yet shown rewarded ad; it is set to null on dismissal so the next
     * request loads a fresh one.
     */
    private RewardedAd rewardAd;
    private AdView bannerAd;
    /**
     * Last banner state the game asked for with "banner&1" or "banner&0"; a banner that loads late
     * is only shown while this is true.
     */
    private boolean bannerWanted = false;
    /**
     * Set by the banner listener on load and cleared on failure; showBanner decides between
     * attaching and loading from it.
     */
    private Boolean bannerLoaded = false;
    /**
     * Sticky: loadBanner ORs each request into it and nothing clears it, so one request to show
     * keeps later loads eligible to show.
     */
    private Boolean bannerShowWhenLoaded = false;
    /**
     * Index into the four-rung reward ad unit ladder used by loadRewardAd; reset to 0 after a
     * success or after the last rung fails.
     */
    private int rewardRetries = 0;
    /**
     * Same ladder index for interstitial ad units in loadInterstitial.
     */
    private int interstitialRetries = 0;
    /**
     * Value of the game's latest "ad" message; the interstitial dismiss callback uses it to choose
     * which completion message to send back.
     */
    private String adType;
    /*Google Play*/
    private BillingClient billingClient;
    /**
     * Product details from the last successful query; "pay" requests are dropped until it is
     * filled.
     */
    private List<ProductDetails> skuDetailsList;
    /**
     * Default product ids, in the order the game indexes them in "pay" messages; a "create"
     * message replaces the whole array before billing starts.
     */
    static String[] coinIds = { "coin1", "coin2", "coin3", "coin4", "coin5", "coin6", "coin7",
            "diamond1", "diamond2", "diamond3", "diamond4", "diamond5", "diamond6", "diamond7",
            "baoshi1", "baoshi2", "baoshi3", "baoshi4"};

    /**
     * Modal dialog with a single dismiss button and no action, used for errors the player should
     * see.
     */
    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setNeutralButton("OK", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void showError(String errorMessage) {
        Log.e(TAG, "Error: " + errorMessage);
        showAlert("Error: " + errorMessage);
    }

    /**
     * Turns a completed purchase into a "pay&<accountId>__<token>" message so the game can grant
     * the item. Pending or unspecified purchases are skipped and wait for a later update. The
     * token is consumed only when the game answers with "payn", so an item the game has not
     * confirmed stays owned and is returned again by queryPurchases.
     */
    private void handlePurchase(Purchase purchase) {
        Log.i(TAG, "handlePurchase  PurchaseState" + purchase.getPurchaseState());
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            Log.i(TAG, "handlePurchase: purchase not completed, PurchaseState" + purchase.getPurchaseState());
            return;
        }
        String developerPayload = purchase.getAccountIdentifiers().getObfuscatedAccountId();
        String purchaseToken = purchase.getPurchaseToken();
        nativePlayer.callExternalInterface("fromNative", "pay&" + developerPayload + "__" + purchaseToken);
        Log.i(TAG, "handlePurchase 商品购买成功,下发道具===developerPayload " + developerPayload + "===" + purchaseToken + "  PurchaseState" + purchase.getPurchaseState());
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult == null) {
            Log.i(TAG, "onPurchasesUpdated: null BillingResult");
            return;
        }
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.i(TAG, String.format("onPurchasesUpdated: %s %s", responseCode, debugMessage));
        switch (responseCode) {
            case 0:
                if (purchases == null) {
                    Log.i(TAG, "onPurchasesUpdated: null purchase list");
                } else {
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                }
                break;
            case 1:
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                break;
            case 7:
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                break;
            case 5:
                Log.i(TAG, "onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.");
                break;
        }
    }

    /**
     * Builds the billing client with this activity as its listener and enables pending purchases,
     * then connects. Only an OK setup reports "billing&1" to the game and starts the product and
     * purchase queries, because both need a connected client.
     */
    private void initBillingClient() {
        Log.i(TAG, "billingClientiCreate: ");
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        // Start setup. This is asynchronous and the specified listener will be called
        // once setup completes.
        if (!billingClient.isReady()) {
            Log.i(TAG, "BillingClient: Start connection...");
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    int responseCode = billingResult.getResponseCode();
                    Log.i(TAG, "onBillingSetupFinished:==== responseCode：====" + responseCode + "==========" + billingResult.getDebugMessage());
                    if (responseCode == 0) {
                        // Tells the game billing is usable before the product list arrives, so a
                        // "pay" sent in that gap hits the null skuDetailsList check and is
                        // dropped.
                        nativePlayer.callExternalInterface("fromNative", "billing&1");
                        querySkuDetails();
                        // Re-delivers purchases that are still owned, such as ones bought before
                        // the app closed, so the game can grant and then consume them.
                        queryPurchases();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Log.i(TAG, "onBillingServiceDisconnected");
                    // The client is not reconnected here; after a disconnect "pay" requests fail
                    // the isReady check and show the open-the-store error.
                    Toast.makeText(MainActivity.this, "Connection Error", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Opens the Play purchase screen; the response code returned here only says whether the screen
     * launched, and the outcome arrives later in onPurchasesUpdated.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
        int responseCode = billingResult.getResponseCode();
        Log.i(TAG, "launchBillingFlow: BillingResponse " + responseCode + " " + billingResult.getDebugMessage());
        return responseCode;
    }

    /**
     * Asynchronously lists owned one-time ("inapp") purchases and passes completed ones to
     * handlePurchase; the response code of the query is not checked, only whether the list is
     * null.
     */
    public void queryPurchases() {
        if (!billingClient.isReady()) {
            Log.i(TAG, "queryPurchases: BillingClient is not ready");
        }
        Log.i(TAG, "queryPurchases: INAPP");
        QueryPurchasesParams gpsp = QueryPurchasesParams.newBuilder().setProductType("inapp").build();
        billingClient.queryPurchasesAsync(gpsp, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult responseCode, List<Purchase> list) {
                if (list != null) {
                    Log.i(TAG, "processPurchases: " + list.size() + " purchase(s)");
                    for (int i = 0; i < list.size(); i++) {
                        Purchase purchase = list.get(i);
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            handlePurchase(purchase);
                        }
                    }
                } else {
                    Log.i(TAG, "processPurchases: with no purchases");
                }
            }
        });
    }

    /**
     * Requests details for every id in coinIds as a one-time product, stores the returned list for
     * "pay" lookups and logs how many distinct ids came back against how many were asked for.
     */
    public void querySkuDetails() {
        Log.i(TAG, "querySkuDetails");
        // Built from coinIds as it is at call time, so a "create" message must arrive first for
        // its ids to be queried.
        List<QueryProductDetailsParams.Product> skusProducts = new ArrayList<>();
        for (String id : coinIds) {
            skusProducts.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType("inapp").build());
        }
        QueryProductDetailsParams queryProduceDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(skusProducts).build();
        Log.i(TAG, "queryProductDetailsAsync");
        billingClient.queryProductDetailsAsync(queryProduceDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> skuDetailsList) {
                if (billingResult == null) {
                    Log.i(TAG, "onSkuDetailsResponse: null BillingResult");
                    return;
                }
                int responseCode = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();
                Log.i(TAG, "onSkuDetailsResponse:responseCode：=====" + responseCode + "==========" + debugMessage);

                // Codes follow the billing library: 0 OK, 1 user canceled, -1 and 2 to 6 service
                // or configuration failures, which also raise an alert.
                switch (responseCode) {
                    case 0:
                        Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                        int expectedSkus = skusProducts.size();
                        if (skuDetailsList == null) {
                            Log.i(TAG, "onSkuDetailsResponse: " +
                                    "Expected " + expectedSkus + ", " +
                                    "Found null SkuDetails. " +
                                    "Check to see if the SKUs you requested are correctly published " +
                                    "in the Google Play Console.");
                        } else {
                            // Stored before the count check, so a partial list is still used and
                            // any id missing from it makes the matching "pay" request do nothing.
                            MainActivity.this.skuDetailsList = skuDetailsList;
                            // Keyed by product id so duplicates count once; with the default 18
                            // ids, 16 distinct results would log "Expected 18, Found 16".
                            Map<String, ProductDetails> skuDetailsMap = new HashMap<>();
                            for (ProductDetails skuDetails : skuDetailsList) {
                                skuDetailsMap.put(skuDetails.getProductId(), skuDetails);
                            }
                            int foundSkus = skuDetailsMap.size();
                            if (foundSkus == expectedSkus) {
                                Log.i(TAG, "onSkuDetailsResponse: " + "Found " + skuDetailsMap.size() + " SkuDetails");
                            } else {
                                Log.i(TAG, "onSkuDetailsResponse: " +
                                        "Expected " + expectedSkus + ", " +
                                        "Found " + skuDetailsMap.size() + " SkuDetails. " +
                                        "Check to see if the SKUs you requested are correctly published " +
                                        "in the Google Play Console.");
                            }
                        }
                        break;
                    case 1:
                        Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                        break;
                    case -1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        showError("onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                        Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                        break;
                    default:
                        Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                }
            }
        });
    }

    // Reports the level of the loaded ad ("1" high, "2" medium) and whether it is a reward ad.
    private void reportHighAdState() {
        // Checks run in priority order, rewarded before interstitial, so when both are loaded the
        // reward ad decides the reported level. Example: a rewarded ad from rewardad_medium with
        // no high ad loaded sends "highad&1&2&1"; nothing recognised (including the low units)
        // sends "highad&0".
        String adLevel = "";
        boolean isRewardAd = false;
        if (rewardAd != null && rewardAd.getAdUnitId().equals(getString(R.string.reward_high_1))) {
            adLevel = "1";
            isRewardAd = true;
        } else if (rewardAd != null && rewardAd.getAdUnitId().equals(getString(R.string.rewardad_high))) {
            adLevel = "1";
            isRewardAd = true;
        } else if (interstitialAd != null && interstitialAd.getAdUnitId().equals(getString(R.string.intersitial_1))) {
            adLevel = "1";
        } else if (interstitialAd != null && interstitialAd.getAdUnitId().equals(getString(R.string.intersitial_high))) {
            adLevel = "1";
        } else if (rewardAd != null && rewardAd.getAdUnitId().equals(getString(R.string.rewardad_medium))) {
            adLevel = "2";
            isRewardAd = true;
        } else if (interstitialAd != null && interstitialAd.getAdUnitId().equals(getString(R.string.intersitial_medium))) {
            adLevel = "2";
        }
        if (adLevel != "") {
            nativePlayer.callExternalInterface("fromNative", "highad&1&" + adLevel + "&" + (isRewardAd ? 1 : 0));
        } else {
            nativePlayer.callExternalInterface("fromNative", "highad&0");
        }
    }

    /**
     * Puts the text on the system clipboard as plain text, then acknowledges with "copyurl&1".
     */
    private void copyToClipboard(String url) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("copy", url);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        nativePlayer.callExternalInterface("fromNative", "copyurl&1");
    }

    /**
     * Sizes the adaptive banner to the full screen width in dp: 1080 pixels at density 2.625 gives
     * an ad width of 411.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Concatenates the secure ANDROID_ID with Build.SERIAL; used as the fallback user id and
     * appended to the referrer URL.
     */
    private String getAndroidDeviceId() {
        return Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID) + Build.SERIAL;
    }

    /**
     * Built in onCreate with an id-token and email request; startSignIn needs it, so a "uid"
     * message before a successful initialize cannot sign in.
     */
    private GoogleSignInClient signInClient;

    /**
     * Sends the Google account id as "uid&<id>_dwdfw". If sign-in failed it sends the device id
     * with the same suffix and shows an alert. Either way ads start afterwards, so the game always
     * receives a uid.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> task) {
        Log.i(TAG, "handleSignInResult: ");
        String id = null;
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);

            id = account.getId();
            Log.e(TAG, "signInResult:id=" + id);
            nativePlayer.callExternalInterface("fromNative", "uid&" + id + "_dwdfw");
        } catch (ApiException e) {
            nativePlayer.callExternalInterface("fromNative", "uid&" + getAndroidDeviceId() + "_dwdfw");
            new AlertDialog.Builder(MainActivity.this).setTitle("Alert").setMessage("create error")
                    .setPositiveButton("Sure", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .create().show();
        }

        initAds();
    }

    /**
     * Only detaches the view; the loaded ad is kept, so a later "banner&1" can re-attach it
     * through showBanner without a new load.
     */
    private void hideBanner() {
        if (bannerAd != null)
            container.removeView(bannerAd);
    }

    /**
     * Besides removing the view, it clears the drawable and its callback so the large splash
     * bitmap is not held by the view; nulling the field makes later "uid" or "loading" messages
     * skip this.
     */
    private void removeSplash() {
        if (splashImage != null) {
            container.removeView(splashImage);
            Drawable dr = splashImage.getDrawable();
            splashImage.setImageDrawable(null);
            dr.setCallback(null);
            splashImage = null;
        }
    }

    /**
     * Initialises the Mobile Ads SDK and, once it is ready, preloads a rewarded ad, a banner and
     * an interstitial without showing them. It also reads the install referrer in parallel. It is
     * called again on every "haveuid" or sign-in result.
     */
    private void initAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d(TAG, "onInitializationComplete: ");
                loadRewardAd("watchADdiamond", false);
                loadBanner(false);
                loadInterstitial(false);
            }
        });

        //得到调用参数结果
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int i) {
                Log.i(TAG, "onInstallReferrerSetupFinished: " + i);
                // Response 0 is the install referrer OK code; any other code leaves referrerUrl
                // null.
                switch (i) {
                    case 0:
                        //请求成功 可以得到结果了
                        ReferrerDetails response = null;
                        try {
                            response = referrerClient.getInstallReferrer();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        if (response != null) {
                            referrerUrl = response.getReferrerUrl();
                            Log.i(TAG, "referrerUrl: " + referrerUrl);
                        }
                        break;
                }
                //断开连接
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.i(TAG, "onInstallReferrerServiceDisconnected");
            }
        });
    }

    /**
     * Filled asynchronously by initAds; a "referrerurl" request that arrives before it is set gets
     * no reply.
     */
    private String referrerUrl;

    private void onReviewComplete(Task task) {
        Log.e(TAG, "review flow complete");
    }

    /**
     * Second step of the in-app review: only a successful request yields a ReviewInfo that can
     * launch the review screen; otherwise the error code is logged.
     */
    private void launchReviewFlow(ReviewManager manager, Task task) {
        if (task.isSuccessful()) {
            // We can get the ReviewInfo object
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            Task flow = manager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(this::onReviewComplete);
        } else {
            // There was some problem, log or handle the error code.
            int reviewErrorCode = ((ReviewException) task.getException()).getErrorCode();
            Log.d(TAG, "review: " + reviewErrorCode);
        }
    }

    /**
     * Starts the two-step review flow; the completion listener passes the result and the manager
     * on to launchReviewFlow.
     */
    public void requestReview() {

        ReviewManager manager = ReviewManagerFactory.create(this);
        Task request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> launchReviewFlow(manager, task));
    }

    /**
     * Attaches the banner if it has loaded and is not already a child; otherwise starts a load
     * that will show it once loaded if the game still wants it.
     */
    private void showBanner() {
        if (bannerLoaded) {
            if (bannerAd.getParent() == null)
                container.addView(bannerAd);
        } else {
            loadBanner(true);
        }
    }

    /**
     * Creates the banner view once, full visible width and 145 pixels high, anchored to the bottom
     * of the container, with listeners that track bannerLoaded. Every call, including the first,
     * then requests a new ad into that same view.
     */
    private void loadBanner(final Boolean showWhenLoaded) {
        bannerShowWhenLoaded |= showWhenLoaded;
        if (bannerAd == null) {
            bannerAd = new AdView(this);
            AdSize adSize = getAdSize();
            bannerAd.setAdSize(adSize);
            FrameLayout.LayoutParams params = null;
            Rect rect = new Rect();
            View decorView = getWindow().getDecorView();
            decorView.getWindowVisibleDisplayFrame(rect);
            params = new FrameLayout.LayoutParams(rect.width(), 145);
            params.gravity = Gravity.BOTTOM;
            bannerAd.setLayoutParams(params);
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                    Log.d(TAG, "adView onAdClosed");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError i) {
                    bannerLoaded = false;
                    Log.d(TAG, "adView onAdFailedToLoad");
                }

                @Override
                public void onAdLoaded() {
                    Log.d(TAG, "adView onAdLoaded");
                    bannerLoaded = true;
                    // Both flags must hold: a show request must have been made at some point, and
                    // the game's latest "banner" message must still be "1".
                    if (bannerShowWhenLoaded)
                        if (bannerWanted)
                            showBanner();
                }

                @Override
                public void onAdOpened() {
                    Log.d(TAG, "adView onAdOpened");
                }

            });
            bannerAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }

    /**
     * Loads an interstitial from the ad unit picked by interstitialRetries, stepping down one rung
     * after each failure. On success it either shows the ad at once or reports the new ad level.
     * Example: a failure on intersitial_1 (index 0, now 1) retries intersitial_high, then
     * intersitial_medium, then intersitial_low; when the low rung fails the counter is 4, so it
     * resets to 0 and stops.
     */
    private void loadInterstitial(final Boolean showWhenLoaded) {
        String interstitialId = "";
        if (interstitialRetries == 0) {
            interstitialId = getString(R.string.intersitial_1);
        } else if (interstitialRetries == 1) {
            interstitialId = getString(R.string.intersitial_high);
        } else if (interstitialRetries == 2) {
            interstitialId = getString(R.string.intersitial_medium);
        } else {
            interstitialId = getString(R.string.intersitial_low);
        }
        // Load an interstitial ad.
        InterstitialAd.load(this, interstitialId, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Handle the error.
                        Log.d(TAG, "onAdFailedToLoad " + adError.getMessage());
                        if (interstitialRetries < 4) {
                            loadInterstitial(showWhenLoaded);
                        } else {
                            interstitialRetries = 0;
                        }

                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        // Reset on success so the next load starts again at the highest-priority
                        // unit.
                        interstitialRetries = 0;
                        if (showWhenLoaded) {
                            showInterstitial();
                        } else {
                            reportHighAdState();
                        }
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");

                                // adType holds the value of the last "ad" message; anything other
                                // than "watchADhigh" is reported to the game as an interstitial
                                // view.
                                if (adType.equals("watchADhigh")) {
                                    nativePlayer.callExternalInterface("fromNative", "ad&watchADhigh");
                                } else {
                                    nativePlayer.callExternalInterface("fromNative", "ad&watchADintersitial");
                                }
                                // Preloads the next interstitial silently, so a later request can
                                // usually be shown at once.
                                loadInterstitial(false);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitialAd = null;
                                // interstitialAd is already null here, so the level reported
                                // reflects only any rewarded ad still loaded.
                                reportHighAdState();
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                        Log.d(TAG, "onAdLoaded InterstitialAd");
                    }
                });
        // Incremented after the load is started, so by the time the failure callback reads the
        // counter it already names the next rung to try.
        ++interstitialRetries;
    }

    /**
     * Loads a rewarded ad using the same four-rung ladder as interstitials, driven by
     * rewardRetries. On success it shows the ad for the requested type or reports the new level.
     * After the low rung fails, the game gets "aderror&0", but only if it was waiting for this ad
     * to be shown.
     */
    private void loadRewardAd(final String type, final Boolean showWhenLoaded) {
        // Shared by every ad this call loads; on dismissal it clears the used ad, reports the new
        // level and preloads another ad silently under the default "watchADdiamond" type.
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.

                        rewardAd = null;
                        reportHighAdState();
                        loadRewardAd(
                                "watchADdiamond", false);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                    }
                };
        Log.e(TAG, "Ad load");
        String rewardId = "";
        if (rewardRetries == 0) {
            rewardId = getString(R.string.reward_high_1);
        } else if (rewardRetries == 1) {
            rewardId = getString(R.string.rewardad_high);
        } else if (rewardRetries == 2) {
            rewardId = getString(R.string.rewardad_medium);
        } else {
            rewardId = getString(R.string.rewardad_low);
        }
        RewardedAd.load(this, rewardId,
                new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.e(TAG, "Ad load failed" + loadAdError.getMessage());
                        if (rewardRetries < 4) {
                            // Retries with the same type and show flag, so a pending show request
                            // survives the fallback to lower rungs.
                            loadRewardAd(type, showWhenLoaded);
                        }else {
                            if (showWhenLoaded) {
                                nativePlayer.callExternalInterface("fromNative", "aderror&0");
                            }
                            rewardRetries = 0;
                        }

                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        rewardAd = rewardedAd;
                        rewardRetries = 0;
                        rewardAd.setFullScreenContentCallback(fullScreenContentCallback);
                        if (showWhenLoaded) {
                            showRewardAd(type);
                        } else {
                            reportHighAdState();
                        }
                    }
                });

        // Bumped after starting the load, as in loadInterstitial, so each failure retries the next
        // unit.
        ++rewardRetries;
    }

    /**
     * Registers the game's "sendToNative" dispatcher plus loggers for the player's state, error
     * and JS error channels. Messages split on "&": the first part selects the action and the
     * second, if present, is its value.
     */
    private void setupNativeCallbacks() {
        nativePlayer.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "Get message: " + message);
                String[] results = message.split("&");
                String type = results[0];
                String value = results.length > 1 ? results[1] : "";
                // "uid&2" skips Google sign-in and uses the device id as the user id; any other
                // value starts the sign-in activity, whose result reaches handleSignInResult.
                if (type.equals("uid")) {
                    removeSplash();
                    if (value.equals("2")) {
                        nativePlayer.callExternalInterface("fromNative", "uid&" + getAndroidDeviceId() + "_dwdfw");
                        initAds();
                    } else {
                        startSignIn();
                    }

                }
                // A separate if, not an else-if, so a "uid" message still falls through the
                // remaining checks, which do not match it.
                if (type.equals("haveuid")) {
                    initAds();
                } else if (type.equals("loading")) {
                    removeSplash();
                } else if (type.equals("quit")) {
                    MainActivity.this.finish();
                    System.exit(0);
                } else if (type.equals("ad")) {
                    adType = value;
                    // "watchADintersitial" uses the interstitial path; any other value is treated
                    // as a rewarded ad type and echoed back as "ad&<type>" once the reward is
                    // earned.
                    if (value.equals("watchADintersitial")) {
                        if (interstitialAd != null) {
                            showInterstitial();
                        } else {
                            loadInterstitial(true);
                        }
                    } else {
                        if (rewardAd != null) {
                            showRewardAd(value);
                        } else {
                            loadRewardAd(adType, true);
                        }
                    }

                } else if (type.equals("banner")) {
                    if (value.equals("1")) {
                        bannerWanted = true;
                        showBanner();
                    } else {
                        bannerWanted = false;
                        hideBanner();
                    }
                } else if (type.equals("pay")) {
                    // Value format is "<index>_<accountId>": the index selects a product from
                    // coinIds and the account id travels with the purchase. Example: "pay&3_abc"
                    // with the default list buys "coin4" for account "abc".
                    String[] payValue = results[1].split("_");
                    if (billingClient != null && billingClient.isReady()) {
                        // No product details yet, so the request is dropped without telling the
                        // game.
                        if (skuDetailsList == null) {
                            return;
                        }
                        int buyType = Integer.parseInt(payValue[0]);
                        String skuId = coinIds[buyType];
                        Log.i(TAG, "获取到的商品ID=====" + skuId);
                        ProductDetails skuDetails = null;
                        for (ProductDetails item : skuDetailsList) {
                            if (item.getProductId().equals(skuId)) {
                                skuDetails = item;
                                break;
                            }
                        }
                        // If the index maps to an id that the store did not return, nothing
                        // happens and the game gets no reply.
                        if (skuDetails != null) {
                            Log.i(TAG, "launchBillingFlow");
                            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                            productDetailsParamsList.add(
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(skuDetails)
                                            .build()
                            );
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(productDetailsParamsList)
                                    .setObfuscatedAccountId(payValue[1])
                                    .build();
                            launchBillingFlow(MainActivity.this, flowParams);
                        }
                    } else {
                        showError("请先打开谷歌商店。");
                    }
                } else if (type.equals("payn")) {
                    // The game confirms a granted purchase by echoing handlePurchase's
                    // "<accountId>__<token>" value; consuming the token lets the same product be
                    // bought again.
                    String[] payResult = results[1].split("__");
                    String developerPayload = payResult[0];
                    String purchaseToken = payResult[1];
                    ConsumeParams consumeParams =
                            ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchaseToken)
                                    .build();
                    ConsumeResponseListener listener = new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult billingResult, String outToken) {
                            if (billingResult.getResponseCode() == 0) {
                                Log.i(TAG, "onConsumeResponse 商品消耗成功," + "===developerPayload " + developerPayload + "===" + outToken);
                            }
                        }
                    };
                    billingClient.consumeAsync(consumeParams, listener);
                } else if (type.equals("create")) {
                    // Replaces the product id list with the "_"-separated ids from the game, then
                    // connects billing, which queries details for exactly these ids.
                    coinIds = results[1].split("_");
                    initBillingClient();
                } else if (type.equals("review")) {
                    requestReview();
                } else if (type.equals("check_intersitial")) {
                    // Replies "1" when an interstitial is ready and "0" otherwise, and in the "0"
                    // case starts a silent load so one is ready later.
                    nativePlayer.callExternalInterface("fromNative", "check_intersitial&" + (interstitialAd == null ? "0" : "1"));
                    if (interstitialAd == null) {
                        loadInterstitial(false);
                    }
                } else if (type.equals("language")) {
                    Locale locales = getResources().getConfiguration().locale;
                    String language = locales.getLanguage();
                    // Reports the device locale as language and country codes, for example
                    // "language&en&US".
                    nativePlayer.callExternalInterface("fromNative", "language&" + language + "&" + locales.getCountry());
                } else if (type.equals("referrerurl")) {

                    if (referrerUrl != null) {
                        // The device id is appended as an extra query parameter before the URL
                        // goes back to the game.
                        String url = referrerUrl + "&device_id=" + getAndroidDeviceId();
                        nativePlayer.callExternalInterface("fromNative", "referrerurl&" + url);
                    }
                } else if (type.equals("copyurl")) {
                    String copyString = value;
                    // The message was split on "&", so one ampersand inside the copied text is
                    // restored by joining the second and third parts. Example: "copyurl&a=1&b=2"
                    // copies "a=1&b=2"; any further parts are dropped.
                    if (results.length > 2) {
                        copyString += "&" + results[2];
                    }
                    copyToClipboard(copyString);
                } else if (type.equals("deviceid")) {
                    nativePlayer.callExternalInterface("fromNative", "deviceid&" + getAndroidDeviceId());
                } else if (type.equals("openApp")) {
                    openMarket(value);
                }
            }
        });

        nativePlayer.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                Log.e(TAG, "Get @onState: " + message);
            }
        });

        nativePlayer.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                Log.e(TAG, "Get @onError: " + message);

            }
        });

        nativePlayer.setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                Log.e(TAG, "Get @onJSError: " + message);

            }
        });
    }

    /**
     * Only called when interstitialAd is non-null: directly after a successful load, or when the
     * "ad" handler finds one ready.
     */
    private void showInterstitial() {
        interstitialAd.show(this);
    }

    /**
     * The game is told "ad&<type>" only when the user earns the reward, not when the ad closes
     * early.
     */
    private void showRewardAd(final String type) {
        rewardAd.show(this, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem reward) {
                // Handle the reward.
                nativePlayer.callExternalInterface("fromNative", "ad&" + type);
            }
        });
    }

    /**
     * Request code 9001 is matched in onActivityResult to route the result to handleSignInResult.
     */
    private void startSignIn() {
        Intent intent = signInClient.getSignInIntent();
        startActivityForResult(intent, 9001);
    }

    /**
     * Opens the store details page for the given query string, for example "id=<package>". If the
     * Play Store app (package com.android.vending) can handle the market intent, the intent
     * targets it explicitly and starts a new, reset task. Otherwise the same query is opened on
     * the web store page.
     */
    public void openMarket(String param) {
        Intent mIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?" + param));
        boolean marketFound = false;

        // 找到所有安装的应用程序的集合
        final PackageManager mPm = getPackageManager();
        // Lists every installed activity that can handle the market intent, so the loop can pick
        // the Play Store app among them.
        List<ResolveInfo> list = mPm.queryIntentActivities(mIntent, 0);
        for (ResolveInfo info : list) {
            String packageName = info.activityInfo.applicationInfo.packageName;
            // 如果有找到市场应用程序
            if (packageName.equals("com.android.vending")) {
                // 设置找到标志
                marketFound = true;

                // 查找感兴趣的活动的名称和包名
                ComponentName name = new ComponentName(info.activityInfo.applicationInfo.packageName,
                        info.activityInfo.name);

                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // 设置组件名称
                mIntent.setComponent(name);
                startActivity(mIntent);
                break;
            }

        }
        if (!marketFound) {
            // 显示网址
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?" + param));
            startActivity(web);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);

        }
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativePlayer = new EgretPlayer(this);
        if (!nativePlayer.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        EgretPlayer.Config config = nativePlayer.config;

        config.showFps = false;
        config.fpsLogTime = 30;
        config.disableNativeRender = false;
        config.clearCache = false;
        config.loadingTimeout = 0;
        config.immersiveMode = true;
        config.useCutout = true;
        // Registered before initialize, so no message the game sends during startup is missed.
        setupNativeCallbacks();
        String url = "https://game-host.example/dwdfw/3.11/index.html";
        if (nativePlayer.initialize(url)) {
            setContentView(nativePlayer.getRootFrameLayout());
            // The same layout set as the content view; the splash and banner are layered over the
            // game inside it.
            container = nativePlayer.getRootFrameLayout();
            addSplashImage();
            GoogleSignInOptions gso = new GoogleSignInOptions
                    .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.server_client_id))
                    .requestEmail()
                    .build();
            signInClient = GoogleSignIn.getClient(this, gso);
        } else {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Covers the whole container with the bg drawable until the game sends "uid" or "loading",
     * which call removeSplash.
     */
    private void addSplashImage() {
        splashImage = new ImageView(this);
        final Drawable splashDrawable = getResources().getDrawable(R.drawable.bg);
        splashImage.setImageDrawable(splashDrawable);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(splashImage, params1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            nativePlayer.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        nativePlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativePlayer.resume();
    }
}
