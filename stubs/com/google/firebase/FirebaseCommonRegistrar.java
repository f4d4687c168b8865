// Stand-in for firebase-common's FirebaseCommonRegistrar: only the members this code calls.
package com.google.firebase;

public class FirebaseCommonRegistrar {
    /**
     * Always null, whereas the real helper returns the value with spaces and slashes replaced.
     */
    public static String safeValue(String value) {
        return null;
    }
}
