/*
 * Declares a serializable record made of getter and setter pairs: long owner and count fields, int
 * tallies suffixed _Red or _Yellow for AP and client figures, an identifier, AP MAC and name
 * strings, and a long time stamp.
 */
package com.ah.common.bo.newslastats;

import java.io.Serializable;

/**
 * Extending Serializable lets implementations be written with Java serialization; any extra
 * non-transient state they hold has to be serializable too.
 */
public interface ReportNewSLAStatsInterf extends Serializable {

	public long getOwner();

	public void setOwner(long owner);

	public long getUpcount();

	public void setUpcount(long upcount);

	public long getDowncount();

	public void setDowncount(long downcount);

	public long getApCount();

	public void setApCount(long apCount);

	/**
	 * The id alone is a boxed Long, so unlike the primitive fields it can be null.
	 */
	public Long getId();

	public void setId(Long id);

	public String getApMac();

	public void setApMac(String apMac);

	public String getApName();

	public void setApName(String apName);

	/**
	 * Each _Red and _Yellow tally is an int, whereas owner, upcount, downcount and apCount are
	 * long.
	 */
	public int getApTotal_Red();

	public void setApTotal_Red(int apTotal_Red);

	public int getApTotal_Yellow();

	public void setApTotal_Yellow(int apTotal_Yellow);

	public int getApSla_Red();

	public void setApSla_Red(int apSla_Red);

	public int getApSla_Yellow();

	public void setApSla_Yellow(int apSla_Yellow);

	public int getApAirTime_Red();

	public void setApAirTime_Red(int apAirTime_Red);

	public int getApCrcError_Red();

	public void setApCrcError_Red(int apCrcError_Red);

	public int getApRetry_Red();

	public void setApRetry_Red(int apRetry_Red);

	public int getApTxDrop_Red();

	public void setApTxDrop_Red(int apTxDrop_Red);

	public int getApRxDrop_Red();

	public void setApRxDrop_Red(int apRxDrop_Red);

	public int getClientTotal_Red();

	public void setClientTotal_Red(int clientTotal_Red);

	public int getClientTotal_Yellow();

	public void setClientTotal_Yellow(int clientTotal_Yellow);

	public int getClientSla_Red();

	public void setClientSla_Red(int clientSla_Red);

	public int getClientSla_Yellow();

	public void setClientSla_Yellow(int clientSla_Yellow);

	public int getClientAirTime_Red();

	public void setClientAirTime_Red(int clientAirTime_Red);

	public int getClientScore_Red();

	public void setClientScore_Red(int clientScore_Red);

	public int getClientScore_Yellow();

	public void setClientScore_Yellow(int clientScore_Yellow);

	/**
	 * clientCount is an int, unlike apCount, which is long.
	 */
	public int getClientCount();

	public void setClientCount(int clientCount);

	/**
	 * The time stamp is a plain long; the interface fixes no unit for it.
	 */
	public long getTimeStamp();

	public void setTimeStamp(long timeStamp);
}
