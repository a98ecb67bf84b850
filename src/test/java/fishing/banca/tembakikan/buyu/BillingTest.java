/*
 * Exercises MainActivity's store handling against the billing client: create opens the store,
 * lists products and reports owned purchases; pay starts a purchase; payn consumes one. Purchases
 * stay owned in a static map shared by all tests, so each test that buys consumes at its end.
 * unpaid() turns paying off again after every test.
 */
package fishing.banca.tembakikan.buyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.billingclient.api.BillingClient;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BillingTest extends GameTest {

    @After
    public void unpaid() {
        BillingClient.pays = false;
    }

    private void openStore() {
        launch();
        send("create&coin1_coin2_coin3");
        idle();
    }

    /** Buys coin2 for the order text; returns the purchase token the game received. */
    private String buy(String order) {
        BillingClient.pays = true;
        openStore();
        send("pay&1_" + order);
        idle();
        // The purchase answer must be the last message, shaped pay&<order>__<token>; the token is
        // everything after the first double underscore.
        String message = received().get(received().size() - 1);
        assertTrue(message, message.startsWith("pay&" + order + "__"));
        return message.substring(message.indexOf("__") + 2);
    }

    @Test
    public void createConnectsQueriesProductsAndReturnsOwnedPurchases() {
        String token = buy("order7");
        // Reopening the store after an unconsumed purchase must report it as owned again.
        openStore();
        assertEquals("billing&1", received().get(0));
        assertEquals(3, ((List<?>) field("skuDetailsList")).size());
        assertTrue(received().contains("pay&order7__" + token));
        // Consuming here keeps order7 from staying in the shared owned map for later tests.
        send("payn&order7__" + token);
        idle();
    }

    @Test
    public void payUnpaidGivesNothingAndOwnsNothing() {
        openStore();
        send("pay&1_order43");
        idle();
        send("create&coin1_coin2_coin3");
        idle();
        assertFalse(String.join(",", received()).contains("order43"));
    }

    @Test
    public void paynConsumesThePurchase() {
        String token = buy("order42");
        send("payn&order42__" + token);
        idle();
        openStore();
        assertFalse(received().contains("pay&order42__" + token));
    }

    @Test
    public void payBeforeCreateAsksToOpenTheStore() {
        launch();
        send("pay&1_order42");
        // A pay sent before any create must raise this alert instead of starting a purchase.
        assertEquals("Error: 请先打开谷歌商店。",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
