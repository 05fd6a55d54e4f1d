/*
 * Binds a Boolean view property to ViewTags.TagProperty. Reads and writes go through
 * ViewPropertyAccessor's boolean tag accessors, and a change is reported only when booleansEqual
 * finds the values unequal.
 */
package app.view;

import android.view.View;

public class BooleanTagProperty extends ViewTags.TagProperty {
    public BooleanTagProperty(int tagKey, Class type, int minSdk) {
        super(tagKey, type, minSdk);
    }

    @Override
    public Object getValue(View view) {
        return ViewTags.ViewPropertyAccessor.getBooleanTagValue(view);
    }

    @Override
    public void setValue(View view, Object value) {
        ViewTags.ViewPropertyAccessor.setBooleanTagValue(view, (Boolean) value);
    }

    @Override
    public boolean isDifferent(Object first, Object second) {
        return !booleansEqual((Boolean) first, (Boolean) second);
    }
}
