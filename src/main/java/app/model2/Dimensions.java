package app.model2;

public final class Dimensions implements Cloneable {
    public Dimensions() {
    }

    /**
     * A null argument leaves that side at 0, as padding always is here.
     */
    public Dimensions(Integer width, Integer height) {
        if (width != null) {
            this.width = width;
        }

        if (height != null) {
            this.height = height;
        }

    }

    public int height;
    public int padding;
    public int width;

    public final Dimensions clone() {
        try {
            return (Dimensions) super.clone();
        } catch (Exception unused) {
            return null;
        }
    }
}
