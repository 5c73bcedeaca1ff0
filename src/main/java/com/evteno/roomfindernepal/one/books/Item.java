package com.evteno.roomfindernepal.one.books;

/**
 * One carousel or list entry: the name shown under the picture and the picture's drawable
 * resource id.
 */
public class Item {
    private String name;
    private int drawable;

    public Item(String name, int drawable) {
        this.name = name;
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public int getDrawable() {
        return drawable;
    }
}
