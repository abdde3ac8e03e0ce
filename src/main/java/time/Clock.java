package time;

/** The caller's time source, in milliseconds since the epoch. */
public interface Clock {
  long getTime();
}
