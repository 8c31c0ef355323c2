package com.ah.common.config;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * Remote callbacks; each method can fail with RemoteException during the call.
 */
public interface ChangeListener extends Remote {

    public void context(long delay, Properties name) throws RemoteException;

    public void name(long delay, String name, Object value)
            throws RemoteException;
}
