/*
 * Binds the main screen layout to typed fields with the same pattern as the row binding. Either
 * inflate overload inflates the layout and passes the root to bind. bind looks up 43 children in a
 * fixed order and throws on the first one missing. Two of those children are included layouts:
 * bind finds their root views and wraps each one through its own binding class's bind, and stores
 * that binding object instead of the raw view. The root must be a RelativeLayout, and getRoot
 * hands back that same instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.ids.LayoutIds;
import app.ids.ResourceIds;

/**
 * A successful bind fills all 43 public fields. Those are 41 plain views plus two nested binding
 * objects, each of which passed the null check for its view.
 */
public final class MainScreenBinding {
  /**
   * Typed RelativeLayout because bind casts the inflated root to that class.
   */
  private final RelativeLayout rootView;

  public final AppCompatImageView backButton;
  public final RelativeLayout headerLayout;
  public final CardView profileCard;
  public final ImageView avatarImage;
  public final ImageView badgeImage;
  public final LinearLayout menuItemOne;
  public final LinearLayout menuItemTwo;
  public final LinearLayout menuItemThree;
  public final LinearLayout menuItemFour;
  public final LinearLayout menuItemFive;
  public final LinearLayout menuItemSix;
  public final LinearLayout menuItemSeven;
  public final LinearLayout menuItemEight;
  /**
   * The declared type of each field mixes ImageView and AppCompatImageView. The lookup for each
   * one infers that type, so the layout's actual view class must be assignable to it.
   */
  public final ImageView iconOne;
  public final AppCompatImageView iconTwo;
  public final AppCompatImageView iconThree;
  public final ImageView iconFour;
  public final ImageView iconFive;
  public final ImageView iconSix;
  public final ImageView iconSeven;
  public final ImageView iconEight;
  public final ImageView iconNine;
  public final AppCompatImageView iconTen;
  public final LinearLayout sectionOne;
  public final LinearLayout sectionTwo;
  public final LinearLayout sectionThree;
  public final ConstraintLayout bannerLayout;
  public final ConstraintLayout footerLayout;
  public final RelativeLayout overlayLayout;
  public final RelativeLayout dialogLayout;
  public final LinearLayout actionRow;
  public final NestedScrollView contentScroll;
  public final RelativeLayout emptyStateLayout;
  public final RelativeLayout loadingLayout;
  /**
   * Holds the binding built from the included layout's root rather than the root itself, so views
   * inside that include are reached through this object.
   */
  public final ShimmerPlaceholderBinding innerAdBinding;
  public final ShimmerBannerBinding innerStatsBinding;
  public final TextView titleText;
  public final TextView subtitleText;
  public final TextView captionText;
  public final TextView footnoteText;
  public final LinearLayout tabBar;
  public final ViewPager2 primaryPager;
  public final ViewPager2 secondaryPager;

  /**
   * Parameter order must line up with the argument list in bind's constructor call. Many
   * neighbouring parameters share a type, such as the eight LinearLayout menu items, so a swap
   * compiles and silently misassigns fields.
   */
  private MainScreenBinding(RelativeLayout rootView,
      AppCompatImageView backButton,
      RelativeLayout headerLayout, CardView profileCard, ImageView avatarImage,
      ImageView badgeImage, LinearLayout menuItemOne, LinearLayout menuItemTwo,
      LinearLayout menuItemThree, LinearLayout menuItemFour, LinearLayout menuItemFive,
      LinearLayout menuItemSix, LinearLayout menuItemSeven, LinearLayout menuItemEight,
      ImageView iconOne, AppCompatImageView iconTwo, AppCompatImageView iconThree,
      ImageView iconFour, ImageView iconFive, ImageView iconSix, ImageView iconSeven,
      ImageView iconEight, ImageView iconNine, AppCompatImageView iconTen,
      LinearLayout sectionOne, LinearLayout sectionTwo, LinearLayout sectionThree,
      ConstraintLayout bannerLayout, ConstraintLayout footerLayout, RelativeLayout overlayLayout,
      RelativeLayout dialogLayout, LinearLayout actionRow, NestedScrollView contentScroll,
      RelativeLayout emptyStateLayout, RelativeLayout loadingLayout,
      ShimmerPlaceholderBinding innerAdBinding, ShimmerBannerBinding innerStatsBinding,
      TextView titleText, TextView subtitleText, TextView captionText, TextView footnoteText,
      LinearLayout tabBar, ViewPager2 primaryPager, ViewPager2 secondaryPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.headerLayout = headerLayout;
    this.profileCard = profileCard;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.menuItemOne = menuItemOne;
    this.menuItemTwo = menuItemTwo;
    this.menuItemThree = menuItemThree;
    this.menuItemFour = menuItemFour;
    this.menuItemFive = menuItemFive;
    this.menuItemSix = menuItemSix;
    this.menuItemSeven = menuItemSeven;
    this.menuItemEight = menuItemEight;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.iconSix = iconSix;
    this.iconSeven = iconSeven;
    this.iconEight = iconEight;
    this.iconNine = iconNine;
    this.iconTen = iconTen;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.bannerLayout = bannerLayout;
    this.footerLayout = footerLayout;
    this.overlayLayout = overlayLayout;
    this.dialogLayout = dialogLayout;
    this.actionRow = actionRow;
    this.contentScroll = contentScroll;
    this.emptyStateLayout = emptyStateLayout;
    this.loadingLayout = loadingLayout;
    this.innerAdBinding = innerAdBinding;
    this.innerStatsBinding = innerStatsBinding;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.footnoteText = footnoteText;
    this.tabBar = tabBar;
    this.primaryPager = primaryPager;
    this.secondaryPager = secondaryPager;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from XML have no parent to be built
   * against and nothing is attached.
   */
  public static MainScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is given to the inflater only so layout params can be generated for the root.
    // Attaching is left to the explicit addView below, which keeps the returned view the screen
    // root rather than the parent.
    View root = inflater.inflate(LayoutIds.main_screen, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    // Attaching happens before bind, so a later missing-id failure leaves the root already in the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout for the final cast to succeed. That cast runs only after
   * every lookup and both nested binds have finished.
   */
  public static MainScreenBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
// id lives outside this labeled block so that its last value survives the break; the locals
// declared inside are out of scope afterwards.
missingId: {
      // id is set before each lookup, so the first absent view in this order is the one reported.
      // With both main_icon_five and main_tab_bar absent, the message names main_icon_five.
      id = ResourceIds.main_back_button;
      // The lookup is generic and its result is assigned to the declared type. A view found under
      // this id but of an unrelated class would throw ClassCastException on this line instead of
      // taking the null path.
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.main_header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.main_profile_card;
      CardView profileCard = ViewBindings.findChildViewById(rootView, id);
      if (profileCard == null) {
        break missingId;
      }

      id = ResourceIds.main_avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds.main_badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ResourceIds.main_menu_item_one;
      LinearLayout menuItemOne = ViewBindings.findChildViewById(rootView, id);
      if (menuItemOne == null) {
        break missingId;
      }

      id = ResourceIds.main_menu_item_two;
      LinearLayout menuItemTwo = ViewBindings.findChildViewById(rootView, id);
      if (menuItemTwo == null) {
        break missingId;
      }

      id = ResourceIds.main_menu_item_three;
      LinearLayout menuItemThree = ViewBindings.findChildViewById(rootView, id);
      if (menuItemThree == null) {
        break missingId;
      }

      id = ResourceIds.main_menu_item_four;
      LinearLayout menuItemFour = ViewBindings.findChildViewById(rootView, id);
      if (menuItemFour == null) {
        break missingId;
      }

      id = ResourceIds.main_menu_item_five;
      LinearLayout menuItemFive = ViewBindings.findChildViewById(rootView, id);
      if (menuItemFive == null) {
        break missingId;
      }

      id = ResourceIds.main_menu_item_six;
      LinearLayout menuItemSix = ViewBindings.findChildViewById(rootView, id);
      if (menuItemSix == null) {
        break missingId;
      }

      id = ResourceIds.main_menu_item_seven;
      LinearLayout menuItemSeven = ViewBindings.findChildViewById(rootView, id);
      if (menuItemSeven == null) {
        break missingId;
      }

      id = ResourceIds.main_menu_item_eight;
      LinearLayout menuItemEight = ViewBindings.findChildViewById(rootView, id);
      if (menuItemEight == null) {
        break missingId;
      }

      id = ResourceIds.main_icon_one;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = ResourceIds.main_icon_two;
      AppCompatImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = ResourceIds.main_icon_three;
      AppCompatImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = ResourceIds.main_icon_four;
      ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = ResourceIds.main_icon_five;
      ImageView iconFive = ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = ResourceIds.main_icon_six;
      ImageView iconSix = ViewBindings.findChildViewById(rootView, id);
      if (iconSix == null) {
        break missingId;
      }

      id = ResourceIds.main_icon_seven;
      ImageView iconSeven = ViewBindings.findChildViewById(rootView, id);
      if (iconSeven == null) {
        break missingId;
      }

      id = ResourceIds.main_icon_eight;
      ImageView iconEight = ViewBindings.findChildViewById(rootView, id);
      if (iconEight == null) {
        break missingId;
      }

      id = ResourceIds.main_icon_nine;
      ImageView iconNine = ViewBindings.findChildViewById(rootView, id);
      if (iconNine == null) {
        break missingId;
      }

      id = ResourceIds.main_icon_ten;
      AppCompatImageView iconTen = ViewBindings.findChildViewById(rootView, id);
      if (iconTen == null) {
        break missingId;
      }

      id = ResourceIds.main_section_one;
      LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = ResourceIds.main_section_two;
      LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = ResourceIds.main_section_three;
      LinearLayout sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = ResourceIds.main_banner_layout;
      ConstraintLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = ResourceIds.main_footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.main_overlay_layout;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = ResourceIds.main_dialog_layout;
      RelativeLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = ResourceIds.main_action_row;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = ResourceIds.main_content_scroll;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = ResourceIds.main_empty_state_layout;
      RelativeLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = ResourceIds.main_loading_layout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // The included layout is fetched as a plain View because its root type is handled by the
      // nested binding class, not by this method.
      id = ResourceIds.main_inner_ad;
      View innerAd = ViewBindings.findChildViewById(rootView, id);
      if (innerAd == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the lookup sequence. Any exception it raises leaves
      // this method at this point, before the views later in the order are checked.
      ShimmerPlaceholderBinding innerAdBinding = ShimmerPlaceholderBinding.bind(innerAd);

      // The second include follows the same two steps: a null check on its root, then wrapping
      // through its own binding class.
      id = ResourceIds.main_inner_stats;
      View innerStats = ViewBindings.findChildViewById(rootView, id);
      if (innerStats == null) {
        break missingId;
      }
      // The resulting binding is what the innerStatsBinding field stores. Callers reach views
      // inside this include through that object, not through this class.
      ShimmerBannerBinding innerStatsBinding = ShimmerBannerBinding.bind(innerStats);

      id = ResourceIds.main_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.main_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.main_caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.main_footnote_text;
      TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      id = ResourceIds.main_tab_bar;
      LinearLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      // The two pagers have distinct ids and are looked up separately. The primary one is checked
      // first, so if both are absent the message names main_primary_pager.
      id = ResourceIds.main_primary_pager;
      ViewPager2 primaryPager = ViewBindings.findChildViewById(rootView, id);
      if (primaryPager == null) {
        break missingId;
      }

      id = ResourceIds.main_secondary_pager;
      ViewPager2 secondaryPager = ViewBindings.findChildViewById(rootView, id);
      if (secondaryPager == null) {
        break missingId;
      }

      // Reached only when all 43 lookups pass. Returning here exits the labeled block, so the
      // lines after it run only after a break.
      return new MainScreenBinding((RelativeLayout) rootView, backButton, headerLayout,
          profileCard, avatarImage, badgeImage, menuItemOne, menuItemTwo, menuItemThree,
          menuItemFour, menuItemFive, menuItemSix, menuItemSeven, menuItemEight, iconOne,
          iconTwo, iconThree, iconFour, iconFive, iconSix, iconSeven, iconEight, iconNine,
          iconTen, sectionOne, sectionTwo, sectionThree, bannerLayout, footerLayout,
          overlayLayout, dialogLayout, actionRow, contentScroll, emptyStateLayout, loadingLayout,
          innerAdBinding, innerStatsBinding, titleText, subtitleText, captionText, footnoteText,
          tabBar, primaryPager, secondaryPager);
    }
    // The resource name gives the id's package:type/entry form, so the message names the id rather
    // than an integer. The local named missingId does not clash with the label of the same name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the id name is thrown here instead of returning a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
