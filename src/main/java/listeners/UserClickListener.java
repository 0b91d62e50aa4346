package listeners;

/**
 * Receives taps on the user and story lists.
 */
public interface UserClickListener {
}
