/*
 * Wraps the dropdown_item layout, whose root view is itself a MaterialTextView, so the binding
 * exposes only that root and looks up no children.
 */
package com.app.argo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.argo.common.R;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class DropdownItemBinding implements ViewBinding {
  private final MaterialTextView rootView;

  private DropdownItemBinding(MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public MaterialTextView getRoot() {
    return rootView;
  }

  public static DropdownItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DropdownItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added manually when asked, so root is the item itself;
    // parent is then required.
    View root = inflater.inflate(R.layout.dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DropdownItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    return new DropdownItemBinding((MaterialTextView) rootView);
  }
}
