/*
 * Mutable parameter of a repeat rule: a kind, a number and the repeatId of its Repeat, all
 * primitive ints. clone copies all three fields and returns null if copying fails.
 */
package app.model2;

public final class RepeatParam implements Cloneable {
    public RepeatParam() {
    }

    /**
     * A null argument leaves that field at 0, as repeatId always is here.
     */
    public RepeatParam(Integer kind, Integer num) {
        if (kind != null) {
            this.kind = kind;
        }

        if (num != null) {
            this.num = num;
        }

    }

    public int num;
    public int repeatId;
    public int kind;

    public final RepeatParam clone() {
        try {
            return (RepeatParam) super.clone();
        } catch (Exception unused) {
            return null;
        }
    }
}
