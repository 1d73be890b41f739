/*
 * Holds a single string, kidneyBean, read and written through a plain getter and setter.
 */
package com.sellania.lottery.bean;

public class Data {
    private String kidneyBean;


    public String getKidneyBean() {
        return kidneyBean;
    }

    public void setKidneyBean(String kidneyBean) {
        this.kidneyBean = kidneyBean;
    }

}
