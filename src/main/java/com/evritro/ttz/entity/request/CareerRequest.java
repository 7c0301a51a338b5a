/*
 * Request body carrying an integer career code with the BaseRequest fields; it defaults to 0.
 */
package com.evritro.ttz.entity.request;

public class CareerRequest extends BaseRequest {

    /*
    * 0 代-其它/白领
    * 1-代办发布的职业
    * */
    int career;

    public int getCareer() {
        return career;
    }

    public void setCareer(int career) {
        this.career = career;
    }
}
