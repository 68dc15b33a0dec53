/*
 * Runs the language picker. A RecyclerView lists MyApplication.LANGUAGES with flags, and a tap
 * highlights a row and records its index. Done saves the index, maps it to a language code, stores
 * the code through AppDataUtils and shows an interstitial ad, after which navigateAfterSelection
 * routes by origin: from splash to the welcome, purchase or home screen; otherwise it finishes or
 * starts home. Back takes the same routing without saving a new index. The selection has two
 * copies: the adapter's selectedIndex drives the highlight, and the activity's selectedLanguage is
 * what gets saved.
 */
package com.cynenix.imagecompressor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cynenix.imagecompressor.MyApplication;
import com.cynenix.imagecompressor.adutils.AdsManager;
import com.cynenix.imagecompressor.adutils.SetAdData;
import com.jaltanix.customadstimer.AppDataUtils;

import app.ids.ColorIds;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.ResourceIds;

import dimens.DimenIds;

import app.ui.binding.RecyclerScreenBinding;

import app.util.AppConstants;
import app.util.EventLogger;
import app.util.IntCallback;
import app.util.PrefsHelper;
import app.util.PurchaseNavigator;

/**
 * Language picker. The selection is an index into MyApplication.LANGUAGES and is turned into a
 * code only on Done.
 */
public class LanguageSelectActivity extends BaseActivity {

    RecyclerScreenBinding binding;
    LanguageAdapter languageAdapter;

    /**
     * Read from intent extras; both stay false when there are no extras.
     */
    boolean isFromSplash, isBackShow;
    IntCallback languageClickListener;

    /**
     * Index into MyApplication.LANGUAGES, loaded from preferences in onCreate and updated on each
     * tap.
     */
    int selectedLanguage = 0;

    /**
     * Saved index at open time; navigateAfterSelection compares it to tell whether the language
     * changed.
     */
    int initialLanguage = 0;

    @Override
    protected void internetReconnect(boolean isConnected) {

    }

    private void postSelection(final int index) {
        // Posted to the RecyclerView's queue, so the update runs after the click handler has
        // returned.
        binding.recyclerView.post(() -> updateSelection(index));
    }

    /**
     * Indexes are adapter positions, so this mapping must follow the order of
     * MyApplication.LANGUAGES. Index 0 and any unlisted index give "en".
     */
    public static String getLanguageCode(Context context, int currentLanguage) {
        // Worked example: index 5 gives "hi", 18 gives "gu", and 19 or -1 fall through to "en".
        switch (currentLanguage) {
            case 1:
                return "zh";
            case 2:
                return "es";
            case 3:
                return "fr";
            case 4:
                return "ru";
            case 5:
                return "hi";
            case 6:
                return "pt";
            case 7:
                return "id";
            case 8:
                return "de";
            case 9:
                return "ja";
            case 10:
                return "tr";
            case 11:
                return "vi";
            case 12:
                return "ko";
            case 13:
                return "it";
            case 14:
                return "pl";
            case 15:
                return "ro";
            case 16:
                return "nl";
            case 17:
                return "cs";
            case 18:
                return "gu";
            default:
                return "en";
        }
    }

    private void updateSelection(int index) {
        // Only the activity copy is set here; the adapter already updated its own selectedIndex in
        // the click handler.
        selectedLanguage = index;
        languageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RecyclerScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // When onboarding is off, the welcome-screen flag is set now, so that screen counts as
        // shown.
        if (!PrefsHelper.getBoolean("show_onboarding_screen", false)) {
            PrefsHelper.putBoolean("flag_welcome_screen_shown", true);
        }
        if (getIntent().getExtras() != null) {
            isFromSplash = getIntent().getExtras().getBoolean("IS_FROM_SPLASH", false);
            isBackShow = getIntent().getExtras().getBoolean("IS_BACK_SHOW", false);
        }
        setAds();

        languageClickListener = index -> postSelection(index);

        selectedLanguage = PrefsHelper.getInt("selected_language", 0);

        initialLanguage = selectedLanguage;

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads the saved index itself, so both copies start equal.
        languageAdapter = new LanguageAdapter(MyApplication.LANGUAGES, MyApplication.LANGUAGE_IDS, languageClickListener, this);
        binding.recyclerView.setAdapter(languageAdapter);


        binding.closeButton.setOnClickListener(this::onDoneClicked);

        // Without a back button, the title gets a start margin in its place; the other margins are
        // set to 0.
        if (isBackShow) {
            binding.backButton.setVisibility(View.VISIBLE);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.emptyText.getLayoutParams();
            layoutParams.setMargins(getResources().getDimensionPixelOffset(DimenIds.titleStartMargin), 0, 0, 0);
            binding.emptyText.setLayoutParams(layoutParams);
            binding.backButton.setVisibility(View.GONE);
        }

        binding.backButton.setOnClickListener(this::onBackClicked);

        registerBackHandler();

    }

    void setAds() {
        AdsManager.INSTANCE.loadAndShowNativeAd(this,
                binding.footerLayout,
                binding.includedBinding.shimmerContainer,
                SetAdData.SHOW_NATIVE_LANGUAGE_SELECT_ACTIVITY,
                LayoutIds.nativeAdLayoutLanguage,
                null);
    }

    private void onDoneClicked(View v) {
        EventLogger.logEvent(LanguageSelectActivity.this, "click_language_done", "msg", "Tap done button on language screen");
        PrefsHelper.putBoolean("language_dialog", true);
        // Saved before navigating, so navigateAfterSelection compares against the new value.
        PrefsHelper.putInt("selected_language", selectedLanguage);
        String currentLanguage = getLanguageCode(LanguageSelectActivity.this, selectedLanguage);
        applyLanguage(currentLanguage);
    }

    private void onBackClicked(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void registerBackHandler() {
        getOnBackPressedDispatcher().addCallback(new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back does not save selectedLanguage, so the stored index stays at
                // initialLanguage; when home opened this screen, navigateAfterSelection then only
                // finishes.
                PrefsHelper.putBoolean("language_dialog", true);
                EventLogger.logEvent(LanguageSelectActivity.this, "Back_from_Language", "msg", "Back from language");
                AdsManager.INSTANCE.showInterstitialAdRedirectWhileAdShowing(LanguageSelectActivity.this, SetAdData.SHOW_INTER_LANGUAGE_ACTIVITY, this::navigateBack);

            }

            private void navigateBack() {
                navigateAfterSelection();
            }
        });
    }

    void navigateAfterSplash() {
        // The purchase screen opens while the init count is under the limit (default 5) and the
        // user is not premium; e.g. count 2 with limit 5 opens it, and count 5 goes home.
        if (PrefsHelper.getInt(AppConstants.initCount, 0) < PrefsHelper.getInt(AppConstants.afterSplashPremiumScreenShowCount, 5) && !AppDataUtils.isPremiumCheck()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_FROM_SPLASH", isFromSplash);
            bundle.putString("EXTRA_EVENT_NAME", "splash_");
            PurchaseNavigator.openPurchaseScreen(this, bundle);
            EventLogger.logEvent(LanguageSelectActivity.this, "Redirect_to_Premium_screen_from_Language", "msg", "Redirect to Premium screen from Language");
            finish();
        } else {
            Intent intent = new Intent(LanguageSelectActivity.this, HomeActivity.class);
            intent.putExtra("IS_FROM_SPLASH", false);
            startActivity(intent);
            EventLogger.logEvent(LanguageSelectActivity.this, "Redirect_to_Home_screen_from_Language", "msg", "Redirect to Home screen from Language");
            finish();
        }
    }

    void navigateAfterSelection() {
        if (isFromSplash) {
            // The onboarding flag decides between the welcome screen and the purchase-or-home
            // choice.
            if (PrefsHelper.getBoolean("show_onboarding_screen", false) && isFromSplash) {
                startActivity(new Intent(LanguageSelectActivity.this, WelcomeActivity.class));
                EventLogger.logEvent(LanguageSelectActivity.this, "Redirect_to_Welcome_screen_from_Language", "msg", "Redirect to Welcome screen from Language");
                finish();
            } else {
                navigateAfterSplash();
            }

        } else {
            // If home opened the picker and the language is unchanged, clear the home flag and
            // return by finishing; any change, or no flag, starts a new HomeActivity instead.
            if (HomeActivity.openedLanguageSelect && initialLanguage == PrefsHelper.getInt("selected_language", 0)) {
                HomeActivity.openedLanguageSelect = false;
                finish();
            } else {
                Intent intent = new Intent(LanguageSelectActivity.this, HomeActivity.class);
                intent.putExtra("IS_FROM_SPLASH", false);
                startActivity(intent);
                EventLogger.logEvent(LanguageSelectActivity.this, "Redirect_to_Home_screen_from_Language", "msg", "Redirect to Home screen from Language");
                finish();
            }

        }

    }

    public void applyLanguage(String currentLanguage) {
        // The code and index are stored before the ad is requested; navigation waits for the
        // AdsManager callback.
        AppDataUtils.saveKeyValue(LanguageSelectActivity.this, currentLanguage);
        PrefsHelper.putInt("selected_language", selectedLanguage);
        AdsManager.INSTANCE.showInterstitialAdRedirectWhileAdShowing(LanguageSelectActivity.this, SetAdData.SHOW_INTER_LANGUAGE_ACTIVITY, this::navigateAfterSelection);

    }

    /**
     * Adapter over parallel arrays: labels[i] and imageResIds[i] must describe the same language,
     * and imageResIds must be at least as long as labels, since getItemCount counts labels only.
     */
    class LanguageAdapter extends RecyclerView.Adapter {
        private final String[] labels;
        private final int[] imageResIds;
        private final Context context;
        private final IntCallback listener;
        /**
         * Position of the highlighted row; it starts at the saved index and changes on each tap.
         */
        private int selectedIndex;

        public LanguageAdapter(String[] labels, int[] imageResIds, IntCallback listener, Context context) {
            this.labels = labels;
            this.imageResIds = imageResIds;
            this.context = context;
            this.listener = listener;
            this.selectedIndex = PrefsHelper.getInt("selected_language", 0);
        }

        @Override
        public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.languageItem, parent, false);
            return new LanguageViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {

            bindItem((LanguageViewHolder) viewHolder, index);

        }

        public void bindItem(@NonNull LanguageViewHolder holder, int i) {
            holder.nameText.setText(labels[i]);
            // Glide loads the flag from a drawable resource id.
            Glide.with(context)
                    .load(imageResIds[i])
                    .into(holder.flagIcon);

            // Only the selected row gets the selected background and the checkmark; both branches
            // set every attribute, so a rebind after a selection change clears the old state.
            if (i == selectedIndex) {
                holder.itemContainer.setBackground(ContextCompat.getDrawable(context, DrawableIds.languageSelectedBackground));
                holder.checkmark.setVisibility(View.VISIBLE);
                holder.nameText.setTextColor(ContextCompat.getColor(context, ColorIds.languageTextColor));

            } else {
                holder.itemContainer.setBackground(ContextCompat.getDrawable(context, DrawableIds.languageUnselectedBackground));
                holder.checkmark.setVisibility(View.GONE);
                holder.nameText.setTextColor(ContextCompat.getColor(context, ColorIds.languageTextColor));


            }

            holder.itemContainer.setOnClickListener(view -> {
                // The position is read at click time, not captured from i, so it stays right if
                // the holder is rebound.
                selectedIndex = holder.getAbsoluteAdapterPosition();
                listener.onResult(holder.getAbsoluteAdapterPosition());
                // Redraws every row so the old highlight clears; the posted updateSelection later
                // triggers a second refresh.
                notifyDataSetChanged();
            });
        }


        @Override
        public int getItemCount() {
            return labels.length;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes each row its own view type, so RecyclerView's pool
            // never hands one row's holder to another position.
            return position;
        }

        public static class LanguageViewHolder extends RecyclerView.ViewHolder {
            TextView nameText;
            ImageView checkmark;
            ImageView flagIcon;
            ConstraintLayout itemContainer;

            public LanguageViewHolder(View v) {
                super(v);
                nameText = v.findViewById(ResourceIds.languageName);
                checkmark = v.findViewById(ResourceIds.languageCheckmark);
                flagIcon = v.findViewById(ResourceIds.languageFlag);
                itemContainer = v.findViewById(ResourceIds.languageItemContainer);
            }
        }


    }


}
