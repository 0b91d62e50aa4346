package internal;

/** Creates an object on demand; shared by the config and split-install providers. */
public interface ObjectFactory {

  /**
   * Returns Object, so callers cast to the type they expect.
   */
  Object create();
}
