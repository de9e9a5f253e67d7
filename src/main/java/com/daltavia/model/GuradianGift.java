/*
 * Groups a guardian flag and rose count with a gift list and the related member.
 */
package com.daltavia.model;

import com.daltavia.model.live.Gift;

import java.util.List;

public class GuradianGift extends BaseModel {
    public boolean guardian;
    public int rose_count;
    public List<Gift> gifts;
    public Member member;
}
