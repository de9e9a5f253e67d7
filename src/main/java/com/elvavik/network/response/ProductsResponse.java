package com.elvavik.network.response;

import java.util.List;

/**
 * Response of GET v1/products.json: the products on sale.
 */
public class ProductsResponse {
    public List<Product> products;

    /**
     * One product: name (e.g. the rose count), price in yuan, a description and an optional extra
     * (e.g. roses given on top).
     */
    public static class Product {
        public String id;
        public String name;
        /**
         * price and extra are text as sent, so parse price before doing any arithmetic.
         */
        public String price;
        public String desc;
        public String extra;
    }
}
