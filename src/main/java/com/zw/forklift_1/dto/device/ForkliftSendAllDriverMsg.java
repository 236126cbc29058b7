/*
 * Device message body that sends the whole driver list at once, as a driver count plus the list of
 * entries.
 */
package com.zw.forklift_1.dto.device;

import java.util.List;

/**
 * <p>
 * Description: 下发全量司机信息dto
 * </p>
 */
public class ForkliftSendAllDriverMsg extends ForkliftDeviceMsgBody{
    /**
     * 驾驶员总数
     */
    private Integer number;
    /**
     * 司机信息
     */
    private List<ForkliftMsgDriverEntity> drivers;

    public Integer getNumber() {
        return number;
    }

    public List<ForkliftMsgDriverEntity> getDrivers() {
        return drivers;
    }

    /**
     * The count is set apart from the list; nothing here keeps it equal to the list size.
     */
    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setDrivers(List<ForkliftMsgDriverEntity> drivers) {
        this.drivers = drivers;
    }
}
