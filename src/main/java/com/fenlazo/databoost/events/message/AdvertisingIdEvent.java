package com.fenlazo.databoost.events.message;

public final class AdvertisingIdEvent extends ErrorEvent {
  /** Creates a new instance, storing the supplied advertising id. */
  public AdvertisingIdEvent(String advertisingId) {
    // error stays null, so a null getError() marks success.
    this.advertisingId = advertisingId;
  }

  /** Creates a new instance which stores the exception thrown from the advertising id job. */
  public AdvertisingIdEvent(Exception e) {
    // advertisingId stays null on failure; check getError() first.
    setError(e);
  }

  public String advertisingId;
}
