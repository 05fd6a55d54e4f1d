/*
 * Resets a filter arrow to its drop-down icon when a popup closes, on either the announcement or
 * the invoice screen depending on the integer action. Action 0 selects the announcement screen,
 * and any other value selects the invoice screen. Both branches first log a debug line under the
 * tag "DA".
 */
package app.navigation;

import android.widget.PopupWindow;

import androidx.appcompat.content.res.AppCompatResources;

import com.app.argo.announcement.ui.announcement.AnnouncementFragment;
import com.app.argo.common.base.BaseFragment;
import com.app.argo.data.R;
import com.app.argo.invoice.ui.invoice.InvoiceFragment;

import timber.log.Timber;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
   public final int action;
   public final Object fragment;

   /**
    * The fragment is stored as Object and cast in onDismiss, so the action must match the
    * fragment's actual class or the cast throws ClassCastException.
    */
   public PopupDismissListener(BaseFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onDismiss() {
      switch (this.action) {
         case 0: {
            AnnouncementFragment announcementFragment = (AnnouncementFragment) this.fragment;
            Timber.Forest tree = Timber.Forest;
            tree.tag("DA");
            tree.d("\n\n PopUp закрыт!!!");
            // Restores the drop-down arrow that AnnouncementClickListener swaps to drop-up when it
            // shows its filter popup.
            announcementFragment.getBinding().arrowIcon.setImageDrawable(
                  AppCompatResources.getDrawable(announcementFragment.requireContext(), R.drawable.ic_arrow_drop_down));
            break;
         }
         default: {
            InvoiceFragment invoiceFragment = (InvoiceFragment) this.fragment;
            Timber.Forest tree = Timber.Forest;
            tree.tag("DA");
            tree.d("\n\n PopUp закрыт!!!");
            invoiceFragment.getBinding().filterArrow.setImageDrawable(
                  AppCompatResources.getDrawable(invoiceFragment.requireContext(), R.drawable.ic_arrow_drop_down));
         }
      }

   }
}
