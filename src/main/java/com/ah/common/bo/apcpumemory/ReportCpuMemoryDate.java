/*
 * Maps one row of HM_REPO_APCPUMEM_DATE as a JPA entity implementing ReportCpuMemoryInterf, so it
 * shares its accessors with the hour, week and month classes and differs from them only in its
 * table and index names. Each row holds an owner, a device key apmac kept as text, a timestamp, a
 * collection period, and average and maximum CPU and memory values. A composite index on apmac,
 * owner and timestamp serves lookups that filter by apmac first, and a separate index serves
 * lookups by owner alone.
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
@Table(name = "HM_REPO_APCPUMEM_DATE")
@org.hibernate.annotations.Table(appliesTo = "HM_REPO_APCPUMEM_DATE", indexes = {
        @Index(name = "IDX_HM_REPO_APCPUMEM_DATE_TIMESTAMP", columnNames = { "APMAC", "OWNER", "TIMESTAMP" }),
        @Index(name = "IDX_HM_REPO_APCPUMEM_DATE_OWNER", columnNames = { "OWNER" }) })
public class ReportCpuMemoryDate implements ReportCpuMemoryInterf {

	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private long owner;
	private String apmac;
	private long timestamp;
	// The column accepts null, but the primitive long always writes a value, 0 when unset.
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
