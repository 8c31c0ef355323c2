package com.ah.common.util.network;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class RMI {

	/** The name of this host, as localHostName() gives it; null where it is unknown. */
	public static final String localHostName;

	static {
		String name;
		try {
			name = localHostName();
		} catch (UnknownHostException unknown) {
			name = null;
		}
		localHostName = name;
	}

	public static String localHostName() throws UnknownHostException {
		return InetAddress.getLocalHost().getHostName();
	}
}
