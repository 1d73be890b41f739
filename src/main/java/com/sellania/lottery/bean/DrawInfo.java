/*
 * Holds one lottery draw record as mutable fields, each with a getter and setter and no validation
 * or logic. DrawRecordResp keeps one of these per game. All fields are Strings except currentTime,
 * which is a Date, so amounts such as prizePool and firstBonus, and the openAwardTime text, reach
 * callers unparsed.
 */
package com.sellania.lottery.bean;

import java.util.Date;

/**
 * 开奖纪录
 */
public class DrawInfo {
    private String betting;
    /**
     * The only Date field. The getter and setter pass the same Date object in and out, so changing
     * it through one reference changes the record.
     */
    private Date   currentTime;
    private String drawCode;
    /**
     * Kept as text like every money field here, so callers must parse it before doing arithmetic
     * or comparing amounts numerically.
     */
    private String firstBonus;
    private String isuse;
    private String lid;
    private String name;
    /**
     * Stored as text, unlike currentTime, so comparing draw time with query time needs this string
     * parsed first.
     */
    private String openAwardTime;
    private String prizePool;
    private String status;
    /**
     * Like every other field, this is null until its setter is called, because no constructor sets
     * anything.
     */
    private String machineNum;

    /**
     * 追期投注金额
     * @return betting
     */
    public String getBetting() {
        return betting;
    }

    /**
     * 追期投注金额
     */
    public void setBetting(String betting) {
        this.betting = betting;
    }

    /**
     * 本次查询时间
     * @return currentTime
     */
    public Date getCurrentTime() {
        return currentTime;
    }

    /**
     * 本次查询时间
     */
    public void setCurrentTime(Date currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * 开奖号码
     * @return drawCode
     */
    public String getDrawCode() {
        return drawCode;
    }

    /**
     * 开奖号码
     */
    public void setDrawCode(String drawCode) {
        this.drawCode = drawCode;
    }

    /**
     * 第一期中奖金额
     * @return firstBonus
     */
    public String getFirstBonus() {
        return firstBonus;
    }

    /**
     * 第一期中奖金额
     */
    public void setFirstBonus(String firstBonus) {
        this.firstBonus = firstBonus;
    }

    /**
     * 中奖期号
     * @return isuse
     */
    public String getIsuse() {
        return isuse;
    }

    /**
     * 中奖期号
     */
    public void setIsuse(String isuse) {
        this.isuse = isuse;
    }

    /**
     * 玩法ID
     * @return lid
     */
    public String getLid() {
        return lid;
    }

    /**
     * 玩法ID
     */
    public void setLid(String lid) {
        this.lid = lid;
    }

    /**
     * 彩种名称
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * 彩种名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 开奖时间
     * @return openAwardTime
     */
    public String getOpenAwardTime() {
        return openAwardTime;
    }

    /**
     * 开奖时间
     */
    public void setOpenAwardTime(String openAwardTime) {
        this.openAwardTime = openAwardTime;
    }

    /**
     * 奖池
     * @return prizePool
     */
    public String getPrizePool() {
        return prizePool;
    }

    /**
     * 奖池
     */
    public void setPrizePool(String prizePool) {
        this.prizePool = prizePool;
    }

    /**
     * 投注状态
     * @return status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 投注状态
     */
    public void setStatus(String status) {
        this.status = status;
    }
    /**
     * 机选
     * @return machineNum
     */
    public String getMachineNum() {
        return machineNum;
    }
    /**
     * 机选
     */
    public void setMachineNum(String machineNum) {
        this.machineNum = machineNum;
    }
}
