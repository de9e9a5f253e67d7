/*
 * Model with a category label and a creation time kept as text.
 */
package com.daltavia.model;

public class VestBagModel extends BaseModel {
    public String category;
    public String created_at;
}
