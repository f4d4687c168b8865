// Stand-in for a Play services basement parcelable (gms common): only the members this code calls.
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

public class GetServiceRequest {
    public static Scope[] DEFAULT_SCOPES;
    public static Feature[] DEFAULT_FEATURES;
    public int l;
    public int m;
    public int n;
    public String o;
    public IBinder p;
    public Scope[] q;
    public Bundle r;
    public Account s;
    public Feature[] t;
    public Feature[] u;
    public boolean v;
    public int w;
    public boolean x;
    public String y;

    /**
     * Ignores every argument, so all the fields keep their defaults, whereas the real request
     * stores them.
     */
    public GetServiceRequest(int l, int m, int n, String o, IBinder p, Scope[] q, Bundle r, Account s, Feature[] t,
            Feature[] u, boolean v, int w, boolean x, String y) {
    }
}
