/*
 * Common accessors for the hour, date, week and month CPU and memory entities, so code can handle
 * their rows interchangeably.
 */
package com.ah.common.bo.hmcpumemory;

import java.io.Serializable;

public interface ReportHMCpuMemoryInterf extends Serializable {

	Long getId();
	void setId(Long id);
	long getTimestamp();
	void setTimestamp(long timestamp);
	long getCpuUsage();
	void setCpuUsage(long cpuUsage);
	long getMemUsage();
	void setMemUsage(long memUsage);
	long getOwner();
	void setOwner(long owner);

}
