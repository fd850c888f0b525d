/*
 * Gathers everything about one work order as returned inside ObjectResult by
 * HttpService.getOrderDetailApp: remark, service info, maintenance, bill, car, the task list and
 * two product lists. Getters and setters only store and return references, and every field is null
 * until it is set. The class is Serializable, so each nested bean it holds must be Serializable
 * too, or Java serialization of the model throws NotSerializableException.
 */
package com.syrorio.garage.home.model;

import java.io.Serializable;
import java.util.List;

public class OrderDetailModel implements Serializable {
    private String remark;
    private ServiceInfoBean serviceInfo;
    private MaintenanceBean maintenance;
    private BillBean bill;
    private CarBean car;
    private List<ServiceTaskListBean> serviceTaskList;
    /**
     * Uses the same element type as serviceOwnProductList, so only the field name tells the two
     * lists apart.
     */
    private List<ServiceOwnProductListBean> serviceDowProductList;
    private List<ServiceOwnProductListBean> serviceOwnProductList;//自配件

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ServiceInfoBean getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(ServiceInfoBean serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public MaintenanceBean getMaintenance() {
        return maintenance;
    }

    public void setMaintenance(MaintenanceBean maintenance) {
        this.maintenance = maintenance;
    }

    public BillBean getBill() {
        return bill;
    }

    public void setBill(BillBean bill) {
        this.bill = bill;
    }

    public CarBean getCar() {
        return car;
    }

    public void setCar(CarBean car) {
        this.car = car;
    }

    public List<ServiceOwnProductListBean> getServiceDowProductList() {
        return serviceDowProductList;
    }

    public void setServiceDowProductList(List<ServiceOwnProductListBean> serviceDowProductList) {
        this.serviceDowProductList = serviceDowProductList;
    }

    public List<ServiceOwnProductListBean> getServiceOwnProductList() {
        return serviceOwnProductList;
    }

    public void setServiceOwnProductList(List<ServiceOwnProductListBean> serviceOwnProductList) {
        this.serviceOwnProductList = serviceOwnProductList;
    }

    public List<ServiceTaskListBean> getServiceTaskList() {
        return serviceTaskList;
    }

    public void setServiceTaskList(List<ServiceTaskListBean> serviceTaskList) {
        this.serviceTaskList = serviceTaskList;
    }
}
