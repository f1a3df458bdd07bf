package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services' OnFailureListener: called when a Task fails.
 */
public interface OnFailureListener {

    void onFailure(Exception e);
}
