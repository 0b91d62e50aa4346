/*
 * Builds a new SplitInstallInfo on every create() call, taking a fresh Context from the wrapped
 * provider each time.
 */
package splitinstall;

import android.content.Context;

import internal.ObjectFactory;

public final class SplitInstallInfoFactory implements ObjectFactory {

  private final ObjectFactory contextProvider;

  public SplitInstallInfoFactory(ObjectFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object create() {
    // The provider must return a Context, or this cast throws ClassCastException.
    Context context = (Context) contextProvider.create();
    return new SplitInstallInfo(context);
  }
}
