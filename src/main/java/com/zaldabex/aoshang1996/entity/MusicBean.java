/*
 * Immutable track holding a display name and a file path. Without equals, list lookups match only
 * the same instance.
 */
package com.zaldabex.aoshang1996.entity;

public class MusicBean {
    private final String name;
    private final String path;

    public MusicBean(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
