/*
 * A stateless InsetsListener that returns the insets it receives unchanged. INSTANCE is a shared
 * instance for callers to reuse.
 */
package app.view;

import android.view.View;

import java.util.WeakHashMap;

public final class IdentityInsetsListener implements InsetsListener {
    public static final IdentityInsetsListener INSTANCE = new IdentityInsetsListener();

    @Override
    public final Insets onApplyInsets(Insets insets) {
        WeakHashMap<View, ViewEntry> viewEntries = ViewTags.viewEntries;
        return insets;
    }
}
