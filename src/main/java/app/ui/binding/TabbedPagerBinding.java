/*
 * Wraps an inflated pager screen whose root is a RelativeLayout, finding fourteen child views by
 * resource id and holding them as final fields. Both inflate overloads inflate the layout
 * detached, add it to a parent if asked, then hand it to bind. bind looks up every id in a fixed
 * order, throws NullPointerException naming the first missing one, and casts the root last. The
 * private constructor only stores references, so each instance comes from bind with all of its
 * fields non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.ids.LayoutIds;
import app.ids.ResourceIds;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the `tabbedPager` layout.
 *
 * <p>This binding provides access to the views declared in the layout.</p>
 */
public final class TabbedPagerBinding {

    /**
     * The root view of the `tabbedPager` layout.
     */
    private final RelativeLayout rootView;

    /**
     * These two ConstraintLayouts come from ids headerLayout and footerLayout, the first two
     * lookups in bind.
     */
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout footerLayout;

    /**
     * These come in order from ids imageOne through imageFive; each must be an ImageView or a
     * subclass, or the cast in bind throws ClassCastException.
     */
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final ImageView fifthImage;

    /**
     * buttonBar comes from id buttonBar, contentLayout from pagerContent and containerLayout from
     * relativeContainer, so the last two field names differ from their ids.
     */
    public final LinearLayout buttonBar;
    public final ConstraintLayout contentLayout;
    public final RelativeLayout containerLayout;

    /**
     * The TabLayout and ViewPager are only held here; nothing in this class connects the tabs to
     * the pager.
     */
    public final TabLayout tabLayout;
    /**
     * These come from ids pagerTitle and pagerSubtitle.
     */
    public final TextView titleText;
    public final TextView subtitleText;
    public final ViewPager viewPager;

    /**
     * Private constructor used by the {@code bind} method.
     */
    private TabbedPagerBinding(
            RelativeLayout rootView,
            ConstraintLayout headerLayout,
            ConstraintLayout footerLayout,
            ImageView firstImage,
            ImageView secondImage,
            ImageView thirdImage,
            ImageView fourthImage,
            ImageView fifthImage,
            LinearLayout buttonBar,
            ConstraintLayout contentLayout,
            RelativeLayout containerLayout,
            TabLayout tabLayout,
            TextView titleText,
            TextView subtitleText,
            ViewPager viewPager
    ) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.buttonBar = buttonBar;
        this.contentLayout = contentLayout;
        this.containerLayout = containerLayout;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.viewPager = viewPager;
    }

    /**
     * Binds the given root view into a {@link TabbedPagerBinding} instance.
     *
     * @param rootView Root view of the `tabbedPager` layout
     * @return Fully initialised binding instance
     */
    public static TabbedPagerBinding bind(View rootView) {
        // One variable serves every lookup, so each exception message reports the id of the step
        // that failed.
        int id;

        // Lookups run in field order and only the first absent id is reported: if imageThree and
        // viewPager are both missing, the message names imageThree and viewPager is never
        // searched.
        id = ResourceIds.headerLayout; // headerLayout
        ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (headerLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.footerLayout; // footerLayout
        ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (footerLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.imageOne; // firstImage
        ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (firstImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.imageTwo; // secondImage
        ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (secondImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.imageThree; // thirdImage
        ImageView thirdImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (thirdImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.imageFour; // fourthImage
        ImageView fourthImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (fourthImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.imageFive; // fifthImage
        ImageView fifthImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (fifthImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.buttonBar; // buttonBar
        LinearLayout buttonBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (buttonBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.pagerContent; // contentLayout
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.relativeContainer; // containerLayout
        RelativeLayout containerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (containerLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.tabLayout; // tabLayout
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.pagerTitle; // titleText
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.pagerSubtitle; // subtitleText
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.viewPager; // viewPager
        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The root is cast only here, after all fourteen lookups, so a root that is not a
        // RelativeLayout throws ClassCastException even when every child is present.
        return new TabbedPagerBinding(
                (RelativeLayout) rootView,
                headerLayout,
                footerLayout,
                firstImage,
                secondImage,
                thirdImage,
                fourthImage,
                fifthImage,
                buttonBar,
                contentLayout,
                containerLayout,
                tabLayout,
                titleText,
                subtitleText,
                viewPager
        );
    }

    /**
     * Inflate the `tabbedPager` layout without attaching to parent.
     *
     * @param inflater Layout inflater
     * @return New binding instance
     */
    public static TabbedPagerBinding inflate(LayoutInflater inflater) {
        // A null parent means the inflater creates no layout params for the root and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the `tabbedPager` layout optionally attaching to the given parent.
     *
     * @param inflater       Layout inflater
     * @param parent         Optional parent view group
     * @param attachToParent Attach inflated layout to parent
     * @return New binding instance
     */
    public static TabbedPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's own root rather
        // than the parent; the parent only supplies layout params.
        View rootView = inflater.inflate(LayoutIds.tabbedPager, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, or this throws NullPointerException;
            // the view is added before bind, so if bind then fails the view stays attached.
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    /**
     * Returns the root view of the `tabbedPager` layout.
     *
     * @return The root {@link RelativeLayout}
     */
    public RelativeLayout getRootView() {
        // This returns the view that was passed to bind, which is the same view inflate added to
        // the parent.
        return rootView;
    }
}
