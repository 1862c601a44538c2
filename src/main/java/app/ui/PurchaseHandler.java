/*
 * Handles billing responses for the purchase screen through a shared StateRecord. Its attachment
 * holds the PurchasesActivity in an ObjectHolder, its client is the BillingConnection and its
 * payload receives the product. onProductDetails shows the first product's name on the action
 * view. onPurchasesUpdated marks the app premium on success, restarts at LoadingActivity and
 * acknowledges the first purchase. Code 7 also marks premium but skips the acknowledgement, and
 * anything else shows an error message.
 */
package app.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import billing.AcknowledgeCall;
import billing.BillingConnection;
import billing.BillingEvents;
import billing.BillingOutcome;
import billing.BillingOutcomes;
import billing.ProductInfo;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.Xy;
import common.ObjectHolder;
import params.ParamBundle;
import state.StateRecord;

import info.syviren.aloud.LoadingActivity;
import info.syviren.aloud.PurchasesActivity;
import info.syviren.aloud.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class PurchaseHandler {

    public final StateRecord state;

    public PurchaseHandler(StateRecord state) {
        this.state = state;
    }

    public void onProductDetails(ArrayList productDetails) {
        StateRecord stateVar = this.state;

        // Only the first product is used; an empty list throws IndexOutOfBoundsException.
        ProductInfo product = (ProductInfo) productDetails.get(0);
        stateVar.payload = product;

        String productName = product.getDetails().name;

        String productDescription = ((ProductInfo) productDetails.get(0)).description;

        ParamBundle productLabel = new ParamBundle(productName, 1);

        ObjectHolder viewsClient = (ObjectHolder) stateVar.attachment;
        PurchasesActivity activity = (PurchasesActivity) viewsClient.value;
        TextView actionButton = activity.findViewById(R.id.action);

        // The label update runs through DialogTask on the UI thread, since it touches a view.
        activity.runOnUiThread(new DialogTask(viewsClient, actionButton, productLabel, 1));
    }

    public void onPurchasesUpdated(BillingOutcome billingResult, List purchases) {
        StateRecord stateVar = this.state;

        int responseCode = billingResult.responseCode;

        ObjectHolder viewsClient = (ObjectHolder) stateVar.attachment;

        // A code of 0 with a null list skips both branches below and ends in the error message.
        if (responseCode == 0 && purchases != null) {

            Purchase purchase = (Purchase) purchases.get(0);
            JSONObject purchaseJson = purchase.c;

            PurchasesActivity activity = (PurchasesActivity) viewsClient.value;
            AppSettings.setPremium(activity, true);
            activity.runOnUiThread(new MessageTask(viewsClient, 1));
            activity.startActivity(new Intent(activity, LoadingActivity.class));
            activity.finishAffinity();

            // optString returns an empty string, not null, when both keys are absent. That case is
            // caught by the isEmpty check below, with code 26.
            String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));

            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }

            ParamBundle acknowledgeParams = new ParamBundle(2);
            acknowledgeParams.value = purchaseToken;
            BillingConnection billingClient = (BillingConnection) stateVar.client;

            // Acknowledge the purchase.
            PurchaseAcknowledger listener = new PurchaseAcknowledger(0);
            BillingOutcome result;
            int output;

            // Checks run in order: not ready gives code 2, an empty token 26 and unsupported
            // acknowledgement 27. Otherwise the call is submitted with a 30000 ms timeout.
            if (!billingClient.isReady()) {
                result = BillingOutcomes.NOT_READY;
                output = 2;
            } else if (TextUtils.isEmpty(acknowledgeParams.value)) {
                com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Please provide a valid purchase token.");
                result = BillingOutcomes.MISSING_TOKEN;
                output = 26;
            } else if (!billingClient.acknowledgeSupported) {
                result = BillingOutcomes.UNSUPPORTED;
                output = 27;
            } else {
                // A non-null result means the task was queued and the listener gets the outcome
                // later, so the method returns without logging. Null falls through to code 25 with
                // the current outcome.
                if (billingClient.submitTask(new AcknowledgeCall(billingClient, acknowledgeParams, listener, 2), 30000L, new Xy(billingClient, 14, listener), billingClient.handler) != null) {
                    return;
                }
                result = billingClient.currentOutcome();
                output = 25;
            }

            // Each path that did not queue the task logs one event with its code and reports the
            // result to onAcknowledged right away.
            billingClient.sendLog(BillingEvents.createEvent(output, 3, result));
            PurchaseAcknowledger.onAcknowledged(result);
        } else if (responseCode == 7) {
            PurchasesActivity activity = (PurchasesActivity) viewsClient.value;
            AppSettings.setPremium(activity, true);
            activity.runOnUiThread(new MessageTask(viewsClient, 2));
            activity.startActivity(new Intent(activity, LoadingActivity.class));
            activity.finishAffinity();
        } else {
            MessageTask problemUpdatingPurchase = new MessageTask(viewsClient,  0);
            ((PurchasesActivity) viewsClient.value).runOnUiThread(problemUpdatingPurchase);
        }
    }
}
