// Stand-in for Play services Tasks' OnCompleteListener as the completion callback: type only.
package callbacks;

public interface CompletionCallback {
}
