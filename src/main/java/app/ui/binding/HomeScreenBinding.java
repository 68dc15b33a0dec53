/*
 * Gives typed access to the views of the home_screen layout. The inflate overloads create the tree
 * from LayoutIds.home_screen, optionally attach it to a parent, and pass it to bind; bind may also
 * be called on a tree inflated elsewhere. bind resolves twenty-four required descendants in a
 * fixed order and throws on the first one that is absent. Otherwise it casts the root to
 * RelativeLayout and passes everything to the private constructor. The view under item_include is
 * wrapped by NativeAdCardBinding2.bind and kept as itemBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.ids.LayoutIds;
import app.ids.ResourceIds;

/**
 * All references are fixed at construction, so each inflated tree needs its own binding.
 */
public final class HomeScreenBinding {
    public final LinearLayout actionLayout;
    public final ImageView badgeImage;
    /**
     * Here ResourceIds.bottom_layout is cast to LinearLayout, whereas DetailScreenBinding casts
     * the same id to ConstraintLayout.
     */
    public final LinearLayout bottomLayout;
    public final TextView captionText;
    /**
     * Filled from ResourceIds.cover_image, the id DetailScreenBinding reads into coverImage.
     */
    public final ImageView imageView;
    public final RelativeLayout emptyLayout;
    /**
     * dividerView and overlayView are plain Views with no cast, resolved from divider_view and
     * overlay_view respectively.
     */
    public final View dividerView;
    public final NativeAdCardBinding2 itemBinding;
    public final LinearLayout contentLayout;
    /**
     * The RecyclerView found under ResourceIds.list_view.
     */
    public final RecyclerView listView;
    public final LinearLayout footerLayout;
    public final LinearLayout headerLayout;
    /**
     * Both icons are AppCompatImageView, so the layout must declare that class or a subclass at
     * icon_start and icon_end, or bind throws ClassCastException.
     */
    public final AppCompatImageView iconEnd;
    public final AppCompatImageView iconStart;
    public final ProgressBar loadingBar;
    public final RelativeLayout overlayLayout;
    public final TextView primaryText;
    public final TextView secondaryText;
    /**
     * Found under ResourceIds.view_pager; this is the ViewPager from androidx.viewpager, not
     * ViewPager2.
     */
    public final ViewPager pager;
    public final TabLayout tabLayout;
    public final TextView counterText;
    public final TextView statusText;
    public final ImageView thumbnailImage;
    public final View overlayView;
    /**
     * The RelativeLayout passed to bind, returned by getRootView().
     */
    private final RelativeLayout rootView;

    /**
     * Stores its arguments unchanged and performs no null checks; it relies on bind having already
     * rejected any missing view.
     */
    private HomeScreenBinding(RelativeLayout rootView2, ImageView imageView2, TextView primaryText2, TextView secondaryText2, AppCompatImageView iconStart2, AppCompatImageView iconEnd2, TextView captionText2, LinearLayout headerLayout2, LinearLayout contentLayout2, RelativeLayout overlayLayout2, LinearLayout footerLayout2, LinearLayout actionLayout2, View dividerView2, LinearLayout bottomLayout2, TabLayout tabLayout2, ProgressBar loadingBar2, RecyclerView listView2, RelativeLayout emptyLayout2, NativeAdCardBinding2 itemBinding2, TextView counterText2, ImageView thumbnailImage2, ImageView badgeImage2, TextView statusText2, ViewPager pager2, View overlayView2) {
        this.rootView = rootView2;
        this.imageView = imageView2;
        this.primaryText = primaryText2;
        this.secondaryText = secondaryText2;
        this.iconStart = iconStart2;
        this.iconEnd = iconEnd2;
        this.captionText = captionText2;
        this.headerLayout = headerLayout2;
        this.contentLayout = contentLayout2;
        this.overlayLayout = overlayLayout2;
        this.footerLayout = footerLayout2;
        this.actionLayout = actionLayout2;
        this.dividerView = dividerView2;
        this.bottomLayout = bottomLayout2;
        this.tabLayout = tabLayout2;
        this.loadingBar = loadingBar2;
        this.listView = listView2;
        this.emptyLayout = emptyLayout2;
        this.itemBinding = itemBinding2;
        this.counterText = counterText2;
        this.thumbnailImage = thumbnailImage2;
        this.badgeImage = badgeImage2;
        this.statusText = statusText2;
        this.pager = pager2;
        this.overlayView = overlayView2;
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and does not attach the result.
     */
    public static HomeScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the returned view is the layout root, then adds it to
     * parent only when asked. A null parent with attachToParent true fails in addView with
     * NullPointerException.
     */
    public static HomeScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.home_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Because binding happens after the attach, a layout missing a required view throws while
        // the tree is already in parent.
        return bind(root);
    }

    /**
     * Has one nested check per required id, in the order listed. id is updated before each lookup,
     * so when a check fails and control falls to the throw, id names the missing view. The lookup
     * covers only the descendants of rootView2. If rootView2 is not a ViewGroup, the first lookup
     * already returns null and the message names cover_image.
     */
    public static HomeScreenBinding bind(View rootView2) {
        int id = ResourceIds.cover_image;
        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
        if (imageView2 != null) {
            id = ResourceIds.primary_text;
            TextView primaryText2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
            if (primaryText2 != null) {
                id = ResourceIds.secondary_text;
                TextView secondaryText2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                if (secondaryText2 != null) {
                    id = ResourceIds.icon_start;
                    // If the layout holds a plain ImageView at this id, the cast throws
                    // ClassCastException rather than the missing-view exception.
                    AppCompatImageView iconStart2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView2, id);
                    if (iconStart2 != null) {
                        id = ResourceIds.icon_end;
                        AppCompatImageView iconEnd2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView2, id);
                        if (iconEnd2 != null) {
                            id = ResourceIds.caption_text;
                            TextView captionText2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                            if (captionText2 != null) {
                                id = ResourceIds.header_layout;
                                LinearLayout headerLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                                if (headerLayout2 != null) {
                                    id = ResourceIds.content_layout;
                                    LinearLayout contentLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                                    if (contentLayout2 != null) {
                                        id = ResourceIds.overlay_layout;
                                        RelativeLayout overlayLayout2 = (RelativeLayout) ViewBindings.findChildViewById(rootView2, id);
                                        if (overlayLayout2 != null) {
                                            id = ResourceIds.footer_layout;
                                            LinearLayout footerLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                                            if (footerLayout2 != null) {
                                                id = ResourceIds.action_layout;
                                                LinearLayout actionLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                                                if (actionLayout2 != null) {
                                                    id = ResourceIds.divider_view;
                                                    View dividerView2 = ViewBindings.findChildViewById(rootView2, id);
                                                    if (dividerView2 != null) {
                                                        id = ResourceIds.bottom_layout;
                                                        LinearLayout bottomLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                                                        if (bottomLayout2 != null) {
                                                            id = ResourceIds.tab_layout;
                                                            // TabLayout comes from the Material components
                                                            // library and is found under ResourceIds.tab_layout.
                                                            TabLayout tabLayout2 = (TabLayout) ViewBindings.findChildViewById(rootView2, id);
                                                            if (tabLayout2 != null) {
                                                                id = ResourceIds.loading_bar;
                                                                ProgressBar loadingBar2 = (ProgressBar) ViewBindings.findChildViewById(rootView2, id);
                                                                if (loadingBar2 != null) {
                                                                    id = ResourceIds.list_view;
                                                                    RecyclerView listView2 = (RecyclerView) ViewBindings.findChildViewById(rootView2, id);
                                                                    if (listView2 != null) {
                                                                        id = ResourceIds.empty_layout;
                                                                        RelativeLayout emptyLayout2 = (RelativeLayout) ViewBindings.findChildViewById(rootView2, id);
                                                                        if (emptyLayout2 != null) {
                                                                            id = ResourceIds.item_include;
                                                                            // The include root is taken as a plain View and
                                                                            // wrapped by NativeAdCardBinding2.bind before the
                                                                            // remaining ids are checked. Its outcome therefore
                                                                            // comes before counter_text, thumbnail_image,
                                                                            // badge_image, status_text, view_pager and
                                                                            // overlay_view are looked at.
                                                                            View view = ViewBindings.findChildViewById(rootView2, id);
                                                                            if (view != null) {
                                                                                NativeAdCardBinding2 itemBinding2 = NativeAdCardBinding2.bind(view);
                                                                                id = ResourceIds.counter_text;
                                                                                TextView counterText2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                                if (counterText2 != null) {
                                                                                    id = ResourceIds.thumbnail_image;
                                                                                    ImageView thumbnailImage2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
                                                                                    if (thumbnailImage2 != null) {
                                                                                        id = ResourceIds.badge_image;
                                                                                        ImageView badgeImage2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
                                                                                        if (badgeImage2 != null) {
                                                                                            id = ResourceIds.status_text;
                                                                                            TextView statusText2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                                            if (statusText2 != null) {
                                                                                                id = ResourceIds.view_pager;
                                                                                                ViewPager pager2 = (ViewPager) ViewBindings.findChildViewById(rootView2, id);
                                                                                                if (pager2 != null) {
                                                                                                    id = ResourceIds.overlay_view;
                                                                                                    View overlayView2 = ViewBindings.findChildViewById(rootView2, id);
                                                                                                    if (overlayView2 != null) {
                                                                                                        // The root cast happens only here, after all
                                                                                                        // twenty-four lookups succeed; a root of another
                                                                                                        // class then throws ClassCastException.
                                                                                                        return new HomeScreenBinding((RelativeLayout) rootView2, imageView2, primaryText2, secondaryText2, iconStart2, iconEnd2, captionText2, headerLayout2, contentLayout2, overlayLayout2, footerLayout2, actionLayout2, dividerView2, bottomLayout2, tabLayout2, loadingBar2, listView2, emptyLayout2, itemBinding2, counterText2, thumbnailImage2, badgeImage2, statusText2, pager2, overlayView2);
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
        // Example: if every view is present except status_text, id holds ResourceIds.status_text
        // here and the message names that entry. An id with no resource entry makes
        // getResourceName throw Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
