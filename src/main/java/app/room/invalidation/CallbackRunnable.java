/*
 * Delivers the outcome of an asynchronous HTTP call to its callback, storing call, callback and
 * response as untyped fields that run() casts back.
 */
package app.room.invalidation;

import java.io.IOException;

import http.HttpClientCore;
import http.HttpResponse;
import http.ResponseCallback;

public final class CallbackRunnable implements Runnable {
    public final Object call;
    public final Object callback;
    public final Object response;

    public CallbackRunnable(Object call, Object callback, Object response, int kind) {
        this.call = call;
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        // The constructor arguments must be in the order call, callback, response with these
        // types, or the casts throw ClassCastException.
        HttpClientCore.HttpCall.AsyncRun asyncCall = (HttpClientCore.HttpCall.AsyncRun) this.call;
        ResponseCallback callback = (ResponseCallback) this.callback;
        HttpResponse response = (HttpResponse) this.response;
        // A canceled call reports a failure instead of the response
        if (asyncCall.this$0.canceler.isCanceled()) {
            callback.onError(asyncCall.this$0, new IOException("Canceled"));
        } else {
            callback.onResult(asyncCall.this$0, response);
        }
    }
}
