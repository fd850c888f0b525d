package com.syrorio.garage.mine.model;

/**
 * One car brand. category is the index letter; the server does not send it, BrandActivity sets it
 * from the brandMap key.
 */
public class CarBrandBean {

    private String id;
    private String name;
    private String logoUrl;
    private String category;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
