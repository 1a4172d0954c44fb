/*
 * Connects the kuyou21 layout to typed fields so callers can reach its views without their own
 * lookups. Either inflate method builds the view tree from R.layout.kuyou21 and passes its root to
 * bind. bind looks up every required child by id in a fixed order and stops at the first one that
 * is absent. On success, bind hands all found views to the private constructor, which stores them
 * in final fields, and getRoot returns the root ConstraintLayout. A missing child ends in a
 * NullPointerException naming its resource, and a root that is not a ConstraintLayout fails at the
 * cast before construction.
 */
package net.valmetro.memorialService.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmetro.memorialService.R;
import net.valmetro.memorialService.TextViewMarquee;
import net.obdefen.util.widget.VTextView;

/**
 * Silences warnings for fields that no caller reads; bind still looks up every field, so a view
 * nobody uses must still exist in the layout.
 */
@SuppressWarnings("unused")
public final class Kuyou21Binding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; it is typed
   * ConstraintLayout because bind casts the view it is given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field, this is final and assigned once in the constructor; bind passes
   * a non-null value for each one, so callers need no null checks.
   */
  @NonNull
  public final ImageView dangoLeftImageView;

  @NonNull
  public final ImageView dangoRightImageView;

  /**
   * Typed as VTextView from the net.obdefen widget package, so the view under this id must be that
   * class or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final VTextView dateTextView;

  @NonNull
  public final ImageView flowerLeftImageView;

  @NonNull
  public final ImageView flowerRightImageView;

  /**
   * The Button fields are plain references: this class attaches no listeners and only holds what
   * bind found.
   */
  @NonNull
  public final Button handButton;

  /**
   * Guidelines come in horizontal and vertical pairs with the same suffix, such as
   * horizontalDateGuideline and verticalDateGuideline; their ids use snake case
   * (horizontal_date_guideline) while the fields use camel case.
   */
  @NonNull
  public final Guideline horizontalDangoLeftGuideline;

  @NonNull
  public final Guideline horizontalDangoRightGuideline;

  @NonNull
  public final Guideline horizontalDateGuideline;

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
  public final Guideline horizontalNameGuideline;

  @NonNull
  public final Guideline horizontalRousokuGuideline;

  @NonNull
  public final Guideline horizontalSenkoGuideline;

  @NonNull
  public final Guideline horizontalSenkoRightGuideline;

  @NonNull
  public final ImageView imageView2;

  /**
   * TextViewMarquee comes from this app's own package; as with VTextView, the layout must declare
   * this class or a subclass under infoTextView3.
   */
  @NonNull
  public final TextViewMarquee infoTextView3;

  @NonNull
  public final Button itemButton;

  @NonNull
  public final ImageView kamonImageView;

  @NonNull
  public final VTextView myojiVTextView;

  @NonNull
  public final VTextView nameTextView;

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
   * Both tutorial arrows are required like every other view, so a layout that lacks them makes
   * bind throw rather than leave these fields null.
   */
  @NonNull
  public final ImageView tutorial3Arrow;

  @NonNull
  public final ImageView tutorial6Arrow;

  /**
   * Vertical guidelines are checked last in bind, after tutorial6Arrow, so a missing one is
   * reported only when every earlier view was found.
   */
  @NonNull
  public final Guideline verticalDangoLeftGuideline;

  @NonNull
  public final Guideline verticalDangoRightGuideline;

  @NonNull
  public final Guideline verticalDateGuideline;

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
  public final Guideline verticalNameGuideline;

  @NonNull
  public final Guideline verticalRousokuGuideline;

  @NonNull
  public final Guideline verticalSenkoGuideline;

  @NonNull
  public final Guideline verticalSenkoRightGuideline;

  /**
   * Private, so bind is the only path to an instance. Many parameters share a type, so a swapped
   * argument would still compile; bind must pass them in exactly this declared order.
   */
  private Kuyou21Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView dangoLeftImageView,
      @NonNull ImageView dangoRightImageView, @NonNull VTextView dateTextView,
      @NonNull ImageView flowerLeftImageView, @NonNull ImageView flowerRightImageView,
      @NonNull Button handButton, @NonNull Guideline horizontalDangoLeftGuideline,
      @NonNull Guideline horizontalDangoRightGuideline, @NonNull Guideline horizontalDateGuideline,
      @NonNull Guideline horizontalFlowerLeftGuideline,
      @NonNull Guideline horizontalFlowerRightGuideline, @NonNull Guideline horizontalHandGuideline,
      @NonNull Guideline horizontalKaimyoGuideline, @NonNull Guideline horizontalKamonGuideline,
      @NonNull Guideline horizontalNameGuideline, @NonNull Guideline horizontalRousokuGuideline,
      @NonNull Guideline horizontalSenkoGuideline,
      @NonNull Guideline horizontalSenkoRightGuideline, @NonNull ImageView imageView2,
      @NonNull TextViewMarquee infoTextView3, @NonNull Button itemButton,
      @NonNull ImageView kamonImageView, @NonNull VTextView myojiVTextView,
      @NonNull VTextView nameTextView, @NonNull Button nextButton, @NonNull Button previousButton,
      @NonNull ImageView rousokuImageView, @NonNull ImageView senkoImageView,
      @NonNull ImageView senkoRightImageView, @NonNull Button sentenceButton,
      @NonNull ImageView tutorial3Arrow, @NonNull ImageView tutorial6Arrow,
      @NonNull Guideline verticalDangoLeftGuideline, @NonNull Guideline verticalDangoRightGuideline,
      @NonNull Guideline verticalDateGuideline, @NonNull Guideline verticalFlowerLeftGuideline,
      @NonNull Guideline verticalFlowerRightGuideline, @NonNull Guideline verticalHandGuideline,
      @NonNull Guideline verticalKaimyoGuideline, @NonNull Guideline verticalKamonGuideline,
      @NonNull Guideline verticalNameGuideline, @NonNull Guideline verticalRousokuGuideline,
      @NonNull Guideline verticalSenkoGuideline,
      @NonNull Guideline verticalSenkoRightGuideline) {
    // No checks happen here: the @NonNull annotations are hints only, and bind has already
    // rejected every null before calling.
    this.rootView = rootView;
    this.dangoLeftImageView = dangoLeftImageView;
    this.dangoRightImageView = dangoRightImageView;
    this.dateTextView = dateTextView;
    this.flowerLeftImageView = flowerLeftImageView;
    this.flowerRightImageView = flowerRightImageView;
    this.handButton = handButton;
    this.horizontalDangoLeftGuideline = horizontalDangoLeftGuideline;
    this.horizontalDangoRightGuideline = horizontalDangoRightGuideline;
    this.horizontalDateGuideline = horizontalDateGuideline;
    this.horizontalFlowerLeftGuideline = horizontalFlowerLeftGuideline;
    this.horizontalFlowerRightGuideline = horizontalFlowerRightGuideline;
    this.horizontalHandGuideline = horizontalHandGuideline;
    this.horizontalKaimyoGuideline = horizontalKaimyoGuideline;
    this.horizontalKamonGuideline = horizontalKamonGuideline;
    this.horizontalNameGuideline = horizontalNameGuideline;
    this.horizontalRousokuGuideline = horizontalRousokuGuideline;
    this.horizontalSenkoGuideline = horizontalSenkoGuideline;
    this.horizontalSenkoRightGuideline = horizontalSenkoRightGuideline;
    this.imageView2 = imageView2;
    this.infoTextView3 = infoTextView3;
    this.itemButton = itemButton;
    this.kamonImageView = kamonImageView;
    this.myojiVTextView = myojiVTextView;
    this.nameTextView = nameTextView;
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
    this.verticalDateGuideline = verticalDateGuideline;
    this.verticalFlowerLeftGuideline = verticalFlowerLeftGuideline;
    this.verticalFlowerRightGuideline = verticalFlowerRightGuideline;
    this.verticalHandGuideline = verticalHandGuideline;
    this.verticalKaimyoGuideline = verticalKaimyoGuideline;
    this.verticalKamonGuideline = verticalKamonGuideline;
    this.verticalNameGuideline = verticalNameGuideline;
    this.verticalRousokuGuideline = verticalRousokuGuideline;
    this.verticalSenkoGuideline = verticalSenkoGuideline;
    this.verticalSenkoRightGuideline = verticalSenkoRightGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind received, now cast; after inflate(inflater) it has no parent, so
    // the caller must add it to a hierarchy itself.
    return rootView;
  }

  @NonNull
  public static Kuyou21Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root's layout params are not
    // resolved against any parent and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Kuyou21Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false but still passes parent, so LayoutInflater can build
    // layout params from it. Attaching happens separately below, which lets this method keep the
    // root itself rather than the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.kuyou21, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, since addView is called on it directly.
      parent.addView(root);
    }
    // bind runs after the root has been added, so if bind throws, the root stays in parent.
    return bind(root);
  }

  /**
   * Accepts any View, but it must be the root of a kuyou21 tree: each id is searched under
   * rootView, and the cast at the end needs a ConstraintLayout.
   */
  @NonNull
  public static Kuyou21Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    // The labeled block lets break missingId skip past the return to the error code below; the
    // only normal exit is the return at the end of the block.
    missingId: {
      // Example: if dateTextView is absent, the first two lookups succeed, id is left at
      // R.id.dateTextView, and the break leaves every later lookup unrun.
      id = R.id.dangoLeftImageView;
      // findChildViewById is generic, so the result is cast to ImageView on assignment; a view of
      // another class under this id throws ClassCastException, not the missing-view error.
      ImageView dangoLeftImageView = ViewBindings.findChildViewById(rootView, id);
      if (dangoLeftImageView == null) {
        break missingId;
      }

      id = R.id.dangoRightImageView;
      ImageView dangoRightImageView = ViewBindings.findChildViewById(rootView, id);
      if (dangoRightImageView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      VTextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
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

      id = R.id.handButton;
      Button handButton = ViewBindings.findChildViewById(rootView, id);
      if (handButton == null) {
        break missingId;
      }

      // Guidelines take no space on screen but are still required; a missing one throws the same
      // way as a missing image or button.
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

      id = R.id.horizontal_date_guideline;
      Guideline horizontalDateGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDateGuideline == null) {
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

      id = R.id.horizontal_name_guideline;
      Guideline horizontalNameGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalNameGuideline == null) {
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

      id = R.id.myojiVTextView;
      VTextView myojiVTextView = ViewBindings.findChildViewById(rootView, id);
      if (myojiVTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      VTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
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

      // The order of these checks decides which id the message names when several views are
      // absent: only the first one in this sequence is reported.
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

      id = R.id.vertical_date_guideline;
      Guideline verticalDateGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalDateGuideline == null) {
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

      id = R.id.vertical_name_guideline;
      Guideline verticalNameGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalNameGuideline == null) {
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

      id = R.id.vertical_senko_right_guideline;
      Guideline verticalSenkoRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalSenkoRightGuideline == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast throws ClassCastException if the
      // layout's root is another type, and the argument order must match the constructor's
      // parameters.
      return new Kuyou21Binding((ConstraintLayout) rootView, dangoLeftImageView, dangoRightImageView,
          dateTextView, flowerLeftImageView, flowerRightImageView, handButton,
          horizontalDangoLeftGuideline, horizontalDangoRightGuideline, horizontalDateGuideline,
          horizontalFlowerLeftGuideline, horizontalFlowerRightGuideline, horizontalHandGuideline,
          horizontalKaimyoGuideline, horizontalKamonGuideline, horizontalNameGuideline,
          horizontalRousokuGuideline, horizontalSenkoGuideline, horizontalSenkoRightGuideline,
          imageView2, infoTextView3, itemButton, kamonImageView, myojiVTextView, nameTextView,
          nextButton, previousButton, rousokuImageView, senkoImageView, senkoRightImageView,
          sentenceButton, tutorial3Arrow, tutorial6Arrow, verticalDangoLeftGuideline,
          verticalDangoRightGuideline, verticalDateGuideline, verticalFlowerLeftGuideline,
          verticalFlowerRightGuideline, verticalHandGuideline, verticalKaimyoGuideline,
          verticalKamonGuideline, verticalNameGuideline, verticalRousokuGuideline,
          verticalSenkoGuideline, verticalSenkoRightGuideline);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName turns
    // it into a name of the form package:type/entry, and throws Resources.NotFoundException if id
    // is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout with no nextButton gives the message "Missing required view with ID: "
    // followed by a name ending in ":id/nextButton".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
