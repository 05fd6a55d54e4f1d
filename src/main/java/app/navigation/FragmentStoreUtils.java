/*
 * Holds two static helpers: one returns the host activity's ViewModelStore, and the other turns a
 * numeric code into a name.
 */
package app.navigation;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentStoreUtils {
   public static ViewModelStore getActivityViewModelStore(Fragment fragment, String message) {
      // requireActivity throws IllegalStateException when the fragment is detached; message
      // becomes the text of the failure if the store is null.
      ViewModelStore store = fragment.requireActivity().getViewModelStore();
      Intrinsics.checkNotNullExpressionValue(store, message);
      return store;
   }

   // Maps a numeric run reason to its name.
   public static String getCommandName(int code) {
      if (code == 1) {
         return "INITIALIZE";
      } else if (code == 2) {
         return "SWITCH_TO_SOURCE_SERVICE";
      } else {
         // Unrecognised codes yield the four-letter string "null", not a null reference; for
         // example, both 0 and 4 return it.
         return code == 3 ? "DECODE_DATA" : "null";
      }
   }
}
