/*
 * Singleton that supplies application-rollup thresholds and watch-list application codes. The five
 * thresholds are static. They start as defaults in the static initializer and are then overwritten
 * from application_rollup.properties under the HM_ROOT directory. The watch-list maps are built
 * from fresh DataBaseUtil queries on each call. getMaxWatchlistAppNumber maps each AP MAC address
 * to its owner's code list. getWatchAppPerVHM maps each owner to the set of its standard and
 * custom codes.
 */
package com.ah.common.schedule;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;

public class ApplicationRollupConfigImpl implements ApplicationRollupConfig {
	static Logger logger = Logger.getLogger(ApplicationRollupConfigImpl.class);
	public static String INDIVIDUAL_APP_USAGE = "individual_application_usage";
	public static String TOP_APP_USAGE = "top_application_usage";
	public static String LIMIT_FOR_DAILY = "limit_for_daily";
	public static String LIMIT_FOR_WEEK = "limit_for_weekly";
	public static String LEAST_APP_NUMBER = "least_application_number";
	private static float individualAppUsage;
	private static float topAppUsage;
	private static int limitForDaily;
	private static int limitForWeek;
	private static int leastAppNumber;
	
	private ApplicationRollupConfigImpl(){}
	/**
	 * The instance holds no state, so it is safe to create it before the static block has loaded
	 * the thresholds.
	 */
	private static ApplicationRollupConfigImpl applicationRollupConfigImpl = new ApplicationRollupConfigImpl();
	static{
		individualAppUsage= 0.005f;
		topAppUsage = 0.95f;
		limitForDaily = 15;
		limitForWeek = 20;
		leastAppNumber = 5;	
		
		// If the file is missing, all defaults remain. If a key is absent or unparsable, the
		// fields read before it keep their loaded values and the rest keep their defaults. For
		// example, a missing top_application_usage leaves only individualAppUsage loaded.
		loadTotalApplicationRollupConfig();
	}
	public static ApplicationRollupConfigImpl getInstance(){
		return applicationRollupConfigImpl;
	}
	public float getIndividualUsage() {
		return individualAppUsage;
	}
	
	public float getTopAppUsage() {
		return topAppUsage;
	}
	
	public int getLimitDayNum() {
		return limitForDaily;
	}
	
	public int getLimitWeekNum() {
		return limitForWeek;
	}
	public int getLeastAppNumber(){
		return leastAppNumber;
	}
	
	/**
	 * Owners with no APs are skipped, and every MAC of one owner shares the same list instance. A
	 * MAC found under two owners keeps whichever owner the HashMap iteration reaches last.
	 */
	public Map<String, List<Integer>> getMaxWatchlistAppNumber(){
		Map<String, List<Integer>> retListMap = new HashMap<String, List<Integer>>();
		Map<Long, List<Integer>> ownerMap = getOwnerAndMapAppId();
		Set<Long> keyList = ownerMap.keySet();
		for(Iterator<Long> keyIterator=keyList.iterator();keyIterator.hasNext(); ){
			Long ownerId = keyIterator.next();
			List<String> apmacList = getAPMacWithOwnerId(ownerId);
			if(apmacList ==null || apmacList.size()==0)
				continue;
			List<Integer> appList = ownerMap.get(ownerId);
			for(Iterator<String> apIterator=apmacList.iterator();apIterator.hasNext(); ){
				String apmacString = apIterator.next();
				retListMap.put(apmacString, appList);
			}
		}
		return retListMap;
	}
	
	private static void loadTotalApplicationRollupConfig(){
		String fileName = getHmRoot()+File.separator+"WEB-INF"+File.separator+"report"+File.separator+"application_rollup.properties";
		System.out.println(fileName);
		File propFile = new File(fileName);
		
		if(!propFile.exists()){
			logger.error("No dbconfigure.conf File: "+fileName);
			return;
		}

		FileInputStream in = null;
		try {
			in = new FileInputStream(propFile);
			
			Properties props = new Properties();
			props.load(in);
			
			props.getProperty("DB_MEMORY");
			individualAppUsage = Float.valueOf(props.getProperty(INDIVIDUAL_APP_USAGE).trim());
			topAppUsage = Float.valueOf(props.getProperty(TOP_APP_USAGE).trim());
			limitForDaily = Integer.valueOf(props.getProperty(LIMIT_FOR_DAILY).trim());
			limitForWeek = Integer.valueOf(props.getProperty(LIMIT_FOR_WEEK).trim());
			leastAppNumber = Integer.valueOf(props.getProperty(LEAST_APP_NUMBER).trim());
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}finally{
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return ;
	}
	
	private static String getHmRoot() {
		String hmRoot = System.getenv("HM_ROOT");
		// Falls back to the fixed install path when the variable is unset or blank, and always
		// returns the root with a trailing separator.
		if (hmRoot == null || hmRoot.trim().isEmpty()) {
			hmRoot = "/HiveManager/tomcat/webapps/hm";
		}
		if (!hmRoot.endsWith(File.separator)) {
			hmRoot += File.separator;
		}
		return hmRoot;
	}
	
	private Map<Long, List<Integer>> getOwnerAndMapAppId() {
		Map<Long, List<Integer>> map = new HashMap<Long, List<Integer>>();
    	String sql = "select p1.owner,a1.appcode from appprofile_app r1, application a1, application_profile p1 where r1.app_id = a1.id  and r1.profile_id = p1.id order by p1.owner";
    	// The casts assume the driver returns owner as Long and appcode as Integer.
    	List<Object[]> resultList = (List<Object[]>)DataBaseUtil.executeQuery(sql);
    	for(Object[] objects : resultList) {
    		sortOwnerAndAppResult(map, (Long)objects[0], (Integer)objects[1]);
    	}
		return map;
    }
	
	private List<String> getAPMacWithOwnerId(long owner) {
		List<String> ret = new LinkedList<String>();
		String sql = "select macaddress FROM hive_ap where owner = "+owner;
		// Single-column rows come back as bare values rather than arrays, hence the element type
		// Object.
		List<Object> resultList = (List<Object>)DataBaseUtil.executeQuery(sql);
		for(Object objects : resultList) {
			ret.add((String)objects);
		}
		return ret;
	}
	
	/**
	 * Keeps each owner's codes distinct and in first-seen order. Rows (5,10), (5,10), (5,12) give
	 * 5→[10,12]. The return value is always true.
	 */
	private boolean sortOwnerAndAppResult(Map<Long, List<Integer>> map,long id,int app) {
		if(map.containsKey(id)) {
			List<Integer> appList = map.get(id);
			if(!appList.contains(app)) {
				appList.add(app);
			}
		} else {
			List<Integer> newAppList = new LinkedList<Integer>();
			newAppList.add(app);
			map.put(id, newAppList);
		}
		return true;
	}
	
	/**
	 * Get the watch list application codes for each Domain.
	 */
	@SuppressWarnings("unchecked")
	public Map<Long, Map<Integer, Integer>> getWatchAppPerVHM(){
		String sql = "select p1.owner,a1.appcode from appprofile_app r1, application a1, application_profile p1 where r1.app_id = a1.id  and r1.profile_id = p1.id order by p1.owner";
		List<Object[]> resultList = (List<Object[]>) DataBaseUtil.executeQuery(sql);
		
		String customSql = "select p1.owner,a1.appcode from appprofile_custom_app r1, custom_application a1, application_profile p1  where r1.customapp_id = a1.id  and r1.profile_id = p1.id  order by p1.owner";
		List<Object[]> customResultList = (List<Object[]>) DataBaseUtil.executeQuery(customSql);
		
		if(customResultList!=null&&customResultList.size()>0) {
			// Appending to the query result requires that DataBaseUtil return a modifiable list.
			resultList.addAll(customResultList);
		}
		
		// map<domainid,<appcode,appcode>>
		Map<Long, Map<Integer, Integer>> mapDomainApplication = new HashMap<Long, Map<Integer, Integer>>();
		
		for(Object[] objects : resultList) {
			Long owner = (Long)objects[0];
			Integer application = (Integer)objects[1];
			Map<Integer, Integer> supportedApplication = mapDomainApplication.get(owner);
			if (supportedApplication == null) {
				// create the supported application for the domain
				supportedApplication = new HashMap<Integer, Integer>();
				mapDomainApplication.put(owner, supportedApplication);
			}
			// The inner map serves as a set keyed and valued by the code. A code 7 present both as
			// a standard and as a custom app for owner 3 yields {3={7=7}}.
			supportedApplication.put(application, application);
		}
		return mapDomainApplication;
	}
	
	
	
	/**
	 * Prints a small HashMap demonstration and then runs the AP watch-list query against the
	 * database.
	 */
	public static void main(String []args) {
		HashMap<Integer, Integer[]> map = new HashMap<Integer, Integer[]>();
		Integer[] val1 = new Integer[]{1,2,3};
		Integer[] val2 = new Integer[]{4,5,6};
		map.put(3, val1);
		map.put(6, val2);
		Set<Integer> set = map.keySet();
		System.out.println(set.toString());
		
		
		Integer[] tempVal = map.get(6);
		for (int i =0 ;i<tempVal.length;i++) {
			System.out.println(tempVal[i]);
		}
		getInstance().getMaxWatchlistAppNumber();
	}
}
