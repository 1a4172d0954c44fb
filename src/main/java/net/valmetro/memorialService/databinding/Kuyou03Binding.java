/*
 * Holds typed references to the 56 child views of the kuyou03 layout plus its ConstraintLayout
 * root, so callers reach buttons, images, text views and guidelines without their own id lookups.
 * The two inflate methods build the view tree from R.layout.kuyou03 and pass its root to bind.
 * bind looks up every child id in a fixed order and either builds the instance through the private
 * constructor or throws an exception naming the first id it could not find. Every field is final
 * and set once, and getRoot hands back the same root that bind received.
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
 * An instance exists only after all 56 lookups in bind have succeeded, so every public field
 * refers to a real view in the bound tree. There are 16 horizontal and 16 vertical guidelines, 15
 * image views, 5 buttons, 3 VTextViews and 1 TextViewMarquee.
 */
public final class Kuyou03Binding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. It is the same object that was passed to
     * bind, after the cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView dangoLeftImageView;

    @NonNull
    public final ImageView dangoRightImageView;

    /**
     * One of three VTextView fields, along with kaimyoTextView and nameTextView. Its type comes
     * from the net.obdefen widget package, not from the platform TextView.
     */
    @NonNull
    public final VTextView dateTextView;

    @NonNull
    public final ImageView flowerLeftImageView;

    @NonNull
    public final ImageView flowerRightImageView;

    /**
     * First of 16 horizontal guidelines. Each has a vertical partner further down with the same
     * suffix, for example horizontalDateGuideline and verticalDateGuideline, so a change to one
     * set usually needs the matching change in the other.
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
     * Field names follow the layout ids as they stand. Renaming an id in the layout renames this
     * field, and every caller that uses it must change too.
     */
    @NonNull
    public final ImageView imageView2;

    /**
     * Typed as the app's own TextViewMarquee. If the view with this id in the layout is of another
     * class, bind fails with a ClassCastException instead of returning a binding.
     */
    @NonNull
    public final TextViewMarquee infoTextView3;

    /**
     * First of the five Button fields: itemButton, nextButton, previousButton, rinButton and
     * sentenceButton. This class only exposes them and attaches no listeners.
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
     * Both tutorial arrow views are required like every other field. A layout variant without them
     * cannot be bound here, even if the tutorial is never shown.
     */
    @NonNull
    public final ImageView tutorial3Arrow;

    @NonNull
    public final ImageView tutorial6Arrow;

    /**
     * Vertical counterparts of the horizontal guidelines above, declared in the same suffix order.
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
     * Private, so bind is the only way to obtain an instance. It performs no checks of its own and
     * relies on bind having rejected every null before the call. The argument order must match the
     * field order used in bind's return statement, because most arguments share a type and a
     * swapped pair would still compile.
     */
    private Kuyou03Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView dangoLeftImageView,
                           @NonNull ImageView dangoRightImageView, @NonNull VTextView dateTextView,
                           @NonNull ImageView flowerLeftImageView, @NonNull ImageView flowerRightImageView,
                           @NonNull Guideline horizontalDangoLeftGuideline,
                           @NonNull Guideline horizontalDangoRightGuideline,
                           @NonNull Guideline horizontalDateGuideline,
                           @NonNull Guideline horizontalFlowerLeftGuideline,
                           @NonNull Guideline horizontalFlowerRightGuideline,
                           @NonNull Guideline horizontalKaimyoGuideline,
                           @NonNull Guideline horizontalKamonGuideline,
                           @NonNull Guideline horizontalMeshiGuideline,
                           @NonNull Guideline horizontalNameGuideline,
                           @NonNull Guideline horizontalRinGuideline,
                           @NonNull Guideline horizontalRinStickGuideline,
                           @NonNull Guideline horizontalRousokuGuideline,
                           @NonNull Guideline horizontalSenkoBundleGuideline,
                           @NonNull Guideline horizontalSenkoGuideline,
                           @NonNull Guideline horizontalToroLeftGuideline,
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
                           @NonNull Guideline verticalDangoRightGuideline,
                           @NonNull Guideline verticalDateGuideline,
                           @NonNull Guideline verticalFlowerLeftGuideline,
                           @NonNull Guideline verticalFlowerRightGuideline,
                           @NonNull Guideline verticalKaimyoGuideline,
                           @NonNull Guideline verticalKamonGuideline,
                           @NonNull Guideline verticalMeshiGuideline,
                           @NonNull Guideline verticalNameGuideline, @NonNull Guideline verticalRinGuideline,
                           @NonNull Guideline verticalRinStickGuideline,
                           @NonNull Guideline verticalRousokuGuideline,
                           @NonNull Guideline verticalSenkoBundleGuideline,
                           @NonNull Guideline verticalSenkoGuideline,
                           @NonNull Guideline verticalToroLeftGuideline,
                           @NonNull Guideline verticalToroRightGuideline) {
        // The root is stored apart from the children; getRoot returns exactly this reference.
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
        // The remaining assignments copy each reference one to one. None of them touches or
        // changes the views themselves.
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

    /**
     * Each call returns the same root instance. It never inflates again or looks the view up
     * again.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching. With no parent, LayoutInflater does not
     * build LayoutParams from the root's layout_ attributes, so the caller must supply them when
     * adding the root somewhere.
     */
    @NonNull
    public static Kuyou03Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used when building the root's LayoutParams. The tree is attached to it only
     * when attachToParent is true.
     */
    @NonNull
    public static Kuyou03Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // Always passes false here, even when attaching, so inflate returns the layout's own root
        // and not the parent. bind needs that root, since it casts it to ConstraintLayout and
        // searches its children.
        View root = inflater.inflate(R.layout.kuyou03, parent, false);
        // When attachToParent is true, parent must not be null. A null parent makes parent.addView
        // throw a NullPointerException after the tree has already been inflated.
        if (attachToParent) {
            parent.addView(root);
        }
        // A layout missing any required id fails here, so an inflate call never returns a partly
        // filled binding.
        return bind(root);
    }

    /**
     * Accepts any view whose tree holds all 56 ids. The view itself must be a ConstraintLayout,
     * otherwise the cast in the final return throws a ClassCastException once every lookup has
     * passed. The result is either a complete binding or an exception, never null.
     */
    @NonNull
    public static Kuyou03Binding bind(@NonNull View view) {
        // The first lookup that fails leaves the block with id still naming the missing view.
        int id;
        // The labelled block lets each failed lookup jump straight to the error code after it. The
        // success path leaves through the return inside the block, so the code after it runs only
        // after a break.
        missingId:
        {
            // Each lookup asks ViewBindings.findChildViewById to search under view for the id, and
            // it yields null when nothing matches. Because the result is assigned to a typed
            // local, a view that has the id but is of another class throws a ClassCastException
            // here rather than taking the missing-id path.
            id = R.id.dangoLeftImageView;
            ImageView dangoLeftImageView = ViewBindings.findChildViewById(view, id);
            if (dangoLeftImageView == null) {
                break missingId;
            }

            id = R.id.dangoRightImageView;
            ImageView dangoRightImageView = ViewBindings.findChildViewById(view, id);
            if (dangoRightImageView == null) {
                break missingId;
            }

            id = R.id.dateTextView;
            VTextView dateTextView = ViewBindings.findChildViewById(view, id);
            if (dateTextView == null) {
                break missingId;
            }

            id = R.id.flowerLeftImageView;
            ImageView flowerLeftImageView = ViewBindings.findChildViewById(view, id);
            if (flowerLeftImageView == null) {
                break missingId;
            }

            id = R.id.flowerRightImageView;
            ImageView flowerRightImageView = ViewBindings.findChildViewById(view, id);
            if (flowerRightImageView == null) {
                break missingId;
            }

            // The 16 horizontal guidelines are checked one after another in suffix order. A
            // missing one stops the search at once, so later ids are not checked at all.
            id = R.id.horizontal_dango_left_guideline;
            Guideline horizontalDangoLeftGuideline = ViewBindings.findChildViewById(view, id);
            if (horizontalDangoLeftGuideline == null) {
                break missingId;
            }

            id = R.id.horizontal_dango_right_guideline;
            Guideline horizontalDangoRightGuideline = ViewBindings.findChildViewById(view, id);
            if (horizontalDangoRightGuideline == null) {
                break missingId;
            }

            id = R.id.horizontal_date_guideline;
            Guideline horizontalDateGuideline = ViewBindings.findChildViewById(view, id);
            if (horizontalDateGuideline == null) {
                break missingId;
            }

            id = R.id.horizontal_flower_left_guideline;
            Guideline horizontalFlowerLeftGuideline = ViewBindings.findChildViewById(view, id);
            if (horizontalFlowerLeftGuideline == null) {
                break missingId;
            }

            id = R.id.horizontal_flower_right_guideline;
            Guideline horizontalFlowerRightGuideline = ViewBindings.findChildViewById(view, id);
            if (horizontalFlowerRightGuideline == null) {
                break missingId;
            }

            id = R.id.horizontal_kaimyo_guideline;
            Guideline horizontalKaimyoGuideline = ViewBindings.findChildViewById(view, id);
            if (horizontalKaimyoGuideline == null) {
                break missingId;
            }

            id = R.id.horizontal_kamon_guideline;
            Guideline horizontalKamonGuideline = ViewBindings.findChildViewById(view, id);
            if (horizontalKamonGuideline == null) {
                break missingId;
            }

            id = R.id.horizontal_meshi_guideline;
            Guideline horizontalMeshiGuideline = ViewBindings.findChildViewById(view, id);
            if (horizontalMeshiGuideline == null) {
                break missingId;
            }

            id = R.id.horizontal_name_guideline;
            Guideline horizontalNameGuideline = ViewBindings.findChildViewById(view, id);
            if (horizontalNameGuideline == null) {
                break missingId;
            }

            id = R.id.horizontal_rin_guideline;
            Guideline horizontalRinGuideline = ViewBindings.findChildViewById(view, id);
            if (horizontalRinGuideline == null) {
                break missingId;
            }

            id = R.id.horizontal_rin_stick_guideline;
            Guideline horizontalRinStickGuideline = ViewBindings.findChildViewById(view, id);
            if (horizontalRinStickGuideline == null) {
                break missingId;
            }

            id = R.id.horizontal_rousoku_guideline;
            Guideline horizontalRousokuGuideline = ViewBindings.findChildViewById(view, id);
            if (horizontalRousokuGuideline == null) {
                break missingId;
            }

            id = R.id.horizontal_senko_bundle_guideline;
            Guideline horizontalSenkoBundleGuideline = ViewBindings.findChildViewById(view, id);
            if (horizontalSenkoBundleGuideline == null) {
                break missingId;
            }

            id = R.id.horizontal_senko_guideline;
            Guideline horizontalSenkoGuideline = ViewBindings.findChildViewById(view, id);
            if (horizontalSenkoGuideline == null) {
                break missingId;
            }

            id = R.id.horizontal_toro_left_guideline;
            Guideline horizontalToroLeftGuideline = ViewBindings.findChildViewById(view, id);
            if (horizontalToroLeftGuideline == null) {
                break missingId;
            }

            id = R.id.horizontal_toro_right_guideline;
            Guideline horizontalToroRightGuideline = ViewBindings.findChildViewById(view, id);
            if (horizontalToroRightGuideline == null) {
                break missingId;
            }

            // Order matters only for the error message: when several ids are missing, the one
            // checked first is reported. For example, if both imageView2 and nextButton are
            // absent, the exception names imageView2, because it is checked earlier.
            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(view, id);
            if (imageView2 == null) {
                break missingId;
            }

            // Same pattern as the lookups above, only typed to TextViewMarquee.
            id = R.id.infoTextView3;
            TextViewMarquee infoTextView3 = ViewBindings.findChildViewById(view, id);
            if (infoTextView3 == null) {
                break missingId;
            }

            // The button lookups follow, itemButton first and sentenceButton last.
            id = R.id.itemButton;
            Button itemButton = ViewBindings.findChildViewById(view, id);
            if (itemButton == null) {
                break missingId;
            }

            id = R.id.kaimyoTextView;
            VTextView kaimyoTextView = ViewBindings.findChildViewById(view, id);
            if (kaimyoTextView == null) {
                break missingId;
            }

            id = R.id.kamonIhaiImageView;
            ImageView kamonIhaiImageView = ViewBindings.findChildViewById(view, id);
            if (kamonIhaiImageView == null) {
                break missingId;
            }

            id = R.id.meshiImageView;
            ImageView meshiImageView = ViewBindings.findChildViewById(view, id);
            if (meshiImageView == null) {
                break missingId;
            }

            id = R.id.nameTextView;
            VTextView nameTextView = ViewBindings.findChildViewById(view, id);
            if (nameTextView == null) {
                break missingId;
            }

            id = R.id.nextButton;
            Button nextButton = ViewBindings.findChildViewById(view, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.previousButton;
            Button previousButton = ViewBindings.findChildViewById(view, id);
            if (previousButton == null) {
                break missingId;
            }

            id = R.id.rinButton;
            Button rinButton = ViewBindings.findChildViewById(view, id);
            if (rinButton == null) {
                break missingId;
            }

            id = R.id.rinStickImageView;
            ImageView rinStickImageView = ViewBindings.findChildViewById(view, id);
            if (rinStickImageView == null) {
                break missingId;
            }

            id = R.id.rousokuImageView;
            ImageView rousokuImageView = ViewBindings.findChildViewById(view, id);
            if (rousokuImageView == null) {
                break missingId;
            }

            id = R.id.senkoBundleImageView;
            ImageView senkoBundleImageView = ViewBindings.findChildViewById(view, id);
            if (senkoBundleImageView == null) {
                break missingId;
            }

            id = R.id.senkoImageView;
            ImageView senkoImageView = ViewBindings.findChildViewById(view, id);
            if (senkoImageView == null) {
                break missingId;
            }

            id = R.id.sentenceButton;
            Button sentenceButton = ViewBindings.findChildViewById(view, id);
            if (sentenceButton == null) {
                break missingId;
            }

            id = R.id.toroLeftImageView;
            ImageView toroLeftImageView = ViewBindings.findChildViewById(view, id);
            if (toroLeftImageView == null) {
                break missingId;
            }

            id = R.id.toroRightImageView;
            ImageView toroRightImageView = ViewBindings.findChildViewById(view, id);
            if (toroRightImageView == null) {
                break missingId;
            }

            // The tutorial arrows get no special treatment: either being absent is as fatal as a
            // missing button.
            id = R.id.tutorial3Arrow;
            ImageView tutorial3Arrow = ViewBindings.findChildViewById(view, id);
            if (tutorial3Arrow == null) {
                break missingId;
            }

            id = R.id.tutorial6Arrow;
            ImageView tutorial6Arrow = ViewBindings.findChildViewById(view, id);
            if (tutorial6Arrow == null) {
                break missingId;
            }

            // Start of the 16 vertical guideline lookups, in the same suffix order as the
            // horizontal ones.
            id = R.id.vertical_dango_left_guideline;
            Guideline verticalDangoLeftGuideline = ViewBindings.findChildViewById(view, id);
            if (verticalDangoLeftGuideline == null) {
                break missingId;
            }

            id = R.id.vertical_dango_right_guideline;
            Guideline verticalDangoRightGuideline = ViewBindings.findChildViewById(view, id);
            if (verticalDangoRightGuideline == null) {
                break missingId;
            }

            id = R.id.vertical_date_guideline;
            Guideline verticalDateGuideline = ViewBindings.findChildViewById(view, id);
            if (verticalDateGuideline == null) {
                break missingId;
            }

            id = R.id.vertical_flower_left_guideline;
            Guideline verticalFlowerLeftGuideline = ViewBindings.findChildViewById(view, id);
            if (verticalFlowerLeftGuideline == null) {
                break missingId;
            }

            id = R.id.vertical_flower_right_guideline;
            Guideline verticalFlowerRightGuideline = ViewBindings.findChildViewById(view, id);
            if (verticalFlowerRightGuideline == null) {
                break missingId;
            }

            id = R.id.vertical_kaimyo_guideline;
            Guideline verticalKaimyoGuideline = ViewBindings.findChildViewById(view, id);
            if (verticalKaimyoGuideline == null) {
                break missingId;
            }

            id = R.id.vertical_kamon_guideline;
            Guideline verticalKamonGuideline = ViewBindings.findChildViewById(view, id);
            if (verticalKamonGuideline == null) {
                break missingId;
            }

            id = R.id.vertical_meshi_guideline;
            Guideline verticalMeshiGuideline = ViewBindings.findChildViewById(view, id);
            if (verticalMeshiGuideline == null) {
                break missingId;
            }

            id = R.id.vertical_name_guideline;
            Guideline verticalNameGuideline = ViewBindings.findChildViewById(view, id);
            if (verticalNameGuideline == null) {
                break missingId;
            }

            id = R.id.vertical_rin_guideline;
            Guideline verticalRinGuideline = ViewBindings.findChildViewById(view, id);
            if (verticalRinGuideline == null) {
                break missingId;
            }

            id = R.id.vertical_rin_stick_guideline;
            Guideline verticalRinStickGuideline = ViewBindings.findChildViewById(view, id);
            if (verticalRinStickGuideline == null) {
                break missingId;
            }

            id = R.id.vertical_rousoku_guideline;
            Guideline verticalRousokuGuideline = ViewBindings.findChildViewById(view, id);
            if (verticalRousokuGuideline == null) {
                break missingId;
            }

            id = R.id.vertical_senko_bundle_guideline;
            Guideline verticalSenkoBundleGuideline = ViewBindings.findChildViewById(view, id);
            if (verticalSenkoBundleGuideline == null) {
                break missingId;
            }

            id = R.id.vertical_senko_guideline;
            Guideline verticalSenkoGuideline = ViewBindings.findChildViewById(view, id);
            if (verticalSenkoGuideline == null) {
                break missingId;
            }

            id = R.id.vertical_toro_left_guideline;
            Guideline verticalToroLeftGuideline = ViewBindings.findChildViewById(view, id);
            if (verticalToroLeftGuideline == null) {
                break missingId;
            }

            // Last required id. Reaching the return below means all 56 locals are non-null and of
            // the expected types.
            id = R.id.vertical_toro_right_guideline;
            Guideline verticalToroRightGuideline = ViewBindings.findChildViewById(view, id);
            if (verticalToroRightGuideline == null) {
                break missingId;
            }

            // The cast of view to ConstraintLayout happens only after every child lookup has
            // passed. A non-ConstraintLayout root with all ids present therefore fails here, with
            // a ClassCastException rather than the missing-view message.
            return new Kuyou03Binding((ConstraintLayout) view, dangoLeftImageView, dangoRightImageView,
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
        // Reached only through a break, so id holds the resource id of the lookup that failed.
        // getResourceName returns it in the package:type/entry form, so a missing nextButton shows
        // up with id/nextButton in its entry part.
        String missingId = view.getResources().getResourceName(id);
        // Reports the failure as an exception rather than returning null. Callers of bind and
        // inflate therefore never have to check for a null binding, but they must expect this
        // exception when the layout and this class disagree.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
