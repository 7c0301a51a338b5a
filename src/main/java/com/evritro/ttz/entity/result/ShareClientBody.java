package com.evritro.ttz.entity.result;

import com.evritro.ttz.entity.been.ShareWeiChatBeen;

import java.util.List;

/**
 * Data of ShareClientResult: list shares to a WeChat friend, listQuan to Moments.
 */
public class ShareClientBody {

    /**
     * Used for sharing to a friend.
     */
    List<ShareWeiChatBeen> list;
    /**
     * Used for Moments; null or empty means no client can share there, and the user gets a toast.
     */
    List<ShareWeiChatBeen> listQuan;

    public List<ShareWeiChatBeen> getList() {
        return list;
    }

    public void setList(List<ShareWeiChatBeen> list) {
        this.list = list;
    }

    public List<ShareWeiChatBeen> getListQuan() {
        return listQuan;
    }

    public void setListQuan(List<ShareWeiChatBeen> listQuan) {
        this.listQuan = listQuan;
    }
}
