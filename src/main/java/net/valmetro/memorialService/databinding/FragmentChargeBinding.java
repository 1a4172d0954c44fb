/*
 * Binds the charge fragment layout. bind looks up six required child views by id in a fixed order
 * (ad banner, charge button, coin text, terms and tokusho buttons, WebView) and builds the binding
 * only when all of them are found. Each lookup first stores its id in one local, so the first id
 * that comes back null is the one named in the thrown NullPointerException. inflate creates the
 * layout without attaching it and adds it to the parent only on request.
 */
package net.valmetro.memorialService.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import net.valmetro.memorialService.R;

/**
 * Binding for R.layout.fragment_charge, rooted in a LinearLayout.
 */
public final class FragmentChargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final Button chargeButton;

  @NonNull
  public final TextView coinTextView;

  @NonNull
  public final Button termsButton;

  @NonNull
  public final Button tokushoButton;

  @NonNull
  public final WebView webView;

  /**
   * Private, so every instance comes from bind, which has already checked that each field is
   * non-null.
   */
  private FragmentChargeBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull Button chargeButton, @NonNull TextView coinTextView, @NonNull Button termsButton,
      @NonNull Button tokushoButton, @NonNull WebView webView) {
    this.rootView = rootView;
    this.adView = adView;
    this.chargeButton = chargeButton;
    this.coinTextView = coinTextView;
    this.termsButton = termsButton;
    this.tokushoButton = tokushoButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChargeBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_charge, parent, false);
    if (attachToParent) {
      // Adding only after inflating with false keeps the parent's layout params; a true flag needs
      // a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChargeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adView;
      // ViewBindings.findChildViewById looks the id up among rootView's descendants.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.chargeButton;
      Button chargeButton = ViewBindings.findChildViewById(rootView, id);
      if (chargeButton == null) {
        break missingId;
      }

      id = R.id.coinTextView;
      TextView coinTextView = ViewBindings.findChildViewById(rootView, id);
      if (coinTextView == null) {
        break missingId;
      }

      id = R.id.termsButton;
      Button termsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.tokushoButton;
      Button tokushoButton = ViewBindings.findChildViewById(rootView, id);
      if (tokushoButton == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's root to be a LinearLayout.
      return new FragmentChargeBinding((LinearLayout) rootView, adView, chargeButton, coinTextView,
          termsButton, tokushoButton, webView);
    }
    // id still holds the lookup that failed, for example R.id.termsButton when the first three
    // views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
