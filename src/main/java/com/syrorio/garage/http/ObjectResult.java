/*
 * Response whose data is a single K, next to BaseResult's result and desc.
 */
package com.syrorio.garage.http;

public class ObjectResult<K> extends BaseResult {

    private K data;

    public K getData() {
        return data;
    }
}
