// Stand-in for the uCrop library (com.yalantis.ucrop), which no reachable registry serves for AndroidX.
// Only the members the app calls: of/withOptions/start/getOutput, REQUEST_CROP and the Options setters.
// start() opens UCropActivity (this stand-in's own crop screen), which crops for real and hands the
// output Uri back as the activity result, read with getOutput().
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final int REQUEST_CROP = 69;

    static final String EXTRA_INPUT = "ucrop.input";
    static final String EXTRA_OUTPUT = "ucrop.output";
    static final String EXTRA_OPTIONS = "ucrop.options";

    private final Uri source;
    private final Uri destination;
    private Bundle options = new Bundle();

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        this.options = options.bundle;
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtra(EXTRA_INPUT, source);
        intent.putExtra(EXTRA_OUTPUT, destination);
        intent.putExtra(EXTRA_OPTIONS, options);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT);
    }

    /** Screen and output settings, kept in a Bundle that travels with the intent. */
    public static class Options {
        static final String FREE_STYLE = "freeStyle", STATUS_BAR = "statusBar", TOOLBAR = "toolbar",
                DIMMED = "dimmed", ROOT_BG = "rootBackground", WIDGET = "widget", TITLE = "title",
                ACTIVE = "activeControls", QUALITY = "quality";
        final Bundle bundle = new Bundle();

        public void setFreeStyleCropEnabled(boolean enabled) { bundle.putBoolean(FREE_STYLE, enabled); }
        public void setStatusBarColor(int color) { bundle.putInt(STATUS_BAR, color); }
        public void setToolbarColor(int color) { bundle.putInt(TOOLBAR, color); }
        public void setDimmedLayerColor(int color) { bundle.putInt(DIMMED, color); }
        public void setRootViewBackgroundColor(int color) { bundle.putInt(ROOT_BG, color); }
        public void setToolbarWidgetColor(int color) { bundle.putInt(WIDGET, color); }
        public void setToolbarTitle(String title) { bundle.putString(TITLE, title); }
        public void setActiveControlsWidgetColor(int color) { bundle.putInt(ACTIVE, color); }
        public void setCompressionQuality(int quality) { bundle.putInt(QUALITY, quality); }
    }
}
