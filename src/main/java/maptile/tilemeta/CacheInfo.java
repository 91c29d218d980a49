/*
 * Wraps one mutable list of untyped items that starts empty, so getItemsField returns null only if
 * a caller sets null.
 */
package maptile.tilemeta;

import java.util.ArrayList;
import java.util.List;

public class CacheInfo {
    public List<Object> getItemsField() {
        return itemsField;
    }

    public void setItemsField(List<Object> itemsField) {
        this.itemsField = itemsField;
    }

    private List<Object> itemsField = new ArrayList<>();
}
