/*
 * Event that carries an optional Integer text id; the no-argument constructor leaves getTextId
 * returning null.
 */
package com.syverex.SmoreApp.events;

public class updateViewText {
    private Integer mTextId = null;

    public updateViewText(Integer textId) {
        mTextId = textId;
    }

    public updateViewText() {
    
    }

    public Integer getTextId() {
        return mTextId;
    }
}
