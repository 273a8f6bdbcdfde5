// Local replacement for the video catalog server, which cannot be had here. It serves, computed from
// catalog.tsv beside this file (category, name, language, video file, thumbnail file):
//   GET /category/<category>  {"array":[{"Name","Video","Image"}]}
//   GET /trending?page=N      {"results":[{"title","videopath","thumb","lang"}]}, PAGE_SIZE a page
//   GET /files/<file>         the video and thumbnail files in media/
// It listens where Easy_Constant.BASE_URL points.
package catalog;

import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_Constant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class CatalogServer {

    public static final int PAGE_SIZE = 10;

    private final File dir;
    private final List<String[]> videos = new ArrayList<>();
    private final HttpServer server;

    public CatalogServer(File dir) throws IOException {
        this.dir = dir;
        for (String line : Files.readAllLines(new File(dir, "catalog.tsv").toPath(), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                videos.add(line.split("\t"));
            }
        }
        URI base = URI.create(Easy_Constant.BASE_URL);
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        byte[] body = null;
        String type = "application/json";
        if (path.startsWith("/category/")) {
            body = category(path.substring("/category/".length())).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/trending") && query != null) {
            body = trending(Integer.parseInt(query.substring(5))).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/files/")) {
            File file = new File(new File(dir, "media"), path.substring("/files/".length()));
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
                type = file.getName().endsWith(".mp4") ? "video/mp4" : "image/png";
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String category(String category) {
        StringBuilder json = new StringBuilder("{\"array\":[");
        for (String[] video : videos) {
            if (video[0].equals(category)) {
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                        .append("{\"Name\":").append(quote(video[1]))
                        .append(",\"Video\":").append(quote(Easy_Constant.BASE_URL + "files/" + video[3]))
                        .append(",\"Image\":").append(quote(Easy_Constant.BASE_URL + "files/" + video[4]))
                        .append("}");
            }
        }
        return json.append("]}").toString();
    }

    private String trending(int page) {
        StringBuilder json = new StringBuilder("{\"results\":[");
        int from = (page - 1) * PAGE_SIZE;
        for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, videos.size()); i++) {
            String[] video = videos.get(i);
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                    .append("{\"title\":").append(quote(video[1]))
                    .append(",\"videopath\":").append(quote(Easy_Constant.BASE_URL + "files/" + video[3]))
                    .append(",\"thumb\":").append(quote(Easy_Constant.BASE_URL + "files/" + video[4]))
                    .append(",\"lang\":").append(quote(video[2]))
                    .append("}");
        }
        return json.append("]}").toString();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
