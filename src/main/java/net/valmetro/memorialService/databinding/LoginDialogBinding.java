/*
 * Gives typed access to the views of the login_dialog layout under its LinearLayout root: two
 * EditTexts, two Buttons, two TextViews and an inner LinearLayout. inflate creates the tree and
 * hands it to bind, which looks up each child in turn and builds an instance only if all seven are
 * present, otherwise throwing with the name of the first missing id. The fields are final and set
 * only by the private constructor, so a returned binding never holds a null view.
 */
package net.valmetro.memorialService.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmetro.memorialService.R;

public final class LoginDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  /**
   * Only a reference to the input field; this class reads no text from it, and the password field
   * below is handled the same way.
   */
  @NonNull
  public final EditText emailText;

  /**
   * An inner layout found by id, distinct from the root LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditText passwordText;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  private LoginDialogBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull EditText emailText, @NonNull LinearLayout linearLayout1, @NonNull Button loginButton,
      @NonNull EditText passwordText, @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.emailText = emailText;
    this.linearLayout1 = linearLayout1;
    this.loginButton = loginButton;
    this.passwordText = passwordText;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the view to parent only when asked, so bind always
   * receives the dialog's own root; a true flag needs a non-null parent.
   */
  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so on a break it names the failed one. For example, if
    // emailText is missing, cancelButton is found, id is R.id.emailText when the break fires, and
    // the message names emailText.
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.emailText;
      EditText emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.passwordText;
      EditText passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires the layout root to be a
      // LinearLayout, else ClassCastException.
      return new LoginDialogBinding((LinearLayout) rootView, cancelButton, emailText,
          linearLayout1, loginButton, passwordText, textView1, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
