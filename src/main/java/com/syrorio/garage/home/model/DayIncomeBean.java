/*
 * One element of the list that HttpService.getDayIncome returns: an amount and its xtag value,
 * both kept as strings.
 */
package com.syrorio.garage.home.model;

public class DayIncomeBean {
    public String amount;
    public String xtag;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getXtag() {
        return xtag;
    }

    public void setXtag(String xtag) {
        this.xtag = xtag;
    }

}
