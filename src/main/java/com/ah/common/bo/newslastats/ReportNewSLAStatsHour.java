/*
 * Maps each row of HM_REPO_NEWSLA_STATS_HOUR to a JPA entity with the same fields and the same
 * interface as the Date and Month classes, so code typed against the interface can handle any of
 * the three. The database issues the key, and the remaining fields are plain values that callers
 * fill through the setters before persisting. Each accessor reads or writes a single field with no
 * validation. @Id on the field puts the provider in field access, so mapping depends on field
 * names, not on the getters.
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
 * @filename		ReportNewSLAStatsHour.java
 */
@Entity
@Table(name = "HM_REPO_NEWSLA_STATS_HOUR")
@org.hibernate.annotations.Table(appliesTo = "HM_REPO_NEWSLA_STATS_HOUR", indexes = {
		@Index(name = "IDX_HM_REPO_NEWSLA_STATS_HOUR_TIMESTAMP", columnNames = { "TIMESTAMP", "APMAC" }),
		@Index(name = "IDX_HM_REPO_NEWSLA_STATS_HOUR_OWNER", columnNames = { "OWNER" }) })
public class ReportNewSLAStatsHour implements ReportNewSLAStatsInterf {

	// A static field, so it is excluded from the table mapping; all three classes use 1L.
	private static final long serialVersionUID =  1L;
	// Stays null until the insert, because IDENTITY lets the database choose the value.
	private @Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	Long id;
	/* ap */
	private String apMac;
	// apMac and apName are the only reference-typed data fields; they are null until set, while
	// the primitive counters start at 0.
	private String apName;
	// Each int counter maps to a same-named column by default. Values above 2147483647 cannot be
	// held, and the setters accept negatives.
	private int apTotal_Red;
	private int apTotal_Yellow;
	private int apSla_Red;
	private int apSla_Yellow;
	private int apAirTime_Red;
	private int apCrcError_Red;
	private int apRetry_Red;
	private int apTxDrop_Red;
	private int apRxDrop_Red;
	/* client */
	private int clientTotal_Red;
	private int clientTotal_Yellow;
	private int clientSla_Red;
	private int clientSla_Yellow;
	private int clientAirTime_Red;
	private int clientScore_Red;
	private int clientScore_Yellow;
	// clientCount is an int, narrower than the long apCount two lines below.
	private int clientCount;

	// Together with apMac, this field backs IDX_HM_REPO_NEWSLA_STATS_HOUR_TIMESTAMP, which names
	// the columns TIMESTAMP and APMAC. Renaming either field means editing that annotation too.
	// With TIMESTAMP first, the index helps lookups by time or by time plus apMac, not by apMac
	// alone.
	private long timeStamp;
	private long apCount;
	// The order of these longs differs from the Date and Month classes. Field access maps by name,
	// so the order changes nothing in the table.
	private long upcount;
    private long downcount;
	// Backs IDX_HM_REPO_NEWSLA_STATS_HOUR_OWNER, an index on this one column.
	private long owner;

	// The provider does not route through these accessors. Calling a setter on a managed instance
	// still marks the field changed, and the new value is written on flush.
	@Override
	public long getOwner() {
		return owner;
	}

	@Override
	public void setOwner(long owner) {
		this.owner = owner;
	}

	@Override
	public long getUpcount() {
		return upcount;
	}

	@Override
	public void setUpcount(long upcount) {
		this.upcount = upcount;
	}

	@Override
	public long getDowncount() {
		return downcount;
	}

	@Override
	public void setDowncount(long downcount) {
		this.downcount = downcount;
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
		// The return type is Long, not long, so unboxing the value of an unsaved instance throws
		// NullPointerException.
		return id;
	}

	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#setId(java.lang.Long)
	 */
	@Override
	public void setId(Long id) {
		// No check is made against the database-generated key; null and any number are accepted.
		this.id = id;
	}

	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#getApMac()
	 */
	@Override
	public String getApMac() {
		return apMac;
	}

	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#setApMac(java.lang.String)
	 */
	@Override
	public void setApMac(String apMac) {
		// Null is kept and persisted as NULL in a column the timestamp index covers.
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
		// No bounds are applied, so callers are the only guard on the value.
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
		// Replaces the earlier value instead of adding to it.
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
		// The time unit is whatever the caller uses; the value is stored untouched as the leading
		// column of the timestamp index.
		this.timeStamp = timeStamp;
	}

}
