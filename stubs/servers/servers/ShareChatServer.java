package servers;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for ShareChat: sharechat.com serves a post's page, looked up by the post id in
 * data/sharechat/posts/ID.html (an unknown id gets 404), whose og:video:secure_url meta tag names
 * that post's video on cdn.sharechat.com (/media/ID.mp4). Both names resolve to this server; the
 * app reaches it with the pasted link "http://sharechat.com:PORT/video/ID" (or /post/ID).
 */
public class ShareChatServer extends StandInServer {

    private static final Pattern POST_PATH = Pattern.compile("/(?:video|post)/([^/]+)/?");

    public ShareChatServer() throws IOException {
        super("sharechat");
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher post = POST_PATH.matcher(path);
        if (path.startsWith("/media/")) {
            sendFile(exchange, path.substring(1), "video/mp4");
        } else if (post.matches()) {
            sendFile(exchange, "posts/" + post.group(1) + ".html", "text/html; charset=utf-8");
        } else {
            sendStatus(exchange, 404);
        }
    }
}
