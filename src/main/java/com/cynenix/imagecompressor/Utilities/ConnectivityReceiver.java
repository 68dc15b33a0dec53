/*
 * Watches connectivity and shows a non-cancelable no-internet dialog while there is no validated
 * network. onReceive waits 500 ms, then handleConnectivityChange either shows the dialog or
 * notifies the listener and dismisses it. The dialog can close in three ways: a later broadcast, a
 * network callback registered while the dialog is up, or a retry tap that runs NetworkRetryTask
 * after one second. The context passed in must be an Activity, because it is cast to one. The
 * static listener is shared by every instance.
 */
package com.cynenix.imagecompressor.Utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import ids.ViewIds;
import ids.AdIds;
import app.ids.StyleRes;

import app.util.ImageUtils;

import logging.Logger;

public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Static, so each new receiver replaces it, and callbacks from every instance reach the most
     * recently constructed receiver's listener.
     */
    public static DialogListener listener;
    /**
     * Null when no dialog exists; DismissDialogTask sets it back to null after dismissing.
     */
    public Dialog dialog;

    public interface DialogListener {
        void onDialogDismiss();

        void onDialogShow();
    }

    public ConnectivityReceiver(DialogListener dialogListener) {
        listener = dialogListener;
    }

    /**
     * Returns true only when the active network reports NET_CAPABILITY_VALIDATED. With no active
     * network the capabilities are null and the result is false.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    private static void unregisterCallback(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback, DialogInterface dialogInterface) {
        // Runs from the dialog's dismiss listener, so the callback registered in showDialog stays
        // registered only while that dialog is open.
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }

    private void onRetryClicked(ProgressBar progressBar, Button button, Context context, View view) {
        // The button label is blanked and the spinner shown; after 1000 ms NetworkRetryTask either
        // dismisses the dialog or restores the label.
        progressBar.setVisibility(View.VISIBLE);
        button.setText("");
        new Handler(Looper.getMainLooper()).postDelayed(new NetworkRetryTask(this, context, button, progressBar), 1000L);
    }

    private void handleConnectivityChange(ConnectivityManager connectivityManager, Context context) {
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        // Uses the same validated-network test as isConnected.
        if (networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            try {
                // A dialog is shown only when none exists or the existing one is hidden, so
                // repeated broadcasts do not stack dialogs.
                if (this.dialog == null) {
                    showDialog(context);
                } else if (!this.dialog.isShowing()) {
                    showDialog(context);
                }
            } catch (Exception e) {
                Logger.log("connectivity", "onReceive: " + e);
            }
        } else {
            try {
                // The listener is notified whether or not a dialog is actually showing.
                DialogListener dialogListener = listener;
                if (dialogListener != null) {
                    dialogListener.onDialogDismiss();
                }
                dismissDialog(0L, context);
            } catch (Exception e2) {
                Logger.log("connectivity", "onReceive: " + e2);
            }
        }
    }

    /**
     * Runs on the main looper. It dismisses only a showing dialog whose Activity is not finishing.
     * It then clears the field so the next loss of connectivity builds a fresh dialog.
     */
    private class DismissDialogTask implements Runnable {
        final Context context;

        DismissDialogTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            if (ConnectivityReceiver.this.dialog == null || !ConnectivityReceiver.this.dialog.isShowing()) {
                return;
            }
            try {
                // A context that is not an Activity throws ClassCastException here; the catch
                // below prints it and leaves the dialog as it was.
                if (((Activity) this.context).isFinishing() || ConnectivityReceiver.this.dialog == null) {
                    return;
                }
                ConnectivityReceiver.this.dialog.dismiss();
                ConnectivityReceiver.this.dialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismissDialog(final long delayMillis, final Context context) {
        // Even with a delay of 0 the dismissal is posted, so it runs on a later turn of the main
        // loop rather than inline.
        new Handler(Looper.getMainLooper()).postDelayed(new DismissDialogTask(context), delayMillis);
    }

    public void showDialog(final Context context) {
        // The ClassCastException from a non-Activity context is not caught here;
        // handleConnectivityChange catches it.
        if (((Activity) context).isFinishing()) {
            return;
        }
        this.dialog = new Dialog(context, StyleRes.dialogTheme);
        ImageUtils.setupDialogWindow(this.dialog, context, false);
        this.dialog.setContentView(AdIds.noInternetDialog);
        // Back presses and outside taps cannot close the dialog. With the close button and divider
        // hidden below, retry is the only control left.
        this.dialog.setCancelable(false);
        final Button retryButton = this.dialog.findViewById(ViewIds.retryButton);
        Button closeButton = this.dialog.findViewById(ViewIds.closeButton);
        View divider = this.dialog.findViewById(ViewIds.divider);
        final ProgressBar progressBar = this.dialog.findViewById(ViewIds.progressBar);
        closeButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        ImageUtils.addTouchAnimation(context, retryButton);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ConnectivityReceiver.this.onRetryClicked(progressBar, retryButton, context, view);
            }
        });
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Lets the dialog close as soon as a validated network comes up, without waiting for a
        // broadcast or a retry tap.
        final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                // onAvailable is delivered off the main thread. dismissDialog posts the UI work to
                // the main looper, but the listener is called directly on the callback's thread.
                ConnectivityReceiver.this.dismissDialog(0L, context);
                if (ConnectivityReceiver.listener != null) {
                    ConnectivityReceiver.listener.onDialogDismiss();
                }
            }
        };
        // Pairs every registration at the registerNetworkCallback call with an unregister,
        // whichever path dismisses the dialog.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                ConnectivityReceiver.unregisterCallback(connectivityManager, networkCallback, dialogInterface);
            }
        });
        // A dialog built just above is not yet showing, so in practice this returns early only
        // when the Activity is finishing, before the callback is registered.
        if (((Activity) context).isFinishing() || this.dialog.isShowing()) {
            return;
        }
        // The request asks only for NET_CAPABILITY_VALIDATED, so onAvailable fires for networks
        // that pass the same test as isConnected.
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED).build(), networkCallback);
        this.dialog.show();
        DialogListener dialogListener = listener;
        if (dialogListener != null) {
            dialogListener.onDialogShow();
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // new Handler() binds to the calling thread's looper. The intent is never read, and
            // the state is checked 500 ms later instead. Any exception while scheduling is
            // ignored.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ConnectivityReceiver.this.handleConnectivityChange(connectivityManager, context);
                }
            }, 500L);
        } catch (Exception unused) {
        }
    }
}
