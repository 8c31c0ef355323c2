/*
 * Remote RMI callbacks, each tagged with a change number, that deliver either a whole Properties
 * set or one named value.
 */
package com.ah.common.config;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

public interface ChangeListener extends Remote {

    public void context(long change, Properties properties) throws RemoteException;

    public void name(long change, String name, Object value)
            throws RemoteException;
}
