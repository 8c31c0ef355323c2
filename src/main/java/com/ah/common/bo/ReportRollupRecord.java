/*
 * Maps one row of the HM_REPO_ROLLUP_RECORD table as a JPA entity with plain getters and setters
 * and no logic of its own. The database assigns the key on insert. Two Hibernate indexes are
 * declared: one leading with the last-changed time, then the metric group and owner, and one on
 * owner alone. Primitive fields that are never set are stored as 0, while the Integer fields and
 * the metric group string can stay null.
 */
package com.ah.common.bo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Index;

@Entity
@Table(name = "HM_REPO_ROLLUP_RECORD")
@org.hibernate.annotations.Table(appliesTo = "HM_REPO_ROLLUP_RECORD", indexes = {
        @Index(name = "IDX_HM_REPO_ROLLUP_RECORD_TIMESTAMP", columnNames = { "LASTCHANGEDTIME", "METRIXGROUP", "OWNER" }),
        @Index(name = "IDX_HM_REPO_ROLLUP_RECORD_OWNER", columnNames = { "OWNER" }) })
public class ReportRollupRecord implements Serializable {

	private static final long serialVersionUID = 1L;
	// Null until the row is inserted; with IDENTITY the database picks the value and it is read
	// back into this field.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	// The column accepts null, but as a primitive long the field always writes a value, 0 when
	// unset.
	@Column(nullable = true)
	private long owner;
	@Column(nullable = true)
	private long timestamp;
	private String metrixGroup;
	// Integer rather than int, so granularity, result and check count can be absent and are then
	// written as null.
	private Integer granularity;

	@Column(nullable = true)
	private Integer result;
	@Column(nullable = true)
	private Integer checkTimes;
	@Column(nullable = true)
	private long lastChangedTime;
	private int rollupMode;

	@Column(nullable = true)
	private int domainID;
	@Column(nullable = true)
	private int timeZone;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getOwner() {
		return owner;
	}

	public void setOwner(long owner) {
		this.owner = owner;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getMetrixGroup() {
		return metrixGroup;
	}

	public void setMetrixGroup(String metrixGroup) {
		this.metrixGroup = metrixGroup;
	}

	public Integer getGranularity() {
		return granularity;
	}

	public void setGranularity(Integer granularity) {
		this.granularity = granularity;
	}

	public long getLastChangedTime() {
		return lastChangedTime;
	}

	public void setLastChangedTime(long lastChangedTime) {
		this.lastChangedTime = lastChangedTime;
	}

	/**
	 * @return the timeZone
	 */
	public int getTimeZone() {
		return timeZone;
	}

	/**
	 * @param timeZone
	 *            the timeZone to set
	 */
	public void setTimeZone(int timeZone) {
		this.timeZone = timeZone;
	}

	public Integer getResult() {
		return result;
	}

	public void setResult(Integer result) {
		this.result = result;
	}

	public Integer getCheckTimes() {
		return checkTimes;
	}

	public void setCheckTimes(Integer checkTimes) {
		this.checkTimes = checkTimes;
	}

	public int getRollupMode() {
		return rollupMode;
	}

	public void setRollupMode(int rollupMode) {
		this.rollupMode = rollupMode;
	}

	/**
	 * @return the domainID
	 */
	public int getDomainID() {
		return domainID;
	}

	/**
	 * @param domainID
	 *            the domainID to set
	 */
	public void setDomainID(int domainID) {
		this.domainID = domainID;
	}

}
