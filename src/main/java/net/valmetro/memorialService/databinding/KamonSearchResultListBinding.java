/*
 * Binds the kamon_search_result_list layout to typed fields. The inflate overloads build the view
 * tree, and bind looks up the two required children before the private constructor stores them
 * with the LinearLayout root. If either child is absent, bind throws rather than returning a
 * partly filled binding.
 */
package net.valmetro.memorialService.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmetro.memorialService.R;

public final class KamonSearchResultListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView kamonImageView;

  @NonNull
  public final TextView nameTextView;

  private KamonSearchResultListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView kamonImageView, @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.kamonImageView = kamonImageView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KamonSearchResultListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KamonSearchResultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding by hand keeps the returned View as the layout's own
    // root, which bind needs, while parent still supplies layout parameters. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.kamon_search_result_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KamonSearchResultListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in 'id'.
    int id;
    missingId: {
      id = R.id.kamonImageView;
      ImageView kamonImageView = ViewBindings.findChildViewById(rootView, id);
      if (kamonImageView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed, so a missing child is reported
      // before a root of another type would raise ClassCastException.
      return new KamonSearchResultListBinding((LinearLayout) rootView, kamonImageView, nameTextView
      );
    }
    // getResourceName gives the package:type/entry form, for example
    // net.valmetro.memorialService:id/nameTextView when only the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
