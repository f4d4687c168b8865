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
     * Identity is position only: cards with equal positions are equal whatever their titles, and a
     * card with a null position equals only itself.
     */
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }

        if (object instanceof Card) {
            Card card = (Card) object;

            Integer str = this.position;
            if (str != null) {
                Integer str2 = card.position;
                if (str2 != null) {
                    return str2.equals(str);
                }

            }

        }
        return false;
    }

    /**
     * Hashes only position, matching equals; a null position gives 0 * 29 + 29 = 29.
     */
    public final int hashCode() {
        Integer position = this.position;
        return (position != null ? position.hashCode() : 0) * 29 + 29;
    }
}
