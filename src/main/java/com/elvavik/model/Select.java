/*
 * Carries what the option page needs in both directions: which list to show (type) and the chosen
 * Option. A caller opens the page with the current text, and the page hands back a Select whose
 * Option holds the picked value and text.
 */
package com.elvavik.model;

import java.io.Serializable;

/**
 * 选项页 H5SelectActivity 的请求与结果: 选哪一类 (type) 和选中的一项
 */
public class Select implements Serializable {

    public enum SelectType {
        SELECT_TYPE_HOME_PROVINCE,
        SELECT_TYPE_SEARCH_PROVINCE,
        SELECT_TYPE_SEARCH_AGE,
        SELECT_TYPE_SEARCH_HEIGHT
    }

    private SelectType type;
    private Option selected;

    /**
     * 以当前的文字打开选项页, 文字相同的一项会被标出
     */
    public Select(SelectType type, String text) {
        // The value is set to 0 because only the text is known when the page opens; the real value
        // comes with the Option that is picked.
        this(type, new Option(0, text));
    }

    public Select(SelectType type, Option selected) {
        this.type = type;
        this.selected = selected;
    }

    public SelectType getType() {
        return type;
    }

    public Option getSelected() {
        return selected;
    }
}
