/*
 * Stand-in for the app's review API (POST <store domain>api/v3/app-review): a small HTTP handler on
 * 127.0.0.1 that reads the multipart/form-data body (text fields and files), keeps each review it
 * received and answers with a JSON object that names what it stored. It is served by AppDataServer (the
 * config server on 127.0.0.1), whose shipped config names that server as store_domain.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ReviewServer implements HttpHandler {
    public static final String PATH = "/api/v3/app-review";

    /** One received form: its headers, text fields and files (part name to file). */
    public static final class Review {
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();
    }

    public static final class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final List<Review> received = Collections.synchronizedList(new ArrayList<>());

    public List<Review> received() {
        return new ArrayList<>(received);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status;
        String answer;
        Matcher boundary = Pattern.compile("boundary=(.+)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        if (!"POST".equals(exchange.getRequestMethod()) || !boundary.find()) {
            status = 400;
            answer = "{\"status\":false,\"message\":\"multipart/form-data POST expected\"}";
        } else {
            Review review = parse(readAll(exchange.getRequestBody()), boundary.group(1).trim());
            exchange.getRequestHeaders().forEach((k, v) -> review.headers.put(k.toLowerCase(), v.get(0)));
            String text = review.fields.get("review");
            if (text == null || text.trim().isEmpty() || review.fields.get("app_id") == null) {
                status = 422;
                answer = "{\"status\":false,\"message\":\"app_id and review are required\"}";
            } else {
                received.add(review);
                status = 200;
                answer = "{\"status\":true,\"message\":\"review stored\",\"id\":" + received.size()
                        + ",\"files\":" + review.files.size() + "}";
                System.out.println("review server: review " + received.size() + " with fields " + review.fields.keySet()
                        + " and " + review.files.size() + " file(s)");
            }
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Splits the body at "--boundary" lines; each part is headers, a blank line, then its content. */
    static Review parse(byte[] body, String boundary) {
        Review review = new Review();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') break;
            partStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = Math.max(contentStart, next - 2); // CRLF before the next delimiter
            byte[] content = java.util.Arrays.copyOfRange(body, contentStart, contentEnd);
            String name = header(headers, "name=\"([^\"]*)\"");
            String fileName = header(headers, "filename=\"([^\"]*)\"");
            if (name != null && fileName != null) {
                review.files.put(name, new Upload(fileName, header(headers, "Content-Type: *([^\\r\\n]*)"), content));
            } else if (name != null) {
                review.fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
        return review;
    }

    private static String header(String headers, String regex) {
        Matcher m = Pattern.compile(regex).matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
