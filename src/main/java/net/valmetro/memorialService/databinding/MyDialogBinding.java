/*
 * Binds the my_dialog layout: a RelativeLayout root holding a title, a message, an image, a close
 * button, neutral and positive buttons and a LinearLayout, all exposed as final fields once found.
 * inflate creates the tree and always finishes in bind. bind walks the seven ids in a fixed order
 * and either builds the binding with every view or throws on the first missing one. None of the
 * seven is optional here, so every one must stay present in the layout.
 */
package net.valmetro.memorialService.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmetro.memorialService.R;

public final class MyDialogBinding implements ViewBinding {
  /**
   * Private; callers reach it only through getRoot, which returns it typed as RelativeLayout
   * rather than View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button neutralButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final TextView title;

  private MyDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button closeButton,
      @NonNull ImageView imageView, @NonNull LinearLayout linearLayout1,
      @NonNull TextView message, @NonNull Button neutralButton, @NonNull Button positiveButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.imageView = imageView;
    this.linearLayout1 = linearLayout1;
    this.message = message;
    this.neutralButton = neutralButton;
    this.positiveButton = positiveButton;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here and attaching happens below, so passing null
    // with attachToParent true would throw at parent.addView.
    View root = inflater.inflate(R.layout.my_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in field order starting with close_button. If, say, message and title are both
      // missing, id still holds message when the block is left, so that is the id reported.
      id = R.id.close_button;
      Button closeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.neutral_button;
      Button neutralButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (neutralButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      Button positiveButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting to RelativeLayout assumes the layout's root element is one; any other root type
      // throws ClassCastException here, after all children were found.
      return new MyDialogBinding((RelativeLayout) rootView, closeButton, imageView, linearLayout1,
          message, neutralButton, positiveButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
