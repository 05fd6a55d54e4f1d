/*
 * Typed access to the item_popup_filter layout: a CardView root with an iconSelected ImageView, an
 * itemContainer ConstraintLayout and a text TextView. bind checks the three children in that
 * order, and both inflate overloads create the view and pass it through bind.
 */
package com.app.argo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.argo.common.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ItemPopupFilterBinding implements ViewBinding {
  private final CardView rootView;

  public final ImageView iconSelected;

  public final ConstraintLayout itemContainer;

  public final TextView text;

  private ItemPopupFilterBinding(CardView rootView, ImageView iconSelected,
      ConstraintLayout itemContainer, TextView text) {
    this.rootView = rootView;
    this.iconSelected = iconSelected;
    this.itemContainer = itemContainer;
    this.text = text;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static ItemPopupFilterBinding inflate(LayoutInflater inflater) {
    // Builds the view with no parent, so it is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  public static ItemPopupFilterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning this layout; when attachToParent is true the root is
    // added to parent, which must not be null.
    View root = inflater.inflate(R.layout.item_popup_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemPopupFilterBinding bind(View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iconSelected;
      ImageView iconSelected = ViewBindings.findChildViewById(rootView, id);
      if (iconSelected == null) {
        break missingId;
      }

      id = R.id.itemContainer;
      ConstraintLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new ItemPopupFilterBinding((CardView) rootView, iconSelected, itemContainer, text);
    }
    // id is whichever lookup failed; for example, if iconSelected and itemContainer are found but
    // text is not, this names the text resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
