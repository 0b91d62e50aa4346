package servers;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * Stands in for ShareChat: sharechat.com serves a post page whose og:video:secure_url meta tag
 * names the video on cdn.sharechat.com (/media/video.mp4). Both names resolve to this server; the
 * app reaches it with the pasted link "http://sharechat.com:PORT/video/ID".
 */
public class ShareChatServer extends StandInServer {

    public ShareChatServer() throws IOException {
        super("sharechat");
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/media/")) {
            sendFile(exchange, path.substring(1), "video/mp4");
        } else if (path.startsWith("/video/") || path.startsWith("/post/")) {
            sendFile(exchange, "page.html", "text/html; charset=utf-8");
        } else {
            sendStatus(exchange, 404);
        }
    }
}
