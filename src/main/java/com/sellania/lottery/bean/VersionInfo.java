/*
 * Holds the app update details as seven String fields with plain getters and setters and no logic:
 * the download location, notice title and text, version code and name, channel code and a result
 * value.
 */
package com.sellania.lottery.bean;

/**
 * 更新版本信息
 */
public class VersionInfo {
    /**
     * Stored as given; the class does not check it against any success code.
     */
    private String result;
    private String channelCode;
    /**
     * Only stored here; nothing in this class checks its form.
     */
    private String versionUrl;
    private String notifyTitle;
    /**
     * A String, so comparing versions as text misorders them, for example "10" sorts before "9".
     * Parse it to a number before comparing.
     */
    private String versionCode;
    private String notifyContent;
    private String versionName;

    /**
     * 返回值
     * @return result
     */
    public String getResult() {
        return result;
    }

    /**
     * 返回值
     */
    public void setResult(String result) {
        this.result = result;
    }

    /**
     * 渠道号
     * @return channelCode
     */
    public String getChannelCode() {
        return channelCode;
    }

    /**
     * 渠道号
     */
    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    /**
     * 下载地址
     * @return versionUrl
     */
    public String getVersionUrl() {
        return versionUrl;
    }

    /**
     * 下载地址
     */
    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    /**
     * 提示标题
     * @return notifyTitle
     */
    public String getNotifyTitle() {
        return notifyTitle;
    }

    /**
     * 提示标题
     */
    public void setNotifyTitle(String notifyTitle) {
        this.notifyTitle = notifyTitle;
    }

    /**
     * 版本号
     * @return versionCode
     */
    public String getVersionCode() {
        return versionCode;
    }

    /**
     * 版本号
     */
    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * 提示正文
     * @return notifyContent
     */
    public String getNotifyContent() {
        return notifyContent;
    }

    /**
     * 提示正文
     */
    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }

    /**
     * 版本名称
     * @return versionName
     */
    public String getVersionName() {
        return versionName;
    }

    /**
     * 版本名称
     */
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
