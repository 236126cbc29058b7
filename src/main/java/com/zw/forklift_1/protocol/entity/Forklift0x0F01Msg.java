package com.zw.forklift_1.protocol.entity;

/**
 * @Description 叉车终端输入信息上报(0x0F01)
 */
public class Forklift0x0F01Msg {

    /**
     * 信息类型 0:驾驶员信息, 1:新增工作区域, 2:删除工作区域, 3:出车检查
     */
    private Integer type;

    /**
     * type 0 is the driver info report, which carries the fields in Forklift0xF101DriverInfoMsg.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
