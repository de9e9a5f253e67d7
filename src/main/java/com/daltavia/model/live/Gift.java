package com.daltavia.model.live;

/**
 * A gift; price is in roses.
 */
public class Gift extends BaseLiveModel {
    public int id;
    public String name;
    public int count;
    public int price;
}
