/*
 * Wraps an InputConnection so that content committed by an input method is first offered to the
 * callback, and reaches the wrapped connection only when the callback reports that it did not
 * consume it.
 */
package app.ui.callbacks;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public class ContentInputConnection extends InputConnectionWrapper {
    /**
     * Cast to ForwardingCallback in commitContent, so the callback passed to the constructor must
     * be of that type.
     */
    public final CommitCallback callback;

    public ContentInputConnection(InputConnection inputConnection, boolean mutable, CommitCallback commitCallback) {
        super(inputConnection, mutable);
        this.callback = commitCallback;
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        CommitCallback commitCallback = this.callback;
        ContentInfoWrapper contentInfoWrapper = null;
        // Below API 25, or when the info is null, the callback receives a null wrapper instead.
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
            contentInfoWrapper = new ContentInfoWrapper(new ContentInfoWrapper.Api25Impl(inputContentInfo));
        }
        if (((ForwardingCallback) commitCallback).onCommitContent(contentInfoWrapper, flags, bundle)) {
            return true;
        }
        // Falls through to the wrapped connection when the callback returns false.
        return super.commitContent(inputContentInfo, flags, bundle);
    }
}
