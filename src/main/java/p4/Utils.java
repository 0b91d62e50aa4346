package p4;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Utils {
    /**
     * Formats a position as [-]mm:ss, or [-]hh:mm:ss from one hour on.
     */
    public static String durationString(long durationMs, boolean negativePrefix) {
        long hours = TimeUnit.MILLISECONDS.toHours(durationMs);
        // Total minutes, not minutes within the hour; both remainders below are taken from these
        // totals.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(durationMs);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(durationMs);
        String prefix = negativePrefix ? "-" : "";
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%s%02d:%02d:%02d", prefix, hours, minutes - TimeUnit.HOURS.toMinutes(hours), seconds - TimeUnit.MINUTES.toSeconds(minutes));
        }
        return String.format(Locale.getDefault(), "%s%02d:%02d", prefix, minutes, seconds - TimeUnit.MINUTES.toSeconds(minutes));
    }
}
