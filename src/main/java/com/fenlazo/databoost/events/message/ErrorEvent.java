package com.fenlazo.databoost.events.message;

/**
 * Base for events that may carry a failure instead of a result.
 */
public class ErrorEvent {
  public final void setError(Exception e) {
    this.error = e;
  }

  /** Returns the exception stored in this event, if there was one. */
  public final Exception getError() {
    // Null when setError was never called.
    return this.error;
  }

  protected Exception error;
}
