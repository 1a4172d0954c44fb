/*
 * Binds the basic knowledge fragment layout: bind looks up the ad banner and then the WebView
 * under the root, and wraps them with the root FrameLayout only when both are found. The first
 * missing id stops the lookups and is named in the NullPointerException that bind throws.
 */
package net.valmetro.memorialService.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import net.valmetro.memorialService.R;

/**
 * Binding for R.layout.fragment_basic_knowledge, rooted in a FrameLayout, with the ad banner and the
 * WebView both required.
 */
public final class FragmentBasicKnowledgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final WebView howToUseWebView;

  private FragmentBasicKnowledgeBinding(@NonNull FrameLayout rootView, @NonNull AdView adView,
      @NonNull WebView howToUseWebView) {
    this.rootView = rootView;
    this.adView = adView;
    this.howToUseWebView = howToUseWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasicKnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasicKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the view is added to it afterwards when
    // attachToParent is true, and then the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_basic_knowledge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasicKnowledgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // This check runs after the adView check, so when both views are missing the error names
      // adView.
      id = R.id.howToUseWebView;
      WebView howToUseWebView = ViewBindings.findChildViewById(rootView, id);
      if (howToUseWebView == null) {
        break missingId;
      }

      // The root is cast without a check and must be the layout's FrameLayout.
      return new FragmentBasicKnowledgeBinding((FrameLayout) rootView, adView, howToUseWebView);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
