/*
 * Bundles a Context, RequestHelper and EmptyMarker given at construction into public final fields
 * that never change afterwards.
 */
package app.network;

import android.content.Context;

public class NetworkRequest {

  public static final String TAG = logging.LogUtils.makeLogTag(NetworkRequest.class);

  public final Context context;
  public final RequestHelper helper;
  public final EmptyMarker marker;

  public NetworkRequest(Context context, RequestHelper helper, EmptyMarker marker) {
    this.context = context;
    this.helper = helper;
    this.marker = marker;
  }

}
