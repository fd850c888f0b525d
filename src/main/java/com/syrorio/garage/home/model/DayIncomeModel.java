/*
 * Holds DayIncomeBean entries in dayList, which stays null until setDayList is called.
 */
package com.syrorio.garage.home.model;

import java.util.List;

public class DayIncomeModel {
    public List<DayIncomeBean> dayList;

    public List<DayIncomeBean> getDayList() {
        return dayList;
    }

    public void setDayList(List<DayIncomeBean> dayList) {
        this.dayList = dayList;
    }
}
