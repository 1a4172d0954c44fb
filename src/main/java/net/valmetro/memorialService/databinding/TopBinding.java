/*
 * Binds the top layout: a FrameLayout root holding an AdView, a WebView, two TextViewMarquee
 * views, buttons, frames and an image. Both inflate overloads end in bind, which resolves each
 * child in a fixed order and throws a NullPointerException naming the first absent one.
 * topFrameLayout is not looked up by id; it is the root itself, so topFrameLayout and getRoot()
 * return the same object.
 */
package net.valmetro.memorialService.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import net.valmetro.memorialService.R;
import net.valmetro.memorialService.TextViewMarquee;

public final class TopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final WebView appsWebView;

  /**
   * Typed as TextViewMarquee, so the layout must declare that class for this id; a view of another
   * class there fails with ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final TextViewMarquee infoTextView;

  @NonNull
  public final TextViewMarquee infoTextView2;

  @NonNull
  public final Button menuButton;

  @NonNull
  public final FrameLayout messageFrameLayout;

  @NonNull
  public final FrameLayout messageFrameLayout2;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton topBannerButton;

  /**
   * Same object as rootView, not a child found by id.
   */
  @NonNull
  public final FrameLayout topFrameLayout;

  @NonNull
  public final ImageView topImageView;

  private TopBinding(@NonNull FrameLayout rootView, @NonNull AdView adView,
      @NonNull WebView appsWebView, @NonNull TextViewMarquee infoTextView,
      @NonNull TextViewMarquee infoTextView2, @NonNull Button menuButton,
      @NonNull FrameLayout messageFrameLayout, @NonNull FrameLayout messageFrameLayout2,
      @NonNull ImageButton nextButton, @NonNull ImageButton topBannerButton,
      @NonNull FrameLayout topFrameLayout, @NonNull ImageView topImageView) {
    this.rootView = rootView;
    this.adView = adView;
    this.appsWebView = appsWebView;
    this.infoTextView = infoTextView;
    this.infoTextView2 = infoTextView2;
    this.menuButton = menuButton;
    this.messageFrameLayout = messageFrameLayout;
    this.messageFrameLayout2 = messageFrameLayout2;
    this.nextButton = nextButton;
    this.topBannerButton = topBannerButton;
    this.topFrameLayout = topFrameLayout;
    this.topImageView = topImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here, so the value given to bind is the inflated root and not
    // the parent; the parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.top, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so after a break it names the view that was missing, and
    // all views after it in this order go unchecked.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.appsWebView;
      WebView appsWebView = ViewBindings.findChildViewById(rootView, id);
      if (appsWebView == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      TextViewMarquee infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.infoTextView2;
      TextViewMarquee infoTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView2 == null) {
        break missingId;
      }

      id = R.id.menuButton;
      Button menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.messageFrameLayout;
      FrameLayout messageFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageFrameLayout == null) {
        break missingId;
      }

      id = R.id.messageFrameLayout2;
      FrameLayout messageFrameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (messageFrameLayout2 == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.topBannerButton;
      ImageButton topBannerButton = ViewBindings.findChildViewById(rootView, id);
      if (topBannerButton == null) {
        break missingId;
      }

      // No id is set for this step because the root is not searched for. A root that is not a
      // FrameLayout fails here with ClassCastException, before topImageView is checked.
      FrameLayout topFrameLayout = (FrameLayout) rootView;

      // id moves straight from topBannerButton to topImageView, so a missing topImageView reports
      // its own id.
      id = R.id.topImageView;
      ImageView topImageView = ViewBindings.findChildViewById(rootView, id);
      if (topImageView == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as topFrameLayout.
      return new TopBinding((FrameLayout) rootView, adView, appsWebView, infoTextView, infoTextView2,
          menuButton, messageFrameLayout, messageFrameLayout2, nextButton, topBannerButton,
          topFrameLayout, topImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
