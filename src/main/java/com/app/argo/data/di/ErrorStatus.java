/*
 * Relays each HTTP logging line to NetworkModuleKt.logOkHttpMessage through one shared instance,
 * and offers two small string helpers that are separate from the logging path.
 */
package com.app.argo.data.di;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Forwards log lines to the network module.
 */
public final class ErrorStatus implements HttpLoggingInterceptor.Logger {

    public static final ErrorStatus INSTANCE = new ErrorStatus();

    @Override
    public void log(String message) {
        NetworkModuleKt.logOkHttpMessage(message);
    }

    public static String appendFlagAndChar(StringBuilder builder, boolean flag, char suffix) {
        builder.append(flag);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Maps 1 to "OK", 2 to "BAD_CONFIG", and any other value to the literal text "null".
     */
    public static String statusName(int value) {
        if (value == 1) {
            return "OK";
        } else {
            return value == 2 ? "BAD_CONFIG" : "null";
        }
    }
}
