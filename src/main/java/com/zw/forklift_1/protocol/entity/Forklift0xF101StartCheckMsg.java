/*
 * Holds a self-check report decoded by fastjson from the device message body.
 * ForkliftStartInspectionMsgHandle saves a record only when all four fields are present. The
 * result item goes into the before-start item and afterCheckResultItem into the after-start item.
 */
package com.zw.forklift_1.protocol.entity;

/**
 * @Description 自检上报
 */
public class Forklift0xF101StartCheckMsg extends Forklift0x0F01Msg{

    /**
     * 检测时间
     */
    private String checkTime;

    /**
     * 检测结果
     */
    private Integer checkResult;

    /**
     * 检测项
     */
    private Integer checkResultItem;

    /**
     * 后置检查结果
     */
    private Integer afterCheckResultItem;

    /**
     * The text must use the yy-MM-dd-HH-mm-ss layout, with a two-digit year and hyphen-separated
     * fields, or the handler's parse throws.
     */
    public String getCheckTime() {
        return checkTime;
    }

    public Integer getCheckResult() {
        return checkResult;
    }

    public Integer getCheckResultItem() {
        return checkResultItem;
    }

    public Integer getAfterCheckResultItem() {
        return afterCheckResultItem;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public void setCheckResult(Integer checkResult) {
        this.checkResult = checkResult;
    }

    public void setCheckResultItem(Integer checkResultItem) {
        this.checkResultItem = checkResultItem;
    }

    public void setAfterCheckResultItem(Integer afterCheckResultItem) {
        this.afterCheckResultItem = afterCheckResultItem;
    }
}
