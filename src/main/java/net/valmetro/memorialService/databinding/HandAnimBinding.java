/*
 * Gives typed access to the hand_anim layout: a ConstraintLayout root holding a single image view.
 * The inflate methods build the tree and hand it to bind, which either finds that one view by id
 * and returns the binding, or throws an exception naming the absent id.
 */
package net.valmetro.memorialService.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmetro.memorialService.R;

public final class HandAnimBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the root element of the layout must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView animImageView;

  private HandAnimBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView animImageView) {
    this.rootView = rootView;
    this.animImageView = animImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned. Attaching happens below only when
    // asked for, and then parent must not be null.
    View root = inflater.inflate(R.layout.hand_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandAnimBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // The only lookup here breaks to the throw below if it fails.
    missingId: {
      id = R.id.animImageView;
      ImageView animImageView = ViewBindings.findChildViewById(rootView, id);
      if (animImageView == null) {
        break missingId;
      }

      // Reached only when animImageView was found.
      return new HandAnimBinding((ConstraintLayout) rootView, animImageView);
    }
    // With a single lookup, a failure here always names animImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
