/*
 * Plain category record with id, name, position and color. clone gives a shallow field copy, and
 * toString shows id and name.
 */
package app.model2;

import app.text.QueryFormat;

public final class Category implements Cloneable {
    public int id;
    public String name;
    public Integer position;
    public Integer color;

    public final Category clone(){
        Category object=null;
        try {
            object=(Category)super.clone();
        }catch(Exception e){}
        return object;
    }

    public final String toString(){
        return QueryFormat.appendTwo(new StringBuilder("[id:").append(this.id).append(", "),this.name,"]");
    }
}
