/*
 * Maps one row of HM_REPO_APCPUMEM_WEEK as a JPA entity implementing ReportCpuMemoryInterf,
 * sharing its fields and accessors with the date, hour and month classes, from which it differs
 * only in table and index names. A row holds an owner, a text apmac, a timestamp, a collection
 * period, and average and maximum CPU and memory. The index on apmac, owner and timestamp helps
 * queries filtering by apmac first. The separate owner index serves queries filtering by owner
 * only.
 */
package com.ah.common.bo.apcpumemory;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Index;

@Entity
@Table(name = "HM_REPO_APCPUMEM_WEEK")
@org.hibernate.annotations.Table(appliesTo = "HM_REPO_APCPUMEM_WEEK", indexes = {
        @Index(name = "IDX_HM_REPO_APCPUMEM_WEEK_TIMESTAMP", columnNames = { "APMAC", "OWNER", "TIMESTAMP" }),
        @Index(name = "IDX_HM_REPO_APCPUMEM_WEEK_OWNER", columnNames = { "OWNER" }) })
public class ReportCpuMemoryWeek implements ReportCpuMemoryInterf {

	private static final long serialVersionUID = 1L;
	// Null before insert; the database fills it under IDENTITY and the value is set back on this
	// object.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private long owner;
	private String apmac;
	private long timestamp;
	// The schema permits null here, but the primitive long always stores a number, 0 by default.
	@Column(nullable = true)
	private long collectPeriod;
	private long averageCpu;
	private long maxCpu;
	private long averageMem;
	private long maxMem;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public long getOwner() {
		return owner;
	}

	@Override
	public void setOwner(long owner) {
		this.owner = owner;
	}

	@Override
	public String getApmac() {
		return apmac;
	}

	@Override
	public void setApmac(String apmac) {
		this.apmac = apmac;
	}

	@Override
	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public long getCollectPeriod() {
		return collectPeriod;
	}

	@Override
	public void setCollectPeriod(long collectPeriod) {
		this.collectPeriod = collectPeriod;
	}

	@Override
	public long getAverageCpu() {
		return averageCpu;
	}

	@Override
	public void setAverageCpu(long averageCpu) {
		this.averageCpu = averageCpu;
	}

	@Override
	public long getMaxCpu() {
		return maxCpu;
	}

	@Override
	public void setMaxCpu(long maxCpu) {
		this.maxCpu = maxCpu;
	}

	@Override
	public long getAverageMem() {
		return averageMem;
	}

	@Override
	public void setAverageMem(long averageMem) {
		this.averageMem = averageMem;
	}

	@Override
	public long getMaxMem() {
		return maxMem;
	}

	@Override
	public void setMaxMem(long maxMem) {
		this.maxMem = maxMem;
	}

}
