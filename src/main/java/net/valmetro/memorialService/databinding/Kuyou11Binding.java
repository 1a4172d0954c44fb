/*
 * Maps the kuyou11 layout to an object holding typed references to its buttons, images, text views
 * and ConstraintLayout guidelines. Callers get an instance from an inflate overload, which
 * inflates the layout and passes the tree to bind, or they call bind directly on a tree that is
 * already inflated. bind resolves each child id in a fixed order and throws on the first one it
 * cannot find. Only after every lookup succeeds does it run the private constructor, so an
 * instance either has every field set or is never created. The fields are final and assigned once,
 * so they keep pointing at the views that existed when bind ran.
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
 * Implementing ViewBinding lets code written against that interface reach the layout root through
 * getRoot without knowing this class.
 */
public final class Kuyou11Binding implements ViewBinding {
  /**
   * The root is private and exposed only through getRoot, whose ConstraintLayout return type
   * narrows the View declared by ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView flowerLeftImageView;

  @NonNull
  public final ImageView flowerRightImageView;

  @NonNull
  public final Button handButton;

  /**
   * Guidelines are invisible ConstraintLayout helpers that other views are constrained to, so
   * moving one, for example with setGuidelinePercent, shifts whatever is anchored to it. Each
   * horizontal guideline field here has a vertical partner with the same suffix further down.
   */
  @NonNull
  public final Guideline horizontalFlowerLeftGuideline;

  @NonNull
  public final Guideline horizontalFlowerRightGuideline;

  @NonNull
  public final Guideline horizontalHandGuideline;

  @NonNull
  public final Guideline horizontalKaimyoGuideline;

  @NonNull
  public final Guideline horizontalOfudaGuideline;

  @NonNull
  public final Guideline horizontalRousokuGuideline;

  @NonNull
  public final Guideline horizontalRousokuRightGuideline;

  @NonNull
  public final Guideline horizontalSakakiLeftGuideline;

  @NonNull
  public final Guideline horizontalSakakiRightGuideline;

  @NonNull
  public final Guideline horizontalSakeGuideline;

  @NonNull
  public final ImageView imageView2;

  /**
   * This field uses the app's own TextViewMarquee class, so the layout element with this id must
   * be that class or a subclass. Otherwise the assignment in bind fails with ClassCastException
   * instead of reaching the missing-view check.
   */
  @NonNull
  public final TextViewMarquee infoTextView3;

  @NonNull
  public final Button itemButton;

  /**
   * This field uses VTextView from net.obdefen.util.widget, and the same type rule as
   * infoTextView3 applies to the element with this id.
   */
  @NonNull
  public final VTextView myojiTextView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ImageView ofudaImageView;

  @NonNull
  public final Button previousButton;

  @NonNull
  public final ImageView rousokuImageView;

  @NonNull
  public final ImageView rousokuRightImageView;

  @NonNull
  public final ImageView sakakiLeftImageView;

  @NonNull
  public final ImageView sakakiRightImageView;

  @NonNull
  public final ImageView sakeImageView;

  @NonNull
  public final Button sentenceButton;

  /**
   * The tutorial arrows are required like every other view. Hiding one has to be done through
   * visibility, because removing it from the layout makes bind throw.
   */
  @NonNull
  public final ImageView tutorial3Arrow;

  @NonNull
  public final ImageView tutorial6Arrow;

  @NonNull
  public final Guideline verticalFlowerLeftGuideline;

  @NonNull
  public final Guideline verticalFlowerRightGuideline;

  @NonNull
  public final Guideline verticalHandGuideline;

  @NonNull
  public final Guideline verticalKaimyoGuideline;

  @NonNull
  public final Guideline verticalOfudaGuideline;

  @NonNull
  public final Guideline verticalRousokuGuideline;

  @NonNull
  public final Guideline verticalRousokuRightGuideline;

  @NonNull
  public final Guideline verticalSakakiLeftGuideline;

  @NonNull
  public final Guideline verticalSakakiRightGuideline;

  @NonNull
  public final Guideline verticalSakeGuideline;

  /**
   * The constructor is private so that instances come only from bind, which has already checked
   * each argument. Parameters are positional and many share the Guideline or ImageView type, so
   * reordering them here or in bind's call still compiles but silently assigns views to the wrong
   * fields.
   */
  private Kuyou11Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView flowerLeftImageView,
      @NonNull ImageView flowerRightImageView, @NonNull Button handButton,
      @NonNull Guideline horizontalFlowerLeftGuideline,
      @NonNull Guideline horizontalFlowerRightGuideline,
      @NonNull Guideline horizontalHandGuideline, @NonNull Guideline horizontalKaimyoGuideline,
      @NonNull Guideline horizontalOfudaGuideline, @NonNull Guideline horizontalRousokuGuideline,
      @NonNull Guideline horizontalRousokuRightGuideline,
      @NonNull Guideline horizontalSakakiLeftGuideline,
      @NonNull Guideline horizontalSakakiRightGuideline,
      @NonNull Guideline horizontalSakeGuideline, @NonNull ImageView imageView2,
      @NonNull TextViewMarquee infoTextView3, @NonNull Button itemButton,
      @NonNull VTextView myojiTextView, @NonNull Button nextButton, @NonNull ImageView ofudaImageView,
      @NonNull Button previousButton, @NonNull ImageView rousokuImageView,
      @NonNull ImageView rousokuRightImageView, @NonNull ImageView sakakiLeftImageView,
      @NonNull ImageView sakakiRightImageView, @NonNull ImageView sakeImageView,
      @NonNull Button sentenceButton, @NonNull ImageView tutorial3Arrow,
      @NonNull ImageView tutorial6Arrow, @NonNull Guideline verticalFlowerLeftGuideline,
      @NonNull Guideline verticalFlowerRightGuideline, @NonNull Guideline verticalHandGuideline,
      @NonNull Guideline verticalKaimyoGuideline, @NonNull Guideline verticalOfudaGuideline,
      @NonNull Guideline verticalRousokuGuideline,
      @NonNull Guideline verticalRousokuRightGuideline,
      @NonNull Guideline verticalSakakiLeftGuideline,
      @NonNull Guideline verticalSakakiRightGuideline,
      @NonNull Guideline verticalSakeGuideline) {
    // The body only copies references into fields and does not measure, modify or reattach any
    // view.
    this.rootView = rootView;
    this.flowerLeftImageView = flowerLeftImageView;
    this.flowerRightImageView = flowerRightImageView;
    this.handButton = handButton;
    this.horizontalFlowerLeftGuideline = horizontalFlowerLeftGuideline;
    this.horizontalFlowerRightGuideline = horizontalFlowerRightGuideline;
    this.horizontalHandGuideline = horizontalHandGuideline;
    this.horizontalKaimyoGuideline = horizontalKaimyoGuideline;
    this.horizontalOfudaGuideline = horizontalOfudaGuideline;
    this.horizontalRousokuGuideline = horizontalRousokuGuideline;
    this.horizontalRousokuRightGuideline = horizontalRousokuRightGuideline;
    this.horizontalSakakiLeftGuideline = horizontalSakakiLeftGuideline;
    this.horizontalSakakiRightGuideline = horizontalSakakiRightGuideline;
    this.horizontalSakeGuideline = horizontalSakeGuideline;
    this.imageView2 = imageView2;
    this.infoTextView3 = infoTextView3;
    this.itemButton = itemButton;
    this.myojiTextView = myojiTextView;
    this.nextButton = nextButton;
    this.ofudaImageView = ofudaImageView;
    this.previousButton = previousButton;
    this.rousokuImageView = rousokuImageView;
    this.rousokuRightImageView = rousokuRightImageView;
    this.sakakiLeftImageView = sakakiLeftImageView;
    this.sakakiRightImageView = sakakiRightImageView;
    this.sakeImageView = sakeImageView;
    this.sentenceButton = sentenceButton;
    this.tutorial3Arrow = tutorial3Arrow;
    this.tutorial6Arrow = tutorial6Arrow;
    this.verticalFlowerLeftGuideline = verticalFlowerLeftGuideline;
    this.verticalFlowerRightGuideline = verticalFlowerRightGuideline;
    this.verticalHandGuideline = verticalHandGuideline;
    this.verticalKaimyoGuideline = verticalKaimyoGuideline;
    this.verticalOfudaGuideline = verticalOfudaGuideline;
    this.verticalRousokuGuideline = verticalRousokuGuideline;
    this.verticalRousokuRightGuideline = verticalRousokuRightGuideline;
    this.verticalSakakiLeftGuideline = verticalSakakiLeftGuideline;
    this.verticalSakakiRightGuideline = verticalSakakiRightGuideline;
    this.verticalSakeGuideline = verticalSakeGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Kuyou11Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes, and the caller must add
    // the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Kuyou11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false because with true it would return parent rather than the layout
    // root that bind requires. Passing parent still lets it build matching layout parameters for
    // the root.
    View root = inflater.inflate(R.layout.kuyou11, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since this call is made on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Kuyou11Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in 'id'.
    int id;
    // Each step sets id before its lookup so that a break leaves the exact failing id for the
    // message below. The lookups follow field-name order, so if handButton and sakeImageView were
    // both absent, only handButton would be reported.
    missingId: {
      id = R.id.flowerLeftImageView;
      // findChildViewById is generic, so its result is cast to the variable's declared type at
      // this assignment. An element of an incompatible class with this id throws
      // ClassCastException here, and only a truly absent id reaches the null check.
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

      // The guideline ids use snake_case while their fields use camelCase. It is the R.id
      // constant, not the field name, that must match the id in the layout XML.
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

      id = R.id.horizontal_ofuda_guideline;
      Guideline horizontalOfudaGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalOfudaGuideline == null) {
        break missingId;
      }

      id = R.id.horizontal_rousoku_guideline;
      Guideline horizontalRousokuGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalRousokuGuideline == null) {
        break missingId;
      }

      id = R.id.horizontal_rousoku_right_guideline;
      Guideline horizontalRousokuRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalRousokuRightGuideline == null) {
        break missingId;
      }

      id = R.id.horizontal_sakaki_left_guideline;
      Guideline horizontalSakakiLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSakakiLeftGuideline == null) {
        break missingId;
      }

      id = R.id.horizontal_sakaki_right_guideline;
      Guideline horizontalSakakiRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSakakiRightGuideline == null) {
        break missingId;
      }

      id = R.id.horizontal_sake_guideline;
      Guideline horizontalSakeGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSakeGuideline == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.infoTextView3;
      // The lookup resolves straight to TextViewMarquee, so the field's type requirement is
      // enforced at this line.
      TextViewMarquee infoTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView3 == null) {
        break missingId;
      }

      id = R.id.itemButton;
      Button itemButton = ViewBindings.findChildViewById(rootView, id);
      if (itemButton == null) {
        break missingId;
      }

      id = R.id.myojiTextView;
      VTextView myojiTextView = ViewBindings.findChildViewById(rootView, id);
      if (myojiTextView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.ofudaImageView;
      ImageView ofudaImageView = ViewBindings.findChildViewById(rootView, id);
      if (ofudaImageView == null) {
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

      id = R.id.rousokuRightImageView;
      ImageView rousokuRightImageView = ViewBindings.findChildViewById(rootView, id);
      if (rousokuRightImageView == null) {
        break missingId;
      }

      id = R.id.sakakiLeftImageView;
      ImageView sakakiLeftImageView = ViewBindings.findChildViewById(rootView, id);
      if (sakakiLeftImageView == null) {
        break missingId;
      }

      id = R.id.sakakiRightImageView;
      ImageView sakakiRightImageView = ViewBindings.findChildViewById(rootView, id);
      if (sakakiRightImageView == null) {
        break missingId;
      }

      id = R.id.sakeImageView;
      ImageView sakeImageView = ViewBindings.findChildViewById(rootView, id);
      if (sakeImageView == null) {
        break missingId;
      }

      id = R.id.sentenceButton;
      Button sentenceButton = ViewBindings.findChildViewById(rootView, id);
      if (sentenceButton == null) {
        break missingId;
      }

      // Both tutorial arrows are looked up unconditionally, so every variant of the kuyou11 layout
      // must declare them, not only screens that show a tutorial.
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

      id = R.id.vertical_ofuda_guideline;
      Guideline verticalOfudaGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalOfudaGuideline == null) {
        break missingId;
      }

      id = R.id.vertical_rousoku_guideline;
      Guideline verticalRousokuGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalRousokuGuideline == null) {
        break missingId;
      }

      id = R.id.vertical_rousoku_right_guideline;
      Guideline verticalRousokuRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalRousokuRightGuideline == null) {
        break missingId;
      }

      id = R.id.vertical_sakaki_left_guideline;
      Guideline verticalSakakiLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalSakakiLeftGuideline == null) {
        break missingId;
      }

      id = R.id.vertical_sakaki_right_guideline;
      Guideline verticalSakakiRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalSakakiRightGuideline == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means every id in the chain was
      // found.
      id = R.id.vertical_sake_guideline;
      Guideline verticalSakeGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalSakeGuideline == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all lookups pass, so a missing id is reported
      // before a root of another type would raise ClassCastException. The argument order must
      // match the constructor's parameter list exactly, because same-typed arguments can be
      // swapped without a compile error.
      return new Kuyou11Binding((ConstraintLayout) rootView, flowerLeftImageView,
          flowerRightImageView, handButton, horizontalFlowerLeftGuideline,
          horizontalFlowerRightGuideline, horizontalHandGuideline, horizontalKaimyoGuideline,
          horizontalOfudaGuideline, horizontalRousokuGuideline, horizontalRousokuRightGuideline,
          horizontalSakakiLeftGuideline, horizontalSakakiRightGuideline, horizontalSakeGuideline,
          imageView2, infoTextView3, itemButton, myojiTextView, nextButton, ofudaImageView,
          previousButton, rousokuImageView, rousokuRightImageView, sakakiLeftImageView,
          sakakiRightImageView, sakeImageView, sentenceButton, tutorial3Arrow, tutorial6Arrow,
          verticalFlowerLeftGuideline, verticalFlowerRightGuideline, verticalHandGuideline,
          verticalKaimyoGuideline, verticalOfudaGuideline, verticalRousokuGuideline,
          verticalRousokuRightGuideline, verticalSakakiLeftGuideline, verticalSakakiRightGuideline,
          verticalSakeGuideline);
    }
    // getResourceName yields the package:type/entry form, for example
    // net.valmetro.memorialService:id/vertical_sake_guideline when that guideline is the only one
    // absent. The message below appends that text.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled with NullPointerException even though nothing was dereferenced,
    // so code that wants to handle this case must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
