// Stand-in for Google Play services' OnFailureListener (hears a Task's failure).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
