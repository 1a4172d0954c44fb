/*
 * Gives typed access to the fragment_item layout: a FrameLayout root and eleven child views,
 * including several buttons, a text view for a coin count, and a list. inflate builds the tree
 * without attaching it, optionally adds it to a parent, and passes it to bind. bind looks up each
 * child in declaration order, stops at the first id it cannot find, and throws an exception naming
 * it. When every lookup succeeds, it builds an instance whose final fields all point into that one
 * tree.
 */
package net.valmetro.memorialService.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import net.valmetro.memorialService.R;

public final class FragmentItemBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so the root element of the layout must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * None of the public fields can be null once an instance exists, because bind throws before
   * construction if any lookup fails.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final Button chargeButton;

  @NonNull
  public final TextView coinTextView;

  @NonNull
  public final Button historyButton;

  @NonNull
  public final Button itemAllButton;

  @NonNull
  public final Button itemBackButton;

  @NonNull
  public final ImageButton itemBannerButton;

  @NonNull
  public final Button itemOsonaeButton;

  @NonNull
  public final ListView listView;

  @NonNull
  public final Button premiumButton;

  @NonNull
  public final Button videoButton;

  /**
   * The constructor is private and only stores its arguments. The guarantee that none of them is
   * null comes entirely from bind.
   */
  private FragmentItemBinding(@NonNull FrameLayout rootView, @NonNull AdView adView,
      @NonNull Button chargeButton, @NonNull TextView coinTextView, @NonNull Button historyButton,
      @NonNull Button itemAllButton, @NonNull Button itemBackButton,
      @NonNull ImageButton itemBannerButton, @NonNull Button itemOsonaeButton,
      @NonNull ListView listView, @NonNull Button premiumButton, @NonNull Button videoButton) {
    this.rootView = rootView;
    this.adView = adView;
    this.chargeButton = chargeButton;
    this.coinTextView = coinTextView;
    this.historyButton = historyButton;
    this.itemAllButton = itemAllButton;
    this.itemBackButton = itemBackButton;
    this.itemBannerButton = itemBannerButton;
    this.itemOsonaeButton = itemOsonaeButton;
    this.listView = listView;
    this.premiumButton = premiumButton;
    this.videoButton = videoButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root that bind received. Its children are the views held in the fields.
    return rootView;
  }

  @NonNull
  public static FragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than the parent. The
    // parent, when passed, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_item, parent, false);
    // Manual attaching: parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // Every lookup that fails breaks out to the throw after this block. Only a full run reaches
    // the return inside it.
    missingId: {
      // Each id is assigned before its lookup, so the value left in id after a break is exactly
      // the one that failed.
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.chargeButton;
      Button chargeButton = ViewBindings.findChildViewById(rootView, id);
      if (chargeButton == null) {
        break missingId;
      }

      id = R.id.coinTextView;
      // Assigning to the declared type casts the found view, so a view with this id that is not a
      // TextView raises ClassCastException rather than the missing-view error.
      TextView coinTextView = ViewBindings.findChildViewById(rootView, id);
      if (coinTextView == null) {
        break missingId;
      }

      id = R.id.historyButton;
      Button historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.itemAllButton;
      Button itemAllButton = ViewBindings.findChildViewById(rootView, id);
      if (itemAllButton == null) {
        break missingId;
      }

      id = R.id.itemBackButton;
      Button itemBackButton = ViewBindings.findChildViewById(rootView, id);
      if (itemBackButton == null) {
        break missingId;
      }

      id = R.id.itemBannerButton;
      ImageButton itemBannerButton = ViewBindings.findChildViewById(rootView, id);
      if (itemBannerButton == null) {
        break missingId;
      }

      id = R.id.itemOsonaeButton;
      Button itemOsonaeButton = ViewBindings.findChildViewById(rootView, id);
      if (itemOsonaeButton == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.premiumButton;
      Button premiumButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
        break missingId;
      }

      id = R.id.videoButton;
      Button videoButton = ViewBindings.findChildViewById(rootView, id);
      if (videoButton == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views. The root is cast, not looked up.
      return new FragmentItemBinding((FrameLayout) rootView, adView, chargeButton, coinTextView,
          historyButton, itemAllButton, itemBackButton, itemBannerButton, itemOsonaeButton, listView,
          premiumButton, videoButton);
    }
    // Turns the failed id into its full resource name so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
