package com.daltavia.model.live;

/**
 * Live room enums travel as their wire codes, not their ordinals.
 */
public interface BaseLiveEnum<T> {
    /**
     * Must undo serialize, so a code read back gives the same constant.
     */
    T deserialize(int value);

    int serialize();
}
