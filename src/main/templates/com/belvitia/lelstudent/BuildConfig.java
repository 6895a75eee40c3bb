package com.belvitia.lelstudent;

/** Generated from src/main/templates by maven-resources-plugin (filtering). Do not edit. */
public final class BuildConfig {
    public static final boolean DEBUG = ${buildconfig.debug};
    public static final String APPLICATION_ID = "${app.package}";
    public static final String FLAVOR = "${flavor}";
    public static final String PUBLISHID = ${publish.id.literal};
    /** The app's backend: this machine by default (-Dserver.url=...; System property "lel.server" at run time). */
    public static final String SERVER_URL = "${server.url}";
}
