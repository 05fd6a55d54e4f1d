/*
 * Binds a Boolean view property to ViewTags.TagProperty through ViewPropertyAccessor's boolean
 * view-tag accessors. A change is reported only when booleansEqual finds the two values unequal.
 */
package app.view;

import android.view.View;

public class BooleanViewTagProperty extends ViewTags.TagProperty {
    public BooleanViewTagProperty(int tagKey, Class type, int minSdk) {
        super(tagKey, type, minSdk);
    }

    @Override
    public Object getValue(View view) {
        return ViewTags.ViewPropertyAccessor.getBooleanViewTagValue(view);
    }

    @Override
    public void setValue(View view, Object value) {
        ViewTags.ViewPropertyAccessor.setBooleanViewTagValue(view, (Boolean) value);
    }

    @Override
    public boolean isDifferent(Object first, Object second) {
        return !booleansEqual((Boolean) first, (Boolean) second);
    }
}
