package com.zaldabex.aoshang1996.entity;

/**
 * 请求刷新当前位置，MyApplication 处理
 */
public class RefreshPositionEvent {
}
