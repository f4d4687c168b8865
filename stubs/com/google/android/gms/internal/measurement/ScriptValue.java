// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package com.google.android.gms.internal.measurement;

public interface ScriptValue {
    ScriptValue UNDEFINED = null;
}
