/*
 * Handles two clicks on the announcement screen, chosen by the integer action. Action 0 navigates
 * to the issues screen, and any other value flips the arrow icon to drop-up and opens the sort
 * filter popup.
 */
package app.navigation;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.navigation.fragment.NavHostFragment;

import com.app.argo.announcement.ui.announcement.AnnouncementFragment;
import com.app.argo.ayianapa.R;

public final class AnnouncementClickListener implements View.OnClickListener {
   public final int action;
   public final AnnouncementFragment fragment;

   public AnnouncementClickListener(AnnouncementFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      switch (this.action) {
         case 0:
            // An empty Bundle is passed, so the issues screen receives no arguments.
            NavHostFragment.findNavController(this.fragment).navigate(R.id.toIssuesFragment, new Bundle(), null);
            break;
         default:
            this.fragment.getBinding().arrowIcon.setImageDrawable(
                  AppCompatResources.getDrawable(this.fragment.requireContext(), com.app.argo.data.R.drawable.ic_arrow_drop_up));
            this.fragment.getPopUpFilter().setClippingEnabled(false);
            // Offsets are in pixels: the popup opens 4 px left of the sorting label's left edge,
            // directly below it. Clipping is disabled first so the popup may pass the screen edge.
            this.fragment.getPopUpFilter().showAsDropDown(this.fragment.getBinding().tvSorted, 4 * -1, 0, 0);
      }

   }
}
