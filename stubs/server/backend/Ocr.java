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

import java.io.File;
import java.io.IOException;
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
        Backend.Request request = Backend.parse(exchange);
        boolean vin = "2007".equals(request.param("typeId"));
        byte[] image = request.part("file");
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

        Backend.send(exchange, 200, answer);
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
            String text = new String(Backend.readAll(process.getInputStream()), StandardCharsets.UTF_8);
            process.waitFor();
            return text.replaceAll("\\s", "");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "";
        } finally {
            file.delete();
        }
    }
}
