// Stand-in backend: one request to MediaServer, its parameters and its user.
package com.solrelin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;

public class Call {
    final MediaServer server;
    final Store store;
    final JsonObject params;
    private final String pathId;
    private final String host;
    private final String header;

    Call(MediaServer server, HttpExchange ex, String pathId, JsonObject params) {
        this.server = server;
        this.store = server.store;
        this.pathId = pathId;
        this.params = params;
        String h = ex.getRequestHeaders().getFirst("Host");
        this.host = h != null ? h : "127.0.0.1:" + server.port();
        this.header = ex.getRequestHeaders().getFirst(MediaServer.HEADER);
    }

    /** The last path segment of a "{id}" route, as a number. */
    public int pathId() {
        try {
            return Integer.parseInt(pathId);
        } catch (NumberFormatException e) {
            throw new MediaServer.ApiError(701, "id 不存在");
        }
    }

    public String str(String name, String def) {
        JsonElement e = params.get(name);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    public int num(String name, int def) {
        String s = str(name, null);
        if (s == null || s.isEmpty()) return def;
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The logged-in user: the uid and login_token of the header-encrypt-code header, if the server gave that token. */
    public JsonObject user() {
        if (header == null || header.isEmpty()) return null;
        try {
            JsonObject h = JsonParser.parseString(decryptHeader(header)).getAsJsonObject();
            String token = h.has("login_token") && !h.get("login_token").isJsonNull() ? h.get("login_token").getAsString() : "";
            String uid = h.has("uid") && !h.get("uid").isJsonNull() ? h.get("uid").getAsString() : "";
            JsonObject user = store.userByToken(token);
            return user != null && user.get("uid").getAsString().equals(uid) ? user : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The login_token of the header-encrypt-code header ("" without one): what the app keeps for the logged-in user. */
    public String token() {
        try {
            JsonObject h = JsonParser.parseString(decryptHeader(header)).getAsJsonObject();
            return h.has("login_token") && !h.get("login_token").isJsonNull() ? h.get("login_token").getAsString() : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The header is the JSON of HttpHeader, AES/ECB/PKCS5 with the bytes of md5("YOUR_SIGN_KEY") in hex as key, in Base64. */
    static String decryptHeader(String header) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest("YOUR_SIGN_KEY".getBytes(StandardCharsets.UTF_8));
            StringBuilder key = new StringBuilder();
            for (byte b : md5) key.append(String.format("%02x", b));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.toString().getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(header)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The uid of the logged-in user, or "" for a guest. */
    public String uid() {
        JsonObject u = user();
        return u == null ? "" : u.get("uid").getAsString();
    }

    /** The URL of a solid colour placeholder picture served by this server. */
    public String img(String color) {
        return "http://" + host + "/img/" + color + ".png";
    }

    /** The URL of the published installer ({@link Store#apk}). */
    public String apk() {
        return "http://" + host + "/apk/update.apk";
    }

    public String page(String name) {
        return "http://" + host + "/page/" + name;
    }
}
