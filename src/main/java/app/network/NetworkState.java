/*
 * Looks up the system ConnectivityManager once at construction and declares a three-value
 * NetworkType enum.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkState {

  public enum NetworkType {
    NONE,
    MOBILE,
    WIFI
  }

  public final ConnectivityManager connectivityManager;

  public NetworkState(Context context) {
    // The cast is needed because getSystemService returns Object.
    connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
  }

}
