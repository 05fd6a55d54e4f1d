/*
 * Collects three unrelated static helpers: fetching the host activity's default ViewModelProvider
 * factory, supplying the coroutine main dispatcher factories, and naming a numeric stage.
 */
package app.navigation;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class ViewModelFactoryUtils {
   public static ViewModelProvider.Factory getActivityViewModelFactory(Fragment fragment, String message) {
      // requireActivity throws IllegalStateException if the fragment is detached; message is used
      // if the factory is null.
      ViewModelProvider.Factory factory = fragment.requireActivity().getDefaultViewModelProviderFactory();
      Intrinsics.checkNotNullExpressionValue(factory, message);
      return factory;
   }

   public static Iterator loadDispatcherFactories() {
      try {
         // Returns an iterator over a fixed one-element list holding AndroidDispatcherFactory. Any
         // failure is rethrown as ServiceConfigurationError, the error type
         // java.util.ServiceLoader uses.
         return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
      } catch (Throwable exception) {
         throw new ServiceConfigurationError(exception.getMessage(), exception);
      }
   }

   // Maps a numeric stage to its name.
   public static String getStepName(int code) {
      if (code == 1) {
         return "INITIALIZE";
      } else if (code == 2) {
         return "RESOURCE_CACHE";
      } else if (code == 3) {
         return "DATA_CACHE";
      } else if (code == 4) {
         return "SOURCE";
      } else if (code == 5) {
         return "ENCODE";
      } else {
         // Codes outside 1 to 6 return the string "null"; for example, 0 and 7 both give it.
         return code == 6 ? "FINISHED" : "null";
      }
   }
}
