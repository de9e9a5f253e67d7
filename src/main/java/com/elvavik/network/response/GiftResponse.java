package com.elvavik.network.response;

import com.daltavia.model.live.Gift;

/**
 * Gift list of a scene; rose is the single rose gift.
 */
public class GiftResponse {
    public Gift rose;
}
