package com.evritro.ttz.entity.request;

/**
 * Search for kw; from is the paging start.
 */
public class SearchArticleRequest extends BaseRequest {

    /**
     * Unset it reads 0.
     */
    int from;
    String kw;

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getKw() {
        return kw;
    }

    public void setKw(String kw) {
        this.kw = kw;
    }
}
