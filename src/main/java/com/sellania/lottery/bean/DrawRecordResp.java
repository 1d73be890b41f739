/*
 * Groups the draw records of five lottery games into one object, with one DrawInfo slot per game,
 * each read and written through its own getter and setter.
 */
package com.sellania.lottery.bean;

/**
 * 开奖纪录
 */
public class DrawRecordResp {
    /**
     * Each slot stays null until its setter runs. Setters store the given DrawInfo reference
     * itself, so later edits to that DrawInfo show here too.
     */
    private DrawInfo doubleColorBall;///<双色球
    private DrawInfo daLeTou;///<大乐透
    private DrawInfo fuCai3D;///<福彩3D
    private DrawInfo qiLeCai;///<7乐彩
    private DrawInfo qiXingCai;///<7星彩

    /**
     * 双色球
     * @return doubleColorBall
     */
    public DrawInfo getDoubleColorBall() {
        return doubleColorBall;
    }

    /**
     * 双色球
     */
    public void setDoubleColorBall(DrawInfo doubleColorBall) {
        this.doubleColorBall = doubleColorBall;
    }

    /**
     * 大乐透
     * @return daLeTou
     */
    public DrawInfo getDaLeTou() {
        return daLeTou;
    }

    /**
     * 大乐透
     */
    public void setDaLeTou(DrawInfo daLeTou) {
        this.daLeTou = daLeTou;
    }

    /**
     * 福彩3D
     * @return fuCai3D
     */
    public DrawInfo getFuCai3D() {
        return fuCai3D;
    }

    /**
     * 福彩3D
     */
    public void setFuCai3D(DrawInfo fuCai3D) {
        this.fuCai3D = fuCai3D;
    }

    /**
     * 7乐彩
     * @return qiLeCai
     */
    public DrawInfo getQiLeCai() {
        return qiLeCai;
    }

    /**
     * 7乐彩
     */
    public void setQiLeCai(DrawInfo qiLeCai) {
        this.qiLeCai = qiLeCai;
    }

    /**
     * 七星彩
     * @return qiXingCai
     */
    public DrawInfo getQiXingCai() {
        // Returned as stored and possibly null, so callers should check it before reading its
        // fields.
        return qiXingCai;
    }

    /**
     * 七星彩
     */
    public void setQiXingCai(DrawInfo qiXingCai) {
        this.qiXingCai = qiXingCai;
    }
}
