/*
 * Binder callback handed to the hidden freeStorageAndNotify call; the completion result is
 * received and dropped.
 */
package com.zendetra.supers.booster.cache;

import android.content.pm.IPackageDataObserver;
import android.os.RemoteException;

final class EmptyDataObserver extends IPackageDataObserver.Stub {

    @Override
    public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {

    }
}
