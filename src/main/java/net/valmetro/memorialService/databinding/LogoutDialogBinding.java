/*
 * Gives typed access to the views of the logout_dialog layout under its LinearLayout root: two
 * Buttons, a CheckBox, a TextView and an inner LinearLayout. Both inflate paths finish in bind,
 * which finds the five children in turn and returns a binding only when all are present; otherwise
 * it throws NullPointerException naming the first missing id. Fields are final and set once by the
 * private constructor.
 */
package net.valmetro.memorialService.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmetro.memorialService.R;

public final class LogoutDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  /**
   * No checked state is read or stored here; callers query the CheckBox directly.
   */
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final TextView textView2;

  private LogoutDialogBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull CheckBox checkBox, @NonNull LinearLayout linearLayout1, @NonNull Button logoutButton,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.checkBox = checkBox;
    this.linearLayout1 = linearLayout1;
    this.logoutButton = logoutButton;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the flag, and addView runs only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.logout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoutDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order cancelButton, checkBox, linearLayout1, logoutButton, textView2;
    // with checkBox absent, id is R.id.checkBox at the break and the last three lookups are
    // skipped.
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires the layout root to be a
      // LinearLayout, else ClassCastException.
      return new LogoutDialogBinding((LinearLayout) rootView, cancelButton, checkBox,
          linearLayout1, logoutButton, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
