/*
 * Request body for a withdrawal, pairing an img_uuid with the amount in cents.
 */
package com.evritro.ttz.entity.request;

public class WithDrawRequest extends BaseRequest{

   String img_uuid;
   /**
    * The amount in cents (分).
    */
   int money;

    public String getImg_uuid() {
        return img_uuid;
    }

    public void setImg_uuid(String img_uuid) {
        this.img_uuid = img_uuid;
    }

    public int getMoney() {
        return money;
    }

    /**
     * Pass the amount in cents, so 5 yuan is sent as 500.
     */
    public void setMoney(int money) {
        this.money = money;
    }
}
