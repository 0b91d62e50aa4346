package api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import model.UserListResult;

/**
 * Instagram requests made with the signed-in user's session cookie. Each request runs on the io
 * scheduler, is parsed with Gson and is handed to the caller's observer on the main thread, unless
 * that observer has been disposed meanwhile.
 */
public class SessionManager {

    /* Instagram's API host; the user list is its story tray */
    public static String apiBase = "https://i.instagram.com/api/v1/";
    /**
     * Sent with every request, next to the caller's cookie.
     */
    private static final String USER_AGENT = "Instagram 219.0.0.12.117 Android";
    private final Gson gson = new Gson();

    /**
     * Each call builds a fresh instance with its own Gson, so callers share no state.
     */
    public static SessionManager getInstance(Context context) {
        return new SessionManager();
    }

    /* the post info of a post's "?__a=1" url */
    public void requestInfo(DisposableObserver<JsonObject> observer, String url, String cookie) {
        deliver(() -> get(url, cookie, JsonObject.class), observer);
    }

    public void requestUserList(DisposableObserver<UserListResult> observer, String cookie) {
        deliver(() -> get(apiBase + "feed/reels_tray/", cookie, UserListResult.class), observer);
    }

    /**
     * getInputStream throws for HTTP error statuses, and that exception reaches the observer's
     * onError. The reader is closed by try-with-resources.
     */
    private <T> T get(String url, String cookie, Class<T> type) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Cookie", cookie);
        connection.setRequestProperty("User-Agent", USER_AGENT);
        try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
            // An empty body parses to null, which fromCallable turns into an error instead of an
            // onNext.
            return gson.fromJson(reader, type);
        }
    }

    /**
     * The caller's observer is wrapped rather than subscribed, so disposing it only mutes
     * delivery. The request itself still runs to the end.
     */
    private <T> void deliver(Callable<T> request, DisposableObserver<T> observer) {
        Observable.fromCallable(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (!observer.isDisposed()) observer.onNext(result);
                }, error -> {
                    if (!observer.isDisposed()) observer.onError(error);
                }, () -> {
                    if (!observer.isDisposed()) observer.onComplete();
                });
    }
}
