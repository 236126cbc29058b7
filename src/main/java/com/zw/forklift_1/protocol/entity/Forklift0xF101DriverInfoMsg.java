/*
 * Holds a driver report decoded by fastjson. The driver handler acts on it only when number is not
 * blank and infoType is 2 or more; it then unbinds the driver that number identifies.
 */
package com.zw.forklift_1.protocol.entity;

/**
 * @Description 驾驶员信息上报
 */
public class Forklift0xF101DriverInfoMsg extends Forklift0x0F01Msg{

    /**
     * 信息类型 1:新增, 2:删除
     */
    private Integer infoType ;

    /**
     * 证件号码
     */
    private String number ;

    /**
     * 姓名
     */
    private String name;

    public Integer getInfoType() {
        return infoType;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public void setInfoType(Integer infoType) {
        this.infoType = infoType;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setName(String name) {
        this.name = name;
    }
}
