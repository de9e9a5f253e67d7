package com.daltavia.model;

/**
 * Image entry of a moment, holding only its url.
 */
public class MomentImage extends BaseModel {


    public String url;
}
