/*
 * Restores the language selector's drop-down arrow when the popup closes, reversing the drop-up
 * icon that MainActivityClickListener sets when it shows the language popup. The binding is read
 * at dismissal time, so it must still be set then, or a Kotlin
 * UninitializedPropertyAccessException is thrown.
 */
package app.language.popup;

import android.widget.PopupWindow;

import androidx.appcompat.content.res.AppCompatResources;

import com.app.argo.data.R;
import com.app.argo.presentation.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import com.app.argo.ayianapa.databinding.ActivityMainBinding;

public final class MainActivityDismissListener implements PopupWindow.OnDismissListener {
   public final MainActivity activity;

   public MainActivityDismissListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismiss() {
      MainActivity activity = this.activity;
      ActivityMainBinding binding = activity.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      binding.iconLanguageSelection.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.ic_arrow_drop_down));
   }
}
