/*
 * Binds the popup layout, whose FrameLayout root holds two ImageButtons, each exposed as a field.
 * inflate leads to bind. bind returns an instance only when both buttons are present; otherwise it
 * throws a NullPointerException naming the first button it cannot find.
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

import net.valmetro.memorialService.R;

public final class PopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton popupCloseImageButton;

  @NonNull
  public final ImageButton popupImageButton;

  private PopupBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton popupCloseImageButton, @NonNull ImageButton popupImageButton) {
    this.rootView = rootView;
    this.popupCloseImageButton = popupCloseImageButton;
    this.popupImageButton = popupImageButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to the code below, so bind always receives the inflated root and not the
    // parent. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The close button is looked up first, so when both buttons are absent the message names
    // popupCloseImageButton.
    missingId: {
      id = R.id.popupCloseImageButton;
      ImageButton popupCloseImageButton = ViewBindings.findChildViewById(rootView, id);
      if (popupCloseImageButton == null) {
        break missingId;
      }

      id = R.id.popupImageButton;
      ImageButton popupImageButton = ViewBindings.findChildViewById(rootView, id);
      if (popupImageButton == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout; any other root type makes the cast throw
      // ClassCastException.
      return new PopupBinding((FrameLayout) rootView, popupCloseImageButton, popupImageButton);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
