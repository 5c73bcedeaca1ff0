package com.evteno.roomfindernepal;

/**
 * One cell of a place grid: the place's picture (a drawable resource id) and its name.
 */
public class BookDetails {
    private int image;
    private String name;

    public BookDetails(int image, String name) {
        this.image = image;
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
