// Stand-in for the app's server, which can't be had here: a small HTTP server on loopback that answers each path
// with the Response envelope ({"Code":"200","Message":...,"Data":...}), taking the Data for a path from the JSON
// file <data folder>/<path>.json, and answering an unknown path with the envelope's error (Code "404").
// It prints each request it gets (method, path and parameters) and keeps them for whoever started it.
// Run alone: java -cp target/classes server.StandInServer DATA_FOLDER [PORT]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {

    /** One request as the server got it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Request(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private final File dataFolder;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private HttpServer http;

    public StandInServer(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the base URL, e.g. http://127.0.0.1:41234 */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        // started from a daemon thread, so that its dispatcher thread is a daemon too and never keeps a JVM alive
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Answers path with this Data (JSON text) instead of its file. */
    public void answer(String path, String dataJson) {
        answers.put(path, envelope("200", "成功", dataJson));
    }

    /** Answers path with an error envelope carrying this code and message. */
    public void fail(String path, int code, String message) {
        answers.put(path, envelope(String.valueOf(code), message, "null"));
    }

    /** Forgets the answers given and the requests kept. */
    public void reset() {
        answers.clear();
        requests.clear();
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The last request to path, or null. */
    public Request last(String path) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).path.equals(path)) return requests.get(i);
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, "UTF-8"), params);
        } else if (body.length > 0) {
            params.put("(body)", body.length + " bytes " + type);
        }
        Request request = new Request(exchange.getRequestMethod(), path, params);
        requests.add(request);
        System.out.println("[server] " + request);

        String reply = answers.get(path);
        if (reply == null) {
            File file = new File(dataFolder, path + ".json");
            reply = file.isFile() ? envelope("200", "成功", new String(Files.readAllBytes(file.toPath()), "UTF-8"))
                    : envelope("404", "未知接口: " + path, "null");
        }
        byte[] bytes = reply.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String envelope(String code, String message, String dataJson) {
        return "{\"Code\":\"" + code + "\",\"Message\":\"" + message.replace("\"", "\\\"") + "\",\"Data\":" + dataJson + "}";
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        StandInServer server = new StandInServer(new File(args[0]));
        System.out.println("serving " + args[0] + " at " + server.start(args.length > 1 ? Integer.parseInt(args[1]) : 0));
        Thread.currentThread().join();
    }
}
