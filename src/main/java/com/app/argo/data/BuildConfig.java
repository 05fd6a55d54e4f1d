package com.app.argo.data;

public final class BuildConfig {
  public static final String API_DEFAULT_SUBDOMAIN = "tenant";
  public static final String API_DOMAIN = "api.example";
  public static final String API_PORT = "1337";
  public static final String API_PROTOCOL = "https";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.app.argo.data";
}
