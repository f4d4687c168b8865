// Stand-in for a library text-buffer type that this writer casts to: type only.
package app.chars;

public interface TextSequence {
}
