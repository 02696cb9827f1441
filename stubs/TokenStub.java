// Stand-in for the DOP and TOP sign-in token services, for running and trying this service on one machine.
// It is not those services: it knows only the tokens given on its command line.
// Run: java stubs/TokenStub.java PORT token=loginName ...
// Any POST with a JSON body {"token": ..., "fromSystem": ...} answers {"isValid":0,"loginName":...}
// for a listed token and {"isValid":1} for any other.

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TokenStub {
    private static final Pattern TOKEN = Pattern.compile("\"token\"\\s*:\\s*\"([^\"]*)\"");

    public static void main(String[] args) throws Exception {
        Map<String, String> logins = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            logins.put(pair[0], pair[1]);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher matcher = TOKEN.matcher(body);
            String loginName = matcher.find() ? logins.get(matcher.group(1)) : null;
            String answer = loginName == null ? "{\"isValid\":1}"
                    : "{\"isValid\":0,\"loginName\":\"" + loginName + "\"}";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("token stand-in on port " + args[0] + " with " + logins.size() + " tokens");
    }
}
