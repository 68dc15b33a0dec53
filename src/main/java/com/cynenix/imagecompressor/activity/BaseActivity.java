/*
 * Base screen for the app: it pins the font scale, clears stored data on each creation, lays the
 * window out under the status bar and cutout, and hides the system bars. It registers a
 * ConnectivityReceiver with itself as the dialog listener and turns the dialog's show and dismiss
 * events into internetReconnect(false) and internetReconnect(true), so subclasses only implement
 * that hook. onDestroy undoes the registration, and the visibility listener and
 * onWindowFocusChanged reapply the same bar flags whenever the bars may return.
 */
package com.cynenix.imagecompressor.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.cynenix.imagecompressor.Utilities.ConnectivityReceiver;
import com.jaltanix.customadstimer.AppDataUtils;

import app.compat.CutoutModeHelper;

import logging.Logger;

public abstract class BaseActivity extends AppCompatActivity implements ConnectivityReceiver.DialogListener {
    Context context;
    private ConnectivityReceiver connectivityReceiver;
    int currentApiVersion;

    /**
     * Subclass hook that gets false while the connectivity dialog is shown and true once it is
     * dismissed.
     */
    protected abstract void internetReconnect(boolean isConnected);

    @Override
    protected void attachBaseContext(Context baseContext) {
        super.attachBaseContext(baseContext);
        // A copy of the current configuration with fontScale fixed at 1.0 is applied as an
        // override, so the system font-size setting does not resize text in subclasses.
        Configuration configuration = new Configuration(baseContext.getResources().getConfiguration());
        configuration.fontScale = 1.0f;
        applyOverrideConfiguration(configuration);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Called before super.onCreate because window features must be requested before any
        // content is installed.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        AppDataUtils.clearStoredData(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The cutout mode is set only on API 28 and above, where that window attribute exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            CutoutModeHelper.setLayoutInDisplayCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }
        this.currentApiVersion = Build.VERSION.SDK_INT;
        // The same flag value is reapplied by keepImmersiveMode and onWindowFocusChanged.
        getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> BaseActivity.keepImmersiveMode(decorView, visibility));
        this.context = this;
        this.connectivityReceiver = new ConnectivityReceiver(this);
        // A failed registration is caught and logged, so the screen still opens, just without
        // connectivity updates.
        try {
            registerReceiver(this.connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception unused) {
            Logger.log("", "");
        }
    }

    // Hides the system bars again as soon as they become visible.
    private static void keepImmersiveMode(View view, int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            view.setSystemUiVisibility(5894);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // A dialog still showing is closed, so its dismiss listener releases the network
            // callback that holds this screen.
            if (this.connectivityReceiver.dialog != null) this.connectivityReceiver.dialog.dismiss();
            unregisterReceiver(this.connectivityReceiver);
        } catch (Exception unused) {
            Logger.log("", "");
        }
    }

    @Override
    public void onDialogDismiss() {
        internetReconnect(true);
    }

    @Override 
    public void onDialogShow() {
        internetReconnect(false);
    }

        @Override 
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Flags are reapplied only when the window gains focus, for example after a dialog closes,
        // and never below API 19.
        if (this.currentApiVersion < Build.VERSION_CODES.KITKAT || !hasFocus) {
            return;
        }
        getWindow().getDecorView().setSystemUiVisibility(5894);
    }
}
