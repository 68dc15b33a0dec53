/*
 * Opens the screen that matches the user's purchase state and forwards the given extras. Premium
 * users go to PremiumUserActivity; everyone else goes to the weekly or the standard purchase
 * screen.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cynenix.imagecompressor.activity.InAppPurchase;
import com.cynenix.imagecompressor.activity.InAppWeeklyPurchase;
import com.cynenix.imagecompressor.activity.PremiumUserActivity;
import com.jaltanix.customadstimer.AppDataUtils;

public abstract class PurchaseNavigator {
    public static void openPurchaseScreen(Activity activity, Bundle bundle) {
        // A premium result returns right after starting PremiumUserActivity, so the plan flag is
        // never read.
        if(AppDataUtils.isPremiumCheck()) {
            Intent intent = new Intent(activity, PremiumUserActivity.class)
                    .putExtras(bundle);
            activity.startActivity(intent);
            return;
        }

        // A stored true selects InAppWeeklyPurchase; a missing key reads as false and leads to
        // InAppPurchase.
        boolean showWeeklyPlan = PrefsHelper.getBoolean("show_weekly_plan_premium_screen", false);
        Intent intent;
 if(showWeeklyPlan){
     intent = new Intent(activity, InAppWeeklyPurchase.class)
             .putExtras(bundle);
 }else{
     intent = new Intent(activity, InAppPurchase.class)
             .putExtras(bundle);
 }
        activity.startActivity(intent);
    }
}
