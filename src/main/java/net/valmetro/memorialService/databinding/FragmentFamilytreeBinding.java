/*
 * Gives typed access to the sixteen child views of the fragment_familytree layout and to its
 * LinearLayout root, so callers use fields instead of searching by id. Either inflate method
 * builds the view tree and passes its root to bind, or a caller can call bind directly on a tree
 * that is already inflated. bind looks up each child by id in a fixed order and builds the
 * instance only when every lookup succeeds. The first id it cannot find ends the process with an
 * exception that names that id. The fields are final and set once, so an instance is a read-only
 * index into one inflated tree.
 */
package net.valmetro.memorialService.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import net.valmetro.memorialService.R;
import net.obdefen.util.widget.BothScrollView;

public final class FragmentFamilytreeBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. bind casts the root to LinearLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and comes from a lookup that bind has already checked for null, so
   * readers need no null checks of their own.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final FrameLayout backgroundFrameLayout;

  @NonNull
  public final Button familyTreeAppButton;

  @NonNull
  public final ImageButton familyTreeBannerButton;

  @NonNull
  public final LinearLayout familyTreeLeft;

  @NonNull
  public final LinearLayout familyTreeTop;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout frameLayoutLeft;

  @NonNull
  public final FrameLayout frameLayoutTop;

  @NonNull
  public final Button helpButtonLeft;

  @NonNull
  public final Button helpButtonTop;

  @NonNull
  public final Button myojiButtonLeft;

  @NonNull
  public final Button myojiButtonTop;

  @NonNull
  public final BothScrollView scrollView1;

  @NonNull
  public final Button zoomInButton;

  @NonNull
  public final Button zoomOutButton;

  /**
   * The constructor is private, so instances come only from bind, which has already made sure
   * every argument was found. It only stores the arguments and checks nothing.
   */
  private FragmentFamilytreeBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull FrameLayout backgroundFrameLayout, @NonNull Button familyTreeAppButton,
      @NonNull ImageButton familyTreeBannerButton, @NonNull LinearLayout familyTreeLeft,
      @NonNull LinearLayout familyTreeTop, @NonNull FrameLayout frameLayout,
      @NonNull FrameLayout frameLayoutLeft, @NonNull FrameLayout frameLayoutTop,
      @NonNull Button helpButtonLeft, @NonNull Button helpButtonTop,
      @NonNull Button myojiButtonLeft, @NonNull Button myojiButtonTop,
      @NonNull BothScrollView scrollView1, @NonNull Button zoomInButton,
      @NonNull Button zoomOutButton) {
    this.rootView = rootView;
    this.adView = adView;
    this.backgroundFrameLayout = backgroundFrameLayout;
    this.familyTreeAppButton = familyTreeAppButton;
    this.familyTreeBannerButton = familyTreeBannerButton;
    this.familyTreeLeft = familyTreeLeft;
    this.familyTreeTop = familyTreeTop;
    this.frameLayout = frameLayout;
    this.frameLayoutLeft = frameLayoutLeft;
    this.frameLayoutTop = frameLayoutTop;
    this.helpButtonLeft = helpButtonLeft;
    this.helpButtonTop = helpButtonTop;
    this.myojiButtonLeft = myojiButtonLeft;
    this.myojiButtonTop = myojiButtonTop;
    this.scrollView1 = scrollView1;
    this.zoomInButton = zoomInButton;
    this.zoomOutButton = zoomOutButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view bind received, so the fields point into this same tree.
    return rootView;
  }

  @NonNull
  public static FragmentFamilytreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout params from the XML have no
    // parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilytreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout's own root rather than the
    // parent. A parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_familytree, parent, false);
    // Attaching is done here by hand, so parent must be non-null whenever attachToParent is true,
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is absent the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFamilytreeBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // This labeled block routes every failed lookup to the throw below it. A successful run
    // returns from inside the block, so the code after it runs only on failure.
    missingId: {
      // id is written before each lookup so that, after a break, it still holds the id that was
      // not found. The order of lookups decides which absent view is reported when several are
      // absent.
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.backgroundFrameLayout;
      FrameLayout backgroundFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundFrameLayout == null) {
        break missingId;
      }

      id = R.id.familyTreeAppButton;
      Button familyTreeAppButton = ViewBindings.findChildViewById(rootView, id);
      if (familyTreeAppButton == null) {
        break missingId;
      }

      id = R.id.familyTreeBannerButton;
      ImageButton familyTreeBannerButton = ViewBindings.findChildViewById(rootView, id);
      if (familyTreeBannerButton == null) {
        break missingId;
      }

      id = R.id.familyTreeLeft;
      LinearLayout familyTreeLeft = ViewBindings.findChildViewById(rootView, id);
      if (familyTreeLeft == null) {
        break missingId;
      }

      id = R.id.familyTreeTop;
      LinearLayout familyTreeTop = ViewBindings.findChildViewById(rootView, id);
      if (familyTreeTop == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.frameLayoutLeft;
      FrameLayout frameLayoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutLeft == null) {
        break missingId;
      }

      id = R.id.frameLayoutTop;
      FrameLayout frameLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutTop == null) {
        break missingId;
      }

      id = R.id.helpButtonLeft;
      Button helpButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (helpButtonLeft == null) {
        break missingId;
      }

      id = R.id.helpButtonTop;
      Button helpButtonTop = ViewBindings.findChildViewById(rootView, id);
      if (helpButtonTop == null) {
        break missingId;
      }

      id = R.id.myojiButtonLeft;
      Button myojiButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (myojiButtonLeft == null) {
        break missingId;
      }

      id = R.id.myojiButtonTop;
      Button myojiButtonTop = ViewBindings.findChildViewById(rootView, id);
      if (myojiButtonTop == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      BothScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.zoomInButton;
      Button zoomInButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomInButton == null) {
        break missingId;
      }

      id = R.id.zoomOutButton;
      Button zoomOutButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a LinearLayout raises
      // ClassCastException here instead of the missing-view error.
      return new FragmentFamilytreeBinding((LinearLayout) rootView, adView, backgroundFrameLayout,
          familyTreeAppButton, familyTreeBannerButton, familyTreeLeft, familyTreeTop, frameLayout,
          frameLayoutLeft, frameLayoutTop, helpButtonLeft, helpButtonTop, myojiButtonLeft,
          myojiButtonTop, scrollView1, zoomInButton, zoomOutButton);
    }
    // getResourceName turns the int id into its full package:type/entry name, so an absent
    // zoomOutButton is reported by name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view is reported as a NullPointerException, so any caller that wants to handle it
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
