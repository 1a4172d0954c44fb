/*
 * Binds the tutorial layout: a LinearLayout root holding an AdView and a WebView. inflate goes
 * through bind, which looks up the AdView first and then the WebView. bind returns an instance
 * only when both exist; otherwise it throws a NullPointerException carrying the missing view's
 * resource name.
 */
package net.valmetro.memorialService.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import net.valmetro.memorialService.R;

public final class TutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final WebView tutorialWebView;

  private TutorialBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull WebView tutorialWebView) {
    this.rootView = rootView;
    this.adView = adView;
    this.tutorialWebView = tutorialWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attaching here keeps the inflated root as the value bind works on; the parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.tutorial, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.adView;
      // If this lookup fails, the WebView is never looked up and the message names adView.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.tutorialWebView;
      WebView tutorialWebView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialWebView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException after both
      // lookups succeed.
      return new TutorialBinding((LinearLayout) rootView, adView, tutorialWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
