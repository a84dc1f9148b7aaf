// Stand-in for Google Play Billing's BillingClient: connects at once, answers product queries from
// the catalogue stubs/resources/billing-products.json (class path resource "billing-products.json"),
// and answers unpaid: no purchases, and every purchase flow ends USER_CANCELED. Only a test's own
// call to addTestPurchase adds a purchase, and it carries no signature.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;

public class BillingClient {

    private static final String TAG = "BillingClient";

    /** The class path resource holding the product catalogue. */
    public static final String CATALOGUE_RESOURCE = "billing-products.json";

    @Retention(RetentionPolicy.SOURCE)
    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    private static final int DISCONNECTED = 0;
    private static final int CONNECTED = 2;
    private static final int CLOSED = 3;

    /** The purchases the store knows: only those a test added. */
    private static final List<StoredPurchase> PURCHASES = new ArrayList<>();

    private static final Set<BillingClient> CONNECTED_CLIENTS =
            Collections.newSetFromMap(new WeakHashMap<BillingClient, Boolean>());

    private static final Random RANDOM = new Random();

    private static volatile String packageName = "";

    private static List<String> catalogue;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile int state = DISCONNECTED;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
        packageName = context.getPackageName();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return state == CONNECTED;
    }

    public void startConnection(BillingClientStateListener listener) {
        if (state == CONNECTED) {
            post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
            return;
        }
        if (state == CLOSED) {
            post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.DEVELOPER_ERROR,
                    "Client is already closed and can't be reused.")));
            return;
        }
        // The stub connects at once and binds no Play service, so nothing here ever calls
        // onBillingServiceDisconnected. Google Play Billing calls it when its service connection
        // drops.
        state = CONNECTED;
        synchronized (CONNECTED_CLIENTS) {
            CONNECTED_CLIENTS.add(this);
        }
        Log.i(TAG, "Billing service connected");
        post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        state = CLOSED;
        synchronized (CONNECTED_CLIENTS) {
            CONNECTED_CLIENTS.remove(this);
        }
        Log.i(TAG, "Billing service disconnected");
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onProductDetailsResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        try {
            for (String json : catalogue()) {
                ProductDetails details = new ProductDetails(json);
                for (QueryProductDetailsParams.Product product : params.getProductList()) {
                    if (product.getProductId().equals(details.getProductId())
                            && product.getProductType().equals(details.getProductType())) {
                        found.add(details);
                        break;
                    }
                }
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "Product catalogue unreadable", e);
            post(() -> listener.onProductDetailsResponse(
                    result(BillingResponseCode.ERROR, "Product catalogue unreadable: " + e.getMessage()), new ArrayList<>()));
            return;
        }
        post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<Purchase> purchases = new ArrayList<>();
        synchronized (PURCHASES) {
            for (StoredPurchase stored : PURCHASES) {
                if (stored.type.equals(params.getProductType())) purchases.add(stored.toPurchase());
            }
        }
        post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    /** Shows nothing: the flow starts and the user cancels it, reported to the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The activity argument is never used and any SubscriptionUpdateParams are ignored. Google
        // Play Billing opens its purchase screen from the activity and uses the old purchase token
        // to replace a subscription.
        if (!isReady()) return disconnected();
        for (BillingFlowParams.ProductDetailsParams product : params.getProductDetailsParamsList()) {
            ProductDetails details = product.getProductDetails();
            List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
            if (ProductType.SUBS.equals(details.getProductType()) && offers != null) {
                boolean known = false;
                for (ProductDetails.SubscriptionOfferDetails offer : offers) {
                    known |= offer.getOfferToken().equals(product.getOfferToken());
                }
                if (!known) {
                    return result(BillingResponseCode.DEVELOPER_ERROR, "Invalid offer token for " + details.getProductId());
                }
            }
        }
        Log.i(TAG, "Purchase flow launched and canceled by the user");
        post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled."), null));
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onAcknowledgePurchaseResponse(disconnected()));
            return;
        }
        boolean found = false;
        synchronized (PURCHASES) {
            for (StoredPurchase stored : PURCHASES) {
                if (stored.hasToken(params.getPurchaseToken())) {
                    stored.acknowledge();
                    found = true;
                }
            }
        }
        BillingResult result = found ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned.");
        post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onConsumeResponse(disconnected(), params.getPurchaseToken()));
            return;
        }
        boolean found = false;
        synchronized (PURCHASES) {
            Iterator<StoredPurchase> iterator = PURCHASES.iterator();
            while (iterator.hasNext()) {
                StoredPurchase stored = iterator.next();
                if (stored.type.equals(ProductType.INAPP) && stored.hasToken(params.getPurchaseToken())) {
                    iterator.remove();
                    found = true;
                }
            }
        }
        BillingResult result = found ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned.");
        post(() -> listener.onConsumeResponse(result, params.getPurchaseToken()));
    }

    /**
     * Test hook: records a purchase of a catalogue product, as if bought outside the app, and hands it
     * to the PurchasesUpdatedListener of every connected client. It carries an empty signature, so a
     * signature check with the app's public key refuses it.
     */
    public static Purchase addTestPurchase(String productId) {
        String type = null;
        try {
            for (String json : catalogue()) {
                ProductDetails details = new ProductDetails(json);
                if (details.getProductId().equals(productId)) type = details.getProductType();
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Product catalogue unreadable", e);
        }
        if (type == null) throw new IllegalArgumentException("Not in the product catalogue: " + productId);
        StoredPurchase stored;
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", String.format(Locale.ROOT, "GPA.%04d-%04d-%04d-%05d",
                    RANDOM.nextInt(10000), RANDOM.nextInt(10000), RANDOM.nextInt(10000), RANDOM.nextInt(100000)));
            json.put("packageName", packageName);
            json.put("productId", productId);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong()));
            json.put("quantity", 1);
            json.put("autoRenewing", ProductType.SUBS.equals(type));
            json.put("acknowledged", false);
            stored = new StoredPurchase(json.toString(), "", type);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        synchronized (PURCHASES) {
            PURCHASES.add(stored);
        }
        Purchase purchase = stored.toPurchase();
        List<BillingClient> clients;
        synchronized (CONNECTED_CLIENTS) {
            clients = new ArrayList<>(CONNECTED_CLIENTS);
        }
        for (BillingClient client : clients) {
            List<Purchase> list = new ArrayList<>();
            list.add(purchase);
            post(() -> client.purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), list));
        }
        return purchase;
    }

    /** Test hook: forgets every purchase a test added. */
    public static void clearTestPurchases() {
        synchronized (PURCHASES) {
            PURCHASES.clear();
        }
    }

    /** A purchase as the store keeps it: its JSON, signature and product type. */
    private static final class StoredPurchase {
        private String json;
        private final String signature;
        private final String type;

        StoredPurchase(String json, String signature, String type) {
            this.json = json;
            this.signature = signature;
            this.type = type;
        }

        Purchase toPurchase() {
            try {
                return new Purchase(json, signature);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        boolean hasToken(String purchaseToken) {
            return toPurchase().getPurchaseToken().equals(purchaseToken);
        }

        void acknowledge() {
            try {
                json = new JSONObject(json).put("acknowledged", true).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static synchronized List<String> catalogue() throws IOException, JSONException {
        if (catalogue == null) {
            ClassLoader loader = BillingClient.class.getClassLoader();
            InputStream in = loader == null ? null : loader.getResourceAsStream(CATALOGUE_RESOURCE);
            if (in == null) throw new IOException("Class path resource not found: " + CATALOGUE_RESOURCE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream stream = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) != -1; ) out.write(buffer, 0, n);
            }
            JSONArray products = new JSONObject(out.toString(StandardCharsets.UTF_8.name())).getJSONArray("products");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < products.length(); i++) list.add(products.getJSONObject(i).toString());
            catalogue = Collections.unmodifiableList(list);
        }
        return catalogue;
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    private static void post(Runnable block) {
        new Handler(Looper.getMainLooper()).post(block);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
            return new BillingClient(context, listener);
        }
    }
}
