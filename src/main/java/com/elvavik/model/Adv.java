package com.elvavik.model;

import java.io.Serializable;

/**
 * 广告: 推广的应用 (包名) 及其图片; type 与 version 是广告位的类型和版本
 */
public class Adv implements Serializable {
    /**
     * Public fields with no defaults, so any of them may be null.
     */
    public String id;
    public String image_url;
    public String package_name;
    public String type;
    public String version;
}
