package internal;

/** A logger bound to one tag. */
public final class TaggedLogger {

  /**
   * Fixed at construction, so one instance serves one tag.
   */
  private final String tag;

  public TaggedLogger(String tag) {
    this.tag = tag;
  }
}
