/*
 * Binds the recycler_view_popup_filter layout, whose RelativeLayout root contains a single
 * RecyclerView exposed as recyclerViewPopUpFilter; both inflate overloads finish in bind.
 */
package com.app.argo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.argo.common.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class RecyclerViewPopupFilterBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RecyclerView recyclerViewPopUpFilter;

  private RecyclerViewPopupFilterBinding(RelativeLayout rootView,
      RecyclerView recyclerViewPopUpFilter) {
    this.rootView = rootView;
    this.recyclerViewPopUpFilter = recyclerViewPopUpFilter;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RecyclerViewPopupFilterBinding inflate(LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no parent params apply.
    return inflate(inflater, null, false);
  }

  public static RecyclerViewPopupFilterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so root is this layout; with attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.recycler_view_popup_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerViewPopupFilterBinding bind(View rootView) {
    int id = R.id.recyclerViewPopUpFilter;
    RecyclerView recyclerViewPopUpFilter = ViewBindings.findChildViewById(rootView, id);
    // findChildViewById returns null when no view carries that id, and the NullPointerException
    // message then gives the id's resource name.
    if (recyclerViewPopUpFilter == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the root is not a RelativeLayout.
    return new RecyclerViewPopupFilterBinding((RelativeLayout) rootView, recyclerViewPopUpFilter);
  }
}
