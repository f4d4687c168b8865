// Stand-in for a Firebase Analytics phenotype flag holder (measurement internals): only the members this code calls.
package com.google.android.gms.internal.measurement;

public interface I4 {
}
