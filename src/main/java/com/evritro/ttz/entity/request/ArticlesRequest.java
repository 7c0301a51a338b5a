package com.evritro.ttz.entity.request;

/**
 * One page of a channel: id is the paging cursor, type 0 refresh and 1 load more.
 */
public class ArticlesRequest extends BaseRequest {

    String curi;
    /**
     * The cursor from the last page, not a page number.
     */
    int id;
    /**
     * Unset it reads 0, a refresh.
     */
    int type;

    public String getCuri() {
        return curi;
    }

    public void setCuri(String curi) {
        this.curi = curi;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
