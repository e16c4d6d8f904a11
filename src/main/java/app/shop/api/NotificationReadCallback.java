/*
 * Logs failures of a call that returns no body: onFailure sends the notification id, a fixed
 * source label, the read endpoint path and the stored context to ErrorLogger. Success and the two
 * progress callbacks are left empty, so nothing else happens.
 */
package app.shop.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.Map;

public class NotificationReadCallback implements ApiCallback<Void> {
  public final String notificationId;
  public final String errorContext;

  public NotificationReadCallback(ProductLoader owner, String notificationId, String errorContext) {
    this.notificationId = notificationId;
    this.errorContext = errorContext;
  }

  @Override
  public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
    // The id is prefixed with "notificationId:" so the logged message names the notification whose
    // read call failed.
    ErrorLogger.logError("notificationId:" + this.notificationId, e,
            "Storebuilder",
            "/api/notification/read/",
            this.errorContext
    );
  }

  @Override
  public void onSuccess(Void result, int statusCode, Map responseHeaders) { }

  @Override
  public void b(long bytesWritten, long contentLength, boolean done) { }

  @Override
  public void d(long bytesRead, long contentLength, boolean done) { }
}
