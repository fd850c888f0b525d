/*
 * Mutable holder for a task's name, fee and count, all kept as strings, so callers must convert
 * fee and count before doing arithmetic.
 */
package com.syrorio.garage.order.bean;

public class ProjectInfoBean {

    private String taskName;
    private String taskFee;
    private String taskNum;

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskFee(String taskFee) {
        this.taskFee = taskFee;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskFee() {
        return taskFee;
    }

    public String getTaskNum() {
        return taskNum;
    }
}
