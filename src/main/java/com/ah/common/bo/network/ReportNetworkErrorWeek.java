/*
 * A JPA entity that stores one row of weekly network interface statistics in
 * HM_REPO_NETWORK_INTERFACE_WEEK, keyed by a database-generated id and tagged with an owner, an
 * apmac and a timestamp. The statistics are plain long columns grouped into 24, 5 and wired sets:
 * broadcast and unicast frame counts, CRC errors, drops, retries, utilization, airtime, byte
 * counts and retry rates. Every accessor copies a value straight in or out with no checks, scaling
 * or derived values, so any arithmetic happens in the code that fills or reads the row. The
 * version accessors keep nothing: the getter returns null and the setter drops its argument.
 */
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
 * The composite index lists TIMESTAMP before APMAC, so it serves queries filtered by timestamp, or
 * by timestamp and apmac together; a filter on apmac alone cannot use its leading column. The
 * owner index is a separate single-column index.
 */
@Entity
@Table(name="HM_REPO_NETWORK_INTERFACE_WEEK")
@org.hibernate.annotations.Table(appliesTo="HM_REPO_NETWORK_INTERFACE_WEEK", indexes={
		@Index(name="IDX_HM_REPO_NETWORK_INTERFACE_WEEK_TIMESTAMP", 		columnNames={"TIMESTAMP","APMAC"}),
		@Index(name="IDX_HM_REPO_NETWORK_INTERFACE_WEEK_OWNER",     		columnNames={"OWNER"}) 
})
/*IDENTITY GENERATOR uses database identity fields to generate the primary keys
 */
public class ReportNetworkErrorWeek {
	// Placing @Id on a field makes Hibernate use field access for the whole entity, so it reads
	// and writes these fields directly and skips the getters and setters; logic added to a setter
	// will not run when a row is loaded. With IDENTITY the database assigns the value on insert,
	// so the id stays null until the row is first saved.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY) 	
	private Long id;
	
	// Declared as a wrapper Long, unlike the primitive counters, so it can hold null when no owner
	// is set; it is the column behind the owner index.
	private Long owner;
	
	// Primitive, so a new instance starts at 0 until setCollectperiod is called; no unit or range
	// is enforced here.
	private long collectperiod;
	
	// First column of the TIMESTAMP/APMAC composite index, so its value decides where a row falls
	// in time-ordered lookups.
	@Column(nullable = true)
	private long timestamp;
	
	// No field from here on has @Column, so each maps to a column named after the field under the
	// default naming; renaming a field changes the column it binds to. Every counter is a
	// primitive long that starts at 0, so a counter that is never set is stored as 0, not NULL.
	private long bcastRx24FrameCount;
	private long bcastTx24FrameCount;
	private long bcastRx5FrameCount;
	private long bcastTx5FrameCount;
	private long bcastRxWiredFrameCount;
	private long bcastTxWiredFrameCount;
				  
	// Per-set frame counts, separate from the broadcast counts above.
	private long rx24framecount;
	private long tx24framecount;
	private long rx5framecount;
	private long tx5framecount;
	private long rxWiredFrameCount;
	private long txWiredFrameCount;
				  
	// CRC error counts exist only per set, with no rx/tx split.
	private long crcerror24frameCount;
	private long crcerror5frameCount;
	private long crcerrorwiredframeCount;
				  
	// Receive drops are kept only under bysw, while transmit drops are kept under both bysw and
	// byhw, giving three fields per set and nine in all.
	private long rx24dropframeCountbysw;
	private long tx24dropframeCountbysw;
	private long tx24dropframeCountbyhw;
	private long rx5dropframeCountbysw;
	private long tx5dropframeCountbysw;
	private long tx5dropframeCountbyhw;
	private long rxwireddropframeCountbysw;
	private long txwireddropframeCountbysw;
	private long txwireddropframeCountbyhw;
				
	// The 5 and wired pairs are declared tx before rx, the reverse of the 24 pair; order has no
	// effect on the mapping, but copying code should match by name, not position.
	private long rx24retryframeCount;
	private long tx24retryframeCount;
	private long tx5retryframeCount;
	private long rx5retryframeCount;
	private long txwiredretryframeCount;
	private long rxwiredretryframeCount;
				  
	// Utilization values are whole numbers; this class does no rounding or scaling, so whatever
	// integer the caller supplies is what gets stored.
	private long rx24Utilization;
	private long tx24Utilization;
	private long tx5Utilization;
	private long rx5Utilization;
	// These two fields start with a capital letter and map to columns spelled the same way; their
	// setters assign without this because the parameter name differs only in case.
	private long Interference24Utilization;
	private long Interference5Utilization;
	
	// Airtime and byte counts; the wired set has byte counts but no airtime fields.
	private long tx24airtime;
	private long rx24airtime;
	private long tx5airtime;
	private long rx5airtime;
	private long rx24bytecount;
	private long tx24bytecount;		
	private long rx5bytecount; 		
	private long tx5bytecount;
	private long rxwiredbytecount;
	private long txwiredbytecount;	
	
	// Retry rates are held as long, like the other fields, so any fraction must be converted by
	// the caller before it is set.
	private long rx24RetryRate;
	private long tx24RetryRate;
	private long rx5RetryRate;
	private long tx5RetryRate;
	
	// Protected rather than private, so subclasses in the same hierarchy can reach it directly; it
	// is the second column of the composite index and may be null.
	@Column(nullable = true)
	protected String apmac;

	// Getters and setters from here on pass values through unchanged and accept any long,
	// including negatives; nothing checks ranges or overflow.
	public long getBcastRx24FrameCount() 
	{
		return bcastRx24FrameCount;
	}
	public void setBcastRx24FrameCount(long bcastRx24FrameCount) 
	{
		this.bcastRx24FrameCount = bcastRx24FrameCount;
	}
	public long getBcastTx24FrameCount() 
	{
		return bcastTx24FrameCount;
	}
	public void setBcastTx24FrameCount(long bcastTx24FrameCount) 
	{
		this.bcastTx24FrameCount = bcastTx24FrameCount;
	}
	public long getBcastRx5FrameCount() 
	{
		return bcastRx5FrameCount;
	}
	public void setBcastRx5FrameCount(long bcastRx5FrameCount) 
	{
		this.bcastRx5FrameCount = bcastRx5FrameCount;
	}
	public long getBcastTx5FrameCount() 
	{
		return bcastTx5FrameCount;
	}
	public void setBcastTx5FrameCount(long bcastTx5FrameCount) 
	{
		this.bcastTx5FrameCount = bcastTx5FrameCount;
	}
	public long getBcastRxWiredFrameCount() 
	{
		return bcastRxWiredFrameCount;
	}
	public void setBcastRxWiredFrameCount(long bcastRxWiredFrameCount) 
	{
		this.bcastRxWiredFrameCount = bcastRxWiredFrameCount;
	}
	public long getBcastTxWiredFrameCount() 
	{
		return bcastTxWiredFrameCount;
	}
	public void setBcastTxWiredFrameCount(long bcastTxWiredFrameCount) 
	{
		this.bcastTxWiredFrameCount = bcastTxWiredFrameCount;
	}
	
	public long getRx24framecount() 
	{
		return rx24framecount;
	}
	public void setRx24framecount(long rx24framecount) 
	{
		this.rx24framecount = rx24framecount;
	}
	
	public long getTx24framecount() 
	{
		return tx24framecount;
	}
	public void setTx24framecount(long tx24framecount) 
	{
		this.tx24framecount = tx24framecount;
	}
	
	public long getRx5framecount() 
	{
		return rx5framecount;
	}
	public void setRx5framecount(long rx5framecount) 
	{
		this.rx5framecount = rx5framecount;
	}
	
	public long getTx5framecount() 
	{
		return tx5framecount;
	}
	public void setTx5framecount(long tx5framecount) 
	{
		this.tx5framecount = tx5framecount;
	}
	
	public long getRxWiredFrameCount() 
	{
		return rxWiredFrameCount;
	}
	public void setRxWiredFrameCount(long rxWiredFrameCount) 
	{
		this.rxWiredFrameCount = rxWiredFrameCount;
	}
	
	public long getTxWiredFrameCount() 
	{
		return txWiredFrameCount;
	}
	public void setTxWiredFrameCount(long txWiredFrameCount) 
	{
		this.txWiredFrameCount = txWiredFrameCount;
	}
	
	public long getCrcerror24frameCount() 
	{
		return crcerror24frameCount;
	}
	public void setCrcerror24frameCount(long crcerror24frameCount) 
	{
		this.crcerror24frameCount = crcerror24frameCount;
	}
	public long getCrcerror5frameCount() 
	{
		return crcerror5frameCount;
	}
	public void setCrcerror5frameCount(long crcerror5frameCount) 
	{
		this.crcerror5frameCount = crcerror5frameCount;
	}
	public long getCrcerrorwiredframeCount() 
	{
		return crcerrorwiredframeCount;
	}
	public void setCrcerrorwiredframeCount(long crcerrorwiredframeCount) 
	{
		this.crcerrorwiredframeCount = crcerrorwiredframeCount;
	}
	
	public long getRx24dropframeCountbysw() 
	{
		return rx24dropframeCountbysw;
	}
	public void setRx24dropframeCountbysw(long rx24dropframeCountbysw) 
	{
		this.rx24dropframeCountbysw = rx24dropframeCountbysw;
	}
	
	public long getTx24dropframeCountbysw() 
	{
		return tx24dropframeCountbysw;
	}
	public void setTx24dropframeCountbysw(long tx24dropframeCountbysw) 
	{
		this.tx24dropframeCountbysw = tx24dropframeCountbysw;
	}
	
	public long getTx24dropframeCountbyhw() 
	{
		return tx24dropframeCountbyhw;
	}
	public void setTx24dropframeCountbyhw(long tx24dropframeCountbyhw) 
	{
		this.tx24dropframeCountbyhw = tx24dropframeCountbyhw;
	}
	
	public long getRx5dropframeCountbysw() 
	{
		return rx5dropframeCountbysw;
	}
	public void setRx5dropframeCountbysw(long rx5dropframeCountbysw) 
	{
		this.rx5dropframeCountbysw = rx5dropframeCountbysw;
	}
	
	public long getTx5dropframeCountbysw() 
	{
		return tx5dropframeCountbysw;
	}
	public void setTx5dropframeCountbysw(long tx5dropframeCountbysw) 
	{
		this.tx5dropframeCountbysw = tx5dropframeCountbysw;
	}
	
	public long getTx5dropframeCountbyhw() 
	{
		return tx5dropframeCountbyhw;
	}
	public void setTx5dropframeCountbyhw(long tx5dropframeCountbyhw) 
	{
		this.tx5dropframeCountbyhw = tx5dropframeCountbyhw;
	}
	
	public long getRxwireddropframeCountbysw() 
	{
		return rxwireddropframeCountbysw;
	}
	public void setRxwireddropframeCountbysw(long rxwireddropframeCountbysw) 
	{
		this.rxwireddropframeCountbysw = rxwireddropframeCountbysw;
	}
	
	public long getTxwireddropframeCountbysw() 
	{
		return txwireddropframeCountbysw;
	}
	public void setTxwireddropframeCountbysw(long txwireddropframeCountbysw) 
	{
		this.txwireddropframeCountbysw = txwireddropframeCountbysw;
	}
	
	public long getTxwireddropframeCountbyhw() 
	{
		return txwireddropframeCountbyhw;
	}
	public void setTxwireddropframeCountbyhw(long txwireddropframeCountbyhw) 
	{
		this.txwireddropframeCountbyhw = txwireddropframeCountbyhw;
	}
	
	public long getRx24retryframeCount() 
	{
		return rx24retryframeCount;
	}
	public void setRx24retryframeCount(long rx24retryframeCount) 
	{
		this.rx24retryframeCount = rx24retryframeCount;
	}
	
	public long getTx24retryframeCount() 
	{
		return tx24retryframeCount;
	}
	public void setTx24retryframeCount(long tx24retryframeCount) 
	{
		this.tx24retryframeCount = tx24retryframeCount;
	}
	
	public long getTx5retryframeCount() 
	{
		return tx5retryframeCount;
	}
	public void setTx5retryframeCount(long tx5retryframeCount) 
	{
		this.tx5retryframeCount = tx5retryframeCount;
	}
	
	public long getRx5retryframeCount() 
	{
		return rx5retryframeCount;
	}
	public void setRx5retryframeCount(long rx5retryframeCount) 
	{
		this.rx5retryframeCount = rx5retryframeCount;
	}
	
	public long getTxwiredretryframeCount() 
	{
		return txwiredretryframeCount;
	}
	public void setTxwiredretryframeCount(long txwiredretryframeCount) 
	{
		this.txwiredretryframeCount = txwiredretryframeCount;
	}
	
	public long getRxwiredretryframeCount() 
	{
		return rxwiredretryframeCount;
	}
	public void setRxwiredretryframeCount(long rxwiredretryframeCount) 
	{
		this.rxwiredretryframeCount = rxwiredretryframeCount;
	}
	
	public long getRx24Utilization() 
	{
		return rx24Utilization;
	}
	public void setRx24Utilization(long rx24Utilization) 
	{
		this.rx24Utilization = rx24Utilization;
	}
	public long getTx24Utilization() 
	{
		return tx24Utilization;
	}
	public void setTx24Utilization(long tx24Utilization) 
	{
		this.tx24Utilization = tx24Utilization;
	}
	public long getTx5Utilization() 
	{
		return tx5Utilization;
	}
	public void setTx5Utilization(long tx5Utilization) 
	{
		this.tx5Utilization = tx5Utilization;
	}
	public long getRx5Utilization() 
	{
		return rx5Utilization;
	}
	public void setRx5Utilization(long rx5Utilization) 
	{
		this.rx5Utilization = rx5Utilization;
	}
	public long getInterference24Utilization() 
	{
		return Interference24Utilization;
	}
	// The plain assignment works because the lowercase parameter cannot shadow the capitalized
	// field.
	public void setInterference24Utilization(long interference24Utilization) 
	{
		Interference24Utilization = interference24Utilization;
	}
	public long getInterference5Utilization() 
	{
		return Interference5Utilization;
	}
	public void setInterference5Utilization(long interference5Utilization) 
	{
		Interference5Utilization = interference5Utilization;
	}
	public long getTx24airtime() 
	{
		return tx24airtime;
	}
	public void setTx24airtime(long tx24airtime) 
	{
		this.tx24airtime = tx24airtime;
	}
	public long getRx24airtime() 
	{
		return rx24airtime;
	}
	public void setRx24airtime(long rx24airtime) 
	{
		this.rx24airtime = rx24airtime;
	}
	public long getTx5airtime() 
	{
		return tx5airtime;
	}
	public void setTx5airtime(long tx5airtime)
	{
		this.tx5airtime = tx5airtime;
	}
	public long getRx5airtime() 
	{
		return rx5airtime;
	}
	public void setRx5airtime(long rx5airtime)
	{
		this.rx5airtime = rx5airtime;
	}
	public long getRx24bytecount() 
	{
		return rx24bytecount;
	}
	public void setRx24bytecount(long rx24bytecount) 
	{
		this.rx24bytecount = rx24bytecount;
	}
	public long getTx24bytecount() 
	{
		return tx24bytecount;
	}
	public void setTx24bytecount(long tx24bytecount) 
	{
		this.tx24bytecount = tx24bytecount;
	}
	public long getRx5bytecount() 
	{
		return rx5bytecount;
	}
	public void setRx5bytecount(long rx5bytecount) 
	{
		this.rx5bytecount = rx5bytecount;
	}
	public long getTx5bytecount() 
	{
		return tx5bytecount;
	}
	public void setTx5bytecount(long tx5bytecount) 
	{
		this.tx5bytecount = tx5bytecount;
	}
	public long getRxwiredbytecount() 
	{
		return rxwiredbytecount;
	}
	public void setRxwiredbytecount(long rxwiredbytecount) 
	{
		this.rxwiredbytecount = rxwiredbytecount;
	}
	public long getTxwiredbytecount() 
	{
		return txwiredbytecount;
	}
	public void setTxwiredbytecount(long txwiredbytecount) 
	{
		this.txwiredbytecount = txwiredbytecount;
	}
	public long getRx24RetryRate() 
	{
		return rx24RetryRate;
	}
	public void setRx24RetryRate(long rx24RetryRate)
	{
		this.rx24RetryRate = rx24RetryRate;
	}
	public long getTx24RetryRate() 
	{
		return tx24RetryRate;
	}
	public void setTx24RetryRate(long tx24RetryRate) 
	{
		this.tx24RetryRate = tx24RetryRate;
	}
	public long getRx5RetryRate() 
	{
		return rx5RetryRate;
	}
	public void setRx5RetryRate(long rx5RetryRate) 
	{
		this.rx5RetryRate = rx5RetryRate;
	}
	public long getTx5RetryRate() 
	{
		return tx5RetryRate;
	}
	public void setTx5RetryRate(long tx5RetryRate) 
	{
		this.tx5RetryRate = tx5RetryRate;
	}
	
	public long getCollectperiod() 
	{
		return collectperiod;
	}
	public void setCollectperiod(long collectperiod) 
	{
		this.collectperiod = collectperiod;
	}
	// Stores any long as given; no unit or epoch is enforced here, so readers and writers must
	// agree on one.
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	// Accepts null, which the nullable column allows; the value is stored exactly as given, with
	// no change of case or format.
	public void setApmac(String apmac) {
		this.apmac = apmac;
	}
	public String getApmac() {
		return apmac;
	}
	// Returns null until the database has assigned a key on the first insert.
	public Long getId() 
	{
		return id;
	}
	// May return null, since the field is a wrapper and nothing requires an owner to be set.
	public Long getOwner()
	{
		return owner;
	}
	public long getTimestamp() {
		return timestamp;
	}
	// Always returns null, whatever was passed to setVersion; the entity has no field or column
	// that holds a version.
	public Timestamp getVersion() {
		return null;
	}
	// Changing the id points the object at a different row, so it should be left to the
	// persistence layer once the row exists.
	public void setId(Long id) {
		this.id = id;
	}
	public void setOwner(Long owner) {
		this.owner = owner;
	}
	// Discards its argument and leaves every field unchanged.
	public void setVersion(Timestamp version) {
	}								
}
