/*
 * Declares the shared accessors of the date, hour, week and month CPU and memory entities, so code
 * can read or fill rows of any of those tables through one type; extending Serializable makes
 * every implementation serializable.
 */
package com.ah.common.bo.apcpumemory;

import java.io.Serializable;

public interface ReportCpuMemoryInterf extends Serializable {

	public Long getId();

	public void setId(Long id);

	public long getOwner();

	public void setOwner(long owner);

	public String getApmac();

	public void setApmac(String apmac);

	public long getTimestamp();

	public void setTimestamp(long timestamp);

	public long getCollectPeriod();

	public void setCollectPeriod(long collectPeriod);

	public long getAverageCpu();

	public void setAverageCpu(long averageCpu);

	public long getMaxCpu();

	public void setMaxCpu(long maxCpu);

	public long getAverageMem();

	public void setAverageMem(long averageMem);

	public long getMaxMem();

	public void setMaxMem(long maxMem);

}
