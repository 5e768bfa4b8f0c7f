/*
 * Stand-in for the game server: a JDK HttpServer on 127.0.0.1:80 answering POST /xiaomi/session
 * (stubs/hosts points server.example here). A non-empty token is accepted (errcode 200); an empty
 * one gets an errcode and errMsg. Tests may hand in other answers.
 */
package org.cocos2dx.javascript;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class GameServer {
    private final HttpServer server;

    /** The form of the latest request. */
    public volatile Map<String, String> lastForm;

    public GameServer(Function<Map<String, String>, String> answer) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/xiaomi/session", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] nameValue = pair.split("=", 2);
                form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
            lastForm = form;
            byte[] reply = answer.apply(form).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders("POST".equals(exchange.getRequestMethod()) ? 200 : 405, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    public GameServer() throws IOException {
        this(GameServer::checkToken);
    }

    /** The session check: the reply's data holds data, which holds the errcode. */
    static String checkToken(Map<String, String> form) {
        String token = form.getOrDefault("token", "");
        String result = token.isEmpty() ? "{\"errcode\":401,\"errMsg\":\"token is empty\"}" : "{\"errcode\":200}";
        return "{\"statusCode\":0,\"data\":{\"data\":" + result + "}}";
    }

    public void stop() {
        server.stop(0);
    }
}
