package com.syrorio.garage.mine.model;

/**
 * One car line of a brand.
 */
public class LineBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
