package callback;

import listeners.UserClickListener;

/**
 * The Instagram screen, as listener of its user list.
 */
public interface InstaCallback extends UserClickListener {
}
