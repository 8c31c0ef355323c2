/*
 * Declares the accessors the two client-data entities share, so code can fill or read either one
 * through one type. Extending Serializable makes every implementation serializable. It covers ids,
 * client and AP identity, timestamp, owner, collect period, signal values and the 2.4G and 5G byte
 * counters.
 */
package com.ah.common.bo.clientdata;

import java.io.Serializable;

public interface ReportClientDataInterf extends Serializable{

	public abstract String getUserProfileName();

	public abstract void setUserProfileName(String userProfileName);

	/**
	 * Only the setter is declared for apmac. Code typed against this interface can write the AP
	 * MAC but needs a concrete class to read it back.
	 */
	public abstract void setApmac(String apmac);

	public abstract long getTimestamp();

	public abstract void setTimestamp(long timestamp);

	public abstract Long getOwner();

	public abstract void setOwner(Long owner);

	public abstract String getClientmac();

	public abstract void setClientmac(String clientmac);

	public abstract String getOsname();

	public abstract void setOsname(String osname);

	public abstract String getVendor();

	public abstract void setVendor(String vendor);

	public abstract String getUsername();

	public abstract void setUsername(String username);

	public abstract Long getCollectperiod();

	public abstract void setCollectperiod(Long collectperiod);

	public abstract long getRx24framebytecount();

	public abstract void setRx24framebytecount(long rx24framebytecount);

	public abstract long getTx24framebytecount();

	public abstract void setTx24framebytecount(long tx24framebytecount);

	public abstract long getRx5framebytecount();

	public abstract void setRx5framebytecount(long rx5framebytecount);

	public abstract long getTx5framebytecount();

	public abstract void setTx5framebytecount(long tx5framebytecount);

	public abstract Long getId();

	public abstract void setId(Long id);

	public abstract int getAverageSNR();

	public abstract void setAverageSNR(int averageSNR);

	public abstract int getRssi();

	public abstract void setRssi(int rssi);

}
