/*
 * Stand-in for the H5 hot-update server, which can't be had here: a JDK HttpServer on 127.0.0.1
 * that answers update checks for one H5 version and serves that version's zips, one entry each.
 */
package com.weltaria.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class H5UpdateServer {
    private static final byte[] KEY = "weltaria-h5-key!".getBytes(StandardCharsets.UTF_8);

    private final HttpServer server;
    private final String version;
    private final File[] zips;

    public H5UpdateServer(String version, File... zips) throws IOException {
        this.version = version;
        this.zips = zips;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Decrypts the ENCODE_DATA header that the app sends. */
    public static String decrypt(String encodeData) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(encodeData)), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body = new byte[0];
        String method = exchange.getRequestMethod();
        String encodeData = exchange.getRequestHeaders().getFirst("ENCODE_DATA");
        File zip = null;
        String entries = "";
        for (File each : zips) {
            if (exchange.getRequestURI().getPath().equals("/" + each.getName()))
                zip = each;
            entries += (entries.isEmpty() ? "" : ",") + "{\"upver\":\"" + version + "\",\"upurl\":\"" + getUrl() + "/" + each.getName() + "\"}";
        }
        if ("GET".equals(method) && zip != null) {
            body = Files.readAllBytes(zip.toPath());
        } else if ("POST".equals(method) && exchange.getRequestHeaders().containsKey("ENVER") && encodeData != null) {
            try {
                Map<String, String> params = new HashMap<>();
                for (String pair : decrypt(encodeData).split("&")) {
                    String[] kv = pair.split("=", 2);
                    params.put(kv[0], kv.length > 1 ? kv[1] : "");
                }
                String result = version.equals(params.get("lastupver")) ? "\"\""
                        : "[" + entries + "]";
                body = ("{\"result\":" + result + "}").getBytes(StandardCharsets.UTF_8);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                status = 400;
            }
        } else {
            status = 404;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
