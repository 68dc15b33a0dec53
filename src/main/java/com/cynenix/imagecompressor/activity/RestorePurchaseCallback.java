/*
 * Handles the result of a restore-purchases query for SpecialOfferActivity. On success it reads
 * the activity's billing manager for owned in-app and subscription ids, stores the premium flag
 * and shows a toast with the outcome. On failure it only shows an error toast.
 */
package com.cynenix.imagecompressor.activity;

import com.jaltanix.customadstimer.AppDataUtils;

import app.ids.StringIds;

import app.util.ImageUtils;

import java.util.List;

import billing.BillingManager;

class RestorePurchaseCallback implements BillingManager.ResultCallback {
    final SpecialOfferActivity offerActivity;
    RestorePurchaseCallback(SpecialOfferActivity offerActivity) {
        this.offerActivity = offerActivity;
    }

    @Override
    public void onSuccess() {
        List inappList = offerActivity.billingManager.getInAppIds();
        List subsList = offerActivity.billingManager.getSubIds();
        // Premium is true when either list holds an id. When both lists are empty the flag is set
        // to false, so a restore can also clear premium.
        AppDataUtils.setPremium(!(inappList.isEmpty() && subsList.isEmpty()));
        if (inappList.isEmpty() && subsList.isEmpty()) {
            ImageUtils.showActivityToast(offerActivity, offerActivity.getResources().getString(StringIds.noPurchasesFound));
        } else
            ImageUtils.showActivityToast(offerActivity, offerActivity.getResources().getString(StringIds.purchasesRestored));
    }

    @Override
    public void onFailure() {
        ImageUtils.showActivityToast(offerActivity, offerActivity.getResources().getString(StringIds.restoreFailed));
    }
}
