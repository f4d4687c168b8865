/*
 * Holds one public, non-final static int that any code may read or reassign.
 */
package app.resources;

public abstract class MenuIds {
    public static int main = 2131427328;
}
