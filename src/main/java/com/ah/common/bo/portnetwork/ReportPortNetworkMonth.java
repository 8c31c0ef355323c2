/*
 * Maps one row of the HM_REPO_PORT_INTERFACE_MONTH table as a JPA/Hibernate entity holding
 * per-interface frame, byte, error, drop, retry, utilization and airtime figures, keyed by owner,
 * apmac, interface name and timestamp. Because the @Id annotation sits on a field, Hibernate reads
 * and writes the fields directly, and the getter and setter pairs serve only Java callers. No
 * accessor validates or converts, so any long, including negative values, is stored exactly as
 * set.
 */
package com.ah.common.bo.portnetwork;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Index;

/**
 * The index column names must match the column names derived from the fields, so renaming
 * timestamp, apmac, ifName or owner means updating these index definitions too. The first index
 * lists TIMESTAMP before APMAC, which suits lookups filtered by time or by time plus apmac.
 */
@Entity
@Table(name = "HM_REPO_PORT_INTERFACE_MONTH")
@org.hibernate.annotations.Table( appliesTo = "HM_REPO_PORT_INTERFACE_MONTH", indexes = {
        @Index(name = "IDX_HM_REPO_PORT_INTERFACE_MONTH_TIMESTAMP", columnNames = {"TIMESTAMP", "APMAC"}),
        @Index(name = "IDX_HM_REPO_PORT_INTERFACE_MONTH_IFNAME", columnNames = "IFNAME"),
        @Index(name = "IDX_HM_REPO_PORT_INTERFACE_MONTH_OWNER", columnNames = {"OWNER" })
})
public class ReportPortNetworkMonth{
	
	// IDENTITY lets the database assign the key on insert, so id stays null on a new instance
	// until it is persisted.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	
	// A boxed Long, so it can be null in the OWNER column, unlike the primitive counters below.
	private Long  owner;
	
	// A primitive, so an instance never given a value is persisted as 0.
	private long collectperiod;
	
	// Carries a nullable column constraint but is a primitive long, so it reads 0 rather than null
	// on a fresh instance; it leads the composite index with apmac.
	@Column(nullable=true)
	private long  timestamp;
	
	// Stored under a column named after this field and indexed on its own.
	private String ifName;	
	
	// Protected rather than private, so subclasses in this package tree can read it directly; the
	// second column of the timestamp index.
	@Column(nullable=true)
	protected String apmac;

	// The counters from here down are all primitive longs, so each one defaults to 0 and is saved
	// as 0 unless a setter is called.
	private long	bcastRxFrameCount;
	private long	bcastTxFrameCount;
	private long	rxframecount;
	private long	txframecount;
	private long	crcerrorframeCount;		
	
	private long	rxdropframeCountbysw;
	private long	txdropframeCountbysw;
	private long	txdropframeCountbyhw;
	private long	rxretryframeCount;
	private long	txretryframeCount;
	
	// Stored as whole numbers; any scaling into percentages happens outside this class.
	private long	rxUtilization;
	private long	txUtilization;
	// Capitalised, unlike the other fields, and its column name comes from this exact field name,
	// so changing the case may change the mapped column.
	private long	InterferenceUtilization;
	
	private long	txairtime;
	private long	rxairtime;
	private long	rxbytecount;
	private long	txbytecount;
	// The fields named with 5 or 24 come in parallel sets, and code filling one set usually fills
	// the matching one.
	private long crc5ErrorRate;
	
	private long rx5RetryRate;
	private long uniTx5FrameCount;
	private long tx5Drops;
	private long crc24ErrorRate;
	private long rx24RetryRate;
	private long uniTx24FrameCount;
	private long tx5RetryRate;
	private long tx24RetryRate;
	private long tx24Drops;
	// Plain accessors with no side effects, so callers may call them in any order.
	public long getCrc5ErrorRate() {
		return crc5ErrorRate;
	}
	
	public void setCrc5ErrorRate(long crc5ErrorRate) {
		this.crc5ErrorRate = crc5ErrorRate;
	}
	
	public long getRx5RetryRate() {
		return rx5RetryRate;
	}
	
	public void setRx5RetryRate(long rx5RetryRate) {
		this.rx5RetryRate = rx5RetryRate;
	}
	
	public long getUniTx5FrameCount() {
		return uniTx5FrameCount;
	}
	
	public void setUniTx5FrameCount(long uniTx5FrameCount) {
		this.uniTx5FrameCount = uniTx5FrameCount;
	}
	
	public long getTx5Drops() {
		return tx5Drops;
	}
	
	public void setTx5Drops(long tx5Drops) {
		this.tx5Drops = tx5Drops;
	}
	
	public long getCrc24ErrorRate() {
		return crc24ErrorRate;
	}
	
	public void setCrc24ErrorRate(long crc24ErrorRate) {
		this.crc24ErrorRate = crc24ErrorRate;
	}
	
	public long getRx24RetryRate() {
		return rx24RetryRate;
	}
	
	public void setRx24RetryRate(long rx24RetryRate) {
		this.rx24RetryRate = rx24RetryRate;
	}
	
	public long getUniTx24FrameCount() {
		return uniTx24FrameCount;
	}
	
	public void setUniTx24FrameCount(long uniTx24FrameCount) {
		this.uniTx24FrameCount = uniTx24FrameCount;
	}
	
	public long getTx24Drops() {
		return tx24Drops;
	}
	
	public void setTx24Drops(long tx24Drops) {
		this.tx24Drops = tx24Drops;
	}
	
	// Returns null until the entity has been saved and the database has assigned a key.
	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getOwner() {
		return owner;
	}
	
	public void setOwner(Long owner) {
		this.owner = owner;
	}
	
	public long getCollectperiod() {
		return collectperiod;
	}
	
	public void setCollectperiod(long collectperiod) {
		this.collectperiod = collectperiod;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public String getIfName() {
		return ifName;
	}
	
	public void setIfName(String ifName) {
		this.ifName = ifName;
	}
	
	public long getBcastRxFrameCount() {
		return bcastRxFrameCount;
	}
	
	public void setBcastRxFrameCount(long bcastRxFrameCount) {
		this.bcastRxFrameCount = bcastRxFrameCount;
	}
	
	public long getBcastTxFrameCount() {
		return bcastTxFrameCount;
	}
	
	public void setBcastTxFrameCount(long bcastTxFrameCount) {
		this.bcastTxFrameCount = bcastTxFrameCount;
	}
	
	public long getRxframecount() {
		return rxframecount;
	}
	
	public void setRxframecount(long rxframecount) {
		this.rxframecount = rxframecount;
	}
	
	public long getTxframecount() {
		return txframecount;
	}
	
	public void setTxframecount(long txframecount) {
		this.txframecount = txframecount;
	}
	
	public long getCrcerrorframeCount() {
		return crcerrorframeCount;
	}
	
	public void setCrcerrorframeCount(long crcerrorframeCount) {
		this.crcerrorframeCount = crcerrorframeCount;
	}
	
	public long getRxdropframeCountbysw() {
		return rxdropframeCountbysw;
	}
	
	public void setRxdropframeCountbysw(long rxdropframeCountbysw) {
		this.rxdropframeCountbysw = rxdropframeCountbysw;
	}
	
	public long getTxdropframeCountbysw() {
		return txdropframeCountbysw;
	}
	
	public void setTxdropframeCountbysw(long txdropframeCountbysw) {
		this.txdropframeCountbysw = txdropframeCountbysw;
	}
	
	public long getTxdropframeCountbyhw() {
		return txdropframeCountbyhw;
	}
	
	public void setTxdropframeCountbyhw(long txdropframeCountbyhw) {
		this.txdropframeCountbyhw = txdropframeCountbyhw;
	}
	
	public long getRxretryframeCount() {
		return rxretryframeCount;
	}
	
	public void setRxretryframeCount(long rxretryframeCount) {
		this.rxretryframeCount = rxretryframeCount;
	}
	
	public long getTxretryframeCount() {
		return txretryframeCount;
	}
	
	public void setTxretryframeCount(long txretryframeCount) {
		this.txretryframeCount = txretryframeCount;
	}
	
	public long getRxUtilization() {
		return rxUtilization;
	}
	
	public void setRxUtilization(long rxUtilization) {
		this.rxUtilization = rxUtilization;
	}
	
	public long getTxUtilization() {
		return txUtilization;
	}
	
	public void setTxUtilization(long txUtilization) {
		this.txUtilization = txUtilization;
	}
	
	public long getInterferenceUtilization() {
		return InterferenceUtilization;
	}
	
	// Assigns the capitalised field without this, which works only because the parameter name
	// differs in case.
	public void setInterferenceUtilization(long interferenceUtilization) {
		InterferenceUtilization = interferenceUtilization;
	}
	
	public long getTxairtime() {
		return txairtime;
	}
	
	public void setTxairtime(long txairtime) {
		this.txairtime = txairtime;
	}
	
	public long getRxairtime() {
		return rxairtime;
	}
	
	public void setRxairtime(long rxairtime) {
		this.rxairtime = rxairtime;
	}
	
	public long getRxbytecount() {
		return rxbytecount;
	}
	
	public void setRxbytecount(long rxbytecount) {
		this.rxbytecount = rxbytecount;
	}
	
	public long getTxbytecount() {
		return txbytecount;
	}
	
	public void setTxbytecount(long txbytecount) {
		this.txbytecount = txbytecount;
	}
	
	// Returns apmac as stored, with no normalisation of case or separators.
	public String getApmac() {
		return apmac;
	}
	
	public void setApmac(String apmac) {
		this.apmac = apmac;
	}
	// The tx retry rate accessors sit after the others, but their fields map like every other
	// counter.
	public long getTx5RetryRate() {
		return tx5RetryRate;
	}
	public void setTx5RetryRate(long tx5RetryRate) {
		this.tx5RetryRate = tx5RetryRate;
	}
	public long getTx24RetryRate() {
		return tx24RetryRate;
	}
	public void setTx24RetryRate(long tx24RetryRate) {
		this.tx24RetryRate = tx24RetryRate;
	}
}
