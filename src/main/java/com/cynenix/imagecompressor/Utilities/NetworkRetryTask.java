/*
 * Runs one second after a retry tap in the no-internet dialog. If a validated network is now
 * present, it notifies the shared listener and dismisses the dialog through the receiver.
 * Otherwise it puts back the retry label and hides the spinner.
 */
package com.cynenix.imagecompressor.Utilities;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;

import ids.AppStrings;

class NetworkRetryTask implements Runnable {
    final ConnectivityReceiver outer;
    final Context context;
    final Button button;
    final ProgressBar progressBar;

    NetworkRetryTask(ConnectivityReceiver connectivityReceiver, Context context, Button button, ProgressBar progressBar) {
        this.outer = connectivityReceiver;
        this.context = context;
        this.button = button;
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        if (ConnectivityReceiver.isConnected(context)) {
            if (ConnectivityReceiver.listener != null) {
                ConnectivityReceiver.listener.onDialogDismiss();
            }
            outer.dismissDialog(0L, context);
        } else {
            button.setText(context.getResources().getString(AppStrings.retry));
            // 8 is View.GONE, which undoes the spinner shown by onRetryClicked.
            progressBar.setVisibility(8);
        }
    }
}
