/*
 * Gives typed access to the nine child views of the fragment_familytree_timeline layout and to its
 * LinearLayout root. inflate builds the tree without attaching it, optionally adds it to the given
 * parent, and then hands it to bind. bind finds each child by id in declaration order and either
 * returns a fully filled binding or throws an exception naming the first id it could not find. All
 * fields are final, so the object stays fixed to the one tree it was built from.
 */
package net.valmetro.memorialService.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import net.valmetro.memorialService.R;
import net.obdefen.util.widget.BothScrollView;
import net.obdefen.util.widget.ObservableHorizontalScrollView;
import net.obdefen.util.widget.ObservableScrollView;

public final class FragmentFamilytreeTimelineBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the root element of the layout has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageButton familyTreeBannerButton;

  @NonNull
  public final ObservableHorizontalScrollView gridScrollView;

  @NonNull
  public final Button howToUseButton;

  @NonNull
  public final ObservableScrollView nameScrollView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final BothScrollView timelineScrollView;

  @NonNull
  public final Button todayButton;

  /**
   * The constructor is private, so only bind can create instances, and only after every argument
   * was found.
   */
  private FragmentFamilytreeTimelineBinding(@NonNull LinearLayout rootView,
      @NonNull AdView adView, @NonNull FrameLayout container,
      @NonNull ImageButton familyTreeBannerButton,
      @NonNull ObservableHorizontalScrollView gridScrollView, @NonNull Button howToUseButton,
      @NonNull ObservableScrollView nameScrollView, @NonNull SeekBar seekBar,
      @NonNull BothScrollView timelineScrollView, @NonNull Button todayButton) {
    this.rootView = rootView;
    this.adView = adView;
    this.container = container;
    this.familyTreeBannerButton = familyTreeBannerButton;
    this.gridScrollView = gridScrollView;
    this.howToUseButton = howToUseButton;
    this.nameScrollView = nameScrollView;
    this.seekBar = seekBar;
    this.timelineScrollView = timelineScrollView;
    this.todayButton = todayButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view that bind was given.
    return rootView;
  }

  @NonNull
  public static FragmentFamilytreeTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilytreeTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root. Attaching is done
    // separately below, and parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_familytree_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilytreeTimelineBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block to the throw below it. Returning from inside the
    // block is the only way for bind to succeed.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.familyTreeBannerButton;
      ImageButton familyTreeBannerButton = ViewBindings.findChildViewById(rootView, id);
      if (familyTreeBannerButton == null) {
        break missingId;
      }

      id = R.id.gridScrollView;
      // findChildViewById is generic and the result is assigned to the declared type. A view that
      // has this id but belongs to a different class causes a ClassCastException rather than the
      // missing-view exception.
      ObservableHorizontalScrollView gridScrollView = ViewBindings.findChildViewById(rootView, id);
      if (gridScrollView == null) {
        break missingId;
      }

      id = R.id.howToUseButton;
      Button howToUseButton = ViewBindings.findChildViewById(rootView, id);
      if (howToUseButton == null) {
        break missingId;
      }

      id = R.id.nameScrollView;
      ObservableScrollView nameScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nameScrollView == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.timelineScrollView;
      BothScrollView timelineScrollView = ViewBindings.findChildViewById(rootView, id);
      if (timelineScrollView == null) {
        break missingId;
      }

      id = R.id.todayButton;
      Button todayButton = ViewBindings.findChildViewById(rootView, id);
      if (todayButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views. The root itself is cast rather
      // than searched for.
      return new FragmentFamilytreeTimelineBinding((LinearLayout) rootView, adView, container,
          familyTreeBannerButton, gridScrollView, howToUseButton, nameScrollView, seekBar,
          timelineScrollView, todayButton);
    }
    // The id left over from the failed step is turned into its resource name so that the message
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
