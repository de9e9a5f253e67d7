package com.elvavik.model;

import java.io.Serializable;

/**
 * A choice of a picker: the value sent to the server and the text shown.
 */
public class Option implements Serializable {
    private int value;
    private String text;

    /**
     * The fields are set only here and have no setters. The class is Serializable so it can travel
     * inside Select.
     */
    public Option(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public int getValue() {
        return value;
    }

    public String getText() {
        return text;
    }
}
