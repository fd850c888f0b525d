package com.syrorio.garage.mine.listener;

/**
 * Callbacks that deliver a picked date as strings: the full year, month and day, the year and
 * month, or a single part.
 */
public interface DateListener {
    public void   setYearDate(String year, String month,String day);
    public void setMonthDate(String year, String month);
    public void setMonth(String month);
    public void setDay(String day);
    public void setYear(String year);



}
