package com.cynenix.imagecompressor.model;

/**
 * One feature of the premium carousel: its title and its icon (a drawable id).
 */
public class PremiumModel {
    private final String name;
    private final int logo;

    public PremiumModel(String name, int logo) {
        this.name = name;
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public int getLogo() {
        return logo;
    }
}
