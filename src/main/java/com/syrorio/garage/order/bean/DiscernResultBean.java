/*
 * Read-only result that pairs a MessageBean, holding an int status and a string value, with a list
 * of CardsinfoBean groups.
 */
package com.syrorio.garage.order.bean;

import java.util.List;

public class DiscernResultBean {


    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public List<CardsinfoBean> getCardsinfo() {
        return cardsinfo;
    }

    private List<CardsinfoBean> cardsinfo;

    /**
     * Non-static inner class, so each instance needs an enclosing DiscernResultBean.
     */
    public class MessageBean{

        private int status;

        private String value;

        public int getStatus() {
            return status;
        }

        public String getValue() {
            return value;
        }
    }
}
