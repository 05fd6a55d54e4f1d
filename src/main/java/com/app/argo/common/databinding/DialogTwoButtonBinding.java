/*
 * Gives typed access to the dialog_two_button layout: its RelativeLayout root plus the btnLeft,
 * btnRight and heading TextViews. Both inflate overloads end in bind, which looks the three
 * children up in order and fails on the first one absent.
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

public final class DialogTwoButtonBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView btnLeft;

  public final TextView btnRight;

  public final TextView heading;

  private DialogTwoButtonBinding(RelativeLayout rootView, TextView btnLeft,
      TextView btnRight, TextView heading) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.heading = heading;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogTwoButtonBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so the layout is created detached.
    return inflate(inflater, null, false);
  }

  public static DialogTwoButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here and the view is added afterwards, which keeps root as the
    // inflated layout rather than parent.
    View root = inflater.inflate(R.layout.dialog_two_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogTwoButtonBinding bind(View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnLeft;
      TextView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnRight;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      return new DialogTwoButtonBinding((RelativeLayout) rootView, btnLeft, btnRight, heading);
    }
    // id still holds the last id tried; for example, with both buttons found but heading absent,
    // the message names the heading resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
