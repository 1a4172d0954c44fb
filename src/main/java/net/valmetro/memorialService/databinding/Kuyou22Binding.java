/*
 * Holds typed references to the views of the kuyou22 layout, so callers reach them without
 * repeated id lookups. A caller either inflates the layout through one of the inflate methods or
 * hands an already inflated root to bind. Both paths end in bind, which finds each required child
 * by id and passes them all to the private constructor. If any lookup fails, bind throws before an
 * instance exists, so a returned binding never has a null field. Beyond these final references and
 * the root ConstraintLayout, the object holds no state.
 */
package net.valmetro.memorialService.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmetro.memorialService.R;
import net.valmetro.memorialService.TextViewMarquee;

/**
 * Instances can only come from bind, directly or through inflate, because the constructor is
 * private; every field is final, so the references never change after construction.
 */
public final class Kuyou22Binding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the passed view to ConstraintLayout, so a layout with
   * another root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each left and right variant is a separate view with its own lookup in bind, so a layout that
   * drops either side cannot be bound.
   */
  @NonNull
  public final ImageView dangoLeftImageView;

  @NonNull
  public final ImageView dangoRightImageView;

  @NonNull
  public final ImageView flowerLeftImageView;

  @NonNull
  public final ImageView flowerRightImageView;

  /**
   * No listener is attached here; the Button fields are bare references, and whatever reacts to
   * taps must be set by the code holding the binding.
   */
  @NonNull
  public final Button handButton;

  /**
   * Guidelines position other children in a ConstraintLayout and draw nothing; each horizontal
   * guideline here has a vertical one with the same stem below, and bind requires both.
   */
  @NonNull
  public final Guideline horizontalDangoLeftGuideline;

  @NonNull
  public final Guideline horizontalDangoRightGuideline;

  @NonNull
  public final Guideline horizontalFlowerLeftGuideline;

  @NonNull
  public final Guideline horizontalFlowerRightGuideline;

  @NonNull
  public final Guideline horizontalHandGuideline;

  @NonNull
  public final Guideline horizontalKaimyoGuideline;

  @NonNull
  public final Guideline horizontalKamonGuideline;

  @NonNull
  public final Guideline horizontalRousokuGuideline;

  @NonNull
  public final Guideline horizontalSenkoGuideline;

  @NonNull
  public final Guideline horizontalSenkoRightGuideline;

  @NonNull
  public final ImageView imageView2;

  /**
   * Declared as TextViewMarquee rather than TextView, so the element with this id in the layout
   * must be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextViewMarquee infoTextView3;

  @NonNull
  public final Button itemButton;

  @NonNull
  public final ImageView kamonImageView;

  /**
   * Plain TextView type, so any TextView subclass placed under this id is accepted.
   */
  @NonNull
  public final TextView myojiHTextView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button previousButton;

  @NonNull
  public final ImageView rousokuImageView;

  @NonNull
  public final ImageView senkoImageView;

  @NonNull
  public final ImageView senkoRightImageView;

  @NonNull
  public final Button sentenceButton;

  /**
   * Required like every other field: bind has no notion of an optional view, so removing one of
   * these arrows from the layout makes every bind call throw.
   */
  @NonNull
  public final ImageView tutorial3Arrow;

  @NonNull
  public final ImageView tutorial6Arrow;

  @NonNull
  public final Guideline verticalDangoLeftGuideline;

  @NonNull
  public final Guideline verticalDangoRightGuideline;

  @NonNull
  public final Guideline verticalFlowerLeftGuideline;

  @NonNull
  public final Guideline verticalFlowerRightGuideline;

  @NonNull
  public final Guideline verticalHandGuideline;

  @NonNull
  public final Guideline verticalKaimyoGuideline;

  @NonNull
  public final Guideline verticalKamonGuideline;

  @NonNull
  public final Guideline verticalRousokuGuideline;

  @NonNull
  public final Guideline verticalSenkoGuideline;

  @NonNull
  public final Guideline verticalSenkoRightGuideline;

  /**
   * Called only from bind after all lookups succeed. Many parameters share a type, so the argument
   * order in bind must match this list exactly; a swap would still compile but bind one view under
   * another's name.
   */
  private Kuyou22Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView dangoLeftImageView,
      @NonNull ImageView dangoRightImageView, @NonNull ImageView flowerLeftImageView,
      @NonNull ImageView flowerRightImageView, @NonNull Button handButton,
      @NonNull Guideline horizontalDangoLeftGuideline,
      @NonNull Guideline horizontalDangoRightGuideline,
      @NonNull Guideline horizontalFlowerLeftGuideline,
      @NonNull Guideline horizontalFlowerRightGuideline, @NonNull Guideline horizontalHandGuideline,
      @NonNull Guideline horizontalKaimyoGuideline, @NonNull Guideline horizontalKamonGuideline,
      @NonNull Guideline horizontalRousokuGuideline, @NonNull Guideline horizontalSenkoGuideline,
      @NonNull Guideline horizontalSenkoRightGuideline, @NonNull ImageView imageView2,
      @NonNull TextViewMarquee infoTextView3, @NonNull Button itemButton,
      @NonNull ImageView kamonImageView, @NonNull TextView myojiHTextView,
      @NonNull Button nextButton, @NonNull Button previousButton,
      @NonNull ImageView rousokuImageView, @NonNull ImageView senkoImageView,
      @NonNull ImageView senkoRightImageView, @NonNull Button sentenceButton,
      @NonNull ImageView tutorial3Arrow, @NonNull ImageView tutorial6Arrow,
      @NonNull Guideline verticalDangoLeftGuideline,
      @NonNull Guideline verticalDangoRightGuideline,
      @NonNull Guideline verticalFlowerLeftGuideline,
      @NonNull Guideline verticalFlowerRightGuideline, @NonNull Guideline verticalHandGuideline,
      @NonNull Guideline verticalKaimyoGuideline, @NonNull Guideline verticalKamonGuideline,
      @NonNull Guideline verticalRousokuGuideline, @NonNull Guideline verticalSenkoGuideline,
      @NonNull Guideline verticalSenkoRightGuideline) {
    // Bare assignments with no checks; the non-null guarantee rests entirely on bind having found
    // each view.
    this.rootView = rootView;
    this.dangoLeftImageView = dangoLeftImageView;
    this.dangoRightImageView = dangoRightImageView;
    this.flowerLeftImageView = flowerLeftImageView;
    this.flowerRightImageView = flowerRightImageView;
    this.handButton = handButton;
    this.horizontalDangoLeftGuideline = horizontalDangoLeftGuideline;
    this.horizontalDangoRightGuideline = horizontalDangoRightGuideline;
    this.horizontalFlowerLeftGuideline = horizontalFlowerLeftGuideline;
    this.horizontalFlowerRightGuideline = horizontalFlowerRightGuideline;
    this.horizontalHandGuideline = horizontalHandGuideline;
    this.horizontalKaimyoGuideline = horizontalKaimyoGuideline;
    this.horizontalKamonGuideline = horizontalKamonGuideline;
    this.horizontalRousokuGuideline = horizontalRousokuGuideline;
    this.horizontalSenkoGuideline = horizontalSenkoGuideline;
    this.horizontalSenkoRightGuideline = horizontalSenkoRightGuideline;
    this.imageView2 = imageView2;
    this.infoTextView3 = infoTextView3;
    this.itemButton = itemButton;
    this.kamonImageView = kamonImageView;
    this.myojiHTextView = myojiHTextView;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.rousokuImageView = rousokuImageView;
    this.senkoImageView = senkoImageView;
    this.senkoRightImageView = senkoRightImageView;
    this.sentenceButton = sentenceButton;
    this.tutorial3Arrow = tutorial3Arrow;
    this.tutorial6Arrow = tutorial6Arrow;
    this.verticalDangoLeftGuideline = verticalDangoLeftGuideline;
    this.verticalDangoRightGuideline = verticalDangoRightGuideline;
    this.verticalFlowerLeftGuideline = verticalFlowerLeftGuideline;
    this.verticalFlowerRightGuideline = verticalFlowerRightGuideline;
    this.verticalHandGuideline = verticalHandGuideline;
    this.verticalKaimyoGuideline = verticalKaimyoGuideline;
    this.verticalKamonGuideline = verticalKamonGuideline;
    this.verticalRousokuGuideline = verticalRousokuGuideline;
    this.verticalSenkoGuideline = verticalSenkoGuideline;
    this.verticalSenkoRightGuideline = verticalSenkoRightGuideline;
  }

  /**
   * Returns the root passed to bind, typed as ConstraintLayout; it is the view a caller places on
   * screen, and every field is found beneath it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so layout_ attributes on the XML root are not resolved against any container
   * and the returned view is detached.
   */
  @NonNull
  public static Kuyou22Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so addView is never reached on this path.
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attachToRoot false and adds the view afterwards, so the inflated layout
   * root, not parent, is what gets bound; parent still supplies the layout parameters.
   * attachToParent true requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static Kuyou22Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kuyou22, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind throws, the view stays in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree matches kuyou22, whether inflated here or elsewhere, and
   * returns a binding only if every required child is found.
   */
  @NonNull
  public static Kuyou22Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so a break out of this labeled block leaves it holding
    // the first id that was not found; lookups after that one never run.
    missingId: {
      // findChildViewById searches the descendants of rootView, not rootView itself, and its
      // generic result takes the type of the variable it is assigned to.
      id = R.id.dangoLeftImageView;
      ImageView dangoLeftImageView = ViewBindings.findChildViewById(rootView, id);
      if (dangoLeftImageView == null) {
        break missingId;
      }

      id = R.id.dangoRightImageView;
      ImageView dangoRightImageView = ViewBindings.findChildViewById(rootView, id);
      if (dangoRightImageView == null) {
        break missingId;
      }

      id = R.id.flowerLeftImageView;
      ImageView flowerLeftImageView = ViewBindings.findChildViewById(rootView, id);
      if (flowerLeftImageView == null) {
        break missingId;
      }

      id = R.id.flowerRightImageView;
      ImageView flowerRightImageView = ViewBindings.findChildViewById(rootView, id);
      if (flowerRightImageView == null) {
        break missingId;
      }

      // Lookups run sorted by id name. If this button is absent, the four image lookups above
      // succeed, id becomes R.id.handButton, the null check breaks out, and the error message
      // names handButton.
      id = R.id.handButton;
      Button handButton = ViewBindings.findChildViewById(rootView, id);
      if (handButton == null) {
        break missingId;
      }

      // Guideline ids are snake_case while their fields are camelCase, so searching the layout for
      // a field name will not find these elements; look for the snake_case id instead.
      id = R.id.horizontal_dango_left_guideline;
      Guideline horizontalDangoLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDangoLeftGuideline == null) {
        break missingId;
      }

      id = R.id.horizontal_dango_right_guideline;
      Guideline horizontalDangoRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDangoRightGuideline == null) {
        break missingId;
      }

      id = R.id.horizontal_flower_left_guideline;
      Guideline horizontalFlowerLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalFlowerLeftGuideline == null) {
        break missingId;
      }

      id = R.id.horizontal_flower_right_guideline;
      Guideline horizontalFlowerRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalFlowerRightGuideline == null) {
        break missingId;
      }

      id = R.id.horizontal_hand_guideline;
      Guideline horizontalHandGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalHandGuideline == null) {
        break missingId;
      }

      id = R.id.horizontal_kaimyo_guideline;
      Guideline horizontalKaimyoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalKaimyoGuideline == null) {
        break missingId;
      }

      id = R.id.horizontal_kamon_guideline;
      Guideline horizontalKamonGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalKamonGuideline == null) {
        break missingId;
      }

      id = R.id.horizontal_rousoku_guideline;
      Guideline horizontalRousokuGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalRousokuGuideline == null) {
        break missingId;
      }

      id = R.id.horizontal_senko_guideline;
      Guideline horizontalSenkoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSenkoGuideline == null) {
        break missingId;
      }

      id = R.id.horizontal_senko_right_guideline;
      Guideline horizontalSenkoRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSenkoRightGuideline == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // The lookup's type is inferred as TextViewMarquee from the variable, which is where a
      // mismatched class in the layout surfaces.
      id = R.id.infoTextView3;
      TextViewMarquee infoTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView3 == null) {
        break missingId;
      }

      id = R.id.itemButton;
      Button itemButton = ViewBindings.findChildViewById(rootView, id);
      if (itemButton == null) {
        break missingId;
      }

      id = R.id.kamonImageView;
      ImageView kamonImageView = ViewBindings.findChildViewById(rootView, id);
      if (kamonImageView == null) {
        break missingId;
      }

      id = R.id.myojiHTextView;
      TextView myojiHTextView = ViewBindings.findChildViewById(rootView, id);
      if (myojiHTextView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.previousButton;
      Button previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.rousokuImageView;
      ImageView rousokuImageView = ViewBindings.findChildViewById(rootView, id);
      if (rousokuImageView == null) {
        break missingId;
      }

      id = R.id.senkoImageView;
      ImageView senkoImageView = ViewBindings.findChildViewById(rootView, id);
      if (senkoImageView == null) {
        break missingId;
      }

      id = R.id.senkoRightImageView;
      ImageView senkoRightImageView = ViewBindings.findChildViewById(rootView, id);
      if (senkoRightImageView == null) {
        break missingId;
      }

      id = R.id.sentenceButton;
      Button sentenceButton = ViewBindings.findChildViewById(rootView, id);
      if (sentenceButton == null) {
        break missingId;
      }

      id = R.id.tutorial3Arrow;
      ImageView tutorial3Arrow = ViewBindings.findChildViewById(rootView, id);
      if (tutorial3Arrow == null) {
        break missingId;
      }

      id = R.id.tutorial6Arrow;
      ImageView tutorial6Arrow = ViewBindings.findChildViewById(rootView, id);
      if (tutorial6Arrow == null) {
        break missingId;
      }

      // The vertical guidelines are looked up last, in the same stem order as the horizontal ones
      // above.
      id = R.id.vertical_dango_left_guideline;
      Guideline verticalDangoLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalDangoLeftGuideline == null) {
        break missingId;
      }

      id = R.id.vertical_dango_right_guideline;
      Guideline verticalDangoRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalDangoRightGuideline == null) {
        break missingId;
      }

      id = R.id.vertical_flower_left_guideline;
      Guideline verticalFlowerLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalFlowerLeftGuideline == null) {
        break missingId;
      }

      id = R.id.vertical_flower_right_guideline;
      Guideline verticalFlowerRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalFlowerRightGuideline == null) {
        break missingId;
      }

      id = R.id.vertical_hand_guideline;
      Guideline verticalHandGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalHandGuideline == null) {
        break missingId;
      }

      id = R.id.vertical_kaimyo_guideline;
      Guideline verticalKaimyoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalKaimyoGuideline == null) {
        break missingId;
      }

      id = R.id.vertical_kamon_guideline;
      Guideline verticalKamonGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalKamonGuideline == null) {
        break missingId;
      }

      id = R.id.vertical_rousoku_guideline;
      Guideline verticalRousokuGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalRousokuGuideline == null) {
        break missingId;
      }

      id = R.id.vertical_senko_guideline;
      Guideline verticalSenkoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalSenkoGuideline == null) {
        break missingId;
      }

      // Final lookup; once it succeeds, control falls through to the constructor call instead of
      // reaching the throw.
      id = R.id.vertical_senko_right_guideline;
      Guideline verticalSenkoRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalSenkoRightGuideline == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument is non-null; arguments follow the
      // constructor's parameter order.
      return new Kuyou22Binding((ConstraintLayout) rootView, dangoLeftImageView, dangoRightImageView,
          flowerLeftImageView, flowerRightImageView, handButton, horizontalDangoLeftGuideline,
          horizontalDangoRightGuideline, horizontalFlowerLeftGuideline,
          horizontalFlowerRightGuideline, horizontalHandGuideline, horizontalKaimyoGuideline,
          horizontalKamonGuideline, horizontalRousokuGuideline, horizontalSenkoGuideline,
          horizontalSenkoRightGuideline, imageView2, infoTextView3, itemButton, kamonImageView,
          myojiHTextView, nextButton, previousButton, rousokuImageView, senkoImageView,
          senkoRightImageView, sentenceButton, tutorial3Arrow, tutorial6Arrow,
          verticalDangoLeftGuideline, verticalDangoRightGuideline, verticalFlowerLeftGuideline,
          verticalFlowerRightGuideline, verticalHandGuideline, verticalKaimyoGuideline,
          verticalKamonGuideline, verticalRousokuGuideline, verticalSenkoGuideline,
          verticalSenkoRightGuideline);
    }
    // Runs only after a break; getResourceName turns the int id into a package:type/entry string,
    // so in the hand button example the text ends in :id/handButton.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException with that name in its message, thrown before
    // any binding object is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
