// Stand-in for a measurement internal left in a null check: type only.
package com.google.android.gms.internal.measurement;

public class r2 {
}
