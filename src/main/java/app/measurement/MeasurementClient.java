package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.E_2;
import com.google.android.gms.internal.measurement.Q_2;
import com.google.android.gms.internal.measurement.S_2;
import com.google.android.gms.internal.measurement.U_2;
import com.google.android.gms.internal.measurement.W_2;
import com.google.android.gms.internal.measurement.X_2;
import com.google.android.gms.internal.measurement.Y_2;
import com.google.android.gms.internal.measurement.a0_2;
import com.google.android.gms.internal.measurement.g0_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import analytics.AnalyticsApi;

/**
 * Forwards analytics calls to the measurement SDK.
 */
public final class MeasurementClient implements AnalyticsApi {
	/**
	 * Each method calls delegate.getClass() first, so a null delegate fails with
	 * NullPointerException before anything is posted.
	 */
	public final g0_2 delegate;

	public MeasurementClient(final g0_2 delegate)
	{
		super();
		this.delegate=delegate;
	}

	@Override
	public final String getAppId() {
		final g0_2 delegate=this.delegate;
		delegate.getClass();
		final E_2 defer=new E_2();
		delegate.b(new W_2(delegate, defer, 1));
		return defer.v(50L);
	}

	@Override
	public final void setUserId(final String userId) {
		final g0_2 delegate=this.delegate;
		delegate.getClass();
		// Returns without waiting on any result, like the other setters here.
		delegate.b(new U_2(delegate, userId, 0));
	}

	@Override
	public final String getCurrentScreen() {
		final g0_2 delegate=this.delegate;
		delegate.getClass();
		E_2 defer=new E_2();
		delegate.b(new W_2(delegate, defer, 4));
		return defer.v(500L);
	}

	@Override
	public final Map getUserProperties(final String origin, final String name, final boolean flag) {
		Map emptyMap = Collections.emptyMap();
		final g0_2 delegate = this.delegate;
		delegate.getClass();
		final E_2 defer = new E_2();
		delegate.b(new X_2(delegate,origin,name,flag,defer));
		// A null or empty bundle yields the immutable Collections.emptyMap(); only a non-empty
		// bundle yields a modifiable HashMap.
		Bundle bundle = defer.u(5000L);
		if (bundle != null) {
			if (bundle.size() != 0) {
				HashMap hashMap = new HashMap(bundle.size());
				// Only double, long and string values are kept.
				for (String key : bundle.keySet()) {
					Object obj = bundle.get(key);
					if ((obj instanceof Double) || (obj instanceof Long) || (obj instanceof String)) {
						hashMap.put(key, obj);
					}
				}
				emptyMap = hashMap;
			}
		}
		return emptyMap;
	}

	@Override
	public final void clearUserProperty(final String name) {
		final g0_2 delegate=this.delegate;
		delegate.getClass();
		delegate.b(new U_2(delegate, name, 1));
	}

	@Override
	public final int getMaxUserProperties(final String packageName) {
		final g0_2 delegate=this.delegate;
		delegate.getClass();
		final E_2 defer=new E_2();
		delegate.b(new Y_2(delegate, packageName, defer));
		Integer num=(Integer)E_2.w(defer.u(10000L), Integer.class);
		// With no Integer result the limit falls back to 25.
		return num == null ? 25 : num.intValue();
	}

	@Override
	public final String getGmpAppId() {
		final g0_2 delegate=this.delegate;
		delegate.getClass();
		final E_2 defer=new E_2();
		delegate.b(new W_2(delegate, defer, 3));
		return defer.v(500L);
	}

	@Override
	public final void setDefaultParameters(final Bundle bundle) {
		final g0_2 delegate=this.delegate;
		delegate.getClass();
		delegate.b(new Q_2(delegate, bundle, 0));
	}

	@Override
	public final void logEvent(final String origin, String name, final Bundle bundle) {
		final g0_2 delegate=this.delegate;
		delegate.getClass();
		delegate.b(new S_2(delegate, origin, name, bundle, 0));
	}

	@Override
	public final void setConditionalProperty(final String origin, final String name,final Bundle params) {
		final g0_2 delegate=this.delegate;
		delegate.getClass();
		delegate.b(new a0_2(delegate, origin, name, params));
	}

	@Override
	public final long generateEventId() {
		final g0_2 delegate=this.delegate;
		delegate.getClass();
		final E_2 defer=new E_2();
		delegate.b(new W_2(delegate, defer, 2));
		// A null result sends the call to the local fallback below.
		final Long num=(Long) E_2.w(defer.u(500L), Long.class);
		if (num == null) {
			// No id from the service: fall back to a locally generated one.
			long nextLong=System.nanoTime();
			delegate.b.getClass();
			nextLong = new Random(nextLong ^ System.currentTimeMillis()).nextLong();
			int count=delegate.f + 1;
			delegate.f = count;
			return nextLong + count;
		}
		return num;
	}

	@Override
	public final String getScreenClass() {
		final g0_2 delegate=this.delegate;
		delegate.getClass();
		final E_2 defer=new E_2();
		delegate.b(new W_2(delegate, defer, 0));
		return defer.v(500L);
	}

	@Override
	public final List getConditionalProperties(final String origin, final String prefix) {
		final g0_2 delegate=this.delegate;
		delegate.getClass();
		final E_2 defer=new E_2();
		delegate.b(new S_2(delegate, origin, prefix, defer, 1));
		final List list=(List) E_2.w(defer.u(5000L), List.class);
		// A null result becomes an immutable empty list.
		return list == null ? Collections.emptyList() : list;
	}

}
