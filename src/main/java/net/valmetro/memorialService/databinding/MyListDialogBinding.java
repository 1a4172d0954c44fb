/*
 * Binds the my_list_dialog layout, keeping its RelativeLayout root, a title, a ListView and a
 * close button as final fields. Both inflate overloads end in bind, which finds the three children
 * in order and throws naming the first one absent. A binding therefore never holds a null view.
 */
package net.valmetro.memorialService.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmetro.memorialService.R;

public final class MyListDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView title;

  private MyListDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button closeButton,
      @NonNull ListView listView, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.listView = listView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for the root's layout params, and the add happens below. So
    // inflate(inflater) yields a detached tree with no parent-derived params.
    View root = inflater.inflate(R.layout.my_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyListDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.close_button;
      Button closeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The view with this id must be a ListView or a subclass of it, else this throws
      // ClassCastException rather than the missing-view error.
      id = R.id.listView;
      ListView listView = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MyListDialogBinding((RelativeLayout) rootView, closeButton, listView, title);
    }
    // Reached only through a break, so id holds whichever of close_button, listView or title was
    // found null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
