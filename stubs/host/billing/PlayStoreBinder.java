// Stand-in for the Play Store's billing service (the host's com.android.vending, which Robolectric
// lacks): the binder that the real Play Billing library talks to. It answers as a store that sells
// the products of products.json beside this file and where this user owns nothing: billing is
// supported, the purchase lists are empty, a product-details query gets the listed products of the
// type asked (as the JSON the Play Store sends), and a purchase flow ends as the buyer cancels it
// (USER_CANCELED), so no purchase is ever made (unpaid). Register it for a run or a test with
// host.billing.PlayStore.install (test sources).
package host.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;

public class PlayStoreBinder extends Binder {
    private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    /** isBillingSupported: answers with a response code only. */
    private static final int IS_BILLING_SUPPORTED = 1;
    /** getBuyIntentExtraParams(apiVersion, packageName, productId, type, payload, extras): starts a purchase. */
    private static final int GET_BUY_INTENT = 8;
    /** getSkuDetailsExtraParams(apiVersion, packageName, type, {ITEM_ID_LIST}, extras): product details. */
    private static final int GET_PRODUCT_DETAILS = 901;
    private static final int USER_CANCELED = 1;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        data.enforceInterface(DESCRIPTOR);
        if (reply == null) return true;
        reply.writeNoException();
        if (code == IS_BILLING_SUPPORTED) {
            reply.writeInt(0);
            return true;
        }
        // Every other request (purchases, purchase history) gets an OK bundle with empty lists.
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
        answer.putStringArrayList("DETAILS_LIST", new ArrayList<>());
        if (code == GET_BUY_INTENT) {
            answer.putInt("RESPONSE_CODE", USER_CANCELED);
        } else if (code == GET_PRODUCT_DETAILS) {
            data.readInt();
            data.readString();
            String type = data.readString();
            Bundle query = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
            answer.putStringArrayList("DETAILS_LIST", productDetails(type, query.getStringArrayList("ITEM_ID_LIST")));
        }
        reply.writeInt(1);
        answer.writeToParcel(reply, 0);
        return true;
    }

    /** The products of products.json among the ids asked, of the type asked, as the Play Store's JSON. */
    private static ArrayList<String> productDetails(String type, ArrayList<String> ids) {
        ArrayList<String> details = new ArrayList<>();
        try (InputStream in = PlayStoreBinder.class.getResourceAsStream("products.json")) {
            JSONObject products = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (String id : ids == null ? new ArrayList<String>() : ids) {
                JSONObject product = products.optJSONObject(id);
                if (product == null || !product.getString("type").equals(type)) continue;
                Currency currency = Currency.getInstance(product.getString("currency"));
                BigDecimal price = new BigDecimal(product.getString("price"));
                NumberFormat format = NumberFormat.getCurrencyInstance();
                format.setCurrency(currency);
                JSONObject offer = new JSONObject()
                        .put("formattedPrice", format.format(price))
                        .put("priceAmountMicros", price.movePointRight(6).longValueExact())
                        .put("priceCurrencyCode", currency.getCurrencyCode());
                JSONObject answer = new JSONObject()
                        .put("productId", id)
                        .put("type", type)
                        .put("title", product.getString("title"))
                        .put("name", product.getString("title"));
                if (type.equals("subs")) {
                    // one base plan, renewing at its price each billing period
                    offer.put("billingPeriod", product.getString("billingPeriod")).put("recurrenceMode", 1);
                    answer.put("subscriptionOfferDetails", new JSONArray().put(new JSONObject()
                            .put("basePlanId", id)
                            .put("offerIdToken", id + ":" + product.getString("billingPeriod"))
                            .put("pricingPhases", new JSONArray().put(offer))));
                } else {
                    answer.put("oneTimePurchaseOfferDetails", offer);
                }
                details.add(answer.toString());
            }
        } catch (Exception e) {
            throw new IllegalStateException("products.json beside PlayStoreBinder cannot be read", e);
        }
        return details;
    }
}
