/*
 * Binds the dialog_one_button layout to typed fields, so callers reach its RelativeLayout root,
 * btnOne and heading without their own lookups. inflate loads the layout and hands the root to
 * bind, which checks that every required child exists.
 */
package com.app.argo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.argo.common.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class DialogOneButtonBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView btnOne;

  public final TextView heading;

  private DialogOneButtonBinding(RelativeLayout rootView, TextView btnOne,
      TextView heading) {
    this.rootView = rootView;
    this.btnOne = btnOne;
    this.heading = heading;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogOneButtonBinding inflate(LayoutInflater inflater) {
    // With no parent, no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static DialogOneButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so the returned root is the layout
    // itself, not the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_one_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogOneButtonBinding bind(View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnOne;
      TextView btnOne = ViewBindings.findChildViewById(rootView, id);
      if (btnOne == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout.
      return new DialogOneButtonBinding((RelativeLayout) rootView, btnOne, heading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
