/*
 * Wraps the splash layout, whose LinearLayout root is the only view it exposes. There are no child
 * lookups, so bind succeeds for any non-null LinearLayout.
 */
package net.valmetro.memorialService.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.valmetro.memorialService.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SplashBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // This check is explicit because no lookup step exists that would fail on null; the exception
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    return new SplashBinding((LinearLayout) rootView);
  }
}
