package com.ah.common.schedule;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface ApplicationRollupConfig extends Serializable {
	public float getIndividualUsage();
	public float getTopAppUsage();
	public int getLimitDayNum();
	public int getLimitWeekNum();
	/**
	 * Get least application rollup records number
	 * @return least application rollup records number
	 */
	public int getLeastAppNumber();
	
	/**
	 * Get the watch list application codes for each Hive AP MAC.
	 * @return map<String apMac,List<Integer> watch_list_app_code>
	 */
	public Map<String, List<Integer>> getMaxWatchlistAppNumber();
	
	/**
	 * Get the watch list application codes for each Domain.
	 * @return map<long domain,<Integer app_code,Integer app_code>>
	 */
	public Map<Long, Map<Integer, Integer>> getWatchAppPerVHM();
}
