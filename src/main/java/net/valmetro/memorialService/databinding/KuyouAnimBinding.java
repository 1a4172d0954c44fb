/*
 * Binds the kuyou_anim layout, whose ConstraintLayout root must contain an ImageView with id
 * animImageView. Both inflate methods create the view tree and pass it to bind, which returns a
 * binding only when that image view is found and otherwise throws NullPointerException naming the
 * id. The result exposes the image view and, through getRoot, the root.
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

public final class KuyouAnimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView animImageView;

  private KuyouAnimBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView animImageView) {
    this.rootView = rootView;
    this.animImageView = animImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KuyouAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KuyouAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and addView is called separately, so bind receives the layout's own
    // root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.kuyou_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KuyouAnimBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.animImageView;
      ImageView animImageView = ViewBindings.findChildViewById(rootView, id);
      if (animImageView == null) {
        break missingId;
      }

      // The only lookup has succeeded here; the cast requires the layout root to be a
      // ConstraintLayout.
      return new KuyouAnimBinding((ConstraintLayout) rootView, animImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
