/*
 * Response whose data is a list of D, next to BaseResult's result and desc.
 */
package com.syrorio.garage.http;

import java.util.List;

public class ListResult<D> extends BaseResult {

    private List<D> data;

    public List<D> getData() {
        return data;
    }
}
