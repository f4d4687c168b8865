package app.model2;

public final class Card {
    public Card() {
    }

    public Card(String title, String note, String position, String key, Boolean archived) {
        this.title = title;
        this.note = note;
        this.position = position;
        this.key = key;
        this.archived = archived;
    }

    public String title;

    public String note;

    public String key;

    public String position;

    public Integer color;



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

            String str = this.position;
            if (str != null) {
                String str2 = card.position;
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
        String position = this.position;
        return (position != null ? position.hashCode() : 0) * 29 + 29;
    }
}
