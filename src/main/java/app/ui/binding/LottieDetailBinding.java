/*
 * Holds typed references to the views of the lottie_detail layout, so callers can reach each child
 * without doing their own lookups. Both inflate overloads inflate that layout, optionally add its
 * root to a parent, and hand the root to bind. bind looks up thirty-five required children by id
 * in a fixed nested order and builds the object only when every one is present. The first missing
 * id ends the search and is named in a NullPointerException, so the lookup order decides which id
 * a broken layout reports. getRoot returns the root, cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.ids.LayoutIds;
import app.ids.ResourceIds;

/**
 * The constructor is private, so instances come only from bind; every field is final and is set
 * once there.
 */
public final class LottieDetailBinding {

    /**
     * The view passed to bind, cast to ConstraintLayout when the binding is built. getRoot returns
     * it, and it is the view added to a parent when inflate is asked to attach.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Receives the constructor's topLayout argument. bind fills it from lottie_header_layout, the
     * first of the thirty-five lookups, so a layout lacking it fails before anything else is
     * searched.
     */
    @NonNull
    public final ConstraintLayout headerLayout;

    /**
     * Receives the constructor's bottomLayout argument and comes from lottie_footer_layout, the
     * second lookup. The differing parameter names leave the order intact: field order,
     * constructor order and lookup order all match.
     */
    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * Third lookup, lottie_title_text. bind casts the result before its null check, so the view
     * must be an AppCompatTextView or a subclass; any other type throws ClassCastException.
     */
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Fourth lookup, lottie_left_icon. Like every icon field in this class, it is cast to
     * AppCompatImageView.
     */
    @NonNull
    public final AppCompatImageView leftIcon;

    /**
     * Fifth lookup, lottie_right_icon. It is searched only after the header, footer, title and
     * left icon were all found.
     */
    @NonNull
    public final AppCompatImageView rightIcon;

    /**
     * Sixth lookup, lottie_star_icon. If the star icon is missing, the message names it even when
     * later views such as the heart icon are missing too, because those are never searched.
     */
    @NonNull
    public final AppCompatImageView starIcon;

    /**
     * Seventh lookup, lottie_heart_icon. It is searched only when the six views before it exist.
     */
    @NonNull
    public final AppCompatImageView heartIcon;

    /**
     * Eighth lookup, lottie_share_icon. It is a separate view from shareText, which comes from
     * lottie_share_text at the twenty-fourth step.
     */
    @NonNull
    public final AppCompatImageView shareIcon;

    /**
     * Ninth lookup, lottie_comment_icon. Its text counterpart, commentText, is looked up
     * twenty-fifth from lottie_comment_text.
     */
    @NonNull
    public final AppCompatImageView commentIcon;

    /**
     * Tenth lookup, lottie_more_icon. It is the last of the first run of icons before bind turns
     * to the subtitle text.
     */
    @NonNull
    public final AppCompatImageView moreIcon;

    /**
     * Eleventh lookup, lottie_subtitle_text. It is searched between two groups of icons, not right
     * after titleText, so its place in the failure order is well after the title's.
     */
    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * Twelfth lookup, lottie_close_icon. It is the first of five icons searched back to back:
     * close, back, menu, search and settings.
     */
    @NonNull
    public final AppCompatImageView closeIcon;

    /**
     * Thirteenth lookup, lottie_back_icon. A missing back icon is reported only when the twelve
     * views before it all exist.
     */
    @NonNull
    public final AppCompatImageView backIcon;

    /**
     * Fourteenth lookup, lottie_menu_icon, cast to AppCompatImageView like the icons around it.
     */
    @NonNull
    public final AppCompatImageView menuIcon;

    /**
     * Fifteenth lookup, lottie_search_icon.
     */
    @NonNull
    public final AppCompatImageView searchIcon;

    /**
     * Sixteenth lookup, lottie_settings_icon. It closes the second run of icons.
     */
    @NonNull
    public final AppCompatImageView settingsIcon;

    /**
     * Seventeenth lookup, lottie_action_bar. The view must be a LinearLayout, the only
     * LinearLayout cast in this binding; another type throws ClassCastException.
     */
    @NonNull
    public final LinearLayout actionBar;

    /**
     * Eighteenth lookup, lottie_loading_bar, cast to ProgressBar. It uses a prefixed id, unlike
     * the shared progress_bar constant used by DetailItemBinding and PhotoPagerBinding.
     */
    @NonNull
    public final ProgressBar loadingBar;

    /**
     * Nineteenth lookup, lottie_name_text. It starts a run of seven text views that ends with
     * lottie_comment_text.
     */
    @NonNull
    public final AppCompatTextView nameText;

    /**
     * Twentieth lookup, lottie_date_text.
     */
    @NonNull
    public final AppCompatTextView dateText;

    /**
     * Twenty-first lookup, lottie_time_text.
     */
    @NonNull
    public final AppCompatTextView timeText;

    /**
     * Twenty-second lookup, lottie_count_text.
     */
    @NonNull
    public final AppCompatTextView countText;

    /**
     * Twenty-third lookup, lottie_like_text.
     */
    @NonNull
    public final AppCompatTextView likeText;

    /**
     * Twenty-fourth lookup, lottie_share_text. It is separate from shareIcon, which is found at
     * step eight.
     */
    @NonNull
    public final AppCompatTextView shareText;

    /**
     * Twenty-fifth lookup, lottie_comment_text. It is separate from commentIcon, which is found at
     * step nine.
     */
    @NonNull
    public final AppCompatTextView commentText;

    /**
     * Twenty-sixth lookup, lottie_avatar_image. It is an AppCompatImageView placed between text
     * views in the lookup order.
     */
    @NonNull
    public final AppCompatImageView avatarImage;

    /**
     * Twenty-seventh lookup, lottie_price_text.
     */
    @NonNull
    public final AppCompatTextView priceText;

    /**
     * Twenty-eighth lookup, lottie_rating_text.
     */
    @NonNull
    public final AppCompatTextView ratingText;

    /**
     * Twenty-ninth lookup, lottie_badge_image. It is the last image view that bind searches.
     */
    @NonNull
    public final AppCompatImageView badgeImage;

    /**
     * Thirtieth lookup, lottie_size_text.
     */
    @NonNull
    public final AppCompatTextView sizeText;

    /**
     * Thirty-first lookup, lottie_color_text.
     */
    @NonNull
    public final AppCompatTextView colorText;

    /**
     * Thirty-second lookup, lottie_brand_text.
     */
    @NonNull
    public final AppCompatTextView brandText;

    /**
     * Thirty-third lookup, lottie_stock_text.
     */
    @NonNull
    public final AppCompatTextView stockText;

    /**
     * Thirty-fourth lookup, lottie_note_text, the last text view. If it is absent, bind throws
     * before the animation view is searched.
     */
    @NonNull
    public final AppCompatTextView noteText;

    /**
     * Thirty-fifth and last lookup, lottie_animation_view, cast to LottieAnimationView. A view of
     * another type with this id throws ClassCastException, even though every other view was found.
     */
    @NonNull
    public final LottieAnimationView animationView;

    /**
     * Copies each argument into the field at the same position. The topLayout and bottomLayout
     * parameters land in headerLayout and footerLayout.
     */
    private LottieDetailBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout topLayout,
            @NonNull ConstraintLayout bottomLayout,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatImageView leftIcon,
            @NonNull AppCompatImageView rightIcon,
            @NonNull AppCompatImageView starIcon,
            @NonNull AppCompatImageView heartIcon,
            @NonNull AppCompatImageView shareIcon,
            @NonNull AppCompatImageView commentIcon,
            @NonNull AppCompatImageView moreIcon,
            @NonNull AppCompatTextView subtitleText,
            @NonNull AppCompatImageView closeIcon,
            @NonNull AppCompatImageView backIcon,
            @NonNull AppCompatImageView menuIcon,
            @NonNull AppCompatImageView searchIcon,
            @NonNull AppCompatImageView settingsIcon,
            @NonNull LinearLayout actionBar,
            @NonNull ProgressBar loadingBar,
            @NonNull AppCompatTextView nameText,
            @NonNull AppCompatTextView dateText,
            @NonNull AppCompatTextView timeText,
            @NonNull AppCompatTextView countText,
            @NonNull AppCompatTextView likeText,
            @NonNull AppCompatTextView shareText,
            @NonNull AppCompatTextView commentText,
            @NonNull AppCompatImageView avatarImage,
            @NonNull AppCompatTextView priceText,
            @NonNull AppCompatTextView ratingText,
            @NonNull AppCompatImageView badgeImage,
            @NonNull AppCompatTextView sizeText,
            @NonNull AppCompatTextView colorText,
            @NonNull AppCompatTextView brandText,
            @NonNull AppCompatTextView stockText,
            @NonNull AppCompatTextView noteText,
            @NonNull LottieAnimationView animationView) {
        this.rootLayout = rootLayout;
        this.headerLayout = topLayout;
        this.footerLayout = bottomLayout;
        this.titleText = titleText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.starIcon = starIcon;
        this.heartIcon = heartIcon;
        this.shareIcon = shareIcon;
        this.commentIcon = commentIcon;
        this.moreIcon = moreIcon;
        this.subtitleText = subtitleText;
        this.closeIcon = closeIcon;
        this.backIcon = backIcon;
        this.menuIcon = menuIcon;
        this.searchIcon = searchIcon;
        this.settingsIcon = settingsIcon;
        this.actionBar = actionBar;
        this.loadingBar = loadingBar;
        this.nameText = nameText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.countText = countText;
        this.likeText = likeText;
        this.shareText = shareText;
        this.commentText = commentText;
        this.avatarImage = avatarImage;
        this.priceText = priceText;
        this.ratingText = ratingText;
        this.badgeImage = badgeImage;
        this.sizeText = sizeText;
        this.colorText = colorText;
        this.brandText = brandText;
        this.stockText = stockText;
        this.noteText = noteText;
        this.animationView = animationView;
    }

    /**
     * Returns the ConstraintLayout passed to bind; for the inflate overloads this is the newly
     * inflated layout root. When inflate did not attach it, callers must place this view
     * themselves.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Delegates with no parent and no attachment. The root therefore gets no layout parameters
     * from a parent at inflation time, and callers must add it somewhere themselves.
     */
    @NonNull
    public static LottieDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With true and a null parent,
     * parent.addView throws NullPointerException after the layout has already been inflated.
     */
    @NonNull
    public static LottieDetailBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout parameters for the
        // root without adding it. That leaves the optional addView below as the only place
        // attachment happens.
        View root = inflater.inflate(LayoutIds.lottie_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so a missing child throws while the root is already
        // inside parent.
        return bind(root);
    }

    /**
     * Checks each required child of rootView in turn and constructs the binding only in the
     * innermost branch. Every other path falls through to the throw at the end, so the method
     * never returns null.
     */
    @NonNull
    public static LottieDetailBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup and left unchanged after a failed one, which lets
        // the final message name the missing view.
        int id = ResourceIds.lottie_header_layout;
        // ViewBindings.findChildViewById searches the descendants of rootView and returns null
        // when none has the id. The cast to the expected type comes before the null check, and
        // casting null does not throw.
        ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (headerLayout != null) {
            id = ResourceIds.lottie_footer_layout;
            ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout != null) {
                id = ResourceIds.lottie_title_text;
                AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ResourceIds.lottie_left_icon;
                    AppCompatImageView leftIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (leftIcon != null) {
                        id = ResourceIds.lottie_right_icon;
                        AppCompatImageView rightIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (rightIcon != null) {
                            id = ResourceIds.lottie_star_icon;
                            AppCompatImageView starIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                            if (starIcon != null) {
                                id = ResourceIds.lottie_heart_icon;
                                AppCompatImageView heartIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                if (heartIcon != null) {
                                    id = ResourceIds.lottie_share_icon;
                                    AppCompatImageView shareIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (shareIcon != null) {
                                        id = ResourceIds.lottie_comment_icon;
                                        AppCompatImageView commentIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (commentIcon != null) {
                                            id = ResourceIds.lottie_more_icon;
                                            AppCompatImageView moreIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (moreIcon != null) {
                                                id = ResourceIds.lottie_subtitle_text;
                                                AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (subtitleText != null) {
                                                    id = ResourceIds.lottie_close_icon;
                                                    AppCompatImageView closeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (closeIcon != null) {
                                                        id = ResourceIds.lottie_back_icon;
                                                        AppCompatImageView backIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (backIcon != null) {
                                                            id = ResourceIds.lottie_menu_icon;
                                                            AppCompatImageView menuIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (menuIcon != null) {
                                                                id = ResourceIds.lottie_search_icon;
                                                                AppCompatImageView searchIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                if (searchIcon != null) {
                                                                    id = ResourceIds.lottie_settings_icon;
                                                                    AppCompatImageView settingsIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (settingsIcon != null) {
                                                                        id = ResourceIds.lottie_action_bar;
                                                                        LinearLayout actionBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (actionBar != null) {
                                                                            id = ResourceIds.lottie_loading_bar;
                                                                            ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                                                            if (loadingBar != null) {
                                                                                id = ResourceIds.lottie_name_text;
                                                                                AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (nameText != null) {
                                                                                    id = ResourceIds.lottie_date_text;
                                                                                    AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (dateText != null) {
                                                                                        id = ResourceIds.lottie_time_text;
                                                                                        AppCompatTextView timeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (timeText != null) {
                                                                                            id = ResourceIds.lottie_count_text;
                                                                                            AppCompatTextView countText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (countText != null) {
                                                                                                id = ResourceIds.lottie_like_text;
                                                                                                AppCompatTextView likeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (likeText != null) {
                                                                                                    id = ResourceIds.lottie_share_text;
                                                                                                    AppCompatTextView shareText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (shareText != null) {
                                                                                                        id = ResourceIds.lottie_comment_text;
                                                                                                        AppCompatTextView commentText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (commentText != null) {
                                                                                                            id = ResourceIds.lottie_avatar_image;
                                                                                                            AppCompatImageView avatarImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (avatarImage != null) {
                                                                                                                id = ResourceIds.lottie_price_text;
                                                                                                                AppCompatTextView priceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (priceText != null) {
                                                                                                                    id = ResourceIds.lottie_rating_text;
                                                                                                                    AppCompatTextView ratingText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (ratingText != null) {
                                                                                                                        id = ResourceIds.lottie_badge_image;
                                                                                                                        AppCompatImageView badgeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (badgeImage != null) {
                                                                                                                            id = ResourceIds.lottie_size_text;
                                                                                                                            AppCompatTextView sizeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (sizeText != null) {
                                                                                                                                id = ResourceIds.lottie_color_text;
                                                                                                                                AppCompatTextView colorText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (colorText != null) {
                                                                                                                                    id = ResourceIds.lottie_brand_text;
                                                                                                                                    AppCompatTextView brandText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (brandText != null) {
                                                                                                                                        id = ResourceIds.lottie_stock_text;
                                                                                                                                        AppCompatTextView stockText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (stockText != null) {
                                                                                                                                            id = ResourceIds.lottie_note_text;
                                                                                                                                            AppCompatTextView noteText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (noteText != null) {
                                                                                                                                                id = ResourceIds.lottie_animation_view;
                                                                                                                                                LottieAnimationView animationView =
                                                                                                                                                        (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (animationView != null) {
                                                                                                                                                    // Reached only after all thirty-five children were
                                                                                                                                                    // found. The root is cast to ConstraintLayout here,
                                                                                                                                                    // so a root of another type throws
                                                                                                                                                    // ClassCastException at this point, after every
                                                                                                                                                    // child lookup succeeded.
                                                                                                                                                    return new LottieDetailBinding(
                                                                                                                                                            (ConstraintLayout) rootView,
                                                                                                                                                            headerLayout,
                                                                                                                                                            footerLayout,
                                                                                                                                                            titleText,
                                                                                                                                                            leftIcon,
                                                                                                                                                            rightIcon,
                                                                                                                                                            starIcon,
                                                                                                                                                            heartIcon,
                                                                                                                                                            shareIcon,
                                                                                                                                                            commentIcon,
                                                                                                                                                            moreIcon,
                                                                                                                                                            subtitleText,
                                                                                                                                                            closeIcon,
                                                                                                                                                            backIcon,
                                                                                                                                                            menuIcon,
                                                                                                                                                            searchIcon,
                                                                                                                                                            settingsIcon,
                                                                                                                                                            actionBar,
                                                                                                                                                            loadingBar,
                                                                                                                                                            nameText,
                                                                                                                                                            dateText,
                                                                                                                                                            timeText,
                                                                                                                                                            countText,
                                                                                                                                                            likeText,
                                                                                                                                                            shareText,
                                                                                                                                                            commentText,
                                                                                                                                                            avatarImage,
                                                                                                                                                            priceText,
                                                                                                                                                            ratingText,
                                                                                                                                                            badgeImage,
                                                                                                                                                            sizeText,
                                                                                                                                                            colorText,
                                                                                                                                                            brandText,
                                                                                                                                                            stockText,
                                                                                                                                                            noteText,
                                                                                                                                                            animationView);
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the first eighteen lookups succeed and lottie_name_text is missing, id still
        // holds that constant. The message is then the fixed prefix followed by that id's full
        // resource name from getResourceName.
        throw new NullPointerException(
                "Missing required view with ID: "
                        + rootView.getResources().getResourceName(id));
    }
}
