package ru.landeno.memoword.billing;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.landeno.memoword.utils.Const;

/**
 * The app's Google Play Billing client: one connection for the whole app, the product details of
 * the ids the app sells, purchases and their consumption. Results go to the one attached handler.
 * Without a store on the device the connection fails, and the handler gets onBillingError.
 */
public class InAppBillingProcessor implements PurchasesUpdatedListener {

    private static final String TAG = "InAppBillingProcessor";

    /**
     * One-time products whose prices the subscription dialog shows.
     */
    private static final List<String> ONE_TIME_SUBSCRIPTION_IDS = Arrays.asList(
            "subscription.1month", "subscription.3month", "subscription.6month",
            "subscription.1year", "subscription.permanent");

    /**
     * Auto-renewing subscriptions.
     */
    private static final List<String> RENEWABLE_IDS = Arrays.asList(
            Const.SubscriptionKeys.RENEWABLE_1_MONTH, Const.SubscriptionKeys.RENEWABLE_3_MONTH);

    public interface IBillingHandler {
        void onProductPurchased(String productId, Purchase purchase);

        void onBillingError(int errorCode);

        void onBillingInitialized();
    }

    private final Application application;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, ProductDetails> productDetails = new ConcurrentHashMap<>();
    /**
     * Purchases the store reports as owned and not yet consumed.
     */
    private final List<Purchase> ownedPurchases = new CopyOnWriteArrayList<>();

    private BillingClient billingClient;
    private IBillingHandler handler;
    /**
     * The attached handlers in the order they attached.
     */
    private final List<IBillingHandler> handlers = new CopyOnWriteArrayList<>();
    private boolean connecting;

    public InAppBillingProcessor(Application application) {
        this.application = application;
    }

    /**
     * Connects to the store unless connected or connecting. Once connected, the details of the
     * subscription products are loaded, then the handler gets onBillingInitialized.
     */
    public void initialize() {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(application)
                    .setListener(this)
                    .enablePendingPurchases()
                    .build();
        }
        if (billingClient.isReady()) {
            notifyInitialized();
            return;
        }
        if (connecting) {
            return;
        }
        connecting = true;
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                connecting = false;
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "billing unavailable: " + billingResult.getDebugMessage());
                    notifyError(billingResult.getResponseCode());
                    return;
                }
                queryOwnedPurchases(BillingClient.ProductType.INAPP);
                queryOwnedPurchases(BillingClient.ProductType.SUBS);
                queryProductDetails(BillingClient.ProductType.SUBS, RENEWABLE_IDS, () ->
                        queryProductDetails(BillingClient.ProductType.INAPP, ONE_TIME_SUBSCRIPTION_IDS,
                                InAppBillingProcessor.this::notifyInitialized));
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The next initialize() connects again.
                connecting = false;
            }
        });
    }

    /**
     * Makes handler the receiver of billing results and connects if needed.
     */
    public void attachBillingProcessor(IBillingHandler handler) {
        handlers.remove(handler);
        handlers.add(handler);
        this.handler = handler;
        initialize();
    }

    /**
     * Called from a screen's onDestroy: lets go of the destroyed screens, and the results go to
     * the last one still open. A dialog destroyed after the next one attached leaves that one.
     */
    public void detachBillingProcessor() {
        handlers.removeIf(h -> !(h instanceof LifecycleOwner)
                || ((LifecycleOwner) h).getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED);
        handler = handlers.isEmpty() ? null : handlers.get(handlers.size() - 1);
    }

    /**
     * The loaded details of a product, or null. A product not loaded yet is asked for, so a
     * later call can find it.
     */
    public ProductDetails getProductDetails(String productId) {
        ProductDetails details = productDetails.get(productId);
        if (details == null && billingClient != null && billingClient.isReady()) {
            queryProductDetails(getProductType(productId), Collections.singletonList(productId), null);
        }
        return details;
    }

    /**
     * Opens the store's purchase screen; the result comes to the handler.
     */
    public void purchase(FragmentActivity activity, String productId) {
        if (billingClient == null || !billingClient.isReady()) {
            notifyError(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED);
            return;
        }
        ProductDetails details = getProductDetails(productId);
        if (details == null) {
            notifyError(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE);
            return;
        }
        BillingFlowParams.ProductDetailsParams.Builder params =
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers != null && !offers.isEmpty()) {
            params.setOfferToken(offers.get(0).getOfferToken());
        }
        BillingResult result = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(params.build()))
                .build());
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            notifyError(result.getResponseCode());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            notifyError(billingResult.getResponseCode());
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                ownedPurchases.add(purchase);
                notifyPurchased(purchase);
            }
        }
    }

    /**
     * Uses up a purchase once the server has it: a one-time product is consumed, so it can be
     * bought again; a subscription is acknowledged.
     */
    public void consumePurchase(String purchaseToken) {
        if (billingClient == null || !billingClient.isReady()) {
            return;
        }
        Purchase purchase = findOwnedPurchase(purchaseToken);
        if (purchase != null && RENEWABLE_IDS.containsAll(purchase.getProducts())) {
            if (!purchase.isAcknowledged()) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build(), result -> Log.d(TAG, "acknowledge: " + result.getResponseCode()));
            }
            return;
        }
        billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(),
                (result, token) -> {
                    Log.d(TAG, "consume: " + result.getResponseCode());
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        ownedPurchases.remove(findOwnedPurchase(token));
                    }
                });
    }

    /**
     * Restores purchases: hands every purchase the store reports as owned to the handler again.
     * Returns false when there is none to restore.
     */
    public boolean checkPurchases() {
        if (billingClient == null || !billingClient.isReady() || ownedPurchases.isEmpty()) {
            return false;
        }
        for (Purchase purchase : ownedPurchases) {
            notifyPurchased(purchase);
        }
        return true;
    }

    private static String getProductType(String productId) {
        return RENEWABLE_IDS.contains(productId)
                ? BillingClient.ProductType.SUBS
                : BillingClient.ProductType.INAPP;
    }

    private void queryProductDetails(String productType, List<String> productIds, Runnable onDone) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String productId : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(productType)
                    .build());
        }
        billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (result, detailsList) -> {
                    for (ProductDetails details : detailsList) {
                        productDetails.put(details.getProductId(), details);
                    }
                    if (onDone != null) {
                        onDone.run();
                    }
                });
    }

    private void queryOwnedPurchases(String productType) {
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                (result, purchases) -> {
                    for (Purchase purchase : purchases) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                                && findOwnedPurchase(purchase.getPurchaseToken()) == null) {
                            ownedPurchases.add(purchase);
                        }
                    }
                });
    }

    private Purchase findOwnedPurchase(String purchaseToken) {
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    private void notifyInitialized() {
        mainHandler.post(() -> {
            if (handler != null) {
                handler.onBillingInitialized();
            }
        });
    }

    private void notifyError(int responseCode) {
        mainHandler.post(() -> {
            if (handler != null) {
                handler.onBillingError(responseCode);
            }
        });
    }

    private void notifyPurchased(Purchase purchase) {
        mainHandler.post(() -> {
            if (handler != null) {
                handler.onProductPurchased(purchase.getProducts().get(0), purchase);
            }
        });
    }
}
