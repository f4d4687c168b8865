// Stand-in for Kotlin's coroutine intrinsics that start a sequence builder: only the members this code uses.
package app.common;

public final class SequenceBuilder {
    public static Object build(Object receiver, Object completion, Object block) {
        return null;
    }
}
