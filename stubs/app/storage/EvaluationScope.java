// Stand-in for Firebase Analytics' measurement script interpreter internals: only the members this code calls.
package app.storage;

import com.google.android.gms.internal.measurement.o1_2;

public class EvaluationScope {
    public EvaluationScope(EvaluationScope parent, o1_2 evaluator) {
    }

    public EvaluationScope createChild() {
        return null;
    }

    public void define(String name, Object value) {
    }
}
