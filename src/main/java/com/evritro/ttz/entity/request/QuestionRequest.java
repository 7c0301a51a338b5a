/*
 * Request body adding only an integer version v to BaseRequest.
 */
package com.evritro.ttz.entity.request;

public class QuestionRequest extends BaseRequest {

    int v;

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }
}
