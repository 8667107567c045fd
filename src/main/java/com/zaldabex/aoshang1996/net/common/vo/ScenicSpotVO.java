/*
 * Spot data; vip stays false unless deserialization sets it.
 */
package com.zaldabex.aoshang1996.net.common.vo;

public class ScenicSpotVO {
    private boolean vip;

    public boolean isVip() {
        return vip;
    }
}
