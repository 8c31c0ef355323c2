/*
 * Maps one row of the hm_repo_device_stats table as a JPA entity. Each row holds an owner, a
 * device key apmac stored as a number, and average and maximum CPU and memory values. Hibernate
 * indexes cover apmac with owner, and owner alone. The generated id has no getter or setter here,
 * so the class exposes no way to read or change it.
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
@Table(name = "hm_repo_device_stats")
@org.hibernate.annotations.Table(appliesTo = "hm_repo_device_stats", indexes = {
        @Index(name = "IDX_HM_REPO_DEVICE_STATS_TIMESTAMP", columnNames = { "APMAC", "OWNER" }),
        @Index(name = "IDX_HM_REPO_DEVICE_STATS_OWNER", columnNames = { "OWNER" }) })
public class ReportTimeNetworkDevicesMinute implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	@Column(nullable = true)
	private long owner;
	@Column(nullable = true)
	private long apmac;
	@Column(nullable = true)
	private long averagecpu;
	@Column(nullable = true)
	private long maxcpu;
	@Column(nullable = true)
	private long averagemem;
	@Column(nullable = true)
	private long maxmem;

	// JPA needs a no-argument constructor to build entities when loading rows; declaring it keeps
	// one present if other constructors are added later.
	public ReportTimeNetworkDevicesMinute() {
		super();
	}

	public long getOwner() {
		return owner;
	}

	public void setOwner(long owner) {
		this.owner = owner;
	}

	public long getApmac() {
		return apmac;
	}

	public void setApmac(long apmac) {
		this.apmac = apmac;
	}

	public long getAveragecpu() {
		return averagecpu;
	}

	public void setAveragecpu(long averagecpu) {
		this.averagecpu = averagecpu;
	}

	public long getMaxcpu() {
		return maxcpu;
	}

	public void setMaxcpu(long maxcpu) {
		this.maxcpu = maxcpu;
	}

	public long getAveragemem() {
		return averagemem;
	}

	public void setAveragemem(long averagemem) {
		this.averagemem = averagemem;
	}

	public long getMaxmem() {
		return maxmem;
	}

	public void setMaxmem(long maxmem) {
		this.maxmem = maxmem;
	}

	// Static accessor for the serialization version constant; it reads no instance state.
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
