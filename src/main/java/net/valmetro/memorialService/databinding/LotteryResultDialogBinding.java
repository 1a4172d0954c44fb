/*
 * Holds the lottery_result_dialog layout's root FrameLayout plus an image, a text view and an OK
 * button, so a caller can set the text and wire the button through fields. inflate builds the tree
 * and passes it to bind, which looks up the three children in a fixed order. It returns a binding
 * only when all three are present.
 */
package net.valmetro.memorialService.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmetro.memorialService.R;

public final class LotteryResultDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView lotteryTextView;

  @NonNull
  public final Button okButton;

  private LotteryResultDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView lotteryTextView, @NonNull Button okButton) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.lotteryTextView = lotteryTextView;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LotteryResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LotteryResultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false but with the parent given lets the root take that
    // parent's layout params. The manual addView below then does the attaching, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.lottery_result_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LotteryResultDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Each lookup overwrites id before it runs, so if both the text view and the button are
      // missing, the error names lotteryTextView, the first one checked.
      id = R.id.lotteryTextView;
      TextView lotteryTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lotteryTextView == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      return new LotteryResultDialogBinding((FrameLayout) rootView, imageView, lotteryTextView,
          okButton);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
