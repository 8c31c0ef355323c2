package com.ah.common.bo.network;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Index;

/**
 * Rows in this monthly table are read by time and access point or by owner, and each index serves
 * one of those lookups. The index column names must match the mapped column names, so renaming the
 * timestamp, apmac or owner field means updating these names too. TIMESTAMP leads the composite
 * index, so a filter on APMAC alone cannot use it as a leftmost prefix.
 */
@Entity
@Table(name = "HM_REPO_NETWORK_INTERFACE_MONTH")
@org.hibernate.annotations.Table(appliesTo = "HM_REPO_NETWORK_INTERFACE_MONTH",
		indexes = { @Index(name = "IDX_HM_REPO_NETWORK_INTERFACE_MONTH_TIMESTAMP",
						columnNames = {"TIMESTAMP", "APMAC"}),
					@Index(name = "IDX_HM_REPO_NETWORK_INTERFACE_MONTH_OWNER",
						columnNames = {"OWNER"})
		})

public class ReportNetworkErrorMonth {
	// Because @Id sits on a field, Hibernate uses field access for the whole entity. Column names
	// therefore come from field names, not from getters, and renaming any field renames its
	// column. With IDENTITY the database assigns the key on insert, so id stays null until the row
	// is persisted, and Hibernate issues the insert at persist time to learn it.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	// Owner is a boxed Long and may be null, unlike the primitive counters below. It is indexed on
	// its own for per-owner queries.
	private Long owner;

	// This is a primitive, so a row saved without setting it stores 0.
	private long collectperiod;

	// This is the leading column of the composite index. Queries that bound the time range use the
	// index even without an access point.
	@Column(nullable = true)
	private long timestamp;

	// All counters are primitive longs: an unset counter is saved as 0, never NULL. A reader
	// cannot tell "not reported" from "zero" in these columns.
	private long bcastRx24FrameCount;
	private long bcastTx24FrameCount;
	private long bcastRx5FrameCount;
	private long bcastTx5FrameCount;
	private long bcastRxWiredFrameCount;
	private long bcastTxWiredFrameCount;

	private long rx24framecount;
	private long tx24framecount;
	private long rx5framecount;
	private long tx5framecount;
	private long rxWiredFrameCount;
	private long txWiredFrameCount;

	private long crcerror24frameCount;
	private long crcerror5frameCount;
	private long crcerrorwiredframeCount;

	private long rx24dropframeCountbysw;
	private long tx24dropframeCountbysw;
	private long tx24dropframeCountbyhw;

	private long rx5dropframeCountbysw;
	private long tx5dropframeCountbysw;
	private long tx5dropframeCountbyhw;

	private long rxwireddropframeCountbysw;
	private long txwireddropframeCountbysw;
	private long txwireddropframeCountbyhw;

	private long rx24retryframeCount;
	private long tx24retryframeCount;

	private long tx5retryframeCount;
	private long rx5retryframeCount;

	private long txwiredretryframeCount;
	private long rxwiredretryframeCount;
	private long rx24Utilization;
	private long tx24Utilization;
	private long tx5Utilization;
	private long  rx5Utilization;
	// This field starts with a capital letter and, under field access, that exact name becomes the
	// column name. Changing its case to match the other fields may change the mapped column.
	private long  Interference24Utilization;
	private long  Interference5Utilization;
	private long  tx24airtime;
	private long  rx24airtime;
	private long  tx5airtime;
	private long  rx5airtime;
	private long  rx24bytecount;
	private long  tx24bytecount;
	private long  rx5bytecount;
	private long  tx5bytecount;
	private long  rxwiredbytecount;
	private long  txwiredbytecount;
	private long  rx24RetryRate ;
	private long  tx24RetryRate ;
	private long  rx5RetryRate   ;
	private long  tx5RetryRate   ;

	/**
	 * for ap mac
	 */
	@Column(nullable = true)
	protected String apmac;

	/**
	 * @return the bcastRx24FrameCount
	 */
	public long getBcastRx24FrameCount() {
		return bcastRx24FrameCount;
	}

	/**
	 * @param bcastRx24FrameCount the bcastRx24FrameCount to set
	 */
	public void setBcastRx24FrameCount(long bcastRx24FrameCount) {
		this.bcastRx24FrameCount = bcastRx24FrameCount;
	}

	/**
	 * @return the bcastTx24FrameCount
	 */
	public long getBcastTx24FrameCount() {
		return bcastTx24FrameCount;
	}

	/**
	 * @param bcastTx24FrameCount the bcastTx24FrameCount to set
	 */
	public void setBcastTx24FrameCount(long bcastTx24FrameCount) {
		this.bcastTx24FrameCount = bcastTx24FrameCount;
	}

	/**
	 * @return the bcastRx5FrameCount
	 */
	public long getBcastRx5FrameCount() {
		return bcastRx5FrameCount;
	}

	/**
	 * @param bcastRx5FrameCount the bcastRx5FrameCount to set
	 */
	public void setBcastRx5FrameCount(long bcastRx5FrameCount) {
		this.bcastRx5FrameCount = bcastRx5FrameCount;
	}

	/**
	 * @return the bcastTx5FrameCount
	 */
	public long getBcastTx5FrameCount() {
		return bcastTx5FrameCount;
	}

	/**
	 * @param bcastTx5FrameCount the bcastTx5FrameCount to set
	 */
	public void setBcastTx5FrameCount(long bcastTx5FrameCount) {
		this.bcastTx5FrameCount = bcastTx5FrameCount;
	}

	/**
	 * @return the bcastRxWiredFrameCount
	 */
	public long getBcastRxWiredFrameCount() {
		return bcastRxWiredFrameCount;
	}

	/**
	 * @param bcastRxWiredFrameCount the bcastRxWiredFrameCount to set
	 */
	public void setBcastRxWiredFrameCount(long bcastRxWiredFrameCount) {
		this.bcastRxWiredFrameCount = bcastRxWiredFrameCount;
	}

	/**
	 * @return the bcastTxWiredFrameCount
	 */
	public long getBcastTxWiredFrameCount() {
		return bcastTxWiredFrameCount;
	}

	/**
	 * @param bcastTxWiredFrameCount the bcastTxWiredFrameCount to set
	 */
	public void setBcastTxWiredFrameCount(long bcastTxWiredFrameCount) {
		this.bcastTxWiredFrameCount = bcastTxWiredFrameCount;
	}

	/**
	 * @return the rx24framecount
	 */
	public long getRx24framecount() {
		return rx24framecount;
	}

	/**
	 * @param rx24framecount the rx24framecount to set
	 */
	public void setRx24framecount(long rx24framecount) {
		this.rx24framecount = rx24framecount;
	}

	/**
	 * @return the tx24framecount
	 */
	public long getTx24framecount() {
		return tx24framecount;
	}

	/**
	 * @param tx24framecount the tx24framecount to set
	 */
	public void setTx24framecount(long tx24framecount) {
		this.tx24framecount = tx24framecount;
	}

	/**
	 * @return the rx5framecount
	 */
	public long getRx5framecount() {
		return rx5framecount;
	}

	/**
	 * @param rx5framecount the rx5framecount to set
	 */
	public void setRx5framecount(long rx5framecount) {
		this.rx5framecount = rx5framecount;
	}

	/**
	 * @return the tx5framecount
	 */
	public long getTx5framecount() {
		return tx5framecount;
	}

	/**
	 * @param tx5framecount the tx5framecount to set
	 */
	public void setTx5framecount(long tx5framecount) {
		this.tx5framecount = tx5framecount;
	}

	/**
	 * @return the rxWiredFrameCount
	 */
	public long getRxWiredFrameCount() {
		return rxWiredFrameCount;
	}

	/**
	 * @param rxWiredFrameCount the rxWiredFrameCount to set
	 */
	public void setRxWiredFrameCount(long rxWiredFrameCount) {
		this.rxWiredFrameCount = rxWiredFrameCount;
	}

	/**
	 * @return the txWiredFrameCount
	 */
	public long getTxWiredFrameCount() {
		return txWiredFrameCount;
	}

	/**
	 * @param txWiredFrameCount the txWiredFrameCount to set
	 */
	public void setTxWiredFrameCount(long txWiredFrameCount) {
		this.txWiredFrameCount = txWiredFrameCount;
	}

	/**
	 * @return the crcerror24frameCount
	 */
	public long getCrcerror24frameCount() {
		return crcerror24frameCount;
	}

	/**
	 * @param crcerror24frameCount the crcerror24frameCount to set
	 */
	public void setCrcerror24frameCount(long crcerror24frameCount) {
		this.crcerror24frameCount = crcerror24frameCount;
	}

	/**
	 * @return the crcerror5frameCount
	 */
	public long getCrcerror5frameCount() {
		return crcerror5frameCount;
	}

	/**
	 * @param crcerror5frameCount the crcerror5frameCount to set
	 */
	public void setCrcerror5frameCount(long crcerror5frameCount) {
		this.crcerror5frameCount = crcerror5frameCount;
	}

	/**
	 * @return the crcerrorwiredframeCount
	 */
	public long getCrcerrorwiredframeCount() {
		return crcerrorwiredframeCount;
	}

	/**
	 * @param crcerrorwiredframeCount the crcerrorwiredframeCount to set
	 */
	public void setCrcerrorwiredframeCount(long crcerrorwiredframeCount) {
		this.crcerrorwiredframeCount = crcerrorwiredframeCount;
	}

	/**
	 * @return the rx24dropframeCountbysw
	 */
	public long getRx24dropframeCountbysw() {
		return rx24dropframeCountbysw;
	}

	/**
	 * @param rx24dropframeCountbysw the rx24dropframeCountbysw to set
	 */
	public void setRx24dropframeCountbysw(long rx24dropframeCountbysw) {
		this.rx24dropframeCountbysw = rx24dropframeCountbysw;
	}

	/**
	 * @return the tx24dropframeCountbysw
	 */
	public long getTx24dropframeCountbysw() {
		return tx24dropframeCountbysw;
	}

	/**
	 * @param tx24dropframeCountbysw the tx24dropframeCountbysw to set
	 */
	public void setTx24dropframeCountbysw(long tx24dropframeCountbysw) {
		this.tx24dropframeCountbysw = tx24dropframeCountbysw;
	}

	/**
	 * @return the tx24dropframeCountbyhw
	 */
	public long getTx24dropframeCountbyhw() {
		return tx24dropframeCountbyhw;
	}

	/**
	 * @param tx24dropframeCountbyhw the tx24dropframeCountbyhw to set
	 */
	public void setTx24dropframeCountbyhw(long tx24dropframeCountbyhw) {
		this.tx24dropframeCountbyhw = tx24dropframeCountbyhw;
	}

	/**
	 * @return the rx5dropframeCountbysw
	 */
	public long getRx5dropframeCountbysw() {
		return rx5dropframeCountbysw;
	}

	/**
	 * @param rx5dropframeCountbysw the rx5dropframeCountbysw to set
	 */
	public void setRx5dropframeCountbysw(long rx5dropframeCountbysw) {
		this.rx5dropframeCountbysw = rx5dropframeCountbysw;
	}

	/**
	 * @return the tx5dropframeCountbysw
	 */
	public long getTx5dropframeCountbysw() {
		return tx5dropframeCountbysw;
	}

	/**
	 * @param tx5dropframeCountbysw the tx5dropframeCountbysw to set
	 */
	public void setTx5dropframeCountbysw(long tx5dropframeCountbysw) {
		this.tx5dropframeCountbysw = tx5dropframeCountbysw;
	}

	/**
	 * @return the tx5dropframeCountbyhw
	 */
	public long getTx5dropframeCountbyhw() {
		return tx5dropframeCountbyhw;
	}

	/**
	 * @param tx5dropframeCountbyhw the tx5dropframeCountbyhw to set
	 */
	public void setTx5dropframeCountbyhw(long tx5dropframeCountbyhw) {
		this.tx5dropframeCountbyhw = tx5dropframeCountbyhw;
	}

	/**
	 * @return the rxwireddropframeCountbysw
	 */
	public long getRxwireddropframeCountbysw() {
		return rxwireddropframeCountbysw;
	}

	/**
	 * @param rxwireddropframeCountbysw the rxwireddropframeCountbysw to set
	 */
	public void setRxwireddropframeCountbysw(long rxwireddropframeCountbysw) {
		this.rxwireddropframeCountbysw = rxwireddropframeCountbysw;
	}

	/**
	 * @return the txwireddropframeCountbysw
	 */
	public long getTxwireddropframeCountbysw() {
		return txwireddropframeCountbysw;
	}

	/**
	 * @param txwireddropframeCountbysw the txwireddropframeCountbysw to set
	 */
	public void setTxwireddropframeCountbysw(long txwireddropframeCountbysw) {
		this.txwireddropframeCountbysw = txwireddropframeCountbysw;
	}

	/**
	 * @return the txwireddropframeCountbyhw
	 */
	public long getTxwireddropframeCountbyhw() {
		return txwireddropframeCountbyhw;
	}

	/**
	 * @param txwireddropframeCountbyhw the txwireddropframeCountbyhw to set
	 */
	public void setTxwireddropframeCountbyhw(long txwireddropframeCountbyhw) {
		this.txwireddropframeCountbyhw = txwireddropframeCountbyhw;
	}

	/**
	 * @return the rx24retryframeCount
	 */
	public long getRx24retryframeCount() {
		return rx24retryframeCount;
	}

	/**
	 * @param rx24retryframeCount the rx24retryframeCount to set
	 */
	public void setRx24retryframeCount(long rx24retryframeCount) {
		this.rx24retryframeCount = rx24retryframeCount;
	}

	/**
	 * @return the tx24retryframeCount
	 */
	public long getTx24retryframeCount() {
		return tx24retryframeCount;
	}

	/**
	 * @param tx24retryframeCount the tx24retryframeCount to set
	 */
	public void setTx24retryframeCount(long tx24retryframeCount) {
		this.tx24retryframeCount = tx24retryframeCount;
	}

	/**
	 * @return the tx5retryframeCount
	 */
	public long getTx5retryframeCount() {
		return tx5retryframeCount;
	}

	/**
	 * @param tx5retryframeCount the tx5retryframeCount to set
	 */
	public void setTx5retryframeCount(long tx5retryframeCount) {
		this.tx5retryframeCount = tx5retryframeCount;
	}

	/**
	 * @return the rx5retryframeCount
	 */
	public long getRx5retryframeCount() {
		return rx5retryframeCount;
	}

	/**
	 * @param rx5retryframeCount the rx5retryframeCount to set
	 */
	public void setRx5retryframeCount(long rx5retryframeCount) {
		this.rx5retryframeCount = rx5retryframeCount;
	}

	/**
	 * @return the txwiredretryframeCount
	 */
	public long getTxwiredretryframeCount() {
		return txwiredretryframeCount;
	}

	/**
	 * @param txwiredretryframeCount the txwiredretryframeCount to set
	 */
	public void setTxwiredretryframeCount(long txwiredretryframeCount) {
		this.txwiredretryframeCount = txwiredretryframeCount;
	}

	/**
	 * @return the rxwiredretryframeCount
	 */
	public long getRxwiredretryframeCount() {
		return rxwiredretryframeCount;
	}

	/**
	 * @param rxwiredretryframeCount the rxwiredretryframeCount to set
	 */
	public void setRxwiredretryframeCount(long rxwiredretryframeCount) {
		this.rxwiredretryframeCount = rxwiredretryframeCount;
	}

	public long getRx24Utilization() {
		return rx24Utilization;
	}

	public void setRx24Utilization(long rx24Utilization) {
		this.rx24Utilization = rx24Utilization;
	}

	public long getTx24Utilization() {
		return tx24Utilization;
	}

	public void setTx24Utilization(long tx24Utilization) {
		this.tx24Utilization = tx24Utilization;
	}

	public long getTx5Utilization() {
		return tx5Utilization;
	}

	public void setTx5Utilization(long tx5Utilization) {
		this.tx5Utilization = tx5Utilization;
	}

	public long getRx5Utilization() {
		return rx5Utilization;
	}

	public void setRx5Utilization(long rx5Utilization) {
		this.rx5Utilization = rx5Utilization;
	}

	public long getInterference24Utilization() {
		return Interference24Utilization;
	}

	public void setInterference24Utilization(long interference24Utilization) {
		// The parameter differs from the field only in case, so no "this." is needed. Renaming the
		// parameter to match the field exactly would turn this into a self-assignment.
		Interference24Utilization = interference24Utilization;
	}

	public long getInterference5Utilization() {
		return Interference5Utilization;
	}

	public void setInterference5Utilization(long interference5Utilization) {
		// As in the 2.4 setter, the parameter's lowercase first letter is what keeps this from
		// assigning the parameter to itself.
		Interference5Utilization = interference5Utilization;
	}

	public long getTx24airtime() {
		return tx24airtime;
	}

	public void setTx24airtime(long tx24airtime) {
		this.tx24airtime = tx24airtime;
	}

	public long getRx24airtime() {
		return rx24airtime;
	}

	public void setRx24airtime(long rx24airtime) {
		this.rx24airtime = rx24airtime;
	}

	public long getTx5airtime() {
		return tx5airtime;
	}

	public void setTx5airtime(long tx5airtime) {
		this.tx5airtime = tx5airtime;
	}

	public long getRx5airtime() {
		return rx5airtime;
	}

	public void setRx5airtime(long rx5airtime) {
		this.rx5airtime = rx5airtime;
	}

	public long getRx24bytecount() {
		return rx24bytecount;
	}

	public void setRx24bytecount(long rx24bytecount) {
		this.rx24bytecount = rx24bytecount;
	}

	public long getTx24bytecount() {
		return tx24bytecount;
	}

	public void setTx24bytecount(long tx24bytecount) {
		this.tx24bytecount = tx24bytecount;
	}

	public long getRx5bytecount() {
		return rx5bytecount;
	}

	public void setRx5bytecount(long rx5bytecount) {
		this.rx5bytecount = rx5bytecount;
	}

	public long getTx5bytecount() {
		return tx5bytecount;
	}

	public void setTx5bytecount(long tx5bytecount) {
		this.tx5bytecount = tx5bytecount;
	}

	public long getRxwiredbytecount() {
		return rxwiredbytecount;
	}

	public void setRxwiredbytecount(long rxwiredbytecount) {
		this.rxwiredbytecount = rxwiredbytecount;
	}

	public long getTxwiredbytecount() {
		return txwiredbytecount;
	}

	public void setTxwiredbytecount(long txwiredbytecount) {
		this.txwiredbytecount = txwiredbytecount;
	}

	public long getRx24RetryRate() {
		return rx24RetryRate;
	}

	public void setRx24RetryRate(long rx24RetryRate) {
		this.rx24RetryRate = rx24RetryRate;
	}

	public long getTx24RetryRate() {
		return tx24RetryRate;
	}

	public void setTx24RetryRate(long tx24RetryRate) {
		this.tx24RetryRate = tx24RetryRate;
	}

	public long getRx5RetryRate() {
		return rx5RetryRate;
	}

	public void setRx5RetryRate(long rx5RetryRate) {
		this.rx5RetryRate = rx5RetryRate;
	}

	public long getTx5RetryRate() {
		return tx5RetryRate;
	}

	public void setTx5RetryRate(long tx5RetryRate) {
		this.tx5RetryRate = tx5RetryRate;
	}

	/**
	 * @return the collectperiod
	 */
	public long getCollectperiod() {
		return collectperiod;
	}

	/**
	 * @param collectperiod the collectperiod to set
	 */
	public void setCollectperiod(long collectperiod) {
		this.collectperiod = collectperiod;
	}

	// Changing this value moves the row within the timestamp and access point index.
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * @param apmac the apmac to set
	 */
	public void setApmac(String apmac) {
		this.apmac = apmac;
	}

	/**
	 * @return the apmac
	 */
	public String getApmac() {
		return apmac;
	}

	public Long getId() {
		return id;
	}

	public Long getOwner() {
		return owner;
	}

	public long getTimestamp() {
		return timestamp;
	}

	// This entity keeps no version; always null.
	public Timestamp getVersion() {
		return null;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setOwner(Long owner) {
		this.owner = owner;
	}

	// Discards its argument, so getVersion still returns null after any call.
	public void setVersion(Timestamp version) {
	}
}
