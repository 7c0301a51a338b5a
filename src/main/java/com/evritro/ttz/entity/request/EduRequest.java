package com.evritro.ttz.entity.request;

public class EduRequest extends BaseRequest {

    /*
    * 0-初中 1-高中 2-本科 3-专科 4-硕士 5-博士
    * */

    int edu;

    public int getEdu() {
        return edu;
    }

    public void setEdu(int edu) {
        this.edu = edu;
    }
}
