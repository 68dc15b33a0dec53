package com.cynenix.imagecompressor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.ScreenBinding;
import app.util.AppConstants;
import com.cynenix.imagecompressor.imagepicker.model.Config;
import com.cynenix.imagecompressor.imagepicker.ui.imagepicker.NewImagePickerActivity;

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
        binding.cardRow1.setOnClickListener(v -> openPicker("custom"));
        binding.cardRow2.setOnClickListener(v -> openPicker(AppConstants.fastKey));
        binding.cardRow3.setOnClickListener(v -> openPicker(AppConstants.compressWithFileSizeKey));
        binding.cardRow4.setOnClickListener(v -> openPicker(AppConstants.resizeImageKey));
        binding.cardRow6.setOnClickListener(v -> openPicker(AppConstants.changeExtensionKey));
    }

    /**
     * Opens the picker for a tool. The tool's key stays in selectedTool, which the picker, the edit
     * step and the tool screens read; the config keeps the picker from resetting it to "custom".
     */
    private void openPicker(String tool) {
        selectedTool = tool;
        Config config = new Config();
        config.setToolbarColor("#222543");
        config.setToolbarTextColor("#FFFFFF");
        config.setToolbarIconColor("#FFFFFF");
        config.setMultipleMode(true);
        config.setFolderMode(true);
        config.setImageTitle("Galleries");
        config.setDoneTitle("Done");
        config.setLimitMessage("You have reached selection limit");
        config.setMaxSize(20);
        config.setAlwaysShowDoneButton(true);
        config.setKeepScreenOn(true);
        startActivity(new Intent(this, NewImagePickerActivity.class).putExtra("ImagePickerConfig", config));
    }
}
