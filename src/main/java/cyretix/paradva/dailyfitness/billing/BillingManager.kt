/*
 * Wraps one BillingClient for an activity. setprice and startPurchaseFlow both fetch the
 * subscription's details through querySubscription. Finished purchase flows, failed lookups and
 * failed launches all reach the listener given to the client, and failures arrive with a null
 * purchase list. acknowledgement takes the same result and list that listener receives, and
 * destroy closes the connection the constructor opened.
 */
package cyretix.paradva.dailyfitness.billing

import android.app.Activity
import android.widget.TextView
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

/**
 * The screens' way to the store: a BillingClient connected for the activity. Every purchase
 * result, and any reason why a purchase flow could not start, goes to the activity's listener.
 */
class BillingManager(private val activity: Activity, private val listener: PurchasesUpdatedListener) {

    /**
     * enablePendingPurchases lets purchases that are not yet paid reach the listener in the
     * pending state, and acknowledgement passes those over.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(activity)
        .setListener(listener)
        .enablePendingPurchases()
        .build()

    init {
        // The connection is started once, here; both callbacks are empty, so nothing waits for
        // setup to finish and nothing reconnects after a disconnect.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /** Shows the subscription's store price in textView, formatted into format (%1$s). */
    fun setprice(sku: String, textView: TextView, format: String) {
        // A failed lookup is ignored, and the view keeps the text it had. With format "%1$s /
        // month" and price "$4.99", the view shows "$4.99 / month".
        querySubscription(sku, { textView.text = String.format(format, it.price) }, {})
    }

    fun startPurchaseFlow(sku: String) {
        querySubscription(sku, {
            val params = BillingFlowParams.newBuilder().setSkuDetails(it).build()
            val result = billingClient.launchBillingFlow(activity, params)
            // A launch that fails at once is reported with a null list; otherwise the outcome
            // arrives later through the client's listener.
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                listener.onPurchasesUpdated(result, null)
            }
        }, { listener.onPurchasesUpdated(it, null) })
    }

    /** Acknowledges each purchased, unacknowledged purchase, as the store requires. */
    fun acknowledgement(result: BillingResult, purchases: List<Purchase>?) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) {
            return
        }
        for (purchase in purchases) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                // The acknowledgement's own result is ignored, so a failed one leaves the purchase
                // unacknowledged.
                billingClient.acknowledgePurchase(params) {}
            }
        }
    }

    fun destroy() {
        billingClient.endConnection()
    }

    /**
     * Calls exactly one of found or failed, and always on the UI thread, so callers may update
     * views directly. Only one sku is asked for, and only the first returned detail is used.
     */
    private fun querySubscription(sku: String, found: (SkuDetails) -> Unit, failed: (BillingResult) -> Unit) {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(sku))
            .setType(BillingClient.SkuType.SUBS)
            .build()
        billingClient.querySkuDetailsAsync(params) { result, details ->
            val subscription = details?.firstOrNull()
            activity.runOnUiThread {
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    failed(result)
                } else if (subscription == null) {
                    // An OK answer with no details means the sku is not a known subscription. It
                    // is reported as ITEM_UNAVAILABLE, so failed always receives a BillingResult.
                    failed(
                        BillingResult.newBuilder()
                            .setResponseCode(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE)
                            .build()
                    )
                } else {
                    found(subscription)
                }
            }
        }
    }
}
