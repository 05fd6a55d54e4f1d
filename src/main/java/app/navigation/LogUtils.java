/*
 * Applies the given tag to the Timber tree, then returns a new builder seeded with text.
 */
package app.navigation;

import timber.log.Timber;

public final class LogUtils {
   public static StringBuilder logAndAppend(Timber.Forest tree, String message, String text) {
      tree.tag(message);
      return new StringBuilder().append(text);
   }
}
