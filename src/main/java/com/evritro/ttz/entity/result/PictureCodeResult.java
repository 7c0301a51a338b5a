package com.evritro.ttz.entity.result;

import com.evritro.ttz.entity.been.PictureCodeBeen;

/**
 * Answer of getPictureCode: the picture and its signed time.
 */
public class PictureCodeResult extends BaseResult {

    /**
     * The picture and its signed time come together in one object.
     */
    PictureCodeBeen data;

    public PictureCodeBeen getData() {
        return data;
    }

    public void setData(PictureCodeBeen data) {
        this.data = data;
    }
}
