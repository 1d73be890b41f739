/*
 * Holds one entry of a user's lottery purchase history as thirteen String fields, each with a
 * plain getter and setter and no checks. Amounts, counts, dates and states all arrive and leave as
 * text, so any arithmetic or date comparison needs parsing by the caller. No constructor is
 * declared, so every field starts as null.
 */
package com.sellania.lottery.bean;

/**
 * 用户购彩纪录
 */
public class Orders {
    /**
     * A String, unlike DrawInfo.currentTime, which is a Date, so sorting orders by this field
     * compares text unless it is parsed first.
     */
    private String createTime;
    private String investCode;
    /**
     * investNum and orderNo are separate fields, and their getters and setters touch only their
     * own field, so setting one never fills the other.
     */
    private String investNum;
    private String investType;
    /**
     * Kept as text, while LotterySelectInfo.getMoney returns a double, so comparing the two needs
     * this parsed first.
     */
    private String lotteryAmount;
    private String lotteryIssue;
    private String lotteryPid;
    private String lotteryType;
    private String orderNo;
    private String orderState;
    /**
     * Text, whereas LotterySelectInfo.getZs returns its count as an int.
     */
    private String timesCount;
    /**
     * May be null until setWinAmount runs, so callers should check it before parsing.
     */
    private String winAmount;
    /**
     * winState and orderState are independent strings, and nothing here keeps them consistent with
     * each other.
     */
    private String winState;

    /**
     * 订单时间
     * @return createTime
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * 订单时间
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * 订单类型
     * @return lotteryType
     */
    public String getLotteryType() {
        return lotteryType;
    }

    /**
     * 订单类型
     */
    public void setLotteryType(String lotteryType) {
        this.lotteryType = lotteryType;
    }

    /**
     * 订单号
     * @return investNum
     */
    public String getInvestNum() {
        return investNum;
    }

    /**
     * 订单号
     */
    public void setInvestNum(String investNum) {
        this.investNum = investNum;
    }

    /**
     * 注数
     * @return timesCount
     */
    public String getTimesCount() {
        return timesCount;
    }

    /**
     * 注数
     */
    public void setTimesCount(String timesCount) {
        this.timesCount = timesCount;
    }

    /**
     * 投注金额
     * @return lotteryAmount
     */
    public String getLotteryAmount() {
        return lotteryAmount;
    }

    /**
     * 投注金额
     */
    public void setLotteryAmount(String lotteryAmount) {
        this.lotteryAmount = lotteryAmount;
    }

    /**
     * 中奖状态
     * @return winState
     */
    public String getWinState() {
        return winState;
    }

    /**
     * 中奖状态
     */
    public void setWinState(String winState) {
        this.winState = winState;
    }

    /**
     * 订单流水号
     * @return orderNo
     */
    public String getOrderNo() {
        return orderNo;
    }

    /**
     *  订单流水号
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * 彩种期号
     * @return lotteryIssue
     */
    public String getLotteryIssue() {
        return lotteryIssue;
    }

    /**
     *  彩种期号
     */
    public void setLotteryIssue(String lotteryIssue) {
        this.lotteryIssue = lotteryIssue;
    }

    /**
     * 彩种玩法id
     * @return lotteryPid
     */
    public String getLotteryPid() {
        return lotteryPid;
    }

    /**
     *  彩种玩法id
     */
    public void setLotteryPid(String lotteryPid) {
        this.lotteryPid = lotteryPid;
    }

    /**
     * 投注号码
     * @return investCode
     */
    public String getInvestCode() {
        return investCode;
    }

    /**
     *  投注号码
     */
    public void setInvestCode(String investCode) {
        this.investCode = investCode;
    }

    /**
     * 投注类型
     * @return investType
     */
    public String getInvestType() {
        return investType;
    }

    /**
     *  投注类型
     */
    public void setInvestType(String investType) {
        this.investType = investType;
    }

    /**
     * 投注状态
     * @return orderState
     */
    public String getOrderState() {
        return orderState;
    }

    /**
     *  投注状态
     */
    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    /**
     * 中奖金额
     * @return winAmount
     */
    public String getWinAmount() {
        return winAmount;
    }

    /**
     *  中奖金额
     */
    public void setWinAmount(String winAmount) {
        this.winAmount = winAmount;
    }
}
