/*
 * Maps one weekly row of the HM_REPO_NEWSLA_STATS_WEEK table as a JPA/Hibernate entity: one
 * instance per saved row, holding an owner, an access point identity (MAC and name), a timestamp,
 * and a set of red/yellow and other counters. Because the @Id annotation sits on a field, the
 * persistence layer reads and writes the fields directly. The getters and setters serve callers
 * and ReportNewSLAStatsInterf, not the mapping. No method computes anything; each getter returns
 * its field and each setter overwrites it.
 */
package com.ah.common.bo.newslastats;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Index;

/**
 * The composite index lists TIMESTAMP before APMAC, so lookups by time range, or by time plus MAC,
 * can use it, while a lookup by MAC alone cannot use its leading column. A second index covers
 * OWNER. The column names must match the columns derived from the timeStamp, apMac and owner
 * fields, so renaming those fields also renames the columns the indexes refer to.
 */
@Entity
@Table(name = "HM_REPO_NEWSLA_STATS_WEEK")
@org.hibernate.annotations.Table(appliesTo = "HM_REPO_NEWSLA_STATS_WEEK", indexes = {
        @Index(name = "IDX_HM_REPO_NEWSLA_STATS_WEEK_TIMESTAMP", columnNames = {
                "TIMESTAMP", "APMAC" }),
        @Index(name = "IDX_HM_REPO_NEWSLA_STATS_WEEK_OWNER", columnNames = { "OWNER" }) })
public class ReportNewSLAStatsWeek implements ReportNewSLAStatsInterf{

	// Java serialization reads this constant when an instance is serialized; changing it makes
	// previously serialized instances fail to deserialize.
	private static final long serialVersionUID = 1L;

	// With IDENTITY the database assigns the key on insert, so a new instance has a null id until
	// Hibernate performs that insert.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	
	// Primitive long, so an instance never created through the setter persists 0 here, never NULL.
	private long owner;
	
	private long apCount;
	
	private String apMac;
	
	private String apName;
	
	// All the int counters below default to 0 on a new instance, and are written as 0 if never
	// set.
	private int apTotal_Red;
	
	private int apTotal_Yellow;
	
	private int apSla_Red;
	
	private int apSla_Yellow;
	
	private int apAirTime_Red;
	
	private int apCrcError_Red;
	
	private int apRetry_Red;
	
	private int apTxDrop_Red;
	
	private int apRxDrop_Red;
	
	private int clientTotal_Red;
	
	private int clientTotal_Yellow;
	
	private int clientSla_Red;
	
	private int clientSla_Yellow;
	
	private int clientAirTime_Red;
	
	private int clientScore_Red;
	
	private int clientScore_Yellow;
	
	private int clientCount;

	// Backs the TIMESTAMP column that leads the composite index above.
	private long timeStamp;
	
	private long upcount;
	
	private long downcount;
	public long getOwner() {
		return owner;
	}

	public void setOwner(long owner) {
		this.owner = owner;
	}

	public long getApCount() {
		return apCount;
	}

	public void setApCount(long apCount) {
		this.apCount = apCount;
	}

	public Long getId() {
		return id;
	}
	
	// Normally left to the generated key; setting an id on a new instance makes it look like an
	// existing row to the persistence layer.
	public void setId(Long id) {
		this.id = id;
	}
	public String getApMac() {
		return apMac;
	}

	public void setApMac(String apMac) {
		this.apMac = apMac;
	}

	public String getApName() {
		return apName;
	}

	public void setApName(String apName) {
		this.apName = apName;
	}

	public int getApTotal_Red() {
		return apTotal_Red;
	}

	public void setApTotal_Red(int apTotal_Red) {
		this.apTotal_Red = apTotal_Red;
	}

	public int getApTotal_Yellow() {
		return apTotal_Yellow;
	}

	public void setApTotal_Yellow(int apTotal_Yellow) {
		this.apTotal_Yellow = apTotal_Yellow;
	}

	public int getApSla_Red() {
		return apSla_Red;
	}

	public void setApSla_Red(int apSla_Red) {
		this.apSla_Red = apSla_Red;
	}

	public int getApSla_Yellow() {
		return apSla_Yellow;
	}

	public void setApSla_Yellow(int apSla_Yellow) {
		this.apSla_Yellow = apSla_Yellow;
	}

	public int getApAirTime_Red() {
		return apAirTime_Red;
	}

	public void setApAirTime_Red(int apAirTime_Red) {
		this.apAirTime_Red = apAirTime_Red;
	}

	public int getApCrcError_Red() {
		return apCrcError_Red;
	}

	public void setApCrcError_Red(int apCrcError_Red) {
		this.apCrcError_Red = apCrcError_Red;
	}

	public int getApRetry_Red() {
		return apRetry_Red;
	}

	public void setApRetry_Red(int apRetry_Red) {
		this.apRetry_Red = apRetry_Red;
	}

	public int getApTxDrop_Red() {
		return apTxDrop_Red;
	}

	public void setApTxDrop_Red(int apTxDrop_Red) {
		this.apTxDrop_Red = apTxDrop_Red;
	}

	public int getApRxDrop_Red() {
		return apRxDrop_Red;
	}

	public void setApRxDrop_Red(int apRxDrop_Red) {
		this.apRxDrop_Red = apRxDrop_Red;
	}

	public int getClientTotal_Red() {
		return clientTotal_Red;
	}

	public void setClientTotal_Red(int clientTotal_Red) {
		this.clientTotal_Red = clientTotal_Red;
	}

	public int getClientTotal_Yellow() {
		return clientTotal_Yellow;
	}

	public void setClientTotal_Yellow(int clientTotal_Yellow) {
		this.clientTotal_Yellow = clientTotal_Yellow;
	}

	public int getClientSla_Red() {
		return clientSla_Red;
	}

	public void setClientSla_Red(int clientSla_Red) {
		this.clientSla_Red = clientSla_Red;
	}

	public int getClientSla_Yellow() {
		return clientSla_Yellow;
	}

	public void setClientSla_Yellow(int clientSla_Yellow) {
		this.clientSla_Yellow = clientSla_Yellow;
	}

	public int getClientAirTime_Red() {
		return clientAirTime_Red;
	}

	public void setClientAirTime_Red(int clientAirTime_Red) {
		this.clientAirTime_Red = clientAirTime_Red;
	}

	public int getClientScore_Red() {
		return clientScore_Red;
	}

	public void setClientScore_Red(int clientScore_Red) {
		this.clientScore_Red = clientScore_Red;
	}

	public int getClientScore_Yellow() {
		return clientScore_Yellow;
	}

	public void setClientScore_Yellow(int clientScore_Yellow) {
		this.clientScore_Yellow = clientScore_Yellow;
	}

	public int getClientCount() {
		return clientCount;
	}

	public void setClientCount(int clientCount) {
		this.clientCount = clientCount;
	}
	
	public long getTimeStamp() {
		return timeStamp;
	}
	
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public long getUpcount() {
		return upcount;
	}

	public void setUpcount(long upcount) {
		this.upcount = upcount;
	}

	public long getDowncount() {
		return downcount;
	}

	public void setDowncount(long downcount) {
		this.downcount = downcount;
	}
		

}
