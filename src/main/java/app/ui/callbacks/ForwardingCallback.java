/*
 * A single class that implements several unrelated callback interfaces, where each instance's
 * classId picks the branch that runs in every method and target holds the object that branch casts
 * and acts on. Both fields are fixed at construction, so one instance serves one job only. The
 * jobs include posting a gzip-compressed JSON request over HTTP and turning the reply into a
 * status, redirect and wait time, and running SQL followed by pruning of the events table. Others
 * turn input-method content into a payload for a view, restart loading on pull-to-refresh, and
 * turn picked files or granted permissions into attachments or dialog choices.
 */
package app.ui.callbacks;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.argo.announcement.ui.announcement.AnnouncementFragment;
import com.app.argo.chat.ui.chat.ChatFragment;
import com.app.argo.chat.ui.dialog.ChooseFileAction;
import com.app.argo.chat.ui.dialog.ChooseFileDialog;
import com.app.argo.data.repository.TokenRepository;
import com.app.argo.domain.models.response.attachment.Attachment;
import com.app.argo.invoice.ui.cards.ChooseMainCardFragment;
import com.app.argo.tasks.ui.dialogs.ChooseDialog;
import com.app.argo.tasks.ui.dialogs.ChooseOption;
import com.app.argo.tasks.ui.tasks.TasksActionBottomSheetFragment;

import app.chat.coroutines.ChatViewModel;
import app.invoice.cards.ChooseMainCardViewModel;
import app.tasks.TaskActionViewModel;

import fb.t0_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import n5.m;

import p9.a0_2;
import p9.g1;
import p9.h1_2;

import ua.l_2;

public final class ForwardingCallback implements CommitCallback, SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback, n6.e_2, NestedScrollView.c_2, m.b_2, k0.d_2, h1_2, ea.b_2.b_3 {
    /**
     * Selects the branch in each switch; any value without its own case takes the default branch.
     */
    public final int classId;
    /**
     * Its runtime type must match what the branch chosen by classId casts it to, or the cast
     * throws ClassCastException.
     */
    public final Object target;

    @Override
    public void i(g1 scope) {
        AtomicReference atomicReference;
        // Case 12 stores scope.d in the AtomicReference. The default branch holds scope.n while it
        // compares scope.b with tracer.f and calls scope.a(). Other code that locks the same
        // object therefore cannot interleave between that check and the call.
        switch (this.classId) {
            case 12:
                atomicReference = (AtomicReference) this.target;
                atomicReference.set(scope.d);
                return;
            default:
                r9.b_2 tracer = (r9.b_2) this.target;
                synchronized (scope.n) {
                    if (scope.b == tracer.f) {
                        scope.a();
                    }
                    return;
                }
        }
    }

    public ForwardingCallback(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override
    public Object a(Object input) {
        // Every Throwable, checked ones included, is rethrown unchanged through sneakyThrow rather
        // than wrapped.
        try {
            switch (this.classId) {
                case 9: {
                    g5.c_2 backend = (g5.c_2) this.target;
                    g5.c_2.a_2 request = (g5.c_2.a_2) input;
                    d.b_2.b("CctTransportBackend", "Making request to: %s", request.a);
                    HttpURLConnection connection = (HttpURLConnection) request.a.openConnection();
                    // The connect timeout is 30000 ms (30 s), and the read timeout comes from the
                    // backend.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.g);
                    connection.setDoOutput(true);
                    // Redirects are not followed automatically; 301, 302 and 307 are returned
                    // below together with their Location.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.c;
                    // The API key header is added only when the request carries a key.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // The resources close in reverse order, so the gzip stream writes its trailer
                    // before the connection's output stream closes. All of this finishes before
                    // getResponseCode sends the request.
                    try (OutputStream outputStream = connection.getOutputStream();
                         OutputStream stream = new GZIPOutputStream(outputStream)) {
                        k8.a_2 dataEncoder = backend.a;
                        h5.o_2 requestBody = request.b;
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
                        m8.d_2 jsonEncoder = (m8.d_2) dataEncoder;
                        m8.e_2 encoderConfig = jsonEncoder.a;
                        m8.f_2 encoderContext = new m8.f_2(writer, encoderConfig.a, encoderConfig.b, encoderConfig.c, encoderConfig.d);
                        encoderContext.f(requestBody, false);
                        // The BufferedWriter is not a resource of the try, so buffered output must
                        // be flushed here. Otherwise it would never reach the gzip stream before
                        // that stream closes.
                        encoderContext.h();
                        encoderContext.b.flush();
                    } catch (ConnectException | UnknownHostException e) {
                        d.b_2.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new g5.c_2.b_2(500, null, 0L);
                    } catch (k8.c_2 | IOException e) {
                        d.b_2.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new g5.c_2.b_2(400, null, 0L);
                    }
                    int responseCode = connection.getResponseCode();
                    d.b_2.h("CctTransportBackend", "Status Code: " + responseCode);
                    d.b_2.h("CctTransportBackend", "Content-Type: " + connection.getHeaderField("Content-Type"));
                    d.b_2.h("CctTransportBackend", "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
                    // For example, 301 skips to the Location branch, 404 returns (404, null, 0),
                    // and only 200 reads the body.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new g5.c_2.b_2(responseCode, null, 0L);
                        }
                        g5.c_2.b_2 response;
                        // The body is decompressed only when the Content-Encoding header equals
                        // "gzip" exactly; otherwise it is read raw.
                        try (InputStream inputStream = connection.getInputStream();
                             InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                     ? new GZIPInputStream(inputStream) : inputStream) {
                            // The response body tells how long to wait before the next request.
                            long nextRequestMillis = ((h5.m) h5.s_2.a(new BufferedReader(new InputStreamReader(stream)))).a;
                            response = new g5.c_2.b_2(responseCode, null, nextRequestMillis);
                        }
                        return response;
                    }
                    String location = connection.getHeaderField("Location");
                    // A missing Location header makes new URL throw MalformedURLException, which
                    // escapes through sneakyThrow.
                    return new g5.c_2.b_2(responseCode, new URL(location), 0L);
                }
                default: {
                    // In the default branch, target is an SQL statement run against the database
                    // passed in.
                    String sql = (String) this.target;
                    SQLiteDatabase database = (SQLiteDatabase) input;
                    database.compileStatement(sql).execute();
                    // Runs after the supplied statement, so it sees whatever that statement
                    // changed. It removes events with 16 or more attempts.
                    database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                    return null;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Target is the view that receives the content. The result is true only when j0.a0_2.l returns
     * null for the built payload. False lets ContentInputConnection hand the content to the
     * wrapped connection.
     */
    public boolean onCommitContent(ContentInfoWrapper contentInfo, int flags, Bundle opts) {
        View view = (View) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        boolean consumed = false;
        // Flag 1: the input method grants read access to the content URI.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                contentInfo.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // When the permission request fails, false is returned, so the content is not
                // delivered here.
                return consumed;
            }
            InputContentInfo info = (InputContentInfo) contentInfo.impl.getInputContentInfo();
            // The caller's extras are copied, or a new bundle is created when they are null, so
            // adding the info never alters the caller's bundle.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }
        ClipData clip = new ClipData(contentInfo.impl.getDescription(), new ClipData.Item(contentInfo.impl.getContentUri()));
        // Source 2: the content comes from an input method.
        j0.c_2.b_2 builder;
        // API 31 and later use a different builder class. Both receive the same clip, source, link
        // URI and extras.
        if (sdkInt >= 31) {
            builder = new j0.c_2.a_2(clip, 2);
        } else {
            builder = new j0.c_2.c_3(clip, 2);
        }
        builder.c(contentInfo.impl.getLinkUri());
        builder.b(opts);
        if (j0.a0_2.l(view, builder.a()) == null) {
            consumed = true;
        }
        return consumed;
    }

    @Override
    public void onRefresh() {
        // Case 1 cancels the fragment's running jobs first, so older searches cannot race the new
        // one, and then relaunches the search. Every other id reloads the cards.
        switch (this.classId) {
            case 1:
                AnnouncementFragment announcementFragment = (AnnouncementFragment) this.target;
                announcementFragment.cancelJobs();
                // The text is read at refresh time, so the reloaded list matches what is currently
                // typed.
                String searchText = announcementFragment.getBinding().searchInput.getText().toString();
                io.sentry.android.core.a0_2.t(d.c_2.l(announcementFragment.getFilterViewModel()), t0_2.c, 0, new AnnouncementFragment.SearchSubmitCoroutine(announcementFragment, searchText, null), 2, null);
                return;
            default:
                ChooseMainCardFragment chooseMainCardFragment = (ChooseMainCardFragment) this.target;
                ChooseMainCardViewModel.getCards$default(chooseMainCardFragment.getViewModel(), 0, 0, 3);
                return;
        }
    }

    @Override
    public void c(Object value, Class type) {
        // Case 14 passes the value and type to da.c_2.G with the sender's logger, then records a
        // NETWORK_ERROR client report for sender.p. The default branch passes the target as G's
        // third argument.
        switch (this.classId) {
            case 14:
                da.b_2.c_2 sender = (da.b_2.c_2) this.target;
                da.c_2.G(type, value, sender.this$0.r.getLogger());
                sender.this$0.r.getClientReportRecorder().k(w9.d_2.NETWORK_ERROR, sender.p);
                return;
            default:
                da.c_2.G(type, value, (a0_2) this.target);
                return;
        }
    }

    @Override
    public void b(Object value) {
        // Forwards the value, with the target, to TokenRepository.invokeCallback.
        TokenRepository.invokeCallback((l_2) this.target, value);
    }

    @Override
    public void onActivityResult(Object result) {
        switch (this.classId) {
            case 2:
                ChatFragment chatFragment = (ChatFragment) this.target;
                Uri uri = (Uri) result;
                // A null uri leaves the chat unchanged.
                if (uri != null) {
                    Cursor query = chatFragment.requireContext().getContentResolver().query(uri, null, null, null, null);
                    try {
                        String type = chatFragment.requireContext().getContentResolver().getType(uri);
                        // A null cursor throws here and goes to the catch. There da.c_2.o receives
                        // the cursor and the error before the error propagates; on success it
                        // receives null instead.
                        Objects.requireNonNull(query);
                        int columnIndex = query.getColumnIndex("_display_name");
                        int sizeColumnIndex = query.getColumnIndex("_size");
                        // The first row is read without checking moveToFirst's result.
                        query.moveToFirst();
                        String fileName = query.getString(columnIndex);
                        long fileSize = query.getLong(sizeColumnIndex);
                        ChatViewModel chatViewModel = chatFragment.getChatViewModel();
                        Context requireContext = chatFragment.requireContext();
                        String uriString = uri.toString();
                        // The MIME type comes from the content resolver here, while the default
                        // branch takes it from the intent.
                        chatViewModel.addAttachment(requireContext, new Attachment(null, null, fileName, fileSize, uri, type, uriString, 0, false, false, false, 1923, null));
                    } catch (Throwable error) {
                        try {
                            throw error;
                        } finally {
                            da.c_2.o(query, error);
                        }
                    }
                    da.c_2.o(query, null);
                }
                return;
            case 3:
                ChooseFileDialog chooseFileDialog = (ChooseFileDialog) this.target;
                Boolean isGranted = (Boolean) result;
                // Unboxing requires a non-null result. On a grant the dialog reports
                // PermissionGranted and closes; on a denial nothing happens.
                if (isGranted) {
                    chooseFileDialog.onChoose.invoke(ChooseFileAction.PermissionGranted.INSTANCE);
                    chooseFileDialog.dismiss();
                }
                return;
            case 6:
                ChooseDialog chooseDialog = (ChooseDialog) this.target;
                Boolean isGrantedForTask = (Boolean) result;
                if (isGrantedForTask) {
                    chooseDialog.onChoose.invoke(ChooseOption.PermissionGranted.INSTANCE);
                    chooseDialog.dismiss();
                }
                return;
            default:
                TasksActionBottomSheetFragment tasksActionBottomSheetFragment = (TasksActionBottomSheetFragment) this.target;
                ActivityResult activityResult = (ActivityResult) result;
                // -1 is Activity.RESULT_OK. Only then, and only with a non-null intent and data
                // URI, is the file queried.
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        Uri data = intent.getData();
                        if (data != null) {
                            Cursor query2 = tasksActionBottomSheetFragment.requireContext().getContentResolver().query(data, null, null, null, null);
                            try {
                                Objects.requireNonNull(query2);
                                int nameColumnIndex = query2.getColumnIndex("_display_name");
                                int sizeColumnIndex2 = query2.getColumnIndex("_size");
                                query2.moveToFirst();
                                String fileName2 = query2.getString(nameColumnIndex);
                                long fileSize2 = query2.getLong(sizeColumnIndex2);
                                TaskActionViewModel tasksViewModel = tasksActionBottomSheetFragment.getTasksViewModel();
                                Context requireContext2 = tasksActionBottomSheetFragment.requireContext();
                                String type2 = intent.getType();
                                Uri data2 = intent.getData();
                                Objects.requireNonNull(data2);
                                // String.valueOf turns the data URI into its string form for the
                                // attachment.
                                String uriString2 = String.valueOf(intent.getData());
                                tasksViewModel.addAttachment(requireContext2, new Attachment(null, null, fileName2, fileSize2, data2, type2, uriString2, 0, false, false, false, 1923, null));
                            } catch (Throwable error2) {
                                try {
                                    throw error2;
                                } finally {
                                    da.c_2.o(query2, error2);
                                }
                            }
                            da.c_2.o(query2, null);
                        }
                    }
                }
                return;
        }
    }

    /**
     * Because the generic cast is erased, the original Throwable is thrown as it is, even a
     * checked one the caller does not declare. The RuntimeException return type lets callers write
     * "throw sneakyThrow(...)" so the compiler treats the branch as ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
