/*
 * Handles two main-screen clicks in one listener class, chosen by the integer given at
 * construction. Action 0 opens the language drop-down, and any other value moves to or back from
 * the employee chat graph. Both paths use state owned by MainActivity, namely its binding,
 * language popup and view model, so the binding must be set before a click arrives.
 */
package app.language.popup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;

import com.app.argo.data.R;
import com.app.argo.presentation.ui.MainActivity;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import com.app.argo.ayianapa.databinding.ActivityMainBinding;

public final class MainActivityClickListener implements View.OnClickListener {
   public final int action;
   public final MainActivity activity;

   public MainActivityClickListener(MainActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      MainActivity activity = this.activity;
      switch (this.action) {
         case 0: {
            ActivityMainBinding binding = activity.binding;
            // A null binding means the lateinit property was never set; the helper throws
            // UninitializedPropertyAccessException, so throw null is never reached.
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }
            binding.iconLanguageSelection.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.ic_arrow_drop_up));
            PopupWindow popupWindow = activity.getLanguagePopup();
            if (popupWindow != null) {
               // With clipping off, the popup may extend past the screen edges instead of being
               // kept inside them.
               popupWindow.setClippingEnabled(false);
            }

            PopupWindow dropDown = activity.getLanguagePopup();
            if (dropDown != null) {
               ActivityMainBinding currentBinding = activity.binding;
               if (currentBinding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }
               LinearLayout anchor = currentBinding.btnLanguageSelection;
               // The x offset shifts the popup left by twice the anchor's width, so a 120 px wide
               // button gives -240 px; gravity 0 keeps the default start alignment.
               dropDown.showAsDropDown(anchor, -anchor.getWidth() * 2, 0, 0);
            }
            break;
         }
         default: {
            NavController controller = Navigation.findNavController(activity, com.app.argo.ayianapa.R.id.fragmentContainerMainActivity);
            // Find the previous back stack entry that is not a navigation graph
            Iterator<NavBackStackEntry> iterator = new java.util.ArrayDeque<>(controller.getCurrentBackStack().getValue()).descendingIterator();
            // The first element of the descending iterator is the current top of the stack, so it
            // is skipped to reach the entry beneath it.
            if (iterator.hasNext()) {
               iterator.next();
            }
            NavBackStackEntry entry;
            do {
               if (!iterator.hasNext()) {
                  // If only graph entries remain below the top, entry stays null and the chat
                  // check below is skipped.
                  entry = null;
                  break;
               }
               entry = iterator.next();
            } while (entry.getDestination() instanceof NavGraph);

            boolean isChatPrevious = false;
            if (entry != null) {
               NavDestination destination = entry.getDestination();
               // Walks up the parent chain so that a destination nested anywhere inside the chat
               // graph counts as chat.
               while (destination != null && destination.getId() != com.app.argo.ayianapa.R.id.chatEmployeeGraph) {
                  destination = destination.getParent();
               }
               if (destination != null && destination.getId() == com.app.argo.ayianapa.R.id.chatEmployeeGraph) {
                  isChatPrevious = true;
               }
            }

            // When the previous screen is in chat, navigating up returns there. Otherwise the
            // toolbar client name is cleared and the chat graph is opened as a new destination.
            if (isChatPrevious) {
               controller.navigateUp();
            } else {
               activity.getActivityViewModel().produceToolbarClientName(null);
               controller.navigate(com.app.argo.ayianapa.R.id.chatEmployeeGraph, null, null);
            }
         }
      }

   }
}
