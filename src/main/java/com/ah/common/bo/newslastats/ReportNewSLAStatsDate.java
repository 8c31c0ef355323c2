/*
 * Maps each row of HM_REPO_NEWSLA_STATS_DATE to a JPA entity. Each entity holds a
 * database-generated key, an apMac/apName pair, a block of int counters split into ap and client
 * groups, and long fields for timeStamp, apCount, owner, upcount and downcount. Every getter and
 * setter reads or writes exactly one field, with no check or conversion, so whatever a caller
 * stores is what gets persisted. Because @Id sits on a field, the persistence provider uses field
 * access and reads and writes the fields directly rather than through these accessors.
 */
package com.ah.common.bo.newslastats;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Index;

/**
 * 
 *@filename		ReportNewSLAStatsDate.java
 */
@Entity
@Table(name = "HM_REPO_NEWSLA_STATS_DATE")
@org.hibernate.annotations.Table(appliesTo = "HM_REPO_NEWSLA_STATS_DATE", indexes = {
		@Index(name = "IDX_HM_REPO_NEWSLA_STATS_DATE_TIMESTAMP", columnNames = { "TIMESTAMP",
				"APMAC" }),
		@Index(name = "IDX_HM_REPO_NEWSLA_STATS_DATE_OWNER", columnNames = { "OWNER" }) })
public class ReportNewSLAStatsDate implements ReportNewSLAStatsInterf{
	// Kept at 1L here and in the Hour and Month classes. Being static, it is not mapped to any
	// column.
	private static final long serialVersionUID = 1L;
	// Null on a new instance. With IDENTITY generation the database assigns the key when the row
	// is inserted, so until then getId returns null.
	private @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    Long id;
    /*ap*/ 
	private String apMac;
	// Like apMac, a String that stays null unless set. Every other data field is a primitive and
	// defaults to 0, so a counter nobody set is stored as 0 rather than as NULL.
	private String apName;
	// Under default naming each field becomes a column of the same name, so these become int
	// columns. Each holds at most 2147483647, and the setters store any int they are given,
	// negatives included.
	private int apTotal_Red;
	private int apTotal_Yellow;
	private int apSla_Red;
	private int apSla_Yellow;
	private int apAirTime_Red;
	private int apCrcError_Red;
	private int apRetry_Red;
	private int apTxDrop_Red;
	private int apRxDrop_Red;
	/*client*/ 
	private int clientTotal_Red;
	private int clientTotal_Yellow;
	private int clientSla_Red;
	private int clientSla_Yellow;
	private int clientAirTime_Red;
	private int clientScore_Red;
	private int clientScore_Yellow;
	// An int, while apCount below is a long, so the two counts have different ranges.
	private int clientCount;
	
	// The timestamp index lists TIMESTAMP and APMAC, which under default naming are this field and
	// apMac. Renaming either field without editing the annotation leaves the index naming a column
	// this entity no longer maps. Because TIMESTAMP leads the index, it serves lookups by
	// timeStamp alone or by timeStamp with apMac, but not by apMac alone.
	private long timeStamp;
	// A long, so it is not bound by the int range of the counters above.
	private long apCount;
	// Under default naming this is the OWNER column, which has an index of its own.
	private long owner;
	// This field and downcount are longs, like apCount, and default to 0 when never set.
	private long upcount;
    private long downcount;
    
    // Field access means the provider never calls these accessors. A setter called on a managed
    // instance still changes the field, and that change is written back when the session flushes.
    @Override
    public long getOwner() {
		return owner;
	}
	@Override
	public void setOwner(long owner) {
		this.owner = owner;
	}
	@Override
	public long getApCount() {
		return apCount;
	}
	@Override
	public void setApCount(long apCount) {
		this.apCount = apCount;
	}

	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#getId()
	 */
	@Override
	public Long getId() {
		// Returns the boxed Long, so a caller that unboxes it before the row is inserted gets a
		// NullPointerException.
		return id;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#setId(java.lang.Long)
	 */
	@Override
	public void setId(Long id) {
		// Accepts any value, null included, without checking it against the database-assigned key.
		this.id = id;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#getApMac()
	 */
	@Override
	public String getApMac() {
		// Returns the same String reference that setApMac stored; no copy is made.
		return apMac;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#setApMac(java.lang.String)
	 */
	@Override
	public void setApMac(String apMac) {
		// Null is stored as is and becomes NULL in the column covered by the timestamp index.
		this.apMac = apMac;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#getApName()
	 */
	@Override
	public String getApName() {
		return apName;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#setApName(java.lang.String)
	 */
	@Override
	public void setApName(String apName) {
		this.apName = apName;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#getApTotal_Red()
	 */
	@Override
	public int getApTotal_Red() {
		return apTotal_Red;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#setApTotal_Red(int)
	 */
	@Override
	public void setApTotal_Red(int apTotal_Red) {
		// No range check, so a negative value is stored just as a positive one is.
		this.apTotal_Red = apTotal_Red;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#getApTotal_Yellow()
	 */
	@Override
	public int getApTotal_Yellow() {
		return apTotal_Yellow;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#setApTotal_Yellow(int)
	 */
	@Override
	public void setApTotal_Yellow(int apTotal_Yellow) {
		this.apTotal_Yellow = apTotal_Yellow;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#getApSla_Red()
	 */
	@Override
	public int getApSla_Red() {
		return apSla_Red;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#setApSla_Red(int)
	 */
	@Override
	public void setApSla_Red(int apSla_Red) {
		this.apSla_Red = apSla_Red;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#getApSla_Yellow()
	 */
	@Override
	public int getApSla_Yellow() {
		return apSla_Yellow;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#setApSla_Yellow(int)
	 */
	@Override
	public void setApSla_Yellow(int apSla_Yellow) {
		this.apSla_Yellow = apSla_Yellow;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#getApAirTime_Red()
	 */
	@Override
	public int getApAirTime_Red() {
		return apAirTime_Red;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#setApAirTime_Red(int)
	 */
	@Override
	public void setApAirTime_Red(int apAirTime_Red) {
		this.apAirTime_Red = apAirTime_Red;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#getApCrcError_Red()
	 */
	@Override
	public int getApCrcError_Red() {
		return apCrcError_Red;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#setApCrcError_Red(int)
	 */
	@Override
	public void setApCrcError_Red(int apCrcError_Red) {
		this.apCrcError_Red = apCrcError_Red;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#getApRetry_Red()
	 */
	@Override
	public int getApRetry_Red() {
		return apRetry_Red;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#setApRetry_Red(int)
	 */
	@Override
	public void setApRetry_Red(int apRetry_Red) {
		this.apRetry_Red = apRetry_Red;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#getApTxDrop_Red()
	 */
	@Override
	public int getApTxDrop_Red() {
		return apTxDrop_Red;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#setApTxDrop_Red(int)
	 */
	@Override
	public void setApTxDrop_Red(int apTxDrop_Red) {
		this.apTxDrop_Red = apTxDrop_Red;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#getApRxDrop_Red()
	 */
	@Override
	public int getApRxDrop_Red() {
		return apRxDrop_Red;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#setApRxDrop_Red(int)
	 */
	@Override
	public void setApRxDrop_Red(int apRxDrop_Red) {
		this.apRxDrop_Red = apRxDrop_Red;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#getClientTotal_Red()
	 */
	@Override
	public int getClientTotal_Red() {
		return clientTotal_Red;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#setClientTotal_Red(int)
	 */
	@Override
	public void setClientTotal_Red(int clientTotal_Red) {
		this.clientTotal_Red = clientTotal_Red;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#getClientTotal_Yellow()
	 */
	@Override
	public int getClientTotal_Yellow() {
		return clientTotal_Yellow;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#setClientTotal_Yellow(int)
	 */
	@Override
	public void setClientTotal_Yellow(int clientTotal_Yellow) {
		this.clientTotal_Yellow = clientTotal_Yellow;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#getClientSla_Red()
	 */
	@Override
	public int getClientSla_Red() {
		return clientSla_Red;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#setClientSla_Red(int)
	 */
	@Override
	public void setClientSla_Red(int clientSla_Red) {
		this.clientSla_Red = clientSla_Red;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#getClientSla_Yellow()
	 */
	@Override
	public int getClientSla_Yellow() {
		return clientSla_Yellow;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#setClientSla_Yellow(int)
	 */
	@Override
	public void setClientSla_Yellow(int clientSla_Yellow) {
		this.clientSla_Yellow = clientSla_Yellow;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#getClientAirTime_Red()
	 */
	@Override
	public int getClientAirTime_Red() {
		return clientAirTime_Red;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#setClientAirTime_Red(int)
	 */
	@Override
	public void setClientAirTime_Red(int clientAirTime_Red) {
		this.clientAirTime_Red = clientAirTime_Red;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#getClientScore_Red()
	 */
	@Override
	public int getClientScore_Red() {
		return clientScore_Red;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#setClientScore_Red(int)
	 */
	@Override
	public void setClientScore_Red(int clientScore_Red) {
		this.clientScore_Red = clientScore_Red;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#getClientScore_Yellow()
	 */
	@Override
	public int getClientScore_Yellow() {
		return clientScore_Yellow;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#setClientScore_Yellow(int)
	 */
	@Override
	public void setClientScore_Yellow(int clientScore_Yellow) {
		this.clientScore_Yellow = clientScore_Yellow;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#getClientCount()
	 */
	@Override
	public int getClientCount() {
		return clientCount;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#setClientCount(int)
	 */
	@Override
	public void setClientCount(int clientCount) {
		// Overwrites the count; nothing here adds to the previous value or compares it with
		// apCount.
		this.clientCount = clientCount;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#getTimeStamp()
	 */
	@Override
	public long getTimeStamp() {
		return timeStamp;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#setTimeStamp(long)
	 */
	@Override
	public void setTimeStamp(long timeStamp) {
		// The unit and origin of this long are fixed by the caller. This class only stores it for
		// the leading column of the timestamp index.
		this.timeStamp = timeStamp;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#getUpcount()
	 */
	@Override
	public long getUpcount() {
		return upcount;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#setUpcount(long)
	 */
	@Override
	public void setUpcount(long upcount) {
		this.upcount = upcount;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#getDowncount()
	 */
	@Override
	public long getDowncount() {
		return downcount;
	}
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#setDowncount(long)
	 */
	@Override
	public void setDowncount(long downcount) {
		// Last accessor in the class. Like upcount, it is stored verbatim as a long with no link
		// to apCount.
		this.downcount = downcount;
	}
}
