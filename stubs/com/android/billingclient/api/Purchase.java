// Stand-in for Play Billing's Purchase: a purchase as Google Play's JSON describes it. Every
// getter reads the original JSON, so the object is just (originalJson, signature); that also
// keeps it intact through Gson, which the app uses to cache purchases. The stand-in BillingClient
// never creates one (no purchase completes here); a test can build a paid purchase with the
// public constructor and hand it to the app's PurchasesUpdatedListener itself.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final String originalJson;
    private final String signature;

    public Purchase(String originalJson, String signature) throws JSONException {
        new JSONObject(originalJson);
        this.originalJson = originalJson;
        this.signature = signature;
    }

    private JSONObject json() {
        try {
            return new JSONObject(originalJson);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getOrderId() {
        JSONObject json = json();
        return json.has("orderId") ? json.optString("orderId") : null;
    }

    public String getPackageName() {
        return json().optString("packageName");
    }

    /** From "productIds" if present, else the single "productId". */
    public List<String> getProducts() {
        JSONObject json = json();
        List<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return products;
    }

    public long getPurchaseTime() {
        return json().optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return json().optString("purchaseToken");
    }

    /** JSON purchaseState 0 is PURCHASED and 4 is PENDING; anything else is UNSPECIFIED_STATE. */
    public int getPurchaseState() {
        switch (json().optInt("purchaseState", -1)) {
            case 0:
                return PurchaseState.PURCHASED;
            case 4:
                return PurchaseState.PENDING;
            default:
                return PurchaseState.UNSPECIFIED_STATE;
        }
    }

    /** False unless the JSON says "acknowledged": true. */
    public boolean isAcknowledged() {
        return json().optBoolean("acknowledged", false);
    }

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
