// Stand-in for Play Billing's AcknowledgePurchaseResponseListener: receives acknowledgePurchase's
// answer.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
