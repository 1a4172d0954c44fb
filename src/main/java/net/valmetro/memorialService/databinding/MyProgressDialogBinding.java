/*
 * Binds the my_progress_dialog layout: a RelativeLayout root with title and message text views and
 * a ProgressBar. inflate creates the tree and passes it to bind, which looks up message, progress
 * and title in that order. It builds the binding only if all three exist; otherwise it throws with
 * the name of the first absent id.
 */
package net.valmetro.memorialService.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmetro.memorialService.R;

public final class MyProgressDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  private MyProgressDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView message,
      @NonNull ProgressBar progress, @NonNull TextView title) {
    this.rootView = rootView;
    this.message = message;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params for the root. Attaching is the separate addView step,
    // so a null parent must come with attachToParent false.
    View root = inflater.inflate(R.layout.my_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyProgressDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress;
      // A view under this id that is not a ProgressBar throws ClassCastException here instead of
      // the missing-view error.
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The fields are final, so this binding stays tied to this one tree; a newly inflated tree
      // needs its own call to bind.
      return new MyProgressDialogBinding((RelativeLayout) rootView, message, progress, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
