package com.elvavik.network.response;

import com.daltavia.model.live.Gift;

import java.util.List;

/**
 * Gift list of a scene; rose is the single rose gift, gifts those of the gift panel.
 */
public class GiftResponse {
    /**
     * Either field may be null if the response leaves it out.
     */
    public Gift rose;
    public List<Gift> gifts;
}
