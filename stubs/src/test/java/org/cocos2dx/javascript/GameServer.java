/*
 * Stand-in for the game server: a JDK HttpsServer on 127.0.0.1:443 answering POST /xiaomi/session
 * (stubs/hosts points server.example here). Its certificate for server.example is made once with
 * keytool under target/, and the JVM is told to trust it. A non-empty token is accepted (errcode 200); an empty
 * one gets an errcode and errMsg. Tests may hand in other answers.
 */
package org.cocos2dx.javascript;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GameServer {
    private static final String PASSWORD = "game-server";

    private final HttpsServer server;

    /** The form of the latest request. */
    public volatile Map<String, String> lastForm;

    public GameServer(Function<Map<String, String>, String> answer) throws Exception {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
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
            // The answer runs and lastForm is set for any request method; a non-POST request only
            // gets status 405, with the same body.
            exchange.sendResponseHeaders("POST".equals(exchange.getRequestMethod()) ? 200 : 405, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    public GameServer() throws Exception {
        this(GameServer::checkToken);
    }

    private static SSLContext tls() throws Exception {
        File store = new File("target/game-server.p12");
        if (!store.exists()) {
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD, "-alias", "server",
                    "-keyalg", "RSA", "-dname", "CN=server.example", "-ext", "SAN=dns:server.example",
                    "-validity", "3650").inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        // Sets the JVM-wide trust store to this self-signed key store, so default trust managers
        // made after this trust only this certificate, not the JDK's usual CA set.
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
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
