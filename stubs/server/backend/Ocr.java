/*
 * Stand-in for the OCR service's recog.do, which can't be had here. A small HTTP server on a free
 * loopback port that hands the uploaded image (multipart part "file") to Tesseract (Debian's
 * tesseract-ocr and tesseract-ocr-chi-sim) and answers in the service's shape:
 * {"message":{"status","value"},"cardsinfo":[{"type","items":[{"desc","content"}]}]}, status 0
 * when text was read, non-zero when nothing was. typeId 2007 reads a VIN; any other (19: a plate)
 * reads Chinese too, for the plate's first character.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Ocr {
    private static final String VIN_CHARS = "ABCDEFGHJKLMNPRSTUVWXYZ0123456789";

    private final HttpServer server;

    private Ocr() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/recog.do", this::serve);
        server.start();
    }

    public static Ocr start() {
        try {
            return new Ocr();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The base URL to point HttpUrl.DISCERN_URL at, ending with '/'. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        boolean vin = query.contains("typeId=2007");
        byte[] image = filePart(readAll(exchange.getRequestBody()), exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = image == null ? "" : read(image, vin);

        JsonObject message = new JsonObject();
        message.addProperty("status", text.isEmpty() ? 1 : 0);
        message.addProperty("value", text.isEmpty() ? "识别失败" : "识别完成");
        JsonObject answer = new JsonObject();
        answer.add("message", message);
        JsonArray cards = new JsonArray();
        if (!text.isEmpty()) {
            JsonObject item = new JsonObject();
            item.addProperty("desc", vin ? "vin" : "号牌号码");
            item.addProperty("content", text);
            JsonArray items = new JsonArray();
            items.add(item);
            JsonObject card = new JsonObject();
            card.addProperty("type", vin ? "2007" : "19");
            card.add("items", items);
            cards.add(card);
        }
        answer.add("cardsinfo", cards);

        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Tesseract's reading of one line of text, without spaces; "" when it read nothing. */
    private static String read(byte[] image, boolean vin) throws IOException {
        File file = File.createTempFile("ocr", ".img");
        try {
            Files.write(file.toPath(), image);
            ProcessBuilder builder = vin
                    ? new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", "eng", "--psm", "7",
                    "-c", "tessedit_char_whitelist=" + VIN_CHARS)
                    : new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", "chi_sim", "--psm", "7");
            Process process = builder.redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(readAll(process.getInputStream()), StandardCharsets.UTF_8);
            process.waitFor();
            return text.replaceAll("\\s", "");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "";
        } finally {
            file.delete();
        }
    }

    /** The content of the multipart part named "file", or null. */
    private static byte[] filePart(byte[] body, String contentType) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String mark = "--" + contentType.substring(at + 9).replace("\"", "");
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (int start = raw.indexOf(mark); start >= 0; start = raw.indexOf(mark, start + mark.length())) {
            int headersEnd = raw.indexOf("\r\n\r\n", start);
            int end = raw.indexOf("\r\n" + mark, start + mark.length());
            if (headersEnd < 0 || end < 0) {
                return null;
            }
            if (raw.substring(start, headersEnd).contains("name=\"file\"")) {
                return raw.substring(headersEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
