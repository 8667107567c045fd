/*
 * Features that can be unlocked; each constant's name forms part of a settings key.
 */
package com.zaldabex.aoshang1996.net.constants;

public enum FeatureEnum {
    BEIDOU
}
