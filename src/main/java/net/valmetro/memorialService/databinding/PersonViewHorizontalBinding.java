/*
 * Holds typed references to the views of the person_view_horizontal layout, so callers use fields
 * instead of repeated id lookups. Both inflate overloads lead to bind. bind looks up each child
 * view by id in a fixed order and builds an instance only after all eight are found. Because the
 * constructor is private and only bind calls it, every public field of an instance is non-null.
 * The root itself must be a FrameLayout.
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

public final class PersonViewHorizontalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View animationView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final FrameLayout kamonFrameLayout;

  @NonNull
  public final ImageView kamonImageView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final FrameLayout personFrameLayout;

  @NonNull
  public final ImageView personImageView;

  @NonNull
  public final FrameLayout personInnerFrameLayout;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after checking
   * that every view exists.
   */
  private PersonViewHorizontalBinding(@NonNull FrameLayout rootView,
      @NonNull View animationView, @NonNull TextView dateTextView,
      @NonNull FrameLayout kamonFrameLayout, @NonNull ImageView kamonImageView,
      @NonNull TextView nameTextView, @NonNull FrameLayout personFrameLayout,
      @NonNull ImageView personImageView, @NonNull FrameLayout personInnerFrameLayout) {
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
  public static PersonViewHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root, and
    // the root is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonViewHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the parent only supplies layout params.
    // Attaching is done by hand below, so the value handed to bind is the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.person_view_horizontal, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonViewHorizontalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the view being sought, so after a break it names the first view
    // that was absent, and later views are not checked. For example, if dateTextView is missing,
    // id is R.id.dateTextView and the lookups from kamonFrameLayout onward never run.
    missingId: {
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
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.personInnerFrameLayout;
      FrameLayout personInnerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (personInnerFrameLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a FrameLayout, even when all
      // children were found.
      return new PersonViewHorizontalBinding((FrameLayout) rootView, animationView, dateTextView,
          kamonFrameLayout, kamonImageView, nameTextView, personFrameLayout, personImageView,
          personInnerFrameLayout);
    }
    // Reached only through a break. The message carries the full resource name, e.g.
    // "net.valmetro.memorialService:id/nameTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
