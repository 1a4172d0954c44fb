/*
 * Gives typed references to the views of the kuyou13 layout, built either by inflating that layout
 * or by looking up each child by resource id under an existing root. Both inflate overloads end in
 * bind, which checks each required view in turn and throws a NullPointerException naming the first
 * id it cannot find. Only when every lookup succeeds does bind call the private constructor, which
 * stores the references in final public fields. getRoot then returns the layout root, typed as
 * ConstraintLayout, that bind was given.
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
 * Implements ViewBinding so generic code can call getRoot; every other member is either a final
 * view reference or a static factory, and no instance state changes after construction.
 */
public final class Kuyou13Binding implements ViewBinding {
    /**
     * Private and typed ConstraintLayout because bind casts the incoming root to that class;
     * callers reach it through getRoot rather than a field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field has the same class as the local variable bind assigns from
     * findChildViewById, so a view that carries the right id but has another class fails inside
     * bind with a ClassCastException, not later in caller code.
     */
    @NonNull
    public final ImageView flowerLeftImageView;

    @NonNull
    public final ImageView flowerRightImageView;

    @NonNull
    public final Button handButton;

    /**
     * Guideline fields come in horizontal and vertical pairs that share a suffix, for example
     * horizontalSakeGuideline and verticalSakeGuideline; bind looks up all horizontal ones before
     * the other views and all vertical ones last.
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
     * Its type is declared in the app's own package, so the layout must use that class for this id
     * or bind throws a ClassCastException.
     */
    @NonNull
    public final TextViewMarquee infoTextView3;

    @NonNull
    public final Button itemButton;

    /**
     * Its type comes from the net.obdefen util widget package; as with the other fields, a view of
     * a different class under this id fails the typed assignment in bind.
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
     * Private, so instances come only from bind, after it has confirmed that each view exists; the
     * constructor itself does no checking. Parameters follow the alphabetical order of the fields,
     * and bind passes them by position, so with many parameters of the same Guideline or ImageView
     * type, swapping two would still compile but store the wrong views.
     */
    private Kuyou13Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView flowerLeftImageView,
            @NonNull ImageView flowerRightImageView, @NonNull Button handButton,
            @NonNull Guideline horizontalFlowerLeftGuideline,
            @NonNull Guideline horizontalFlowerRightGuideline,
            @NonNull Guideline horizontalHandGuideline, @NonNull Guideline horizontalKaimyoGuideline,
            @NonNull Guideline horizontalOfudaGuideline,
            @NonNull Guideline horizontalRousokuGuideline,
            @NonNull Guideline horizontalRousokuRightGuideline,
            @NonNull Guideline horizontalSakakiLeftGuideline,
            @NonNull Guideline horizontalSakakiRightGuideline,
            @NonNull Guideline horizontalSakeGuideline, @NonNull ImageView imageView2,
            @NonNull TextViewMarquee infoTextView3, @NonNull Button itemButton,
            @NonNull VTextView myojiTextView, @NonNull Button nextButton,
            @NonNull ImageView ofudaImageView, @NonNull Button previousButton,
            @NonNull ImageView rousokuImageView, @NonNull ImageView rousokuRightImageView,
            @NonNull ImageView sakakiLeftImageView, @NonNull ImageView sakakiRightImageView,
            @NonNull ImageView sakeImageView, @NonNull Button sentenceButton,
            @NonNull ImageView tutorial3Arrow, @NonNull ImageView tutorial6Arrow,
            @NonNull Guideline verticalFlowerLeftGuideline,
            @NonNull Guideline verticalFlowerRightGuideline,
            @NonNull Guideline verticalHandGuideline, @NonNull Guideline verticalKaimyoGuideline,
            @NonNull Guideline verticalOfudaGuideline,
            @NonNull Guideline verticalRousokuGuideline,
            @NonNull Guideline verticalRousokuRightGuideline,
            @NonNull Guideline verticalSakakiLeftGuideline,
            @NonNull Guideline verticalSakakiRightGuideline,
            @NonNull Guideline verticalSakeGuideline) {
        // Plain assignments with no validation or copying; the binding holds the same view objects
        // that live in the inflated hierarchy.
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

    /**
     * Narrows the ViewBinding return type from View to ConstraintLayout, so callers get the typed
     * root without a cast; it is the same object that was passed to bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for building the hierarchy without a parent; because the inflater gets a null
     * parent, the layout_ attributes on the root element are not turned into layout params, and
     * the caller must supply them when adding the root somewhere.
     */
    @NonNull
    public static Kuyou13Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent lets the inflater build layout params for the root; attachToParent decides
     * only whether the root is also added to that parent.
     */
    @NonNull
    public static Kuyou13Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false so the returned View is the layout's own root;
        // if the inflater attached it, it would return the parent, and bind would then search and
        // cast the wrong view.
        View root = inflater.inflate(R.layout.kuyou13, parent, false);
        // Precondition: attachToParent true needs a non-null parent, since the next line calls
        // addView on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so the binding is built the same way whether or not the
        // root was attached.
        return bind(root);
    }

    @NonNull
    public static Kuyou13Binding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup failed, which the code after the block turns into a resource name.
        int id;
        // Each failed lookup breaks out of this block, and the success path returns from inside
        // it, so control reaches the statements after the block only when some required view is
        // missing.
        missingId: {
            // Lookups run in field order and stop at the first null, so only one missing id is
            // ever reported; for example, if both handButton and nextButton are absent, the
            // message names handButton because it is checked earlier.
            id = R.id.flowerLeftImageView;
            // findChildViewById searches the views under rootView and returns null when the id is
            // not found; that null is what triggers the break.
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

            // Resource ids use underscore names such as horizontal_flower_left_guideline while the
            // Java names are camel case, so renaming a guideline in the layout must be matched
            // here and in the field.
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

            // imageView2 is checked like the named views, so it is required too, and a layout
            // without it fails bind just as one without a button would.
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

            // tutorial3Arrow and tutorial6Arrow are required like the other views; bind does not
            // treat them as optional, so a layout variant without them throws.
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

            // The vertical guidelines are checked after all the other views, so a layout that
            // lacks one of them will report any earlier missing view first.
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

            // Last lookup; reaching the return below means every field's view was found with a
            // non-null value.
            id = R.id.vertical_sake_guideline;
            Guideline verticalSakeGuideline = ViewBindings.findChildViewById(rootView, id);
            if (verticalSakeGuideline == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after all lookups succeed, so a root of
            // another class that still contains every id passes the checks and then throws
            // ClassCastException here.
            return new Kuyou13Binding((ConstraintLayout) rootView, flowerLeftImageView,
                    flowerRightImageView, handButton, horizontalFlowerLeftGuideline,
                    horizontalFlowerRightGuideline, horizontalHandGuideline,
                    horizontalKaimyoGuideline, horizontalOfudaGuideline, horizontalRousokuGuideline,
                    horizontalRousokuRightGuideline, horizontalSakakiLeftGuideline,
                    horizontalSakakiRightGuideline, horizontalSakeGuideline, imageView2,
                    infoTextView3, itemButton, myojiTextView, nextButton, ofudaImageView,
                    previousButton, rousokuImageView, rousokuRightImageView, sakakiLeftImageView,
                    sakakiRightImageView, sakeImageView, sentenceButton, tutorial3Arrow,
                    tutorial6Arrow, verticalFlowerLeftGuideline, verticalFlowerRightGuideline,
                    verticalHandGuideline, verticalKaimyoGuideline, verticalOfudaGuideline,
                    verticalRousokuGuideline, verticalRousokuRightGuideline,
                    verticalSakakiLeftGuideline, verticalSakakiRightGuideline,
                    verticalSakeGuideline);
        }
        // Converts the numeric id into a readable resource name of the form package:id/name, for
        // example one ending in id/handButton, so the message shows which view is missing rather
        // than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so bind never hands back a binding whose non-null
        // fields could hold null; the message is the fixed prefix followed by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
