/*
 * Forwards every ResultCallback result to ProductResolveListener.onFailed, passing only the error
 * flag. The sources argument is never read.
 */
package app.shop.api;

import androidx.annotation.Nullable;

import app.alerts.ProductResolveListener;

public class ToggleAdapter implements ResultCallback {

  public final ProductResolveListener target;

  public ToggleAdapter(ProductResolveListener target) {
    this.target = target;
  }

  @Override
  public void onResult(boolean isError, @Nullable Object... sources) {
    target.onFailed(isError);
  }

}
