// Stand-in for a merged measurement/datatransport internal (builder and callback holder roles): only the members this code uses.
package com.google.android.gms.internal.measurement;

public class o1_2 {
    public Object n;
    public Object m;

    public o1_2(int kind, Object owner) {
    }

    public o1_2(Object owner) {
    }

    public o1_2(Object owner, String origin, int kind) {
    }

    public ScriptValue evaluate(Object scope, ScriptValue value) {
        return null;
    }
}
