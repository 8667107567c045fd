/*
 * Performs a blocking GET and returns the whole body as text. Callers such as NetManager run it
 * off the main thread.
 */
package com.zaldabex.aoshang1996.net.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtil {

    /**
     * GET 请求，返回响应正文；连接失败或状态码不是 200 时抛出 IOException
     */
    public static String getJson(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds each for connecting and for reading, so a stalled server surfaces as an
        // IOException.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads in 4 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // Decodes the body as UTF-8, whatever charset the server declares.
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            // Runs on every path, including the thrown non-200 case.
            connection.disconnect();
        }
    }
}
