/*
 * JPA entity that stores CPU and memory usage samples in HM_REPO_HMCPUMEM_MONTH, tagged with an
 * owner and a timestamp. It shares ReportHMCpuMemoryInterf with the hour, date and week entities,
 * so the same code can fill or read any of them. All value fields are primitive longs, so anything
 * the writer leaves unset is persisted as 0.
 */
package com.ah.common.bo.hmcpumemory;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Index;

/**
 * The index columnNames must match the columns that owner and timestamp map to; renaming either
 * field without updating them breaks the index definition.
 */
@Entity
@Table(name = "HM_REPO_HMCPUMEM_MONTH")
@org.hibernate.annotations.Table(appliesTo = "HM_REPO_HMCPUMEM_MONTH",
		indexes = {
				@Index(name = "IDX_HM_REPO_HMCPUMEM_MONTH_TIMESTAMP", columnNames = {
						"OWNER", "TIMESTAMP" }),
				@Index(name = "IDX_HM_REPO_HMCPUMEM_MONTH_OWNER", columnNames = { "OWNER" }) })
public class ReportHMCpuMemoryMonth implements ReportHMCpuMemoryInterf {

	private static final long serialVersionUID = 1L;
	
	// Left null until the database assigns an identity value on insert.
	@Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private long timestamp;
	private long cpuUsage;
	private long memUsage;
	private long owner;
	
	public long getCpuUsage() {
		return cpuUsage;
	}
	public void setCpuUsage(long cpuUsage) {
		this.cpuUsage = cpuUsage;
	}
	public long getMemUsage() {
		return memUsage;
	}
	public void setMemUsage(long memUsage) {
		this.memUsage = memUsage;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public long getOwner() {
		return owner;
	}
	public void setOwner(long owner) {
		this.owner = owner;
	}

	
}
