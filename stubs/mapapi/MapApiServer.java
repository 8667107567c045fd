// Stand-in for the map web APIs (see README): a small HTTP server on loopback. Place search looks
// keyword and region up in places.tsv beside this file (city, name, address, BD-09 latitude and
// longitude); coordinate conversion turns GCJ-02 into BD-09 with the public formula. A bad request
// gets a status other than 0.
package mapapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MapApiServer {

    /** Starts on 127.0.0.1 at the port, 0 for any free one; run from the project's folder. */
    public static HttpServer start(int port) throws IOException {
        List<String[]> places = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/mapapi/places.tsv"))) {
            if (!line.isEmpty()) {
                places.add(line.split("\t", -1));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Parameters other than query and region, such as ak, page_size and page_num, are ignored,
        // and every match comes back in one reply. The Baidu place API, by contrast, requires ak
        // and splits its results into pages.
        server.createContext("/place/v2/search", exchange -> reply(exchange, search(places, query(exchange))));
        // Parameters other than coords, from and to, such as ak, are ignored here, unlike the
        // Baidu service, which requires ak.
        server.createContext("/geoconv/v1/", exchange -> reply(exchange, convert(query(exchange))));
        server.start();
        return server;
    }

    private static Map<String, Object> search(List<String[]> places, Map<String, String> query) {
        String keyword = query.get("query");
        String region = query.get("region");
        if (keyword == null || keyword.isEmpty() || region == null) {
            return Map.of("status", 2, "message", "Parameter Invalid");
        }
        List<Map<String, Object>> results = new ArrayList<>();
        for (String[] place : places) {
            boolean inRegion = place[0].contains(region) || region.contains(place[0]);
            if (inRegion && (place[1].contains(keyword) || place[2].contains(keyword))) {
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("name", place[1]);
                result.put("address", place[2]);
                result.put("city", place[0]);
                if (!place[3].isEmpty()) {
                    result.put("location", Map.of("lat", Double.parseDouble(place[3]), "lng", Double.parseDouble(place[4])));
                }
                results.add(result);
            }
        }
        return Map.of("status", 0, "message", "ok", "results", results);
    }

    private static Map<String, Object> convert(Map<String, String> query) {
        String coords = query.get("coords");
        if (coords == null || !"3".equals(query.get("from")) || !"5".equals(query.get("to"))) {
            return Map.of("status", 21, "message", "only coords from=3 (GCJ-02) to=5 (BD-09)");
        }
        List<Map<String, Double>> result = new ArrayList<>();
        for (String pair : coords.split(";")) {
            String[] lngLat = pair.split(",");
            double x = Double.parseDouble(lngLat[0]);
            double y = Double.parseDouble(lngLat[1]);
            double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
            double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
            result.add(Map.of("x", z * Math.cos(theta) + 0.0065, "y", z * Math.sin(theta) + 0.006));
        }
        return Map.of("status", 0, "result", result);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String part : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = part.split("=", 2);
            query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void reply(HttpExchange exchange, Object body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
