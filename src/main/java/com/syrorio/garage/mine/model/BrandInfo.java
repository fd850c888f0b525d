package com.syrorio.garage.mine.model;

import java.util.List;
import java.util.Map;

/**
 * All car brands: keyList holds the index letters in display order, and brandMap maps "hot" and each
 * letter of keyList to its brands.
 */
public class BrandInfo {

    private List<String> keyList;
    private Map<String, List<CarBrandBean>> brandMap;

    public List<String> getKeyList() {
        return keyList;
    }

    public Map<String, List<CarBrandBean>> getBrandMap() {
        return brandMap;
    }
}
