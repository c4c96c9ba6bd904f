// Stand-in for the app's data server, which can't be had here: a small HTTP server on 127.0.0.1
// that answers the requests the app makes (films, one film's detail, cinemas, cities, news), built
// from the data files in stubs/data. Images and trailers lead back to it and get a placeholder.
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every request rereads the JSON files in dataDir, so edits to them show without a restart, and
 * handle picks its answer by how the path ends, sending 404 with no body for anything else. A
 * film's id and a news item's number are its position in the list, counted from 1. Release dates
 * are today moved by releaseDays and written as dd-MM-yyyy. A film's detail is given only when
 * movieId= starts the query, and a showtime whose cinema id is missing from cinemas.json gets a
 * null theatre name.
 */
public class DataServer {
    static class Show { String cinema, type; List<String> hours; }
    static class Film {
        String idMovie, title, original, genres, rating, status, year, director, cast, plot;
        int releaseDays, photos;
        List<Show> showtimes;
    }
    static class Cinema { String id, name, address, location, city, phone; }
    static class News { String title, body; }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final File dataDir;
    private final HttpServer server;
    private final String base;

    /** Starts the server on a free loopback port; its address is getBase(). */
    public DataServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    public String getBase() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.endsWith("/moviesAndroid.php")) {
            String id = query != null && query.startsWith("movieId=") ? query.substring(8) : null;
            body = json(movies(id));
        } else if (path.endsWith("/theatresAndroid.php")) {
            body = json(theatres());
        } else if (path.endsWith("/cities.php")) {
            Set<String> cities = new LinkedHashSet<>();
            for (Cinema c : cinemas()) cities.add(c.city);
            body = json(cities);
        } else if (path.endsWith("/haberler.php")) {
            List<List<String>> news = new ArrayList<>();
            List<News> items = read("news.json", new TypeToken<List<News>>() {});
            for (int i = 0; i < items.size(); i++) {
                News n = items.get(i);
                news.add(Arrays.asList("" + (i + 1), n.title, n.body, base + "/img/news" + (i + 1) + ".png"));
            }
            body = json(news);
        } else if (path.startsWith("/img/")) {
            body = Files.readAllBytes(new File(dataDir, "placeholder.png").toPath());
            type = "image/png";
        } else if (path.startsWith("/trailer/")) {
            body = Files.readAllBytes(new File(dataDir, "trailer.mp4").toPath());
            type = "video/mp4";
        } else {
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

    /** All films, or with an id that film alone with its detail fields. */
    private Map<String, Object> movies(String id) throws IOException {
        List<Map<String, Object>> response = new ArrayList<>();
        List<Film> films = films();
        Map<String, String> names = new LinkedHashMap<>();
        for (Cinema c : cinemas()) names.put(c.id, c.name);
        for (int i = 0; i < films.size(); i++) {
            Film f = films.get(i);
            if (id != null && !id.equals(f.idMovie)) continue;
            Map<String, Object> m = summary(f);
            m.put("id", "" + (i + 1));
            m.put("productionYearMovie", f.year);
            if (id != null) {
                List<String> gallery = new ArrayList<>();
                for (int p = 1; p <= f.photos; p++) gallery.add(base + "/img/" + f.idMovie + "-" + p + ".png");
                List<Map<String, Object>> shows = new ArrayList<>();
                List<String> theatres = new ArrayList<>();
                for (Show s : f.showtimes) {
                    Map<String, Object> show = new LinkedHashMap<>();
                    show.put("hoursShowtime", s.hours);
                    show.put("typeShowtime", s.type);
                    show.put("theatreShowtime", names.get(s.cinema));
                    shows.add(show);
                    theatres.add(names.get(s.cinema));
                }
                Map<String, Object> trailer = new LinkedHashMap<>();
                trailer.put("urlTrailer", base + "/trailer/" + f.idMovie + ".mp4");
                m.put("director", f.director);
                m.put("galleryArray", gallery);
                m.put("photoCount", "" + f.photos);
                m.put("plotMovie", f.plot);
                m.put("mainCastMovie", f.cast);
                m.put("trailersMovie", Collections.singletonList(trailer));
                m.put("theatres", String.join(", ", theatres));
                m.put("showtimesMovie", shows);
            }
            response.add(m);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("response", response);
        return answer;
    }

    /** Each cinema with the films that have showtimes there and their hours at it. */
    private List<Map<String, Object>> theatres() throws IOException {
        List<Map<String, Object>> answer = new ArrayList<>();
        List<Film> films = films();
        for (Cinema c : cinemas()) {
            List<Map<String, Object>> movieList = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (Film f : films) {
                for (Show s : f.showtimes) {
                    if (!s.cinema.equals(c.id)) continue;
                    Map<String, Object> m = summary(f);
                    m.put("hoursShowtime", String.join(" ", s.hours));
                    movieList.add(m);
                    ids.add(f.idMovie);
                }
            }
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("nameTheatre", c.name);
            t.put("addressTheatre", c.address);
            t.put("locationTheatre", c.location);
            t.put("idTheatre", c.id);
            t.put("cityTheatre", c.city);
            t.put("telephoneTheatre", c.phone);
            t.put("movies", String.join(",", ids));
            t.put("movieList", movieList);
            answer.add(t);
        }
        return answer;
    }

    private Map<String, Object> summary(Film f) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, f.releaseDays);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("coverUrlMovie", base + "/img/" + f.idMovie + ".png");
        m.put("genresMovie", f.genres);
        m.put("idMovie", f.idMovie);
        m.put("ratingMovie", f.rating);
        m.put("releaseDateMovie", new SimpleDateFormat("dd-MM-yyyy").format(day.getTime()));
        m.put("statusMovie", f.status);
        m.put("titleMovie", f.title);
        m.put("titleOriginalMovie", f.original);
        return m;
    }

    private List<Film> films() throws IOException {
        return read("films.json", new TypeToken<List<Film>>() {});
    }

    private List<Cinema> cinemas() throws IOException {
        return read("cinemas.json", new TypeToken<List<Cinema>>() {});
    }

    private <T> T read(String name, TypeToken<T> type) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        return GSON.fromJson(text, type.getType());
    }

    private static byte[] json(Object value) {
        return GSON.toJson(value).getBytes(StandardCharsets.UTF_8);
    }
}
