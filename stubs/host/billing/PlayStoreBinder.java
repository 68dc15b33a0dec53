// Stand-in for the Play Store's billing service (the host's com.android.vending, which Robolectric
// lacks): the binder that the real Play Billing library talks to. It answers as a store where this
// user owns nothing: billing is supported, the purchase lists are empty and no product details are
// offered, so the library reports OK with no purchases (unpaid). It starts no purchase. Register it
// for a run or a test with host.billing.PlayStore.install (test sources).
package host.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;

public class PlayStoreBinder extends Binder {
    private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    /** isBillingSupported: answers with a response code only. */
    private static final int IS_BILLING_SUPPORTED = 1;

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
        // Every other request (purchases, purchase history, product details) gets an OK bundle with
        // empty lists.
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
        answer.putStringArrayList("DETAILS_LIST", new ArrayList<>());
        reply.writeInt(1);
        answer.writeToParcel(reply, 0);
        return true;
    }
}
