/*
 * Gson target for the coordinate conversion reply, which holds a list of converted points.
 */
package com.zaldabex.aoshang1996.net.common.vo;

import java.util.List;

/**
 * 坐标转换接口返回的 JSON；x 为经度，y 为纬度
 */
public class BDPositions {
    public List<Point> result;

    public static class Point {
        public double x;
        public double y;
    }
}
