package com.evritro.ttz.me.setting;

import com.evritro.ttz.base.IBaseView;
import com.evritro.ttz.entity.been.SettingMenuBeen;
import com.evritro.ttz.entity.result.BaseResult;

import java.util.List;

/**
 * 设置
 */
public interface ISettingView extends IBaseView {
    /**
     * 显示菜单
     */
    public void showMenu(List<SettingMenuBeen> list);

    /**
     * 显示缓存大小
     *
     * @param size
     */
    public void showCacheSize(String size);

    /**
     * 清空缓存
     */
    public void showClearCacheResult();

    /**
     * 绑定微信账号
     */
    public void showBindWechatResult(BaseResult result);
}
