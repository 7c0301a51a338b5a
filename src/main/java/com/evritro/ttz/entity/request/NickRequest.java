/*
 * Request body carrying a nickname string alongside the shared BaseRequest fields.
 */
package com.evritro.ttz.entity.request;

public class NickRequest extends BaseRequest {

    String nick;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
