/*
 * Binder interface that reports a count and takes named events with parameters and timestamps.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;

public interface EventHandler extends IInterface {
    int getEventCount();

    void onEvent(String packageName, String eventName, Bundle params, long timestamp);
}
