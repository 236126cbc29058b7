/*
 * Device message body for one driver photo: a type code picks head portrait or certificate photo,
 * and the certificate number ties the image bytes to a driver.
 */
package com.zw.forklift_1.dto.device;

/**
 * <p>
 * Description: 司机信息照片
 * </p>
 */
public class ForkliftDriverPhotoMsg extends ForkliftDeviceMsgBody{
    /**类型 0-头像，1-资格证照片*/
    private int type;
    /**从业资格证编号*/
    private String number;
    /**照片*/
    private byte[] photo;

    public int getType() {
        return type;
    }

    public String getNumber() {
        return number;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Keeps the caller's array itself, not a copy.
     */
    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }
}
