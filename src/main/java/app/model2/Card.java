package app.model2;

public final class Card {
    public Card() {
    }

    public Card(String scheme, String authority, String path, String title, Boolean custom) {
        this.scheme = scheme;
        this.authority = authority;
        this.title = title;
        this.path = path;
        this.custom = custom;
    }

    public String title;

    public String scheme;

    public String authority;

    public String path;

    public Integer id;



    public Boolean custom;


    /**
     * Identity is path (file path or bundled resource id) only: cards with equal paths are equal
     * whatever their titles, and a card with a null path equals only itself.
     */
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }

        if (object instanceof Card) {
            Card card = (Card) object;

            String path = this.path;
            if (path != null) {
                String otherPath = card.path;
                if (otherPath != null) {
                    return otherPath.equals(path);
                }

            }

        }
        return false;
    }

    /**
     * Hashes only path, matching equals; a null path gives 0 * 29 + 29 = 29.
     */
    public final int hashCode() {
        String path = this.path;
        return (path != null ? path.hashCode() : 0) * 29 + 29;
    }
}
