package app.model2;

public final class Card {
    public Card() {
    }

    public Card(String scheme, String authority, String key, String title, Boolean archived) {
        this.scheme = scheme;
        this.authority = authority;
        this.title = title;
        this.key = key;
        this.archived = archived;
    }

    public String title;

    public String scheme;

    public String authority;

    public String key;

    public Integer position;



    public Boolean archived;


    /**
     * Identity is key (path or bundled resource id) only: cards with equal keys are equal whatever
     * their titles, and a card with a null key equals only itself.
     */
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }

        if (object instanceof Card) {
            Card card = (Card) object;

            String key = this.key;
            if (key != null) {
                String otherKey = card.key;
                if (otherKey != null) {
                    return otherKey.equals(key);
                }

            }

        }
        return false;
    }

    /**
     * Hashes only key, matching equals; a null key gives 0 * 29 + 29 = 29.
     */
    public final int hashCode() {
        String key = this.key;
        return (key != null ? key.hashCode() : 0) * 29 + 29;
    }
}
