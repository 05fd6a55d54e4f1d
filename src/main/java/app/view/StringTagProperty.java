/*
 * Binds a CharSequence view property to ViewTags.TagProperty through the string tag accessors.
 * Values differ only when TextUtils.equals finds their characters unequal, so distinct objects
 * with the same text, or two nulls, are not a change.
 */
package app.view;

import android.text.TextUtils;
import android.view.View;

public class StringTagProperty extends ViewTags.TagProperty {
    public StringTagProperty(int tagKey, Class type, int changeType, int minSdk) {
        super(tagKey, type, changeType, minSdk);
    }

    @Override
    public Object getValue(View view) {
        return ViewTags.ViewPropertyAccessor.getStringTagValue(view);
    }

    @Override
    public void setValue(View view, Object value) {
        ViewTags.ViewPropertyAccessor.setStringTagValue(view, (CharSequence) value);
    }

    @Override
    public boolean isDifferent(Object first, Object second) {
        return !TextUtils.equals((CharSequence) first, (CharSequence) second);
    }
}
