package servers;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for Instagram: www.instagram.com (a post's info at "<post url>?__a=1", looked up by the
 * post's code in data/instagram/posts/CODE.json; an unknown code gets 404), the API host
 * i.instagram.com (the story tray at /api/v1/feed/reels_tray/, which needs a "sessionid" cookie)
 * and the media host scontent.cdninstagram.com (/media/...). All three names resolve to this
 * server; the app reaches it with the post url "http://www.instagram.com:PORT/p/CODE/" (or
 * /reel/CODE/) and with api.SessionManager.apiBase = "http://i.instagram.com:PORT/api/v1/".
 */
public class InstagramServer extends StandInServer {

    private static final Pattern POST_PATH = Pattern.compile("/(?:p|reel)/([^/]+)/?");

    private volatile String lastCookie;

    public InstagramServer() throws IOException {
        super("instagram");
    }

    /* the Cookie header of the last request, or null */
    public String getLastCookie() {
        return lastCookie;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        lastCookie = exchange.getRequestHeaders().getFirst("Cookie");
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        Matcher post = POST_PATH.matcher(path);
        if (path.startsWith("/media/")) {
            sendFile(exchange, path.substring(1), "image/jpeg");
        } else if (path.equals("/api/v1/feed/reels_tray/")) {
            if (lastCookie == null || !lastCookie.matches(".*sessionid=[^;\\s]+.*")) {
                sendStatus(exchange, 403);
            } else {
                sendFile(exchange, "reels_tray.json", "application/json");
            }
        } else if (query != null && query.contains("__a=1") && post.matches()) {
            sendFile(exchange, "posts/" + post.group(1) + ".json", "application/json");
        } else {
            sendStatus(exchange, 404);
        }
    }
}
