package com.syrorio.garage.home.model;

/**
 * Reply type of HttpService.getOrderDetail. Nothing reads that call yet, so it declares no fields;
 * the order detail screen uses OrderDetailModel instead.
 */
public class OrderDetailBean {

}
