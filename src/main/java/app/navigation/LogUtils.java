package app.navigation;

import logging.Logger2;

public final class LogUtils {
   /**
    * Sets message as the tree's tag, then returns a new builder that starts with text.
    */
   public static StringBuilder logAndAppend(Logger2.AppLogTree tree, String message, String text) {
      tree.tag(message);
      return new StringBuilder().append(text);
   }
}
