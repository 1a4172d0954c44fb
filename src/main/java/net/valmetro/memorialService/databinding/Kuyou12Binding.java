/*
 * Holds typed references to the views of the kuyou12 layout so callers can reach them without
 * repeated id lookups. The inflate overloads turn the layout resource into a view tree and pass
 * its root to bind. bind looks up each required child by id and calls the private constructor only
 * after every lookup succeeds; the constructor stores the views in public final fields. If any
 * lookup comes back null, bind stops at that id and throws a NullPointerException naming the
 * resource, so a binding object never exists with a view missing. getRoot returns the
 * ConstraintLayout that was passed to bind.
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
 * Immutable once built: every field is final and set once in the private constructor, so one
 * instance stays tied to one inflated tree for its whole life.
 */
public final class Kuyou12Binding implements ViewBinding {
    /**
     * Root of the bound tree; it is private and exposed only through getRoot, which the
     * ViewBinding interface requires.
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
     * The Guideline fields form horizontal and vertical sets that share name stems such as flower
     * left, hand and sake. Their ids are snake_case, for example horizontal_hand_guideline, while
     * the other views use camelCase ids, so a field name does not always match its id text.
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
     * Typed as the app's TextViewMarquee rather than a plain TextView. If the view under this id
     * were of another class, the typed assignment in bind would throw ClassCastException.
     */
    @NonNull
    public final TextViewMarquee infoTextView3;

    @NonNull
    public final Button itemButton;

    /**
     * VTextView comes from the separate net.obdefen.util.widget package. The layout must declare
     * that exact class, or the typed assignment in bind fails.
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

    /**
     * Vertical counterparts of the horizontal guidelines, with the same stems in the same order;
     * bind looks them up last.
     */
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
     * Private, so instances come only from bind, which has already checked every argument for
     * null. Parameters follow the field order exactly.
     */
    private Kuyou12Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView flowerLeftImageView,
            @NonNull ImageView flowerRightImageView, @NonNull Button handButton,
            @NonNull Guideline horizontalFlowerLeftGuideline, @NonNull Guideline horizontalFlowerRightGuideline,
            @NonNull Guideline horizontalHandGuideline, @NonNull Guideline horizontalKaimyoGuideline,
            @NonNull Guideline horizontalOfudaGuideline, @NonNull Guideline horizontalRousokuGuideline,
            @NonNull Guideline horizontalRousokuRightGuideline,
            @NonNull Guideline horizontalSakakiLeftGuideline, @NonNull Guideline horizontalSakakiRightGuideline,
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
            @NonNull Guideline verticalRousokuGuideline, @NonNull Guideline verticalRousokuRightGuideline,
            @NonNull Guideline verticalSakakiLeftGuideline,
            @NonNull Guideline verticalSakakiRightGuideline, @NonNull Guideline verticalSakeGuideline) {
        // Plain reference assignments: the binding shares these views with the live hierarchy, so
        // a change made through a field shows in that hierarchy directly.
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
     * Returns the same ConstraintLayout instance on every call; pass it to setContentView or add
     * it to a parent to display the layout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false). With no parent, the root's layout parameters from
     * the XML are not resolved against a parent, and the caller must attach the root itself.
     */
    @NonNull
    public static Kuyou12Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is added with
     * parent.addView. The returned binding always wraps the layout root, never the parent.
     */
    @NonNull
    public static Kuyou12Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is passed as false even when attaching. Inflate then returns the layout
        // root rather than the parent, and parent still supplies the layout parameters during
        // inflation.
        View root = inflater.inflate(R.layout.kuyou12, parent, false);
        if (attachToParent) {
            // Attaching here, after inflation, keeps the inflate call's return value as the layout
            // root that bind needs.
            parent.addView(root);
        }
        // Any missing view surfaces from bind as a NullPointerException, so attachment has already
        // happened if that exception is thrown.
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds all the required ids, for example a tree inflated
     * elsewhere from R.layout.kuyou12. The root itself must be a ConstraintLayout, or the cast
     * before the constructor call throws ClassCastException.
     */
    @NonNull
    public static Kuyou12Binding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The labeled block has one normal exit, the return at its end. Every break skips that
        // return and falls through to the error path with id still set to the failed lookup.
        // Lookups run in a fixed order, so if both handButton and nextButton were absent, only
        // handButton would be reported.
        missingId: {
            // findChildViewById searches below rootView and yields null when no view has this id;
            // each null check that follows turns that into a break.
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

            // A Guideline is a View inside ConstraintLayout, so it is found the same way. It must
            // be present even though it draws nothing, or binding fails.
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

            // Ids and field names here are used as they stand, for example imageView2 and
            // infoTextView3; a rename in the layout must be matched in this lookup and in the
            // field.
            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            // The generic return type is inferred from the local's declared type; a wrong view
            // class fails with ClassCastException here, not with the missing-view message.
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

            // Same check as the others, but the view type comes from the external widget package.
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

            // The tutorial arrow views are required like every other child; a layout variant
            // without them cannot be bound.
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

            // From here on, the vertical guidelines are checked in the same stem order as the
            // horizontal set above.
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

            // Last lookup; passing this null check means every required view was found.
            id = R.id.vertical_sake_guideline;
            Guideline verticalSakeGuideline = ViewBindings.findChildViewById(rootView, id);
            if (verticalSakeGuideline == null) {
                break missingId;
            }

            // Reached only when no lookup broke out of the block. Arguments must match the
            // constructor's parameter order exactly. Many share a type, so swapping two Guideline
            // or ImageView arguments would still compile but would bind the wrong view to a field.
            return new Kuyou12Binding((ConstraintLayout) rootView, flowerLeftImageView, flowerRightImageView,
                    handButton, horizontalFlowerLeftGuideline, horizontalFlowerRightGuideline,
                    horizontalHandGuideline, horizontalKaimyoGuideline, horizontalOfudaGuideline,
                    horizontalRousokuGuideline, horizontalRousokuRightGuideline, horizontalSakakiLeftGuideline,
                    horizontalSakakiRightGuideline, horizontalSakeGuideline, imageView2, infoTextView3,
                    itemButton, myojiTextView, nextButton, ofudaImageView, previousButton, rousokuImageView,
                    rousokuRightImageView, sakakiLeftImageView, sakakiRightImageView, sakeImageView,
                    sentenceButton, tutorial3Arrow, tutorial6Arrow, verticalFlowerLeftGuideline,
                    verticalFlowerRightGuideline, verticalHandGuideline, verticalKaimyoGuideline,
                    verticalOfudaGuideline, verticalRousokuGuideline, verticalRousokuRightGuideline,
                    verticalSakakiLeftGuideline, verticalSakakiRightGuideline, verticalSakeGuideline);
        }
        // Reached only through a break. getResourceName turns the int id into its full name, which
        // ends in id/ followed by the entry, such as id/sakeImageView, so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // An exception is thrown instead of returning null, so callers never receive a partly
        // bound object. concat builds a message such as "Missing required view with ID: " followed
        // by the full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
