package com.cynenix.imagecompressor.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cynenix.imagecompressor.Utilities.ConnectivityReceiver;
import com.jaltanix.customadstimer.AppDataUtils;

import app.compat.CutoutModeHelper;

import logging.Logger;

public abstract class BaseActivity extends AppCompatActivity implements ConnectivityReceiver.DialogListener {
    Context context;
    private ConnectivityReceiver connectivityReceiver;
    int currentApiVersion;

    protected abstract void internetReconnect(boolean z);

    @Override
    protected void attachBaseContext(Context baseContext) {
        super.attachBaseContext(baseContext);
        // The copy keeps the base context's own configuration untouched, and pinning fontScale to
        // 1.0 keeps layouts at their designed size whatever the system font-size setting is.
        Configuration configuration = new Configuration(baseContext.getResources().getConfiguration());
        configuration.fontScale = 1.0f;
        applyOverrideConfiguration(configuration);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Window features have to be requested before super.onCreate installs the content, so this
        // call must stay first.
        supportRequestWindowFeature(1);
        super.onCreate(bundle);
        AppDataUtils.clearStoredData(this);
        new StringBuilder("attachBaseContext: ").append(getClass().getSimpleName());
        getWindow().addFlags(67108864);
        if (Build.VERSION.SDK_INT >= 28) {
            CutoutModeHelper.setLayoutInDisplayCutoutMode(getWindow().getAttributes(), 1);
        }
        this.currentApiVersion = Build.VERSION.SDK_INT;
        getWindow().getDecorView().setSystemUiVisibility(5894);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(i -> BaseActivity.keepImmersiveMode(decorView, i));
        this.context = this;
        this.connectivityReceiver = new ConnectivityReceiver(this);
        try {
            // A failed registration is only logged, so the activity still opens and onDestroy's
            // unregister is guarded for that case.
            registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        } catch (Exception unused) {
            Logger.log("", "");
        }
    }

    // Hides the system bars again as soon as they become visible.
    private static void keepImmersiveMode(View view, int i) {
        if ((i & 4) == 0) {
            view.setSystemUiVisibility(5894);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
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
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // Below API 19, or when focus is lost, the flags are left alone; otherwise they are
        // applied again on every focus gain.
        if (this.currentApiVersion < 19 || !z) {
            return;
        }
        getWindow().getDecorView().setSystemUiVisibility(5894);
    }
}
