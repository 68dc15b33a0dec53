package com.cynenix.imagecompressor.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.ScreenBinding;

/**
 * The hub: a header (language, premium, offer) and one tile per tool. A tool tile sets
 * selectedTool (and the extensions for a format change) before it opens the picker; the tool
 * screens read these fields back.
 */
public class HomeActivity extends AppCompatActivity {

    /** The tool the user picked on Home ("custom", "fast", "resizeImage", "cropImage", ...). */
    public static String selectedTool;
    /** The older picker's name for selectedTool. */
    public static String actionType;
    /** Change-format tool: the extension the picker lists (".jpg", ".png", ...). */
    public static String sourceExtension;
    /** Change-format tool: the extension the output is written in. */
    public static String targetExtension;
    public static String compressMode;
    /** Set before Home opens the language screen, so that screen just closes when nothing changed. */
    public static boolean openedLanguageSelect = false;
    /** The native-ad container (F) and the view shown in its place when no ad loads (G). */
    public static View F;
    public static View G;

    ScreenBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        F = binding.relativeFooter1;
        G = binding.relativeFooter2;
        setupTiles();
    }

    private void setupTiles() {
    }
}
