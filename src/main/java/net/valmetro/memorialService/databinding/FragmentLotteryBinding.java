/*
 * Gives typed access to the fragment_lottery layout: an ad view and an image button found by id,
 * plus the FrameLayout root. The root is exposed twice, once through getRoot and once as
 * lotteryFrameLayout. The inflate methods build the tree and call bind, which returns the binding
 * or throws an exception naming the first id it could not find.
 */
package net.valmetro.memorialService.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import net.valmetro.memorialService.R;

public final class FragmentLotteryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageButton lotteryButton;

  /**
   * This is the same object as rootView, because bind passes the cast root for both. It is never a
   * separately found child.
   */
  @NonNull
  public final FrameLayout lotteryFrameLayout;

  private FragmentLotteryBinding(@NonNull FrameLayout rootView, @NonNull AdView adView,
      @NonNull ImageButton lotteryButton, @NonNull FrameLayout lotteryFrameLayout) {
    this.rootView = rootView;
    this.adView = adView;
    this.lotteryButton = lotteryButton;
    this.lotteryFrameLayout = lotteryFrameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLotteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root is returned. When attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_lottery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLotteryBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks to the throw below the block. Only the two child views are checked
    // here.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.lotteryButton;
      ImageButton lotteryButton = ViewBindings.findChildViewById(rootView, id);
      if (lotteryButton == null) {
        break missingId;
      }

      // The id lookups search beneath rootView rather than rootView itself, so the root is taken
      // by casting. A root that is not a FrameLayout fails here with a ClassCastException, and id
      // plays no part in that failure.
      FrameLayout lotteryFrameLayout = (FrameLayout) rootView;

      // rootView and lotteryFrameLayout are passed as the same reference.
      return new FragmentLotteryBinding((FrameLayout) rootView, adView, lotteryButton,
          lotteryFrameLayout);
    }
    // Only the adView and lotteryButton lookups can leave an id for this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
