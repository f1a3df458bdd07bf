package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services' Task: the outcome of an asynchronous operation, with
 * listeners that are called on the main thread once it completes.
 */
public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
