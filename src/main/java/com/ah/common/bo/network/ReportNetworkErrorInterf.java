/*
 * Contract for a serializable report record: it pairs the record's identity, owner, version,
 * selection flag, label, AP MAC, timestamp and collection period with getter and setter pairs for
 * counters numbered 0 and 1, plus some byte counts named 24 and 5. The short constants are
 * implicitly public, static and final, so implementing classes and callers share them without an
 * instance. The entity above has several of the same accessor names but doesn't declare this
 * interface and lacks members such as getLabel and isSelected.
 */
package com.ah.common.bo.network;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Extending Serializable means every implementing class must keep its fields serializable or mark
 * them transient.
 */
public interface ReportNetworkErrorInterf extends Serializable
{

	/**
	 * Default string length.
	 */
	short DEFAULT_STRING_LENGTH = 32;

	/**
	 * Default description length.
	 */
	short DEFAULT_DESCRIPTION_LENGTH = 64;

	/**
	 * MAC address field length.
	 */
	short MAC_ADDRESS_LENGTH = 20;

	/**
	 * Length of IP address
	 */
	short IP_ADDRESS_LENGTH = 15;

	/**
	 * Length of IP address + netmask
	 */
	short IP_ADDRESS_NETMASK_LENGTH = 18;

	/**
	 * The only member with no matching setter, so each implementation decides how the label is
	 * built.
	 */
	public String getLabel();

	/**
	 * The Long wrapper lets implementations report null before an id is assigned.
	 */
	public Long getId();

	public void setId(Long id);

	public Timestamp getVersion();

	public void setVersion(Timestamp version);

	/**
	 * A selection flag kept on the record itself, next to its data fields.
	 */
	public boolean isSelected();

	public void setSelected(boolean selected);

	public Long getOwner();

	public void setOwner(Long owner);

	/**
	 * A single total with no 0 or 1 variant, unlike most counters in this interface.
	 */
	public long getTotalCount();

	public void setTotalCount(long totalCount);

	public String getApmac();

	public void setApmac(String apmac);

	public long getTimestamp();

	public void setTimestamp(long timestamp);

	/**
	 * The slot 0 accessors from here mirror the slot 1 accessors that start with
	 * getCrc1errorframe, one for one.
	 */
	public long getCrc0errorframe();

	public void setCrc0errorframe(long crc0errorframe);

	public long getTx0dropframebysw();

	public void setTx0dropframebysw(long tx0dropframebysw);

	public long getTx0dropframebyhw();

	public void setTx0dropframebyhw(long tx0dropframebyhw);

	public long getRx0dropframebysw();

	public void setRx0dropframebysw(long rx0dropframebysw);

	public long getTx0retryframe();

	public void setTx0retryframe(long tx0retryframe);

	public long getRx0retryframe();

	public void setRx0retryframe(long rx0retryframe);

	public long getCrc1errorframe();

	public void setCrc1errorframe(long crc1errorframe);

	public long getTx1dropframebysw();

	public void setTx1dropframebysw(long tx1dropframebysw);

	public long getTx1dropframebyhw();

	public void setTx1dropframebyhw(long tx1dropframebyhw);

	public long getRx1dropframebysw();

	public void setRx1dropframebysw(long rx1dropframebysw);

	public long getTx1retryframe();

	public void setTx1retryframe(long tx1retryframe);

	public long getRx1retryframe();

	public void setRx1retryframe(long rx1retryframe);

	/**
	 * Total channel utilization has no slot number, while the interference, Tx and Rx utilizations
	 * below have one per slot.
	 */
	public long getTotalChannelUtilization();

	public void setTotalChannelUtilization(long totalChannelUtilization);

	public long getInterference0Utilization();

	public void setInterference0Utilization(long interference0Utilization);

	public long getTx0Utilization();

	public void setTx0Utilization(long tx0Utilization);

	public long getRx0Utilization();

	public void setRx0Utilization(long rx0Utilization);

	public long getInterference1Utilization();

	public void setInterference1Utilization(long interference1Utilization);

	public long getTx1Utilization();

	public void setTx1Utilization(long tx1Utilization);

	public long getRx1Utilization();

	public void setRx1Utilization(long rx1Utilization);

	public long getTx0airtime();

	public void setTx0airtime(long tx0airtime);

	public long getRx0airtime();

	public void setRx0airtime(long rx0airtime);

	public long getTx1airtime();

	public void setTx1airtime(long tx1airtime);

	public long getRx1airtime();

	public void setRx1airtime(long rx1airtime);

	/**
	 * These byte counts named 24 and 5 are separate properties from the Tx0, Tx1, Rx0 and Rx1 byte
	 * counts declared further down.
	 */
	public long getRx24framebytecount();

	public void setRx24framebytecount(long rx24framebytecount);

	public long getTx24framebytecount();

	public void setTx24framebytecount(long tx24framebytecount);

	public long getRx5framebytecount();

	public void setRx5framebytecount(long rx5framebytecount);

	public long getTx5framebytecount();

	public void setTx5framebytecount(long tx5framebytecount);

	public long getCollectperiod();

	public void setCollectperiod(long collectperiod);

	public long getRx0framecount();

	public void setRx0framecount(long rx0framecount);

	public long getTx0framecount();

	public void setTx0framecount(long tx0framecount);

	public long getRx1framecount();

	public void setRx1framecount(long rx1framecount);

	public long getTx1framecount();

	public void setTx1framecount(long tx1framecount);

	public long getTx0ByteCount();

	public void setTx0ByteCount(long tx0ByteCount);

	public long getTx1ByteCount();

	public void setTx1ByteCount(long tx1ByteCount);

	public long getRx0ByteCount();

	public void setRx0ByteCount(long rx0ByteCount);

	public long getRx1ByteCount();

	public void setRx1ByteCount(long rx1ByteCount);

	/**
	 * The counters named Bcast have one Rx and one Tx accessor pair per slot, four pairs in all.
	 */
	public long getBcastRx0FrameCount();

	public void setBcastRx0FrameCount(long bcastRx0FrameCount);

	public long getBcastRx1FrameCount();

	public void setBcastRx1FrameCount(long bcastRx1FrameCount);

	public long getBcastTx0FrameCount();

	public void setBcastTx0FrameCount(long bcastTx0FrameCount);

	public long getBcastTx1FrameCount();

	public void setBcastTx1FrameCount(long bcastTx1FrameCount);

}
