package analytics;

import com.google.android.gms.internal.measurement.m3;
import com.google.android.gms.internal.measurement.o3;

import java.util.List;

public final class ConstantLong implements ConfigSupplier {

    public static final ConstantLong instance = new ConstantLong();

    /**
     * Reads o3.F on every call; nothing is cached here.
     */
    @Override
    public final Object get() {
        List list = FlagRegistry.flags;
        ((o3) m3.INSTANCE.get()).getClass();
        return ((Long) o3.F.get()).longValue();
    }
}
