package com.evritro.ttz.entity.request;

/**
 * The code the user read off the picture, with the picture's vtime and vsign; img_uuid names the
 * check, for the SMS or withdraw request that follows.
 */
public class ValidPictureCodeRequest extends BaseRequest {

    String img_uuid;
    String code;
    String vtime;
    String vsign;

    public String getImg_uuid() {
        return img_uuid;
    }

    public void setImg_uuid(String img_uuid) {
        this.img_uuid = img_uuid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getVtime() {
        return vtime;
    }

    public void setVtime(String vtime) {
        this.vtime = vtime;
    }

    public String getVsign() {
        return vsign;
    }

    public void setVsign(String vsign) {
        this.vsign = vsign;
    }
}
