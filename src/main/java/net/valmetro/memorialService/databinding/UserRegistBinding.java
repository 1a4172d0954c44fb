/*
 * Binds the user_regist layout: it inflates the layout or takes an already inflated root, looks up
 * every required child view by id, and holds each one in a final field. Both inflate overloads end
 * in bind, and bind is the only place an instance is built. Lookups run in a fixed order. The
 * first id that yields no view stops the lookup and raises an exception naming that id, so a
 * caller never receives a partly filled binding. After construction, no field changes.
 */
package net.valmetro.memorialService.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmetro.memorialService.R;

/**
 * Immutable holder for the views of one inflated hierarchy. Every public field is set once in the
 * private constructor and is never null, because bind refuses to build an instance while any
 * lookup is still null. Two bindings made from two inflations hold separate view objects.
 */
public final class UserRegistBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the supplied root view to
   * LinearLayout, so this field always holds that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner ageSpinner;

  @NonNull
  public final EditText answer1EditText;

  @NonNull
  public final EditText answer2EditText;

  @NonNull
  public final EditText answer3EditText;

  @NonNull
  public final Button cancelButton;

  /**
   * The jb fields come in four numbered Button and TextView pairs, 1 to 4. bind looks up and
   * checks each member of a pair on its own, so the whole binding fails if either member is
   * absent.
   */
  @NonNull
  public final Button jb1Button;

  @NonNull
  public final TextView jb1TextView;

  @NonNull
  public final Button jb2Button;

  @NonNull
  public final TextView jb2TextView;

  @NonNull
  public final Button jb3Button;

  @NonNull
  public final TextView jb3TextView;

  @NonNull
  public final Button jb4Button;

  @NonNull
  public final TextView jb4TextView;

  @NonNull
  public final Spinner jobSpinner;

  /**
   * The kamon fields follow the same four-pair Button and TextView pattern as the jb fields, with
   * a separate id for each member.
   */
  @NonNull
  public final Button kamon1Button;

  @NonNull
  public final TextView kamon1TextView;

  @NonNull
  public final Button kamon2Button;

  @NonNull
  public final TextView kamon2TextView;

  @NonNull
  public final Button kamon3Button;

  @NonNull
  public final TextView kamon3TextView;

  @NonNull
  public final Button kamon4Button;

  @NonNull
  public final TextView kamon4TextView;

  /**
   * The four kind spinners are separate fields with ids kind1_spinner to kind4_spinner. Nothing
   * here links them to the numbered button pairs beyond the shared digit.
   */
  @NonNull
  public final Spinner kind1Spinner;

  @NonNull
  public final Spinner kind2Spinner;

  @NonNull
  public final Spinner kind3Spinner;

  @NonNull
  public final Spinner kind4Spinner;

  /**
   * A nested LinearLayout found by id under the root. It is a different object from rootView even
   * though both have the same type.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final EditText myoji1Text;

  @NonNull
  public final EditText myoji2Text;

  @NonNull
  public final EditText myoji3Text;

  @NonNull
  public final EditText myoji4Text;

  @NonNull
  public final EditText nicknameText;

  @NonNull
  public final Spinner prefectureSpinner;

  @NonNull
  public final Button privacyButton;

  /**
   * The three question spinners and the three answer EditTexts are looked up independently.
   * Nothing in this class ties a spinner to an answer field.
   */
  @NonNull
  public final Spinner question1Spinner;

  @NonNull
  public final Spinner question2Spinner;

  @NonNull
  public final Spinner question3Spinner;

  /**
   * radio0 and radio1 are found by searching beneath the root, not inside sexRadioGroup. bind only
   * checks that each one exists, not which group holds it.
   */
  @NonNull
  public final RadioButton radio0;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final Button registButton;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final RadioGroup sexRadioGroup;

  @NonNull
  public final Button termsButton;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  /**
   * Private, so bind is the only way to get an instance. The argument order must match the call in
   * bind exactly, and each argument is stored unchanged in the field of the same name.
   */
  private UserRegistBinding(@NonNull LinearLayout rootView, @NonNull Spinner ageSpinner,
      @NonNull EditText answer1EditText, @NonNull EditText answer2EditText,
      @NonNull EditText answer3EditText, @NonNull Button cancelButton, @NonNull Button jb1Button,
      @NonNull TextView jb1TextView, @NonNull Button jb2Button, @NonNull TextView jb2TextView,
      @NonNull Button jb3Button, @NonNull TextView jb3TextView, @NonNull Button jb4Button,
      @NonNull TextView jb4TextView, @NonNull Spinner jobSpinner, @NonNull Button kamon1Button,
      @NonNull TextView kamon1TextView, @NonNull Button kamon2Button,
      @NonNull TextView kamon2TextView, @NonNull Button kamon3Button,
      @NonNull TextView kamon3TextView, @NonNull Button kamon4Button,
      @NonNull TextView kamon4TextView, @NonNull Spinner kind1Spinner,
      @NonNull Spinner kind2Spinner, @NonNull Spinner kind3Spinner, @NonNull Spinner kind4Spinner,
      @NonNull LinearLayout linearLayout1, @NonNull EditText myoji1Text, @NonNull EditText myoji2Text,
      @NonNull EditText myoji3Text, @NonNull EditText myoji4Text, @NonNull EditText nicknameText,
      @NonNull Spinner prefectureSpinner, @NonNull Button privacyButton,
      @NonNull Spinner question1Spinner, @NonNull Spinner question2Spinner,
      @NonNull Spinner question3Spinner, @NonNull RadioButton radio0, @NonNull RadioButton radio1,
      @NonNull Button registButton, @NonNull ScrollView scrollView1,
      @NonNull RadioGroup sexRadioGroup, @NonNull Button termsButton, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView textView8) {
    this.rootView = rootView;
    this.ageSpinner = ageSpinner;
    this.answer1EditText = answer1EditText;
    this.answer2EditText = answer2EditText;
    this.answer3EditText = answer3EditText;
    this.cancelButton = cancelButton;
    this.jb1Button = jb1Button;
    this.jb1TextView = jb1TextView;
    this.jb2Button = jb2Button;
    this.jb2TextView = jb2TextView;
    this.jb3Button = jb3Button;
    this.jb3TextView = jb3TextView;
    this.jb4Button = jb4Button;
    this.jb4TextView = jb4TextView;
    this.jobSpinner = jobSpinner;
    this.kamon1Button = kamon1Button;
    this.kamon1TextView = kamon1TextView;
    this.kamon2Button = kamon2Button;
    this.kamon2TextView = kamon2TextView;
    this.kamon3Button = kamon3Button;
    this.kamon3TextView = kamon3TextView;
    this.kamon4Button = kamon4Button;
    this.kamon4TextView = kamon4TextView;
    this.kind1Spinner = kind1Spinner;
    this.kind2Spinner = kind2Spinner;
    this.kind3Spinner = kind3Spinner;
    this.kind4Spinner = kind4Spinner;
    this.linearLayout1 = linearLayout1;
    this.myoji1Text = myoji1Text;
    this.myoji2Text = myoji2Text;
    this.myoji3Text = myoji3Text;
    this.myoji4Text = myoji4Text;
    this.nicknameText = nicknameText;
    this.prefectureSpinner = prefectureSpinner;
    this.privacyButton = privacyButton;
    this.question1Spinner = question1Spinner;
    this.question2Spinner = question2Spinner;
    this.question3Spinner = question3Spinner;
    this.radio0 = radio0;
    this.radio1 = radio1;
    this.registButton = registButton;
    this.scrollView1 = scrollView1;
    this.sexRadioGroup = sexRadioGroup;
    this.termsButton = termsButton;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers get the root's
   * real type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRegistBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false. LayoutInflater therefore has no parent to create LayoutParams
    // from the root's layout_ attributes, and the new hierarchy is left detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot set to false, even when attachToParent is true. With
    // false, LayoutInflater returns the layout's own root instead of the parent. The parent is
    // still passed so that the root gets LayoutParams built from its layout_ attributes. Attaching
    // in the same call would return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.user_regist, parent, false);
    // Attaching is done by hand after inflation, so bind still gets the layout root. When
    // attachToParent is true, parent must not be null, otherwise addView throws
    // NullPointerException. The @Nullable annotation only covers calls that pass false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen on the detached or freshly attached root. A missing view fails here, before
    // the caller can touch any field.
    return bind(root);
  }

  /**
   * Works for any root view whose hierarchy contains all the ids below, whether it was inflated
   * here or elsewhere. It returns a binding or throws, and never returns null. Lookups happen
   * once, so views that are added or replaced later are not reflected in the fields.
   */
  @NonNull
  public static UserRegistBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // The labeled block lets each failed check jump straight to the error code after the block
    // while id still holds the id that failed. Only the final return leaves the method without
    // reaching that code. For example, if age_spinner and answer1EditText are found but
    // answer2EditText is not, id is R.id.answer2EditText at the break and the later lookups never
    // run.
    missingId: {
      // id is assigned before each lookup, not after it, so that a break always reports the id
      // just searched for. If the assignment were moved below the null check, the message would
      // name the previous view.
      id = R.id.age_spinner;
      // findChildViewById is generic, so the declared local type picks the cast. A view that
      // exists under this id with an unrelated class throws ClassCastException here instead of
      // producing the missing-view message.
      Spinner ageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ageSpinner == null) {
        break missingId;
      }

      id = R.id.answer1EditText;
      EditText answer1EditText = ViewBindings.findChildViewById(rootView, id);
      if (answer1EditText == null) {
        break missingId;
      }

      id = R.id.answer2EditText;
      EditText answer2EditText = ViewBindings.findChildViewById(rootView, id);
      if (answer2EditText == null) {
        break missingId;
      }

      id = R.id.answer3EditText;
      EditText answer3EditText = ViewBindings.findChildViewById(rootView, id);
      if (answer3EditText == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.jb1Button;
      Button jb1Button = ViewBindings.findChildViewById(rootView, id);
      if (jb1Button == null) {
        break missingId;
      }

      id = R.id.jb1TextView;
      TextView jb1TextView = ViewBindings.findChildViewById(rootView, id);
      if (jb1TextView == null) {
        break missingId;
      }

      id = R.id.jb2Button;
      Button jb2Button = ViewBindings.findChildViewById(rootView, id);
      if (jb2Button == null) {
        break missingId;
      }

      id = R.id.jb2TextView;
      TextView jb2TextView = ViewBindings.findChildViewById(rootView, id);
      if (jb2TextView == null) {
        break missingId;
      }

      id = R.id.jb3Button;
      Button jb3Button = ViewBindings.findChildViewById(rootView, id);
      if (jb3Button == null) {
        break missingId;
      }

      id = R.id.jb3TextView;
      TextView jb3TextView = ViewBindings.findChildViewById(rootView, id);
      if (jb3TextView == null) {
        break missingId;
      }

      id = R.id.jb4Button;
      Button jb4Button = ViewBindings.findChildViewById(rootView, id);
      if (jb4Button == null) {
        break missingId;
      }

      id = R.id.jb4TextView;
      TextView jb4TextView = ViewBindings.findChildViewById(rootView, id);
      if (jb4TextView == null) {
        break missingId;
      }

      id = R.id.job_spinner;
      Spinner jobSpinner = ViewBindings.findChildViewById(rootView, id);
      if (jobSpinner == null) {
        break missingId;
      }

      id = R.id.kamon1Button;
      Button kamon1Button = ViewBindings.findChildViewById(rootView, id);
      if (kamon1Button == null) {
        break missingId;
      }

      id = R.id.kamon1TextView;
      TextView kamon1TextView = ViewBindings.findChildViewById(rootView, id);
      if (kamon1TextView == null) {
        break missingId;
      }

      id = R.id.kamon2Button;
      Button kamon2Button = ViewBindings.findChildViewById(rootView, id);
      if (kamon2Button == null) {
        break missingId;
      }

      id = R.id.kamon2TextView;
      TextView kamon2TextView = ViewBindings.findChildViewById(rootView, id);
      if (kamon2TextView == null) {
        break missingId;
      }

      id = R.id.kamon3Button;
      Button kamon3Button = ViewBindings.findChildViewById(rootView, id);
      if (kamon3Button == null) {
        break missingId;
      }

      id = R.id.kamon3TextView;
      TextView kamon3TextView = ViewBindings.findChildViewById(rootView, id);
      if (kamon3TextView == null) {
        break missingId;
      }

      id = R.id.kamon4Button;
      Button kamon4Button = ViewBindings.findChildViewById(rootView, id);
      if (kamon4Button == null) {
        break missingId;
      }

      id = R.id.kamon4TextView;
      TextView kamon4TextView = ViewBindings.findChildViewById(rootView, id);
      if (kamon4TextView == null) {
        break missingId;
      }

      id = R.id.kind1_spinner;
      Spinner kind1Spinner = ViewBindings.findChildViewById(rootView, id);
      if (kind1Spinner == null) {
        break missingId;
      }

      id = R.id.kind2_spinner;
      Spinner kind2Spinner = ViewBindings.findChildViewById(rootView, id);
      if (kind2Spinner == null) {
        break missingId;
      }

      id = R.id.kind3_spinner;
      Spinner kind3Spinner = ViewBindings.findChildViewById(rootView, id);
      if (kind3Spinner == null) {
        break missingId;
      }

      id = R.id.kind4_spinner;
      Spinner kind4Spinner = ViewBindings.findChildViewById(rootView, id);
      if (kind4Spinner == null) {
        break missingId;
      }

      // The nested layout is treated like any other required child. If it is removed from the XML,
      // bind fails at this id even though the root LinearLayout is still present.
      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.myoji1Text;
      EditText myoji1Text = ViewBindings.findChildViewById(rootView, id);
      if (myoji1Text == null) {
        break missingId;
      }

      id = R.id.myoji2Text;
      EditText myoji2Text = ViewBindings.findChildViewById(rootView, id);
      if (myoji2Text == null) {
        break missingId;
      }

      id = R.id.myoji3Text;
      EditText myoji3Text = ViewBindings.findChildViewById(rootView, id);
      if (myoji3Text == null) {
        break missingId;
      }

      id = R.id.myoji4Text;
      EditText myoji4Text = ViewBindings.findChildViewById(rootView, id);
      if (myoji4Text == null) {
        break missingId;
      }

      id = R.id.nicknameText;
      EditText nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.prefectureSpinner;
      Spinner prefectureSpinner = ViewBindings.findChildViewById(rootView, id);
      if (prefectureSpinner == null) {
        break missingId;
      }

      id = R.id.privacyButton;
      Button privacyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyButton == null) {
        break missingId;
      }

      id = R.id.question1Spinner;
      Spinner question1Spinner = ViewBindings.findChildViewById(rootView, id);
      if (question1Spinner == null) {
        break missingId;
      }

      id = R.id.question2Spinner;
      Spinner question2Spinner = ViewBindings.findChildViewById(rootView, id);
      if (question2Spinner == null) {
        break missingId;
      }

      id = R.id.question3Spinner;
      Spinner question3Spinner = ViewBindings.findChildViewById(rootView, id);
      if (question3Spinner == null) {
        break missingId;
      }

      // Both radio buttons are required, so a layout with only one choice fails the whole bind at
      // the id of the absent button.
      id = R.id.radio0;
      RadioButton radio0 = ViewBindings.findChildViewById(rootView, id);
      if (radio0 == null) {
        break missingId;
      }

      id = R.id.radio1;
      RadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.registButton;
      Button registButton = ViewBindings.findChildViewById(rootView, id);
      if (registButton == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.sexRadioGroup;
      RadioGroup sexRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (sexRadioGroup == null) {
        break missingId;
      }

      id = R.id.termsButton;
      Button termsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // This is the last check in the chain, so reaching the return below means all lookups
      // succeeded.
      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // The root is cast, not looked up. If the layout's top element is not a LinearLayout, this
      // throws ClassCastException even when every child was found. The arguments follow the
      // constructor's parameter order one for one.
      return new UserRegistBinding((LinearLayout) rootView, ageSpinner, answer1EditText,
          answer2EditText, answer3EditText, cancelButton, jb1Button, jb1TextView, jb2Button,
          jb2TextView, jb3Button, jb3TextView, jb4Button, jb4TextView, jobSpinner, kamon1Button,
          kamon1TextView, kamon2Button, kamon2TextView, kamon3Button, kamon3TextView, kamon4Button,
          kamon4TextView, kind1Spinner, kind2Spinner, kind3Spinner, kind4Spinner, linearLayout1,
          myoji1Text, myoji2Text, myoji3Text, myoji4Text, nicknameText, prefectureSpinner,
          privacyButton, question1Spinner, question2Spinner, question3Spinner, radio0, radio1,
          registButton, scrollView1, sexRadioGroup, termsButton, textView2, textView3, textView6,
          textView7, textView8);
    }
    // Turns the integer id left by the break into its resource name, which has the form
    // package:type/entry, so the message names the missing view rather than a raw number. The id
    // comes from R, so it resolves through the root's own Resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as NullPointerException with the resolved name appended. For a layout
    // that lacks textView8, every earlier lookup succeeds and the message ends with that view's
    // full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
