/*
 * Holds a fixed table of SQL texts keyed by alias, filled once when the class is initialized and
 * read through getSQL. The queries find topology depth from network_device_history joined to
 * hive_AP, or the TopologyGroup array containing a given value.
 */
package com.ah.common.config.datasource;

import java.util.HashMap;
import java.util.Map;

/**
 * SQLs Factory
 *
 */
public class SQLsFactory {
	
	/**
	 * The keys start with "SQL.", the same prefix that Connections treats as a configured name.
	 */
	static Map<String, String> sqlMapping = new HashMap<String, String>();

	static {
		// Any exception is printed instead of thrown, so class initialization still completes.
		try {
			initSQLs();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void initSQLs() {
		// Each query family has three forms: plain compares the timestamps directly, TZ casts the
		// parameters to timestamp with time zone, and Now keeps only rows whose endTimeStamp is
		// null; order by depth limit 1 yields the shallowest match.
		sqlMapping.put("SQL.TopologyDepth",
				"select array_length( TopologyGroup,1) as depth from network_device_history, hive_AP where "
						+ "hive_AP.MACaddress =  MAC and hive_AP.owner = ? and (beginTimeStamp is null or beginTimeStamp <= ?) and "
						+ "(endTimeStamp is null or endTimeStamp > ?) order by depth limit 1");
		sqlMapping.put("SQL.TopologyDepthTZ",
				"select array_length( TopologyGroup,1) as depth from network_device_history, hive_AP where "
						+ "hive_AP.MACaddress = MAC and hive_AP.owner = ? and (beginTimeStamp is null or beginTimeStamp <= cast( ? as TimeStamp with time zone )) and "
						+ "(endTimeStamp is null or endTimeStamp > cast( ? as TimeStamp with time zone ))"
						+ " order by depth limit 1");
		sqlMapping.put("SQL.TopologyDepthNow",
				"select array_length( TopologyGroup,1) as depth from network_device_history, hive_AP where "
						+ "hive_AP.MACaddress = MAC and hive_AP.owner = ? and endTimeStamp is null order by depth limit 1");
		// Parameters are a value matched against any element of TopologyGroup, then the two times;
		// the shortest matching array is returned.
		sqlMapping
				.put("SQL.TopologyDepthRemaining",
						"select TopologyGroup from network_device_history where ? = any( TopologyGroup) and "
								+ "(beginTimeStamp is null or beginTimeStamp <= ?) and (endTimeStamp is null or endTimeStamp > ?) order by array_length( TopologyGroup,1) limit 1");
		sqlMapping
				.put("SQL.TopologyDepthRemainingTZ",
						"select TopologyGroup from network_device_history where ? = any( TopologyGroup) and "
								+ "(beginTimeStamp is null or beginTimeStamp <= cast( ? as TimeStamp with time zone )) and "
								+ "(endTimeStamp is null or endTimeStamp > cast( ? as TimeStamp with time zone ))"
								+ " order by array_length( TopologyGroup,1) limit 1");
		sqlMapping
				.put("SQL.TopologyDepthRemainingNow",
						"select TopologyGroup from network_device_history where ? = any( TopologyGroup) and "
								+ "endTimeStamp is null order by array_length( TopologyGroup,1) limit 1");
		sqlMapping.put("", "");
	}

	/**
	 * Returns null for an alias that is not in the map.
	 */
	public static String getSQL(String aliasName) {
		return sqlMapping.get(aliasName);
	}
}
