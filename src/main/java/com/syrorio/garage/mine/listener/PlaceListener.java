package com.syrorio.garage.mine.listener;

/**
 * Callbacks that deliver a picked location as one combined string or as separate province, city
 * and district parts.
 */
public interface PlaceListener {
    public void setAllPlace(String place) ;
    public void setProvince(String province);
    public void setCity(String city) ;
    public void setDistrict(String district);
}
