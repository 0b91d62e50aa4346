/*
 * Keeps the given Android context and its package name, read once when built; one static logger
 * tagged SplitInstallInfoProvider serves all instances.
 */
package splitinstall;

import android.content.Context;

public final class SplitInstallInfo {

  private static final internal.TaggedLogger logger = new internal.TaggedLogger("SplitInstallInfoProvider");

  private final String packageName;
  private final Context context;

  SplitInstallInfo(Context context) {
    this.context = context;
    this.packageName = context.getPackageName();
  }

}
