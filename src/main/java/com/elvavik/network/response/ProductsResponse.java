package com.elvavik.network.response;

/**
 * Response of GET v1/products.json; no caller reads a field.
 */
public class ProductsResponse {
}
