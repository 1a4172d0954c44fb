/*
 * Binds eight required views of the person_view layout, under a FrameLayout root, to public final
 * fields. They are an untyped animationView, two ImageViews, three FrameLayouts, a TextView and a
 * VTextView. Callers inflate the layout or pass an existing root to bind. bind looks up every view
 * by id and throws with the resource name of the first one missing, so a returned binding has no
 * null field.
 */
package net.valmetro.memorialService.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmetro.memorialService.R;
import net.obdefen.util.widget.VTextView;

public final class PersonViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as plain View, so a view of any type with this id binds without a cast failure.
   * Callers must cast it themselves to use subtype methods.
   */
  @NonNull
  public final View animationView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final FrameLayout kamonFrameLayout;

  @NonNull
  public final ImageView kamonImageView;

  /**
   * Typed as VTextView from net.obdefen.util.widget. The view with id nameTextView must be of that
   * type or a subclass, or assigning the lookup result throws ClassCastException.
   */
  @NonNull
  public final VTextView nameTextView;

  @NonNull
  public final FrameLayout personFrameLayout;

  @NonNull
  public final ImageView personImageView;

  @NonNull
  public final FrameLayout personInnerFrameLayout;

  private PersonViewBinding(@NonNull FrameLayout rootView, @NonNull View animationView,
      @NonNull TextView dateTextView, @NonNull FrameLayout kamonFrameLayout,
      @NonNull ImageView kamonImageView, @NonNull VTextView nameTextView,
      @NonNull FrameLayout personFrameLayout, @NonNull ImageView personImageView,
      @NonNull FrameLayout personInnerFrameLayout) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.dateTextView = dateTextView;
    this.kamonFrameLayout = kamonFrameLayout;
    this.kamonImageView = kamonImageView;
    this.nameTextView = nameTextView;
    this.personFrameLayout = personFrameLayout;
    this.personImageView = personImageView;
    this.personInnerFrameLayout = personInnerFrameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root FrameLayout's layout_ attributes get no LayoutParams
    // until a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the returned view is the FrameLayout root, not
    // parent.
    View root = inflater.inflate(R.layout.person_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // animationView is the first lookup, so a layout missing it and any later views reports
      // animationView.
      id = R.id.animationView;
      View animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.kamonFrameLayout;
      FrameLayout kamonFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (kamonFrameLayout == null) {
        break missingId;
      }

      id = R.id.kamonImageView;
      ImageView kamonImageView = ViewBindings.findChildViewById(rootView, id);
      if (kamonImageView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      VTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.personFrameLayout;
      FrameLayout personFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (personFrameLayout == null) {
        break missingId;
      }

      id = R.id.personImageView;
      ImageView personImageView = ViewBindings.findChildViewById(rootView, id);
      if (personImageView == null) {
        break missingId;
      }

      // Looked up from rootView directly, not from personFrameLayout, so the binding does not
      // depend on how the two frames are nested.
      id = R.id.personInnerFrameLayout;
      FrameLayout personInnerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (personInnerFrameLayout == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null. The cast needs the root to be a
      // FrameLayout.
      return new PersonViewBinding((FrameLayout) rootView, animationView, dateTextView,
          kamonFrameLayout, kamonImageView, nameTextView, personFrameLayout, personImageView,
          personInnerFrameLayout);
    }
    // Converts the id of the failed lookup into a name such as package:id/kamonImageView for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
