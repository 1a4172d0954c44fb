/*
 * Binds the six required views of the person_info_dialog layout, including a ListView and three
 * buttons, to public final fields under a RelativeLayout root. The inflate overloads inflate the
 * layout and delegate to bind. bind looks up each view by id and throws with the resource name of
 * the first missing one instead of returning a partial binding.
 */
package net.valmetro.memorialService.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmetro.memorialService.R;

public final class PersonInfoDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final ListView listView;

  @NonNull
  public final Button neutralButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final TextView title;

  private PersonInfoDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button closeButton,
      @NonNull LinearLayout linearLayout1, @NonNull ListView listView,
      @NonNull Button neutralButton, @NonNull Button positiveButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.linearLayout1 = linearLayout1;
    this.listView = listView;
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
  public static PersonInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false, so the returned view is the layout root, then attaches it separately.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.person_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonInfoDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // close_button is checked first, so when several views are missing, the error names
      // whichever comes earliest in this order.
      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.listView;
      // A view with this id that is not a ListView fails the cast on assignment with
      // ClassCastException, not with the missing-view error.
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.neutral_button;
      Button neutralButton = ViewBindings.findChildViewById(rootView, id);
      if (neutralButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new PersonInfoDialogBinding((RelativeLayout) rootView, closeButton, linearLayout1,
          listView, neutralButton, positiveButton, title);
    }
    // id still holds the id whose lookup returned null, for example R.id.listView when only the
    // list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
