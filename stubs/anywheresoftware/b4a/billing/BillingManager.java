// Stand-in for an in-app billing service, B4A style: it answers unpaid, each call by an event on the given BA.
// Only a test's own call sets it paid (setPaidForTest) or makes its set-up fail (setSupportedForTest(false)).
package anywheresoftware.b4a.billing;

import anywheresoftware.b4a.BA;

public class BillingManager {
    private static boolean paid;
    private static boolean supported = true;
    private final java.util.Set<String> owned = new java.util.LinkedHashSet<>();
    private BA ba;
    private String eventName;

    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public static void setSupportedForTest(boolean value) {
        supported = value;
    }

    /** Raises eventName_BillingSupported(Supported As Boolean). */
    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        ba.raiseEventFromUI(this, this.eventName + "_billingsupported", supported);
    }

    /** Raises eventName_PurchaseCompleted(Success As Boolean, ProductId As String). */
    public void RequestPayment(String productId) {
        boolean done = supported && paid;
        if (done) {
            owned.add(productId);
        }
        ba.raiseEventFromUI(this, eventName + "_purchasecompleted", done, productId);
    }

    /** Raises eventName_ProductConsumed(Success As Boolean, ProductId As String). */
    public void ConsumeProduct(String productId) {
        ba.raiseEventFromUI(this, eventName + "_productconsumed", owned.remove(productId), productId);
    }
}
