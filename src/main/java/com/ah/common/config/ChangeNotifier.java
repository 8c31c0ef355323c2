/*
 * Remote RMI interface where a listener registers by name, then reports per change number whether
 * the change applied and any exceptions.
 */
package com.ah.common.config;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ChangeNotifier extends Remote {

    public void listen(String listener) throws RemoteException;

    public void changed(long change, String listener, boolean changed,
            Iterable<Exception> exceptions) throws RemoteException;
}
