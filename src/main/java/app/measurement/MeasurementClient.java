/*
 * Implements the analytics interface by wrapping each call in a task object and posting it to the
 * wrapped SDK. Setters post their task and return at once. Getters also pass a fresh
 * BlockingBundleReceiver and then block on it with a fixed timeout that differs per getter. When
 * the unwrapped answer is null, four getters return a default: an empty map, 25, a locally
 * generated id, or an empty list.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.BlockingBundleReceiver;
import com.google.android.gms.internal.measurement.ObjectTask;
import com.google.android.gms.internal.measurement.NamedValueTask;
import com.google.android.gms.internal.measurement.StringTask;
import com.google.android.gms.internal.measurement.ResultTask;
import com.google.android.gms.internal.measurement.UserPropertiesTask;
import com.google.android.gms.internal.measurement.MaxUserPropertiesTask;
import com.google.android.gms.internal.measurement.NamedBundleTask;
import com.google.android.gms.internal.measurement.MeasurementSdk;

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
	public final MeasurementSdk delegate;

	public MeasurementClient(final MeasurementSdk delegate)
	{
		super();
		this.delegate=delegate;
	}

	@Override
	public final String getAppId() {
		final MeasurementSdk delegate=this.delegate;
		// Throws NullPointerException here when no SDK was supplied, before any task is built.
		delegate.getClass();
		final BlockingBundleReceiver defer=new BlockingBundleReceiver();
		// The int argument picks what this ResultTask fetches. The other getters use 4, 3, 2 and 0
		// with the same task class.
		delegate.post(new ResultTask(delegate, defer, 1));
		// Waits with a bound of 50, shorter than the 500 used by the other string getters.
		return defer.getString(50L);
	}

	@Override
	public final void setUserId(final String userId) {
		final MeasurementSdk delegate=this.delegate;
		delegate.getClass();
		// The same StringTask class serves both this method and clearUserProperty, which are told
		// apart by the last argument (0 here, 1 there).
		delegate.post(new StringTask(delegate, userId, 0));
	}

	@Override
	public final String getCurrentScreen() {
		final MeasurementSdk delegate=this.delegate;
		delegate.getClass();
		BlockingBundleReceiver defer=new BlockingBundleReceiver();
		delegate.post(new ResultTask(delegate, defer, 4));
		return defer.getString(500L);
	}

	@Override
	public final Map getUserProperties(final String origin, final String name, final boolean flag) {
		// Kept as the result when no bundle arrives or the bundle has no entries.
		Map emptyMap = Collections.emptyMap();
		final MeasurementSdk delegate = this.delegate;
		delegate.getClass();
		final BlockingBundleReceiver defer = new BlockingBundleReceiver();
		delegate.post(new UserPropertiesTask(delegate,origin,name,flag,defer));
		Bundle bundle = defer.getBundle(5000L);
		if (bundle != null) {
			if (bundle.size() != 0) {
				// Sized to the whole bundle even though entries of other types are dropped. For
				// example, a bundle {a: 1L, b: true} gives {a: 1L}.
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
		final MeasurementSdk delegate=this.delegate;
		delegate.getClass();
		delegate.post(new StringTask(delegate, name, 1));
	}

	@Override
	public final int getMaxUserProperties(final String packageName) {
		final MeasurementSdk delegate=this.delegate;
		delegate.getClass();
		final BlockingBundleReceiver defer=new BlockingBundleReceiver();
		delegate.post(new MaxUserPropertiesTask(delegate, packageName, defer));
		// When unwrap yields no Integer, the limit falls back to 25.
		Integer num=(Integer)BlockingBundleReceiver.unwrap(defer.getBundle(10000L), Integer.class);
		return num == null ? 25 : num.intValue();
	}

	@Override
	public final String getGmpAppId() {
		final MeasurementSdk delegate=this.delegate;
		delegate.getClass();
		final BlockingBundleReceiver defer=new BlockingBundleReceiver();
		delegate.post(new ResultTask(delegate, defer, 3));
		return defer.getString(500L);
	}

	@Override
	public final void setDefaultParameters(final Bundle bundle) {
		final MeasurementSdk delegate=this.delegate;
		delegate.getClass();
		delegate.post(new ObjectTask(delegate, bundle, 0));
	}

	@Override
	public final void logEvent(final String origin, String name, final Bundle bundle) {
		final MeasurementSdk delegate=this.delegate;
		delegate.getClass();
		// NamedValueTask with 0 carries an event bundle. getConditionalProperties uses the same
		// class with 1 and a receiver instead of a bundle.
		delegate.post(new NamedValueTask(delegate, origin, name, bundle, 0));
	}

	@Override
	public final void setConditionalProperty(final String origin, final String name,final Bundle params) {
		final MeasurementSdk delegate=this.delegate;
		delegate.getClass();
		delegate.post(new NamedBundleTask(delegate, origin, name, params));
	}

	@Override
	public final long generateEventId() {
		final MeasurementSdk delegate=this.delegate;
		delegate.getClass();
		final BlockingBundleReceiver defer=new BlockingBundleReceiver();
		delegate.post(new ResultTask(delegate, defer, 2));
		final Long num=(Long) BlockingBundleReceiver.unwrap(defer.getBundle(500L), Long.class);
		if (num == null) {
			// No id from the service: fall back to a locally generated one.
			long nextLong=System.nanoTime();
			// Throws NullPointerException if the SDK has no clock, before the fallback id is
			// built.
			delegate.clock.getClass();
			nextLong = new Random(nextLong ^ System.currentTimeMillis()).nextLong();
			int count=delegate.eventIdCount + 1;
			// Written back to the SDK object, so the count carries over between calls and between
			// clients sharing that SDK.
			delegate.eventIdCount = count;
			return nextLong + count;
		}
		return num;
	}

	@Override
	public final String getScreenClass() {
		final MeasurementSdk delegate=this.delegate;
		delegate.getClass();
		final BlockingBundleReceiver defer=new BlockingBundleReceiver();
		delegate.post(new ResultTask(delegate, defer, 0));
		return defer.getString(500L);
	}

	@Override
	public final List getConditionalProperties(final String origin, final String prefix) {
		final MeasurementSdk delegate=this.delegate;
		delegate.getClass();
		final BlockingBundleReceiver defer=new BlockingBundleReceiver();
		delegate.post(new NamedValueTask(delegate, origin, prefix, defer, 1));
		// A missing or non-list answer gives an immutable empty list rather than null.
		final List list=(List) BlockingBundleReceiver.unwrap(defer.getBundle(5000L), List.class);
		return list == null ? Collections.emptyList() : list;
	}

}
