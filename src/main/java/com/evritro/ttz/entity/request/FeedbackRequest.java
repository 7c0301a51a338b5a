/*
 * Carries one feedback text and three picture slots as plain fields; the setters store values
 * unchanged.
 */
package com.evritro.ttz.entity.request;

/**
 * A feedback text with up to three pictures in base64 (empty when not given).
 */
public class FeedbackRequest extends BaseRequest {

    String content;
    /**
     * The three slots are independent, so a single picture may sit in any of them while the others
     * stay empty or null.
     */
    String pic1;
    String pic2;
    String pic3;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }
}
