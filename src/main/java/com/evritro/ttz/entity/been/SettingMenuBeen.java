package com.evritro.ttz.entity.been;

/**
 * One row of the settings menu with its tip on the right.
 */
public class SettingMenuBeen {

    String menu;
    /**
     * Text shown at the right of the row; null when unset.
     */
    String tips;

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
