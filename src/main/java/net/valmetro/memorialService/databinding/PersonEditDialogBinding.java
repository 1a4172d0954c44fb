/*
 * Binds the views of the person_edit_dialog layout to typed public fields so callers can reach
 * each input without their own id lookups. Callers either use one of the inflate overloads, which
 * inflate the layout and then delegate to bind, or pass an already inflated root straight to bind.
 * bind resolves every required view by id in a fixed order and calls the private constructor only
 * when all of them are found. A missing view makes bind throw with that view's resource name, so
 * no instance ever exists with a null field. getRoot hands back the RelativeLayout root for
 * placing in a dialog or parent.
 */
package net.valmetro.memorialService.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmetro.memorialService.R;

/**
 * Holds one reference per bound view. The fields are final and set once in the constructor, so an
 * instance always describes the single view tree it was built from; a different tree needs a new
 * call to bind or inflate.
 */
public final class PersonEditDialogBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot. bind casts whatever root it receives to
   * RelativeLayout, so the layout root must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox adoptedCheckBox;

  @NonNull
  public final EditText birthAddressText;

  @NonNull
  public final Spinner birthCountrySpinner;

  @NonNull
  public final EditText birthDayText;

  @NonNull
  public final EditText birthMonthText;

  @NonNull
  public final Spinner birthPrefectureSpinner;

  @NonNull
  public final EditText birthYearText;

  /**
   * Bound to the layout id close_button; the field name is the camel-case form of that id, and
   * neutralButton and positiveButton follow the same pattern.
   */
  @NonNull
  public final Button closeButton;

  @NonNull
  public final EditText commentsText;

  @NonNull
  public final EditText deathDayText;

  @NonNull
  public final EditText deathMonthText;

  @NonNull
  public final EditText deathYearText;

  @NonNull
  public final CheckBox delete1CheckBox;

  @NonNull
  public final CheckBox delete3CheckBox;

  @NonNull
  public final Button image1Button;

  @NonNull
  public final Button image3Button;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final EditText jobText;

  @NonNull
  public final Spinner jpnBirthEraSpinner;

  @NonNull
  public final EditText jpnBirthYearText;

  @NonNull
  public final Spinner jpnDeathEraSpinner;

  @NonNull
  public final EditText jpnDeathYearText;

  @NonNull
  public final EditText kaimyoText;

  @NonNull
  public final Spinner kindSpinner;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView memoTextView;

  @NonNull
  public final EditText myojiKanjiText;

  @NonNull
  public final EditText namaeText;

  @NonNull
  public final Button neutralButton;

  @NonNull
  public final EditText oldMyojiKanjiText;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final CheckBox privateCheckBox;

  @NonNull
  public final Spinner relationshipSpinner;

  @NonNull
  public final EditText relationshipText;

  /**
   * sexRadio0, sexRadio1 and sexRadioGroup are each found by their own id under the root. bind
   * does not check that the two buttons sit inside the group, so any grouping comes from the
   * layout itself.
   */
  @NonNull
  public final RadioButton sexRadio0;

  @NonNull
  public final RadioButton sexRadio1;

  @NonNull
  public final RadioGroup sexRadioGroup;

  /**
   * The numbered TextView fields take their names directly from layout ids, and bind looks up
   * exactly these ids and no others.
   */
  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView title;

  @NonNull
  public final CheckBox visibleCheckBox;

  private PersonEditDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox adoptedCheckBox, @NonNull EditText birthAddressText,
      @NonNull Spinner birthCountrySpinner, @NonNull EditText birthDayText,
      @NonNull EditText birthMonthText, @NonNull Spinner birthPrefectureSpinner,
      @NonNull EditText birthYearText, @NonNull Button closeButton,
      @NonNull EditText commentsText, @NonNull EditText deathDayText,
      @NonNull EditText deathMonthText, @NonNull EditText deathYearText,
      @NonNull CheckBox delete1CheckBox, @NonNull CheckBox delete3CheckBox,
      @NonNull Button image1Button, @NonNull Button image3Button, @NonNull ImageView imageView1,
      @NonNull ImageView imageView3, @NonNull EditText jobText, @NonNull Spinner jpnBirthEraSpinner,
      @NonNull EditText jpnBirthYearText, @NonNull Spinner jpnDeathEraSpinner,
      @NonNull EditText jpnDeathYearText, @NonNull EditText kaimyoText, @NonNull Spinner kindSpinner,
      @NonNull LinearLayout linearLayout1, @NonNull TextView memoTextView,
      @NonNull EditText myojiKanjiText, @NonNull EditText namaeText, @NonNull Button neutralButton,
      @NonNull EditText oldMyojiKanjiText, @NonNull Button positiveButton,
      @NonNull CheckBox privateCheckBox, @NonNull Spinner relationshipSpinner,
      @NonNull EditText relationshipText, @NonNull RadioButton sexRadio0,
      @NonNull RadioButton sexRadio1, @NonNull RadioGroup sexRadioGroup, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView title,
      @NonNull CheckBox visibleCheckBox) {
    // No checks happen here; null-safety rests entirely on bind having rejected missing views
    // first.
    this.rootView = rootView;
    this.adoptedCheckBox = adoptedCheckBox;
    this.birthAddressText = birthAddressText;
    this.birthCountrySpinner = birthCountrySpinner;
    this.birthDayText = birthDayText;
    this.birthMonthText = birthMonthText;
    this.birthPrefectureSpinner = birthPrefectureSpinner;
    this.birthYearText = birthYearText;
    this.closeButton = closeButton;
    this.commentsText = commentsText;
    this.deathDayText = deathDayText;
    this.deathMonthText = deathMonthText;
    this.deathYearText = deathYearText;
    this.delete1CheckBox = delete1CheckBox;
    this.delete3CheckBox = delete3CheckBox;
    this.image1Button = image1Button;
    this.image3Button = image3Button;
    this.imageView1 = imageView1;
    this.imageView3 = imageView3;
    this.jobText = jobText;
    this.jpnBirthEraSpinner = jpnBirthEraSpinner;
    this.jpnBirthYearText = jpnBirthYearText;
    this.jpnDeathEraSpinner = jpnDeathEraSpinner;
    this.jpnDeathYearText = jpnDeathYearText;
    this.kaimyoText = kaimyoText;
    this.kindSpinner = kindSpinner;
    this.linearLayout1 = linearLayout1;
    this.memoTextView = memoTextView;
    this.myojiKanjiText = myojiKanjiText;
    this.namaeText = namaeText;
    this.neutralButton = neutralButton;
    this.oldMyojiKanjiText = oldMyojiKanjiText;
    this.positiveButton = positiveButton;
    this.privateCheckBox = privateCheckBox;
    this.relationshipSpinner = relationshipSpinner;
    this.relationshipText = relationshipText;
    this.sexRadio0 = sexRadio0;
    this.sexRadio1 = sexRadio1;
    this.sexRadioGroup = sexRadioGroup;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.title = title;
    this.visibleCheckBox = visibleCheckBox;
  }

  /**
   * Narrows the View return type that ViewBinding declares to RelativeLayout, so callers can use
   * RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater builds no LayoutParams for the root and drops its
   * layout_ attributes from the XML. Use the three-argument form when a parent is at hand.
   */
  @NonNull
  public static PersonEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. If attachToParent is true and parent is
   * null, parent.addView throws a NullPointerException.
   */
  @NonNull
  public static PersonEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false, so the inflater returns the layout root rather than parent,
    // while parent is still used to build the root's layout params. Attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.person_edit_dialog, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, carrying the layout params created during
      // inflation.
      parent.addView(root);
    }
    // Binding runs after any attach, so if a required view is missing, the exception comes after
    // the root is already inside parent.
    return bind(root);
  }

  /**
   * Looks up each required view under rootView by id, in the order shown, and builds the binding
   * only if all are present. ViewBindings.findChildViewById returns null when no view under
   * rootView has the id, and the first null ends the lookups. The shared local id always holds the
   * id of the lookup in progress, which is how the code after the labelled block knows which view
   * was missing.
   */
  @NonNull
  public static PersonEditDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block ends in a return, so it can only be left by break. Any code after it therefore
    // runs only for a missing view.
    missingId: {
      // Setting id before each lookup is what lets the error name the right view. If
      // adoptedCheckBox is found but birthAddressText is not, id still equals
      // R.id.birthAddressText when control reaches the throw, and the message names that view.
      id = R.id.adoptedCheckBox;
      // The lookup result is cast to CheckBox on assignment. A view with this id but of another
      // type therefore throws ClassCastException here rather than being reported as missing.
      CheckBox adoptedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (adoptedCheckBox == null) {
        break missingId;
      }

      id = R.id.birthAddressText;
      EditText birthAddressText = ViewBindings.findChildViewById(rootView, id);
      if (birthAddressText == null) {
        break missingId;
      }

      id = R.id.birthCountrySpinner;
      Spinner birthCountrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (birthCountrySpinner == null) {
        break missingId;
      }

      id = R.id.birthDayText;
      EditText birthDayText = ViewBindings.findChildViewById(rootView, id);
      if (birthDayText == null) {
        break missingId;
      }

      id = R.id.birthMonthText;
      EditText birthMonthText = ViewBindings.findChildViewById(rootView, id);
      if (birthMonthText == null) {
        break missingId;
      }

      id = R.id.birthPrefectureSpinner;
      Spinner birthPrefectureSpinner = ViewBindings.findChildViewById(rootView, id);
      if (birthPrefectureSpinner == null) {
        break missingId;
      }

      id = R.id.birthYearText;
      EditText birthYearText = ViewBindings.findChildViewById(rootView, id);
      if (birthYearText == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.commentsText;
      EditText commentsText = ViewBindings.findChildViewById(rootView, id);
      if (commentsText == null) {
        break missingId;
      }

      id = R.id.deathDayText;
      EditText deathDayText = ViewBindings.findChildViewById(rootView, id);
      if (deathDayText == null) {
        break missingId;
      }

      id = R.id.deathMonthText;
      EditText deathMonthText = ViewBindings.findChildViewById(rootView, id);
      if (deathMonthText == null) {
        break missingId;
      }

      id = R.id.deathYearText;
      EditText deathYearText = ViewBindings.findChildViewById(rootView, id);
      if (deathYearText == null) {
        break missingId;
      }

      id = R.id.delete1CheckBox;
      CheckBox delete1CheckBox = ViewBindings.findChildViewById(rootView, id);
      if (delete1CheckBox == null) {
        break missingId;
      }

      id = R.id.delete3CheckBox;
      CheckBox delete3CheckBox = ViewBindings.findChildViewById(rootView, id);
      if (delete3CheckBox == null) {
        break missingId;
      }

      id = R.id.image1Button;
      Button image1Button = ViewBindings.findChildViewById(rootView, id);
      if (image1Button == null) {
        break missingId;
      }

      id = R.id.image3Button;
      Button image3Button = ViewBindings.findChildViewById(rootView, id);
      if (image3Button == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.jobText;
      EditText jobText = ViewBindings.findChildViewById(rootView, id);
      if (jobText == null) {
        break missingId;
      }

      id = R.id.jpnBirthEraSpinner;
      Spinner jpnBirthEraSpinner = ViewBindings.findChildViewById(rootView, id);
      if (jpnBirthEraSpinner == null) {
        break missingId;
      }

      id = R.id.jpnBirthYearText;
      EditText jpnBirthYearText = ViewBindings.findChildViewById(rootView, id);
      if (jpnBirthYearText == null) {
        break missingId;
      }

      id = R.id.jpnDeathEraSpinner;
      Spinner jpnDeathEraSpinner = ViewBindings.findChildViewById(rootView, id);
      if (jpnDeathEraSpinner == null) {
        break missingId;
      }

      id = R.id.jpnDeathYearText;
      EditText jpnDeathYearText = ViewBindings.findChildViewById(rootView, id);
      if (jpnDeathYearText == null) {
        break missingId;
      }

      id = R.id.kaimyoText;
      EditText kaimyoText = ViewBindings.findChildViewById(rootView, id);
      if (kaimyoText == null) {
        break missingId;
      }

      id = R.id.kindSpinner;
      Spinner kindSpinner = ViewBindings.findChildViewById(rootView, id);
      if (kindSpinner == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.memoTextView;
      TextView memoTextView = ViewBindings.findChildViewById(rootView, id);
      if (memoTextView == null) {
        break missingId;
      }

      id = R.id.myojiKanjiText;
      EditText myojiKanjiText = ViewBindings.findChildViewById(rootView, id);
      if (myojiKanjiText == null) {
        break missingId;
      }

      id = R.id.namaeText;
      EditText namaeText = ViewBindings.findChildViewById(rootView, id);
      if (namaeText == null) {
        break missingId;
      }

      id = R.id.neutral_button;
      Button neutralButton = ViewBindings.findChildViewById(rootView, id);
      if (neutralButton == null) {
        break missingId;
      }

      id = R.id.oldMyojiKanjiText;
      EditText oldMyojiKanjiText = ViewBindings.findChildViewById(rootView, id);
      if (oldMyojiKanjiText == null) {
        break missingId;
      }

      id = R.id.positive_button;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.privateCheckBox;
      CheckBox privateCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (privateCheckBox == null) {
        break missingId;
      }

      id = R.id.relationshipSpinner;
      Spinner relationshipSpinner = ViewBindings.findChildViewById(rootView, id);
      if (relationshipSpinner == null) {
        break missingId;
      }

      id = R.id.relationshipText;
      EditText relationshipText = ViewBindings.findChildViewById(rootView, id);
      if (relationshipText == null) {
        break missingId;
      }

      // Each radio button is found from rootView directly, not through sexRadioGroup, so the
      // lookup succeeds wherever the button sits in the tree.
      id = R.id.sexRadio0;
      RadioButton sexRadio0 = ViewBindings.findChildViewById(rootView, id);
      if (sexRadio0 == null) {
        break missingId;
      }

      id = R.id.sexRadio1;
      RadioButton sexRadio1 = ViewBindings.findChildViewById(rootView, id);
      if (sexRadio1 == null) {
        break missingId;
      }

      id = R.id.sexRadioGroup;
      RadioGroup sexRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (sexRadioGroup == null) {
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

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is the last lookup; if it succeeds, all 46 views have been found.
      id = R.id.visibleCheckBox;
      CheckBox visibleCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (visibleCheckBox == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires rootView to be a
      // RelativeLayout; any other root type throws ClassCastException here instead of the
      // missing-view error.
      return new PersonEditDialogBinding((RelativeLayout) rootView, adoptedCheckBox,
          birthAddressText, birthCountrySpinner, birthDayText, birthMonthText, birthPrefectureSpinner,
          birthYearText, closeButton, commentsText, deathDayText, deathMonthText, deathYearText,
          delete1CheckBox, delete3CheckBox, image1Button, image3Button, imageView1, imageView3,
          jobText, jpnBirthEraSpinner, jpnBirthYearText, jpnDeathEraSpinner, jpnDeathYearText,
          kaimyoText, kindSpinner, linearLayout1, memoTextView, myojiKanjiText, namaeText,
          neutralButton, oldMyojiKanjiText, positiveButton, privateCheckBox, relationshipSpinner,
          relationshipText, sexRadio0, sexRadio1, sexRadioGroup, textView2, textView3, textView4,
          textView5, textView7, textView8, title, visibleCheckBox);
    }
    // Turns the numeric id of the failed lookup into its full resource name, of the form
    // package:id/entry (for example one ending in id/birthAddressText), so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance. The
    // message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
