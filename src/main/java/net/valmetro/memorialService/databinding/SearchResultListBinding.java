/*
 * Binds one row of the search_result_list layout: a LinearLayout root with four TextViews and two
 * ImageViews. inflate builds the view tree and bind resolves each child in a fixed order. A
 * finished instance therefore has all six fields set and none null. A missing child ends binding
 * with an exception naming it.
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

public final class SearchResultListBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout, which matches the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final TextView autographTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView jbImageView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView visitedTextView;

  /**
   * Private; bind is the only caller, and it passes only views it has checked are non-null.
   */
  private SearchResultListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addressTextView, @NonNull TextView autographTextView,
      @NonNull ImageView imageView, @NonNull ImageView jbImageView, @NonNull TextView nameTextView,
      @NonNull TextView visitedTextView) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.autographTextView = autographTextView;
    this.imageView = imageView;
    this.jbImageView = jbImageView;
    this.nameTextView = nameTextView;
    this.visitedTextView = visitedTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultListBinding inflate(@NonNull LayoutInflater inflater) {
    // For when no parent exists yet: the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root itself instead of the parent, and
    // that root is what bind searches and casts.
    View root = inflater.inflate(R.layout.search_result_list, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent, or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run in field order, from addressTextView to visitedTextView. When several views
    // are missing, only the first one in this order is reported.
    missingId: {
      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.autographTextView;
      TextView autographTextView = ViewBindings.findChildViewById(rootView, id);
      if (autographTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.jbImageView;
      ImageView jbImageView = ViewBindings.findChildViewById(rootView, id);
      if (jbImageView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.visitedTextView;
      TextView visitedTextView = ViewBindings.findChildViewById(rootView, id);
      if (visitedTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException after all
      // six lookups have succeeded.
      return new SearchResultListBinding((LinearLayout) rootView, addressTextView, autographTextView,
          imageView, jbImageView, nameTextView, visitedTextView);
    }
    // Reached only when a lookup returned null, and id is that view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
