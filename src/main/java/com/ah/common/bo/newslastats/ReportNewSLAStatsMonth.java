/*
 * Maps each row of HM_REPO_NEWSLA_STATS_MONTH to a JPA entity whose fields and interface match the
 * Date and Hour classes field for field. Only the table and index names differ. A caller builds an
 * instance, fills the ap counters, client counters, counts and timeStamp through the setters, and
 * persists it; the database then supplies the identity key. No accessor derives, checks or
 * converts anything. @Id placed on the field selects field access, so the provider works on the
 * fields by name and the accessors exist for callers.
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
 *@filename		ReportNewSLAStatsMonth.java
 */
@Entity
@Table(name = "HM_REPO_NEWSLA_STATS_MONTH")
@org.hibernate.annotations.Table(appliesTo = "HM_REPO_NEWSLA_STATS_MONTH", indexes = {
		@Index(name = "IDX_HM_REPO_NEWSLA_STATS_MONTH_TIMESTAMP", columnNames = { "TIMESTAMP",
				"APMAC" }),
		@Index(name = "IDX_HM_REPO_NEWSLA_STATS_MONTH_OWNER", columnNames = { "OWNER" }) })
public class ReportNewSLAStatsMonth implements ReportNewSLAStatsInterf{
	// Static, so never mapped to a column; the same 1L appears in the sibling classes.
	private static final long serialVersionUID = 1L;
	// Unset on construction and filled by the database at insert under IDENTITY, so reads before
	// then give null.
	private @Id @GeneratedValue(strategy = GenerationType.IDENTITY)
    Long id;
    /*ap*/ 
	private String apMac;
	// Together with apMac, the only fields that start as null; every counter below is a primitive
	// starting at 0, so an unset counter persists as 0.
	private String apName;
	// Under default naming each int becomes an int column of the same name, bounded at 2147483647.
	// The setters store negatives as readily as positives.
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
	// An int count, in contrast with the long apCount declared just after timeStamp.
	private int clientCount;
	
	// Under default naming this is the TIMESTAMP column, which leads
	// IDX_HM_REPO_NEWSLA_STATS_MONTH_TIMESTAMP, followed by APMAC. Renaming this field or apMac
	// leaves the annotation naming a column the entity no longer maps. Lookups by apMac alone get
	// no help from this index, because TIMESTAMP comes first.
	private long timeStamp;
	private long apCount;
	// Mapped by default to OWNER, the sole column of the owner index.
	private long owner;
	// upcount and downcount are longs that start at 0 and carry no relation to apCount in this
	// class.
	private long upcount;
    private long downcount;
    
    // Field access means the provider skips these methods. A setter called on a managed instance
    // still changes the field that gets flushed to the row.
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
        // Boxed Long; unboxing it before insert throws NullPointerException.
        return id;
    }
	/* (non-Javadoc)
	 * @see com.ah.common.bo.newslastats.ReportNewSLAStatsInterf#setId(java.lang.Long)
	 */
	@Override
	public void setId(Long id) {
        // Accepts null or any number; nothing compares it with the database-assigned key.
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
        // Stores the reference as given, null included. A null here lands in a column the
        // timestamp index covers.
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
		// No validation, so the stored value is exactly the argument.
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
		// Overwrites rather than accumulates; any summing is left to the caller.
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
		// Stored as given. The caller decides the unit, and this field orders the leading index
		// column.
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
		// Final accessor in the class; it assigns the long verbatim, as upcount's setter does.
		this.downcount = downcount;
	}
}
