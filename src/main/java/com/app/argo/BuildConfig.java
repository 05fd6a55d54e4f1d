package com.app.argo;

/** The app's build settings (what the Android build generates). An empty SENTRY_DSN keeps Sentry off. */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.app.argo.ayianapa";
  public static final String BUILD_TYPE = "debug";
  public static final String SENTRY_DSN = "";
  public static final String MIXPANEL_TOKEN = "";
}
