package com.daltavia.model;

/**
 * Holds two URL strings returned together.
 */
public class FavourableCommentUrl extends com.elvavik.model.BaseModel {
    public String h5_url;
    public String button_url;
}
