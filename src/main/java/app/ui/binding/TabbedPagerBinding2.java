/*
 * Binds the tabbed pager layout, whose root is a ConstraintLayout, to typed fields for its panels,
 * tabs, divider and pager. inflate builds the tree and passes it to bind. bind checks ten children
 * in a fixed order and throws a NullPointerException naming the first missing id. The tab_bar
 * child is not stored as a raw view: it is handed to NativeAdCardBinding2.bind, and the nested
 * binding is kept instead.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

public final class TabbedPagerBinding2 {
  private final ConstraintLayout rootView;

  /**
   * Unlike the RelativeLayout bindings, content is a separate child found by id, not the root
   * itself.
   */
  public final ConstraintLayout content;

  public final TextView title;

  public final TextView subtitle;

  public final LinearLayout leftPanel;

  public final RelativeLayout rightPanel;

  public final LinearLayout bottomPanel;

  /**
   * Holds the nested binding produced from the tab_bar view, not the view itself.
   */
  public final NativeAdCardBinding2 tabBar;

  public final TabLayout tabs;

  public final View divider;

  public final ViewPager pager;

  private TabbedPagerBinding2(ConstraintLayout rootView, ConstraintLayout content,
      TextView title, TextView subtitle, LinearLayout leftPanel, RelativeLayout rightPanel,
      LinearLayout bottomPanel, NativeAdCardBinding2 tabBar, TabLayout tabs, View divider,
      ViewPager pager) {
    this.rootView = rootView;
    this.content = content;
    this.title = title;
    this.subtitle = subtitle;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.bottomPanel = bottomPanel;
    this.tabBar = tabBar;
    this.tabs = tabs;
    this.divider = divider;
    this.pager = pager;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TabbedPagerBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TabbedPagerBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here; the view is added afterwards only on request. A null parent
    // with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(app.ids.LayoutIds.tabbed_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TabbedPagerBinding2 bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If the first nine views are found and only pager is absent, id holds pager when control
    // leaves the block.
    missingId: {
      id = app.ids.ResourceIds.content;
      // content is searched for as a child of the root under the content id, so it can be a
      // different object from the root.
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = app.ids.ResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = app.ids.ResourceIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = app.ids.ResourceIds.left_panel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = app.ids.ResourceIds.right_panel;
      RelativeLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = app.ids.ResourceIds.bottom_panel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = app.ids.ResourceIds.tab_bar;
      // This lookup uses the plain View type because the view is bound again on the next line.
      View tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }
      // Anything the nested bind throws propagates out of this method before tabs, divider and
      // pager are looked up.
      NativeAdCardBinding2 binding_tabBar = NativeAdCardBinding2.bind(tabBar);

      id = app.ids.ResourceIds.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = app.ids.ResourceIds.divider;
      // divider is kept as a plain View, so no specific widget type is required for it.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = app.ids.ResourceIds.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all ten lookups succeed. A root of another
      // type therefore fails with ClassCastException, not with the missing-view error.
      return new TabbedPagerBinding2((ConstraintLayout) rootView, content, title, subtitle,
          leftPanel, rightPanel, bottomPanel, binding_tabBar, tabs, divider, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
