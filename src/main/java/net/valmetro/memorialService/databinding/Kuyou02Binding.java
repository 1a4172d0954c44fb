/*
 * Holds typed references to the views of the R.layout.kuyou02 layout, whose root is a
 * ConstraintLayout. Both inflate overloads inflate that layout without attaching it, optionally
 * add it to a parent by hand, and pass the root to bind. bind looks up every child ID in a fixed
 * order with ViewBindings.findChildViewById and, at the first one not found, throws a
 * NullPointerException naming that resource. Only when every lookup succeeds does it call the
 * private constructor, so every public field of a returned instance is non-null. The fields are
 * final and never reassigned, so an instance keeps pointing at the same views for its whole life.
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
 * Implements ViewBinding, whose contract is getRoot; callers reach individual views through the 56
 * public final fields: 32 Guidelines, 15 ImageViews, 5 Buttons, 3 VTextViews and 1
 * TextViewMarquee.
 */
public final class Kuyou02Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, assigned once in the constructor from a lookup that bind has
   * already checked for null, so it can be used without a null test.
   */
  @NonNull
  public final ImageView dangoLeftImageView;

  @NonNull
  public final ImageView dangoRightImageView;

  /**
   * Typed as VTextView; bind assigns the lookup result straight into this type, so a view with
   * this ID but an incompatible class fails with a ClassCastException in bind rather than with the
   * missing-view error.
   */
  @NonNull
  public final VTextView dateTextView;

  @NonNull
  public final ImageView flowerLeftImageView;

  @NonNull
  public final ImageView flowerRightImageView;

  /**
   * First of 16 horizontal Guideline fields, each sharing its stem with one of the 16 vertical
   * Guideline fields further down, e.g. horizontalRinGuideline and verticalRinGuideline; changing
   * one side means changing its field, constructor parameter, assignment and lookup together.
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
  public final Guideline horizontalKaimyoGuideline;

  @NonNull
  public final Guideline horizontalKamonGuideline;

  @NonNull
  public final Guideline horizontalMeshiGuideline;

  @NonNull
  public final Guideline horizontalNameGuideline;

  @NonNull
  public final Guideline horizontalRinGuideline;

  @NonNull
  public final Guideline horizontalRinStickGuideline;

  @NonNull
  public final Guideline horizontalRousokuGuideline;

  @NonNull
  public final Guideline horizontalSenkoBundleGuideline;

  @NonNull
  public final Guideline horizontalSenkoGuideline;

  @NonNull
  public final Guideline horizontalToroLeftGuideline;

  @NonNull
  public final Guideline horizontalToroRightGuideline;

  /**
   * The field name matches the R.id name used in bind, but renaming the field alone does not
   * change which view it receives; the lookup ID decides that.
   */
  @NonNull
  public final ImageView imageView2;

  /**
   * As with the other custom view types, bind relies on the unchecked generic return of
   * findChildViewById to produce this type.
   */
  @NonNull
  public final TextViewMarquee infoTextView3;

  /**
   * One of 5 Button fields (itemButton, nextButton, previousButton, rinButton, sentenceButton);
   * this class sets no listeners on them, so any click handling has to be attached by the code
   * that holds the binding.
   */
  @NonNull
  public final Button itemButton;

  @NonNull
  public final VTextView kaimyoTextView;

  @NonNull
  public final ImageView kamonIhaiImageView;

  @NonNull
  public final ImageView meshiImageView;

  @NonNull
  public final VTextView nameTextView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button previousButton;

  @NonNull
  public final Button rinButton;

  @NonNull
  public final ImageView rinStickImageView;

  @NonNull
  public final ImageView rousokuImageView;

  @NonNull
  public final ImageView senkoBundleImageView;

  @NonNull
  public final ImageView senkoImageView;

  @NonNull
  public final Button sentenceButton;

  @NonNull
  public final ImageView toroLeftImageView;

  @NonNull
  public final ImageView toroRightImageView;

  /**
   * tutorial3Arrow and tutorial6Arrow are required like every other view: only their presence in
   * the layout matters, not their visibility, and a layout lacking either makes bind throw.
   */
  @NonNull
  public final ImageView tutorial3Arrow;

  @NonNull
  public final ImageView tutorial6Arrow;

  /**
   * Vertical half of the Guideline pairs; these 16 fields come last in declaration, constructor
   * order and lookup order, so a missing vertical guideline is reported only when every earlier
   * view was found.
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
  public final Guideline verticalKaimyoGuideline;

  @NonNull
  public final Guideline verticalKamonGuideline;

  @NonNull
  public final Guideline verticalMeshiGuideline;

  @NonNull
  public final Guideline verticalNameGuideline;

  @NonNull
  public final Guideline verticalRinGuideline;

  @NonNull
  public final Guideline verticalRinStickGuideline;

  @NonNull
  public final Guideline verticalRousokuGuideline;

  @NonNull
  public final Guideline verticalSenkoBundleGuideline;

  @NonNull
  public final Guideline verticalSenkoGuideline;

  @NonNull
  public final Guideline verticalToroLeftGuideline;

  @NonNull
  public final Guideline verticalToroRightGuideline;

  /**
   * Private, so bind is the only way to build an instance; the parameter order must match the
   * argument list in bind exactly, because many adjacent parameters share a type (Guideline,
   * ImageView) and a swap would compile yet wire the wrong view to a field.
   */
  private Kuyou02Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView dangoLeftImageView,
      @NonNull ImageView dangoRightImageView, @NonNull VTextView dateTextView,
      @NonNull ImageView flowerLeftImageView, @NonNull ImageView flowerRightImageView,
      @NonNull Guideline horizontalDangoLeftGuideline,
      @NonNull Guideline horizontalDangoRightGuideline,
      @NonNull Guideline horizontalDateGuideline, @NonNull Guideline horizontalFlowerLeftGuideline,
      @NonNull Guideline horizontalFlowerRightGuideline,
      @NonNull Guideline horizontalKaimyoGuideline, @NonNull Guideline horizontalKamonGuideline,
      @NonNull Guideline horizontalMeshiGuideline, @NonNull Guideline horizontalNameGuideline,
      @NonNull Guideline horizontalRinGuideline, @NonNull Guideline horizontalRinStickGuideline,
      @NonNull Guideline horizontalRousokuGuideline,
      @NonNull Guideline horizontalSenkoBundleGuideline,
      @NonNull Guideline horizontalSenkoGuideline, @NonNull Guideline horizontalToroLeftGuideline,
      @NonNull Guideline horizontalToroRightGuideline, @NonNull ImageView imageView2,
      @NonNull TextViewMarquee infoTextView3, @NonNull Button itemButton,
      @NonNull VTextView kaimyoTextView, @NonNull ImageView kamonIhaiImageView,
      @NonNull ImageView meshiImageView, @NonNull VTextView nameTextView,
      @NonNull Button nextButton, @NonNull Button previousButton, @NonNull Button rinButton,
      @NonNull ImageView rinStickImageView, @NonNull ImageView rousokuImageView,
      @NonNull ImageView senkoBundleImageView, @NonNull ImageView senkoImageView,
      @NonNull Button sentenceButton, @NonNull ImageView toroLeftImageView,
      @NonNull ImageView toroRightImageView, @NonNull ImageView tutorial3Arrow,
      @NonNull ImageView tutorial6Arrow, @NonNull Guideline verticalDangoLeftGuideline,
      @NonNull Guideline verticalDangoRightGuideline, @NonNull Guideline verticalDateGuideline,
      @NonNull Guideline verticalFlowerLeftGuideline,
      @NonNull Guideline verticalFlowerRightGuideline, @NonNull Guideline verticalKaimyoGuideline,
      @NonNull Guideline verticalKamonGuideline, @NonNull Guideline verticalMeshiGuideline,
      @NonNull Guideline verticalNameGuideline, @NonNull Guideline verticalRinGuideline,
      @NonNull Guideline verticalRinStickGuideline,
      @NonNull Guideline verticalRousokuGuideline,
      @NonNull Guideline verticalSenkoBundleGuideline,
      @NonNull Guideline verticalSenkoGuideline, @NonNull Guideline verticalToroLeftGuideline,
      @NonNull Guideline verticalToroRightGuideline) {
    // Stored without checks; the non-null guarantee comes entirely from bind having tested each
    // value before calling.
    this.rootView = rootView;
    this.dangoLeftImageView = dangoLeftImageView;
    this.dangoRightImageView = dangoRightImageView;
    this.dateTextView = dateTextView;
    this.flowerLeftImageView = flowerLeftImageView;
    this.flowerRightImageView = flowerRightImageView;
    this.horizontalDangoLeftGuideline = horizontalDangoLeftGuideline;
    this.horizontalDangoRightGuideline = horizontalDangoRightGuideline;
    this.horizontalDateGuideline = horizontalDateGuideline;
    this.horizontalFlowerLeftGuideline = horizontalFlowerLeftGuideline;
    this.horizontalFlowerRightGuideline = horizontalFlowerRightGuideline;
    this.horizontalKaimyoGuideline = horizontalKaimyoGuideline;
    this.horizontalKamonGuideline = horizontalKamonGuideline;
    this.horizontalMeshiGuideline = horizontalMeshiGuideline;
    this.horizontalNameGuideline = horizontalNameGuideline;
    this.horizontalRinGuideline = horizontalRinGuideline;
    this.horizontalRinStickGuideline = horizontalRinStickGuideline;
    this.horizontalRousokuGuideline = horizontalRousokuGuideline;
    this.horizontalSenkoBundleGuideline = horizontalSenkoBundleGuideline;
    this.horizontalSenkoGuideline = horizontalSenkoGuideline;
    this.horizontalToroLeftGuideline = horizontalToroLeftGuideline;
    this.horizontalToroRightGuideline = horizontalToroRightGuideline;
    this.imageView2 = imageView2;
    this.infoTextView3 = infoTextView3;
    this.itemButton = itemButton;
    this.kaimyoTextView = kaimyoTextView;
    this.kamonIhaiImageView = kamonIhaiImageView;
    this.meshiImageView = meshiImageView;
    this.nameTextView = nameTextView;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.rinButton = rinButton;
    this.rinStickImageView = rinStickImageView;
    this.rousokuImageView = rousokuImageView;
    this.senkoBundleImageView = senkoBundleImageView;
    this.senkoImageView = senkoImageView;
    this.sentenceButton = sentenceButton;
    this.toroLeftImageView = toroLeftImageView;
    this.toroRightImageView = toroRightImageView;
    this.tutorial3Arrow = tutorial3Arrow;
    this.tutorial6Arrow = tutorial6Arrow;
    this.verticalDangoLeftGuideline = verticalDangoLeftGuideline;
    this.verticalDangoRightGuideline = verticalDangoRightGuideline;
    this.verticalDateGuideline = verticalDateGuideline;
    this.verticalFlowerLeftGuideline = verticalFlowerLeftGuideline;
    this.verticalFlowerRightGuideline = verticalFlowerRightGuideline;
    this.verticalKaimyoGuideline = verticalKaimyoGuideline;
    this.verticalKamonGuideline = verticalKamonGuideline;
    this.verticalMeshiGuideline = verticalMeshiGuideline;
    this.verticalNameGuideline = verticalNameGuideline;
    this.verticalRinGuideline = verticalRinGuideline;
    this.verticalRinStickGuideline = verticalRinStickGuideline;
    this.verticalRousokuGuideline = verticalRousokuGuideline;
    this.verticalSenkoBundleGuideline = verticalSenkoBundleGuideline;
    this.verticalSenkoGuideline = verticalSenkoGuideline;
    this.verticalToroLeftGuideline = verticalToroLeftGuideline;
    this.verticalToroRightGuideline = verticalToroRightGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout found by bind; when inflate ran with attachToParent true, this
    // is the child that was added, not the parent.
    return rootView;
  }

  @NonNull
  public static Kuyou02Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is attached nowhere; with no parent,
    // LayoutInflater cannot build layout params for the root, so the root's layout_ attributes
    // from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Kuyou02Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false, even when attachToParent is true: with true, LayoutInflater.inflate
    // would return the parent instead of the layout root, and bind would then cast the parent to
    // ConstraintLayout and search from the wrong view. The parent is still passed so that layout
    // params for the root are generated from it.
    View root = inflater.inflate(R.layout.kuyou02, parent, false);
    // attachToParent true requires a non-null parent; with parent null, the addView call below
    // throws a NullPointerException before bind runs.
    if (attachToParent) {
      // addView is called without explicit params, so the root keeps the layout params built from
      // parent during inflation.
      parent.addView(root);
    }
    // Binding happens after addView, so when attached, the views are already in the parent's
    // hierarchy as the fields are filled; the lookup still starts from root, not from parent.
    return bind(root);
  }

  /**
   * Accepts any view, but the final cast requires a ConstraintLayout, and that cast runs only
   * after all lookups succeed. Lookups run in a fixed order and stop at the first absent ID.
   */
  @NonNull
  public static Kuyou02Binding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id holding the missing view's ID.
    int id;
    // The only normal exit from this labeled block is the return at its end, so reaching the code
    // after the block always means some lookup returned null.
    missingId: {
      // id is set before each lookup rather than after, so when the null check breaks out it still
      // holds the ID that failed; swapping the assignment and the lookup would report the previous
      // view's ID instead.
      id = R.id.dangoLeftImageView;
      // findChildViewById returns null when no view with the ID is found; its result is assigned
      // through a generic type, so a found view of an unrelated class raises a ClassCastException
      // here instead of reaching the missing-view error.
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

      // Guideline lookups follow the same pattern, and order decides only which ID is reported.
      // Example: if both horizontal_date_guideline and itemButton are absent, the date guideline
      // is checked earlier, so the message names it and itemButton is never looked up.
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

      id = R.id.horizontal_kaimyo_guideline;
      Guideline horizontalKaimyoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalKaimyoGuideline == null) {
        break missingId;
      }

      // Guideline IDs use underscores while their fields use camel case, e.g.
      // R.id.horizontal_kamon_guideline fills horizontalKamonGuideline; the error message shows
      // the underscore form, not the field name.
      id = R.id.horizontal_kamon_guideline;
      Guideline horizontalKamonGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalKamonGuideline == null) {
        break missingId;
      }

      id = R.id.horizontal_meshi_guideline;
      Guideline horizontalMeshiGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalMeshiGuideline == null) {
        break missingId;
      }

      id = R.id.horizontal_name_guideline;
      Guideline horizontalNameGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalNameGuideline == null) {
        break missingId;
      }

      id = R.id.horizontal_rin_guideline;
      Guideline horizontalRinGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalRinGuideline == null) {
        break missingId;
      }

      id = R.id.horizontal_rin_stick_guideline;
      Guideline horizontalRinStickGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalRinStickGuideline == null) {
        break missingId;
      }

      id = R.id.horizontal_rousoku_guideline;
      Guideline horizontalRousokuGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalRousokuGuideline == null) {
        break missingId;
      }

      id = R.id.horizontal_senko_bundle_guideline;
      Guideline horizontalSenkoBundleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSenkoBundleGuideline == null) {
        break missingId;
      }

      id = R.id.horizontal_senko_guideline;
      Guideline horizontalSenkoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSenkoGuideline == null) {
        break missingId;
      }

      id = R.id.horizontal_toro_left_guideline;
      Guideline horizontalToroLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalToroLeftGuideline == null) {
        break missingId;
      }

      id = R.id.horizontal_toro_right_guideline;
      Guideline horizontalToroRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalToroRightGuideline == null) {
        break missingId;
      }

      // From here until the vertical guidelines, each ID has the same spelling as its field.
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

      id = R.id.kaimyoTextView;
      VTextView kaimyoTextView = ViewBindings.findChildViewById(rootView, id);
      if (kaimyoTextView == null) {
        break missingId;
      }

      id = R.id.kamonIhaiImageView;
      ImageView kamonIhaiImageView = ViewBindings.findChildViewById(rootView, id);
      if (kamonIhaiImageView == null) {
        break missingId;
      }

      id = R.id.meshiImageView;
      ImageView meshiImageView = ViewBindings.findChildViewById(rootView, id);
      if (meshiImageView == null) {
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

      id = R.id.rinButton;
      Button rinButton = ViewBindings.findChildViewById(rootView, id);
      if (rinButton == null) {
        break missingId;
      }

      id = R.id.rinStickImageView;
      ImageView rinStickImageView = ViewBindings.findChildViewById(rootView, id);
      if (rinStickImageView == null) {
        break missingId;
      }

      id = R.id.rousokuImageView;
      ImageView rousokuImageView = ViewBindings.findChildViewById(rootView, id);
      if (rousokuImageView == null) {
        break missingId;
      }

      id = R.id.senkoBundleImageView;
      ImageView senkoBundleImageView = ViewBindings.findChildViewById(rootView, id);
      if (senkoBundleImageView == null) {
        break missingId;
      }

      id = R.id.senkoImageView;
      ImageView senkoImageView = ViewBindings.findChildViewById(rootView, id);
      if (senkoImageView == null) {
        break missingId;
      }

      id = R.id.sentenceButton;
      Button sentenceButton = ViewBindings.findChildViewById(rootView, id);
      if (sentenceButton == null) {
        break missingId;
      }

      id = R.id.toroLeftImageView;
      ImageView toroLeftImageView = ViewBindings.findChildViewById(rootView, id);
      if (toroLeftImageView == null) {
        break missingId;
      }

      id = R.id.toroRightImageView;
      ImageView toroRightImageView = ViewBindings.findChildViewById(rootView, id);
      if (toroRightImageView == null) {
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

      // Vertical guidelines are checked last; a layout missing only one of them still runs 40
      // successful lookups before failing here or below.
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

      id = R.id.vertical_meshi_guideline;
      Guideline verticalMeshiGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalMeshiGuideline == null) {
        break missingId;
      }

      id = R.id.vertical_name_guideline;
      Guideline verticalNameGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalNameGuideline == null) {
        break missingId;
      }

      id = R.id.vertical_rin_guideline;
      Guideline verticalRinGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalRinGuideline == null) {
        break missingId;
      }

      id = R.id.vertical_rin_stick_guideline;
      Guideline verticalRinStickGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalRinStickGuideline == null) {
        break missingId;
      }

      id = R.id.vertical_rousoku_guideline;
      Guideline verticalRousokuGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalRousokuGuideline == null) {
        break missingId;
      }

      id = R.id.vertical_senko_bundle_guideline;
      Guideline verticalSenkoBundleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalSenkoBundleGuideline == null) {
        break missingId;
      }

      id = R.id.vertical_senko_guideline;
      Guideline verticalSenkoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalSenkoGuideline == null) {
        break missingId;
      }

      id = R.id.vertical_toro_left_guideline;
      Guideline verticalToroLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalToroLeftGuideline == null) {
        break missingId;
      }

      // Last of the 56 lookups; getting past this check means every local passed to the
      // constructor is non-null.
      id = R.id.vertical_toro_right_guideline;
      Guideline verticalToroRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalToroRightGuideline == null) {
        break missingId;
      }

      // The cast is the only check on rootView's own class. Example: a FrameLayout containing all
      // 56 IDs gets through every lookup above and then throws ClassCastException here.
      return new Kuyou02Binding((ConstraintLayout) rootView, dangoLeftImageView, dangoRightImageView,
          dateTextView, flowerLeftImageView, flowerRightImageView, horizontalDangoLeftGuideline,
          horizontalDangoRightGuideline, horizontalDateGuideline, horizontalFlowerLeftGuideline,
          horizontalFlowerRightGuideline, horizontalKaimyoGuideline, horizontalKamonGuideline,
          horizontalMeshiGuideline, horizontalNameGuideline, horizontalRinGuideline,
          horizontalRinStickGuideline, horizontalRousokuGuideline, horizontalSenkoBundleGuideline,
          horizontalSenkoGuideline, horizontalToroLeftGuideline, horizontalToroRightGuideline,
          imageView2, infoTextView3, itemButton, kaimyoTextView, kamonIhaiImageView,
          meshiImageView, nameTextView, nextButton, previousButton, rinButton, rinStickImageView,
          rousokuImageView, senkoBundleImageView, senkoImageView, sentenceButton, toroLeftImageView,
          toroRightImageView, tutorial3Arrow, tutorial6Arrow, verticalDangoLeftGuideline,
          verticalDangoRightGuideline, verticalDateGuideline, verticalFlowerLeftGuideline,
          verticalFlowerRightGuideline, verticalKaimyoGuideline, verticalKamonGuideline,
          verticalMeshiGuideline, verticalNameGuideline, verticalRinGuideline,
          verticalRinStickGuideline, verticalRousokuGuideline, verticalSenkoBundleGuideline,
          verticalSenkoGuideline, verticalToroLeftGuideline, verticalToroRightGuideline);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name, such as one ending in id/nextButton, and throws
    // Resources.NotFoundException instead if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is always the fixed prefix followed by the resource name; the exception is
    // unchecked, so neither inflate nor bind declares it, and it reaches the caller of inflate or
    // bind unless caught there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
