// Stand-in for Play Billing's ProductDetails: what the store says about one product. The
// stand-in BillingClient makes one for each product id it is asked about (see forProduct): the
// name, title and description come from the id, and so does the price ("$0.99" to "$19.99",
// chosen by the id's hash), so the same id always gets the same details.
package com.android.billingclient.api;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final String name;
    private final String description;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    private ProductDetails(String productId, String productType, String name, String description,
                           List<SubscriptionOfferDetails> subscriptionOfferDetails,
                           OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails) {
        this.productId = productId;
        this.productType = productType;
        this.name = name;
        this.description = description;
        this.subscriptionOfferDetails = subscriptionOfferDetails;
        this.oneTimePurchaseOfferDetails = oneTimePurchaseOfferDetails;
    }

    static ProductDetails forProduct(String productId, String productType) {
        String words = productId.replace('_', ' ');
        String name = words.isEmpty() ? words
                : Character.toUpperCase(words.charAt(0)) + words.substring(1);
        String description = name + " (" + productType + ")";
        int cents = 99 + 100 * Math.floorMod(productId.hashCode(), 20);
        String formattedPrice = String.format(Locale.US, "$%d.%02d", cents / 100, cents % 100);
        if (BillingClient.ProductType.SUBS.equals(productType)) {
            SubscriptionOfferDetails offer = new SubscriptionOfferDetails(
                    productId + "-offer-token",
                    new PricingPhases(Collections.singletonList(new PricingPhase(formattedPrice))));
            return new ProductDetails(productId, productType, name, description,
                    Collections.singletonList(offer), null);
        }
        return new ProductDetails(productId, productType, name, description, null,
                new OneTimePurchaseOfferDetails(formattedPrice));
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /** Null for one-time products. */
    @Nullable
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    /** Null for subscriptions. */
    @Nullable
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        private SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        private PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final String formattedPrice;

        private PricingPhase(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        private OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
