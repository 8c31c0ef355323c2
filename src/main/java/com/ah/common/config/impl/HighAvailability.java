/*
 * Holds one name's current value or lookup failure, stamped with the context generation current
 * when it was stored. changeUnlessListening replaces the content only while a failure is held,
 * rechecking under the entry's lock, and returns whether it did. value(e) throws the given
 * exception whenever a failure is held.
 */
package com.ah.common.config.impl;

import javax.naming.NamingException;

public class HighAvailability {
	public static int generation;
	public Object value;
	public int cache;
	public NamingException exception;
	private final void value(Object serializable) {
		value = serializable;
		cache = generation;
	}
	public HighAvailability(Object value) {
		value(value);
	}
	public HighAvailability(NamingException e) {
		exception = e;
		cache = generation;
	}
	public final void change(Object serializable) {
		exception = null;
		value(serializable);
	}
	public final boolean changeUnlessListening(Object serializable) {
		if (null != exception)
			synchronized (this) {
				if (null == exception)
					return false;
				change(serializable);
			}
		else
			return false;
		return true;
	}

	public final Object value(NamingException e) throws NamingException {
		if (null == exception)
			return value;
		else
			throw e;
	}

	public final Object value() throws NamingException {
		return value(exception);
	}
}
