/*
 * Gives typed access to the fragment_home layout: a ConstraintLayout root and three child views
 * found by id. The inflate methods build the tree and pass it to bind. bind either returns an
 * instance with every field set or throws an exception naming the first id it did not find.
 */
package net.valmetro.memorialService.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import net.valmetro.memorialService.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the top element of the layout must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout linearLayout;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.adView = adView;
    this.frameLayout = frameLayout;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind was given, which is the parent tree of all three fields.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is never attached during inflation. It is added to parent below only when
    // attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks to the throw below. The return inside the block is the only way out
    // on success.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // Reached only when adView, frameLayout and linearLayout were all found.
      return new FragmentHomeBinding((ConstraintLayout) rootView, adView, frameLayout,
          linearLayout);
    }
    // Converts the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
