/*
 * Shows the purchase screen, connects to the Play billing service when it is created, and launches
 * the purchase flow for the product held in billingHolder when the user taps purchase. onCreate
 * wires a BillingCallback, BillingHolder, PurchaseHandler and BillingClientImpl together. It then
 * either reports the setup outcome at once through startCallback or, after a successful bind,
 * leaves it to the BillingServiceConnection that holds startCallback. onClickPurchase reads the
 * product details from billingHolder.payload and validates them into BillingFlowParams plus a
 * Bundle of extras. It then submits a task on the client, waits up to 5000 ms for a Bundle with a
 * PendingIntent, and starts ProxyBillingActivity with it.
 */
package info.syviren.aloud;

import purchase.BillingHolder;

import callback.BillingCallback;

import concurrent.ExecutorHolder;

import collect.ProductList;
import collect.ProductUtil;

import app.ui.AppSettings;
import app.ui.BaseActivity;
import app.ui.MessageTask;
import app.ui.PurchaseHandler;

import billing.BillingClientImpl;
import billing.BillingLogger;
import billing.BillingResponses;
import billing.BillingResult;
import billing.BillingServiceConnection;
import billing.ProductDetails;
import billing.ProductDetailsParams;
import billing.ProductTask;
import billing.PurchaseTask;

import params.ParamsBuilder;

import support.Checks;

import update.SubscriptionUpdateParams;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.internal.play_billing.C0_2;
import com.google.android.gms.internal.play_billing.o_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import flow.BillingFlowParams;

public class PurchasesActivity extends BaseActivity {
    /**
     * State shared by onCreate and onClickPurchase: onCreate stores the client here, and
     * onClickPurchase reads the client, the loaded product details (payload) and the message
     * callback (attachment) from it.
     */
    public BillingHolder billingHolder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchases);

        AppSettings.loadPreferences(this);

        BillingCallback billingCallback = new BillingCallback(this, 9);
        this.billingHolder = new BillingHolder(billingCallback);
        PurchaseHandler purchaseHandler = new PurchaseHandler(this.billingHolder);
        ExecutorHolder executorHolder = new ExecutorHolder(5);
        BillingClientImpl billingClient = new BillingClientImpl(executorHolder, this, purchaseHandler);
        // The client must be stored on the holder before any click, since onClickPurchase reads
        // billingHolder.client and casts it without a null check.
        this.billingHolder.client = billingClient;
        // Receives the setup outcome, either directly by the onSetupFinished call at the end of
        // onCreate or through the BillingServiceConnection built below when a bind is started.
        BillingCallback startCallback = new BillingCallback(billingHolder, 6);

        // Connect to the billing service
        BillingResult result;
        // A client that is already connected reports serviceReady and is not bound again.
        if (billingClient.isReady()) {
            o_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
            billingClient.sendEvent(BillingLogger.createApiEvent(6));
            result = BillingResponses.serviceReady;
        } else {
            // Three cases by connectionState: 1 means a connection is already under way, 3 means
            // the client was closed and can't be reused, and any other value starts a new bind.
            // errorCode stays 1 unless a path replaces it; for example, if the first resolved
            // service has a null serviceInfo, the event is logged with 1.
            int connectionState = billingClient.connectionState;
            int errorCode = 1;
            C0_2 logEvent;
            if (connectionState == 1) {
                o_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
                result = BillingResponses.alreadyConnecting;
                logEvent = BillingLogger.createEvent(37, 6, result);
            } else if (billingClient.connectionState != 3) {
                // The state is set to 1 before binding, so a second setup while this bind is
                // pending takes the alreadyConnecting branch instead of binding twice.
                billingClient.connectionState = 1;
                o_2.d("BillingClient", "Starting in-app billing setup.");
                billingClient.serviceConnection = new BillingServiceConnection(billingClient, startCallback);
                Intent bindIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                bindIntent.setPackage("com.android.vending");
                // Only the first resolved service is used, and only if it belongs to
                // com.android.vending and has a class name, so a service in another package that
                // answers the same action is never bound.
                List<ResolveInfo> services = billingClient.context.getPackageManager().queryIntentServices(bindIntent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String serviceName = serviceInfo.name;
                        if ("com.android.vending".equals(packageName) && serviceName != null) {
                            ComponentName componentName = new ComponentName(packageName, serviceName);
                            Intent serviceIntent = new Intent(bindIntent);
                            serviceIntent.setComponent(componentName);
                            serviceIntent.putExtra("playBillingLibraryVersion", billingClient.playBillingVersion);
                            // Flag 1 is Context.BIND_AUTO_CREATE. A successful bind returns before
                            // onSetupFinished, so the result then arrives only through the service
                            // connection holding startCallback.
                            if (billingClient.context.bindService(serviceIntent, billingClient.serviceConnection, 1)) {
                                o_2.d("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            o_2.e("BillingClient", "Connection to Billing service is blocked.");
                            errorCode = 39;
                        } else {
                            o_2.e("BillingClient", "The device doesn't have valid Play Store.");
                            errorCode = 40;
                        }
                    }
                } else {
                    errorCode = 41;
                }
                // Each failed bind resets the state to 0, so a later setup can try again instead
                // of being treated as already connecting.
                billingClient.connectionState = 0;
                o_2.d("BillingClient", "Billing service unavailable on device.");
                result = BillingResponses.billingUnavailable;
                logEvent = BillingLogger.createEvent(errorCode, 6, result);
            } else {
                o_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                result = BillingResponses.clientError;
                logEvent = BillingLogger.createEvent(38, 6, result);
            }
            // Each of the three non-ready branches assigns logEvent, so exactly one event is sent
            // here.
            billingClient.sendLog(logEvent);
        }
        // Reached for the ready, already-connecting, unavailable and closed cases; only a
        // successful bind skips it.
        startCallback.onSetupFinished(result);
    }

    /**
     * A tap before product details are loaded posts a MessageTask on the UI thread and returns.
     * Otherwise the method builds one ProductDetailsParams and checks it. It then fills
     * BillingFlowParams and, when extra params are supported, a Bundle of buy-intent extras.
     * Finally it asks the service for a buy intent and starts ProxyBillingActivity. Each failure
     * after the listener check logs an event and calls reportError.
     */
    public void onClickPurchase(View v) {
        ProductDetails productDetails = (ProductDetails) billingHolder.payload;
        if (productDetails == null) {
            BillingCallback callback = (BillingCallback) billingHolder.attachment;
            MessageTask messageTask = new MessageTask(callback, 0);
            ((PurchasesActivity) callback.value).runOnUiThread(messageTask);
            return;
        }

        // Build the purchase parameters for the loaded product
        ParamsBuilder paramsBuilder = new ParamsBuilder(7);
        paramsBuilder.productDetails = productDetails;

        // The offer token is copied only when offer details exist. A product with
        // subscriptionOfferDetails but no token is rejected just below with a
        // NullPointerException.
        if (productDetails.getOfferDetails() != null) {
            String offerToken = productDetails.getOfferDetails().offerToken;
            if (offerToken != null) {
                paramsBuilder.offerToken = offerToken;
            }
        }

        ProductDetails builderProductDetails = (ProductDetails) paramsBuilder.productDetails;
        if (builderProductDetails == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        if (builderProductDetails.subscriptionOfferDetails != null && (String) paramsBuilder.offerToken == null) {
            throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
        }

        // The list holds a single item here, so the type and package-name loops compare that item
        // with itself and pass. They only reject input when the list has several products.
        ProductList productList = ProductUtil.listOf(new ProductDetailsParams(paramsBuilder));
        ArrayList productDetailsList = new ArrayList<>(productList);
        boolean hasProducts = !productDetailsList.isEmpty();
        if (!hasProducts) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        ProductDetailsParams firstParams = (ProductDetailsParams) productDetailsList.get(0);
        for (int i = 0; i < productDetailsList.size(); i++) {
            ProductDetailsParams params = (ProductDetailsParams) productDetailsList.get(i);
            if (params == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
            if (i != 0) {
                ProductDetails details = params.productDetails;
                // Items after the first must match its product type, except play_pass_subs items,
                // which are accepted with any type.
                if (!details.productType.equals(firstParams.productDetails.productType) && !details.productType.equals("play_pass_subs")) {
                    throw new IllegalArgumentException("All products should have same ProductType.");
                }
            }
        }
        String firstPackageName = firstParams.productDetails.json.optString("packageName");
        for (ProductDetailsParams params : (ArrayList<ProductDetailsParams>) productDetailsList) {
            // The package-name rule is skipped whenever either the first item or the current item
            // is play_pass_subs.
            if (!firstParams.productDetails.productType.equals("play_pass_subs") && !params.productDetails.productType.equals("play_pass_subs")
                    && !firstPackageName.equals(params.productDetails.json.optString("packageName"))) {
                throw new IllegalArgumentException("All products must have the same package name.");
            }
        }

        BillingFlowParams billingFlowParams = new BillingFlowParams();
        // True when the first product carries a non-empty packageName. This counts as an extra
        // parameter, so the client must then report supportsExtraParams or the launch is refused
        // below.
        billingFlowParams.packageNameSet = hasProducts && !((ProductDetailsParams) productDetailsList.get(0)).productDetails.json.optString("packageName").isEmpty();
        billingFlowParams.accountId = null;
        billingFlowParams.obfuscatedProfileId = null;
        int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
        boolean hasOriginalTransaction = !TextUtils.isEmpty(null);
        if (hasOldPurchase != 0 && hasOriginalTransaction) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        // No old token, proration mode or original transaction id is set, so none of the related
        // extras are added to the buy-intent bundle.
        SubscriptionUpdateParams subscriptionUpdateParams = new SubscriptionUpdateParams();
        subscriptionUpdateParams.oldToken = null;
        subscriptionUpdateParams.prorationMode = 0;
        subscriptionUpdateParams.originalTransactionId = null;
        billingFlowParams.subscriptionUpdateParams = subscriptionUpdateParams;
        // With an empty replacement list, the multi-item check passes and the extras are built in
        // the product-list branch below.
        billingFlowParams.skusToReplace = new ArrayList<>();
        billingFlowParams.isOfferPersonalized = false;
        billingFlowParams.productDetailsParamsList = com.google.android.gms.internal.play_billing.e_2.o(productDetailsList);

        // Launch the billing flow through the billing client
        BillingResult result;
        BillingClientImpl billingClient = (BillingClientImpl) billingHolder.client;
        // Without a purchases-updated listener the flow stops after one log event. Unlike the
        // later failures, reportError is not called.
        if (billingClient.updatesReceiver == null || billingClient.updatesReceiver.listener == null) {
            billingClient.sendLog(BillingLogger.createEvent(12, 2, BillingResponses.listenerMissing));
            return;
        }
        if (billingClient.isReady()) {
            Future<?> future;
            int failureCode;
            ArrayList skusToReplaceList = new ArrayList<>();
            skusToReplaceList.addAll((ArrayList) billingFlowParams.skusToReplace);
            com.google.android.gms.internal.play_billing.e_2 productDetailsList1 = (com.google.android.gms.internal.play_billing.e_2) billingFlowParams.productDetailsParamsList;
            Iterator skuIterator = skusToReplaceList.iterator();
            Checks.check(skuIterator.hasNext() ? skuIterator.next() : null);
            com.google.android.gms.internal.play_billing.c_2 firstProductDetailsParams = (com.google.android.gms.internal.play_billing.c_2) productDetailsList1.iterator();
            // The first product supplies the productId and productType passed to the purchase or
            // product task.
            ProductDetailsParams productDetailsParams1 = (ProductDetailsParams) (firstProductDetailsParams.hasNext() ? firstProductDetailsParams.next() : null);
            ProductDetails productDetails1 = productDetailsParams1.productDetails;
            String productId = productDetails1.productId;
            String productType = productDetails1.productType;
            // Capability checks run in this order: subscriptions, extra params, multi-item, then
            // ProductDetails purchases. The first check that fails returns with its own response.
            // For example, a product with a packageName on a client without supportsExtraParams
            // stops at the second check.
            if (productType.equals("subs") && !billingClient.supportsSubscriptions) {
                o_2.e("BillingClient", "Current client doesn't support subscriptions.");
                result = BillingResponses.subscriptionsUnsupported;
                billingClient.sendLog(BillingLogger.createEvent(9, 2, result));
                billingClient.reportError(result);
                return;
            }
            if (((String) billingFlowParams.accountId != null || (String) billingFlowParams.obfuscatedProfileId != null || (String) ((SubscriptionUpdateParams) billingFlowParams.subscriptionUpdateParams).originalTransactionId != null || ((SubscriptionUpdateParams) billingFlowParams.subscriptionUpdateParams).prorationMode != 0 || billingFlowParams.packageNameSet || billingFlowParams.isOfferPersonalized) && !billingClient.supportsExtraParams) {
                o_2.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                result = BillingResponses.featureNotSupported;
                billingClient.sendLog(BillingLogger.createEvent(18, 2, result));
                billingClient.reportError(result);
                return;
            }
            if (skusToReplaceList.size() > 1 && !billingClient.supportsMultiItemPurchases) {
                o_2.e("BillingClient", "Current client doesn't support multi-item purchases.");
                result = BillingResponses.multiItemUnsupported;
                billingClient.sendLog(BillingLogger.createEvent(19, 2, result));
                billingClient.reportError(result);
                return;
            }
            // Any purchase built from ProductDetails needs supportsPriceChange. Without it the
            // flow ends here with productDetailsUnsupported.
            if (!productDetailsList1.isEmpty() && !billingClient.supportsPriceChange) {
                o_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                result = BillingResponses.productDetailsUnsupported;
                billingClient.sendLog(BillingLogger.createEvent(20, 2, result));
                billingClient.reportError(result);
                return;
            }
            // With extra-params support, a PurchaseTask is sent with the Bundle built below.
            // Otherwise a ProductTask is sent without extras, and failureCode records which path
            // ran.
            if (billingClient.supportsExtraParams) {
                boolean enablePendingPurchases = billingClient.enablePendingPurchases;
                boolean enableAlternativeBilling = billingClient.enableAlternativeBilling;
                String playBillingLibraryVersion = billingClient.playBillingVersion;
                Bundle buyIntentExtraParams = new Bundle();
                buyIntentExtraParams.putString("playBillingLibraryVersion", playBillingLibraryVersion);
                // A proration mode of 0 means none, so the key is added only for non-zero modes.
                int prorationMode = ((SubscriptionUpdateParams) billingFlowParams.subscriptionUpdateParams).prorationMode;
                if (prorationMode != 0) {
                    buyIntentExtraParams.putInt("prorationMode", prorationMode);
                }
                if (!TextUtils.isEmpty((String) billingFlowParams.accountId)) {
                    String accountId = (String) billingFlowParams.accountId;
                    buyIntentExtraParams.putString("accountId", accountId);
                }
                if (!TextUtils.isEmpty((String) billingFlowParams.obfuscatedProfileId)) {
                    String profileId = (String) billingFlowParams.obfuscatedProfileId;
                    buyIntentExtraParams.putString("obfuscatedProfileId", profileId);
                }
                if (billingFlowParams.isOfferPersonalized) {
                    buyIntentExtraParams.putBoolean("isOfferPersonalizedByDeveloper", true);
                }
                if (!TextUtils.isEmpty(null)) {
                    String[] skuNames = {null};
                    List<String> skuList = Arrays.asList(skuNames);
                    ArrayList<String> skuArrayList = new ArrayList<>(skuList);
                    buyIntentExtraParams.putStringArrayList("skusToReplace", skuArrayList);
                }
                if (!TextUtils.isEmpty((String) ((SubscriptionUpdateParams) billingFlowParams.subscriptionUpdateParams).oldToken)) {
                    buyIntentExtraParams.putString("oldSkuPurchaseToken", (String) ((SubscriptionUpdateParams) billingFlowParams.subscriptionUpdateParams).oldToken);
                }
                if (!TextUtils.isEmpty(null)) {
                    buyIntentExtraParams.putString("oldSkuPurchaseId", null);
                }
                if (!TextUtils.isEmpty((String) ((SubscriptionUpdateParams) billingFlowParams.subscriptionUpdateParams).originalTransactionId)) {
                    buyIntentExtraParams.putString("originalExternalTransactionId", (String) ((SubscriptionUpdateParams) billingFlowParams.subscriptionUpdateParams).originalTransactionId);
                }
                if (!TextUtils.isEmpty(null)) {
                    buyIntentExtraParams.putString("paymentsPurchaseParams", null);
                }
                // Both flags are copied from the client and added only when true, so a missing key
                // means false.
                if (enablePendingPurchases) {
                    buyIntentExtraParams.putBoolean("enablePendingPurchases", true);
                }
                if (enableAlternativeBilling) {
                    buyIntentExtraParams.putBoolean("enableAlternativeBilling", true);
                }
                if (!skusToReplaceList.isEmpty()) {
                    ArrayList<String> skusToReplaceSkus = new ArrayList<>();
                    ArrayList<String> upgradeSkusAllowed = new ArrayList<>();
                    ArrayList<String> oldToNewSkus = new ArrayList<>();
                    ArrayList<String> purchaseTokens = new ArrayList<>();
                    ArrayList<String> replaceSkuTypes = new ArrayList<>();
                    Iterator replaceIterator = skusToReplaceList.iterator();
                    if (replaceIterator.hasNext()) {
                        Checks.check(replaceIterator.next());
                        throw null;
                    }
                    if (!skusToReplaceSkus.isEmpty()) {
                        buyIntentExtraParams.putStringArrayList("skuDetailsTokens", skusToReplaceSkus);
                    }
                    if (skusToReplaceList.size() > 1) {
                        ArrayList<String> additionalSkusList = new ArrayList<>(skusToReplaceList.size() - 1);
                        ArrayList<String> additionalSkuTypesList = new ArrayList<>(skusToReplaceList.size() - 1);
                        if (1 < skusToReplaceList.size()) {
                            Checks.check(skusToReplaceList.get(1));
                            throw null;
                        }
                        buyIntentExtraParams.putStringArrayList("additionalSkus", additionalSkusList);
                        buyIntentExtraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypesList);
                    }
                } else {
                    // Walks every ProductDetailsParams. Each offer token, including a null one,
                    // goes into the offer list, so its size equals the item count. Non-empty
                    // detail tokens and doc ids are collected, and items after the first become
                    // additionalSkus with their types. For example, two items give 2 offer tokens
                    // and 1 additional sku.
                    int c = productDetailsList1.size() - 1;
                    ArrayList<String> paramOfferIds = new ArrayList<>(c);
                    ArrayList<String> skuDetailsTokens1 = new ArrayList<>(productDetailsList1.size() - 1);
                    ArrayList<String> productParamOfferIds = new ArrayList<>();
                    ArrayList<String> productParamDocIds = new ArrayList<>();
                    ArrayList<String> additionalSkuTypes = new ArrayList<>();
                    int pl = 0;
                    while (pl < productDetailsList1.size()) {
                        ProductDetailsParams productDetailsParams2 = (ProductDetailsParams) productDetailsList1.get(pl);
                        ProductDetails productDetails2 = productDetailsParams2.productDetails;
                        ProductDetails currentProductDetails = productDetails2;
                        boolean hasDetailToken = !productDetails2.skuDetailsToken.isEmpty();
                        if (hasDetailToken) {
                            String token = currentProductDetails.skuDetailsToken;
                            skuDetailsTokens1.add(token);
                        }
                        String offerToken = productDetailsParams2.offerToken;
                        productParamOfferIds.add(offerToken);
                        boolean hasDocId = !TextUtils.isEmpty(currentProductDetails.serializedDocId);
                        if (hasDocId) {
                            String docId = currentProductDetails.serializedDocId;
                            productParamDocIds.add(docId);
                        }
                        if (pl > 0) {
                            String sku = ((ProductDetailsParams) productDetailsList1.get(pl)).productDetails.productId;
                            paramOfferIds.add(sku);
                            String type = ((ProductDetailsParams) productDetailsList1.get(pl)).productDetails.productType;
                            additionalSkuTypes.add(type);
                        }
                        pl++;
                    }
                    // The offer-token list is put in every pass through this branch, so the
                    // supportsOfferIds check below applies to each ProductDetails purchase.
                    buyIntentExtraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", productParamOfferIds);
                    if (!skuDetailsTokens1.isEmpty()) {
                        buyIntentExtraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens1);
                    }
                    if (!productParamDocIds.isEmpty()) {
                        buyIntentExtraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", productParamDocIds);
                    }
                    if (!paramOfferIds.isEmpty()) {
                        buyIntentExtraParams.putStringArrayList("additionalSkus", paramOfferIds);
                        buyIntentExtraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                    }
                }
                // A client that can't take offer tokens refuses the launch before any task is
                // submitted.
                if (buyIntentExtraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST")) {
                    if (!billingClient.supportsOfferIds) {
                        result = BillingResponses.offerIdUnsupported;
                        billingClient.sendLog(BillingLogger.createEvent(21, 2, result));
                        billingClient.reportError(result);
                        return;
                    }
                }
                boolean hasPackageName;
                ProductDetails productDetails3 = productDetailsParams1.productDetails;
                // The first product's packageName is sent as skuPackageName, and hasPackageName
                // later decides whether API version 15 can be used.
                if (!TextUtils.isEmpty(productDetails3.json.optString("packageName"))) {
                    ProductDetails productDetails4 = productDetailsParams1.productDetails;
                    String s = productDetails4.json.optString("packageName");
                    buyIntentExtraParams.putString("skuPackageName", s);
                    hasPackageName = true;
                } else {
                    hasPackageName = false;
                }
                if (!TextUtils.isEmpty(null)) {
                    buyIntentExtraParams.putString("accountName", null);
                }
                // The proxy package, if this activity was started with one, is passed along with
                // its installed version. If the package can't be found, the literal text "package
                // not found" is sent instead.
                Intent activityIntent = getIntent();
                if (activityIntent == null) {
                    o_2.e("BillingClient", "Activity's intent is null.");
                } else {
                    boolean activityHasProxyPackage = !TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"));
                    if (activityHasProxyPackage) {
                        String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                        buyIntentExtraParams.putString("proxyPackage", proxyPackage);
                        try {
                            PackageInfo info = billingClient.context.getPackageManager().getPackageInfo(proxyPackage, 0);
                            String packageVersion = info.versionName;
                            buyIntentExtraParams.putString("proxyPackageVersion", packageVersion);
                        } catch (PackageManager.NameNotFoundException e) {
                            buyIntentExtraParams.putString("proxyPackageVersion", "package not found");
                        }
                    }
                }
                // The first matching rule wins. ProductDetails support with a non-empty list gives
                // 17, then sku-package support with a package name gives 15, then pending
                // purchases give 9, and anything else gives 6. For example, a client with
                // supportsPriceChange always gets 17 here, whatever its other flags.
                int apiVersion;
                if (billingClient.supportsPriceChange && !productDetailsList1.isEmpty()) {
                    apiVersion = 17;
                } else if (billingClient.supportsSkuPackage && hasPackageName) {
                    apiVersion = 15;
                } else if (billingClient.enablePendingPurchases) {
                    apiVersion = 9;
                } else {
                    apiVersion = 6;
                }
                // The task runs through submitTask with a 5000 ms limit on the client's handler.
                // failureCode 78 is logged if no response Bundle comes back.
                future = billingClient.submitTask(new PurchaseTask(billingClient, apiVersion, productId, productType, billingFlowParams, buyIntentExtraParams), 5000L, null, billingClient.handler);
                failureCode = 78;
            } else {
                // The fallback task gets failureCode 80 for the same no-Bundle case.
                future = billingClient.submitTask(new ProductTask(billingClient, productId, productType, 1), 5000L, null, billingClient.handler);
                failureCode = 80;
            }
            try {
                // A null future means the task could not be submitted, which is reported as
                // clientError.
                if (future == null) {
                    result = BillingResponses.clientError;
                    billingClient.sendLog(BillingLogger.createEvent(25, 2, result));
                    billingClient.reportError(result);
                    return;
                }
                // Blocks this call for up to 5000 ms. A timeout or cancellation lands in the first
                // catch, and any other failure, including an exception thrown inside the task,
                // lands in the second.
                Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                int responseCode = o_2.a("BillingClient", buyIntentBundle);
                String buyIntentDebugMessage = o_2.c("BillingClient", buyIntentBundle);
                if (responseCode != 0) {
                    o_2.e("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                    result = BillingResponses.fromCode(buyIntentDebugMessage, responseCode);
                    // The event code is 23 when a Bundle arrived with a non-zero response. When
                    // there was no Bundle it is failureCode, so the log shows which task was used.
                    billingClient.sendLog(BillingLogger.createEvent(buyIntentBundle != null ? 23 : failureCode, 2, result));
                    billingClient.reportError(result);
                    return;
                }
                // On success the PendingIntent under BUY_INTENT is handed to ProxyBillingActivity,
                // which is started from this activity.
                Intent intent = new Intent(this, ProxyBillingActivity.class);
                intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                startActivity(intent);
            } catch (TimeoutException | CancellationException e) {
                o_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                result = BillingResponses.timeout;
                billingClient.sendLog(BillingLogger.createEvent(4, 2, result));
                billingClient.reportError(result);
                return;
            } catch (Exception e4) {
                o_2.f("BillingClient", "Exception while launching billing flow. Try to reconnect", e4);
                result = BillingResponses.clientError;
                billingClient.sendLog(BillingLogger.createEvent(5, 2, result));
                billingClient.reportError(result);
                return;
            }
            result = BillingResponses.ok;
        } else {
            // A client that isn't connected can't launch a flow, so the tap only logs and reports
            // clientError.
            result = BillingResponses.clientError;
            billingClient.sendLog(BillingLogger.createEvent(2, 2, result));
            billingClient.reportError(result);
        }
    }
}
