package com.evritro.ttz.entity.request;

/**
 * Asks an SMS code for phone; img_uuid is the uuid that passed the picture code check, when one
 * was asked.
 */
public class SendSmsRequest extends BaseRequest {

    String phone;
    int ver;
    /**
     * Leave null when no picture code was asked.
     */
    String img_uuid;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public String getImg_uuid() {
        return img_uuid;
    }

    public void setImg_uuid(String img_uuid) {
        this.img_uuid = img_uuid;
    }
}
