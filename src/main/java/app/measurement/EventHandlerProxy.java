/*
 * Client-side binder proxy for EventHandler. Each method fills a request parcel from obtainRequest
 * with its arguments and sends it under its own transaction code: 2 for the count, which reads an
 * int reply, and 1 for events, which reads none.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class EventHandlerProxy extends binder.BaseProxy implements EventHandler {
    public EventHandlerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy", 1);
    }

    @Override
    public final int getEventCount() {
        // The reply is recycled right after its int is read, so it must not be used afterwards.
        Parcel reply = transactWithReply(2, obtainRequest());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final void onEvent(String packageName, String eventName, Bundle params, long timestamp) {
        Parcel data = obtainRequest();
        // The write order (two strings, bundle, long) must match the order in which the receiving
        // side reads.
        data.writeString(packageName);
        data.writeString(eventName);
        ParcelUtil.writeParcelable(data, params);
        data.writeLong(timestamp);
        transact(1, data);
    }
}
