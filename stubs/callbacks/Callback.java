// Stand-in for a Kotlin function type left in a null check: type only.
package callbacks;

public interface Callback {
}
