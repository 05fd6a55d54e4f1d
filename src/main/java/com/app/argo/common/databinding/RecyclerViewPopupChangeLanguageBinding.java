/*
 * Binds the recycler_view_popup_change_language layout, a CardView root containing one
 * RecyclerView, so callers get that list view as a field. inflate creates the layout and bind
 * checks that the RecyclerView is present.
 */
package com.app.argo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.argo.common.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class RecyclerViewPopupChangeLanguageBinding implements ViewBinding {
  private final CardView rootView;

  public final RecyclerView recyclerViewPopUpChangeLanguage;

  private RecyclerViewPopupChangeLanguageBinding(CardView rootView,
      RecyclerView recyclerViewPopUpChangeLanguage) {
    this.rootView = rootView;
    this.recyclerViewPopUpChangeLanguage = recyclerViewPopUpChangeLanguage;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static RecyclerViewPopupChangeLanguageBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  public static RecyclerViewPopupChangeLanguageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand after inflating unattached, so the returned root is the card; a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.recycler_view_popup_change_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerViewPopupChangeLanguageBinding bind(View rootView) {
    // A single required child needs no labelled block, and a missing RecyclerView is reported by
    // its resource name.
    int id = R.id.recyclerViewPopUpChangeLanguage;
    RecyclerView recyclerViewPopUpChangeLanguage = ViewBindings.findChildViewById(rootView, id);
    if (recyclerViewPopUpChangeLanguage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException when the root is not a CardView.
    return new RecyclerViewPopupChangeLanguageBinding((CardView) rootView,
        recyclerViewPopUpChangeLanguage);
  }
}
