/*
 * Turns the job configuration into a list of roll-up tasks, one pass per metric group named in the
 * first column of GroupNameList. check() fixes a start time from the current hour and the
 * configured delay, then hands every group to getDomainTableVHMID, which reads each domain's id
 * and time zone. For each domain it copies the shared GroupInfo and moves the start to the
 * domain-local period boundary for day, week or month runs. It then compares that start with the
 * latest record in HM_REPO_ROLLUP_RECORD and adds the current task plus any missed earlier periods
 * to the result.
 */
package com.ah.common.schedule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.logging.Log;

public class CheckPreviousJob extends CheckBase implements CheckInf {

	public final String ADMIN = "admin";
	/**
	 * Period lengths in milliseconds: an hour is 3,600,000, a day 86,400,000 and a week
	 * 604,800,000.
	 */
	private final static long L_HOUR =  1 * 60 * 60 * 1000;
	private final static long L_DAY = L_HOUR * 24;
	private final static long L_WEEK = L_DAY * 7;
	
    protected final Log logger = QuartzMgr.getInstance().getLogger();
    public static final int MetricNameIndex = 0;
    public static final int MetricStoreProcessNameIndex = 1;
    /**
     * Each row holds a metric group name at MetricNameIndex followed by one or more roll-up
     * function names; check() reads only the name column.
     */
    public static final String[][] GroupNameList = { 
    	{"ClientDataImpl", "f_client_data_roll_up" },
        {"NetworkDeviceImpl", "f_network_device_roll_up" },
        {"SlaDataImpl", "f_newsla_stats_roll_up" }, 
        {"AppDataImpl" , "f_app_data_roll_up" },
        {"CpuMemDataImpl" , "f_apcpumemory_roll_up" , "f_hmcpumemory_roll_up" },
        {"NetworkPortImpl" , "f_network_port_roll_up" }, 
        {"SSIDCountImpl" , "f_ssid_count_roll_up"}, 
        {"SwitchPortPeriodImpl" , "f_switch_port_period_roll_up" }, 
        {"ClientCountImpl" , "f_client_count_roll_up"}};
    
	/**
	 * Hour-of-day threshold for isNeedRollupAtThisTimeZone; with 0, the hour test passes at every
	 * hour from 0 to 23.
	 */
	private static int rollup_time_starttime = 0;

	@Override
	public int getCheckType() {
		return DATE_CHECK;
	}

	@Override
	public List<GroupInfo> check(QuartzConfigure configure){
		List<GroupInfo> checkResults = new ArrayList<GroupInfo>();
		long current = Calendar.getInstance().getTimeInMillis();
		// Truncates to the start of the current hour in epoch terms, e.g. 10:47:12 becomes
		// 10:00:00.
		long startTime = (current / (L_HOUR)) * (L_HOUR);
		String[] groupName = configure.getGroups();
		// The numeric settings are parsed with Integer.valueOf, so a non-numeric value throws
		// NumberFormatException and no tasks are returned.
		int sample = Integer.valueOf(configure.getSample());
		String rollupMode = configure.getRollupMode();
		String previousCheckTimes = configure.getPreviousCheckTimes();
		int delayTime = Integer.valueOf(configure.getDelayHour());
		String[] arr = new String[GroupNameList.length];
		for(int i = 0 ; i < arr.length ; i++){
			arr[i] = GroupNameList [i][MetricNameIndex];
		}
		
		for ( int k = 0 ; k < arr.length ; k++ ) {
			GroupInfo repoResult = new GroupInfo();
			String value = arr[k].trim();
			repoResult.setMetricGroup(value);
			long tempStartTime = startTime;
			// Moves the start back by the configured delay, e.g. a delay of 2 turns 10:00 into
			// 08:00.
			tempStartTime -=  L_HOUR*delayTime;
			repoResult.setStartTime(tempStartTime);
			repoResult.setGranularity(sample);
			repoResult.setRollupMode(Integer.valueOf(rollupMode));
			repoResult.setPreviousCheckTimes(Integer.valueOf(previousCheckTimes));
			// Day, week and month samples go through the time-zone boundary path; every other
			// value, including hourly, goes through the hourly path. Both end in
			// getDomainTableVHMID.
			switch (sample)
			{

				case GroupInfo.T_DAY:
					checkWhichTimeZoneNeedRollup(checkResults, repoResult);
					break;
				case GroupInfo.T_WEEKLY:
					checkWhichTimeZoneNeedRollup(checkResults, repoResult);
					break;
				case GroupInfo.T_MONTH:
					checkWhichTimeZoneNeedRollup(checkResults, repoResult);
					break;
				default:
					checkHourPeriousTask(checkResults , repoResult);
					break;
			}
		}
		return checkResults;
	}
	
	/**
	 * Hourly path: every domain's tasks, including its backlog, are appended to checkResults. The
	 * boolean result is always false.
	 */
	private boolean checkHourPeriousTask(List<GroupInfo> checkResults , GroupInfo info){
		checkResults.addAll(getDomainTableVHMID(info));
		return false;
	}
	
	/**
	 * Works out the gap between the task's start and the last recorded roll-up, then expands it
	 * into earlier tasks of the same length. For hourly tasks the task itself is added too when it
	 * has not been recorded. A monthly granularity has no case here and yields an empty list.
	 */
	private List<GroupInfo> getPreviousTask (GroupInfo info){
		List<GroupInfo> PreviousTask = new ArrayList<GroupInfo>();
		long UnRowupTime = 0;
		long lastUpdateTime = getLastestUpdateTimeFromRecordTable(info);
		UnRowupTime = info.getStartTime() - lastUpdateTime;
		switch (info.getGranularity()){
		case GroupInfo.T_HOUR:
			this.addPrevousTask(PreviousTask ,L_HOUR, info, UnRowupTime);
			// Adds the current hour itself unless the record already shows this exact start time.
			if(lastUpdateTime != info.getStartTime() ){
				PreviousTask.add(info);
			}
			break;
		case GroupInfo.T_DAY:
			this.addPrevousTask(PreviousTask ,L_DAY, info, UnRowupTime);
			break;
		case GroupInfo.T_WEEKLY:
			this.addPrevousTask(PreviousTask ,L_WEEK, info, UnRowupTime);
			break;
		}
		return PreviousTask;
	}
	
	/**
	 * Adds catch-up tasks at start minus one, two, ... periods, capped at getPreviousCheckTimes().
	 * Example with hourly periods, start 10:00 and last record 06:00, giving a 4h gap: with a cap
	 * of 3 it adds 09:00, 08:00 and 07:00, and with a cap of 5 it adds 4 tasks, 09:00 down to
	 * 06:00. A gap of exactly one period adds nothing.
	 */
	private boolean addPrevousTask(List<GroupInfo> PreviousTask, long sample, GroupInfo info, long UnRowupTime){
		if(UnRowupTime > sample){
			long original = info.getStartTime();
			logger.debug("original : "+ original);
			// With no record the last time is 0, so the gap is huge and exactly the capped count
			// of tasks is created.
			if(UnRowupTime > sample * info.getPreviousCheckTimes()){
				for(int i = 1 ; i <= info.getPreviousCheckTimes() ; i ++){
					GroupInfo newTask = new GroupInfo(info);
					newTask.setStartTime(original - sample*i);
					logger.debug("original - sample * i: "+ new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(original - sample*i)));
					PreviousTask.add(newTask);
				}
			}else{
				// Floor division: a gap of 2.5 periods yields 2 tasks.
				int times = (int)(UnRowupTime/sample);
				for(int i = 1 ; i <= times ; i++){
					GroupInfo newTask = new GroupInfo(info);
					newTask.setStartTime(original - sample * i);
					PreviousTask.add(newTask);
				}
			}
		}
		return false;
	}
	
	/**
	 * Follows the same steps and produces the same task list as addPrevousTask for the given
	 * period length.
	 */
	private boolean addPrevousMonthTask(List<GroupInfo> PreviousTask, long sample, GroupInfo info, long UnRowupTime){
		if(UnRowupTime > sample){
			long original = info.getStartTime();
			logger.debug("original : "+ original);
			if(UnRowupTime > sample * info.getPreviousCheckTimes()){
				for(int i = 1 ; i <= info.getPreviousCheckTimes() ; i ++){
					GroupInfo newTask = new GroupInfo(info);
					newTask.setStartTime(original - sample*i);
					logger.debug("original - sample * i: "+ new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(original - sample*i)));
					PreviousTask.add(newTask);
				}
			}else{
				int times = (int)(UnRowupTime/sample);
				for(int i = 1 ; i <= times ; i++){
					GroupInfo newTask = new GroupInfo(info);
					newTask.setStartTime(original - sample * i);
					PreviousTask.add(newTask);
				}
			}
		}
		return false;
	}
	
	private List<GroupInfo> checkWhichTimeZoneNeedRollup(List<GroupInfo> checkResults, GroupInfo info) {
		checkResults.addAll(getDomainTableVHMID(info));
		return checkResults;
	}
	
	/**
	 * Builds tasks per distinct AP time-zone offset in D_AP mode. The shared info is mutated on
	 * each row before being copied into the new task.
	 */
	private List<GroupInfo> getAPTableTimeZone(GroupInfo info) {
		List<GroupInfo> retList = new ArrayList<GroupInfo>();
    	info.setRollupMode(GroupInfo.D_AP);
		String SQL = "SELECT DISTINCT timezoneoffset FROM HIVE_AP";
		List<Object> rsList = (List<Object>) DataBaseUtil
				.executeQuery(SQL);
		for (Object object : rsList) {
			// Expects the offset column to come back as an Integer; another numeric type would
			// cause a ClassCastException.
			int timeZone = (Integer) object;
			logger.debug("TimeZone : "+timeZone);
	    	info.setTimeZone(timeZone);
			if (isNeedRollupAtThisTimeZone(timeZone , info)) {
				GroupInfo newTask = new GroupInfo(info);
				newTask.setTimeZone(timeZone);
		    	newTask.setRollupMode(GroupInfo.D_AP);
				List<GroupInfo> previousTasks = getPreviousTask(newTask);
				if(previousTasks!=null) retList.addAll(previousTasks);
				retList.add(newTask);
			}
		}
		return retList;
	}
	
	/**
	 * One pass over all domains in HM_DOMAIN. The passed info is switched to domain mode and
	 * overwritten with each domain's zone and id, so every copy taken inside the loop carries that
	 * row's values.
	 */
	private List<GroupInfo> getDomainTableVHMID(GroupInfo info){
		List<GroupInfo> retList = new ArrayList<GroupInfo>();
    	info.setRollupMode(GroupInfo.D_DAMAIN);
		String SQL = "SELECT id , timezone FROM HM_DOMAIN";
		List<Object> rsList = (List<Object>) DataBaseUtil
				.executeQuery(SQL);
		for (Object object : rsList) {
			// Two selected columns make DataBaseUtil return each row as an Object[] in select
			// order.
			Object [] resObjects = (Object[]) object;
			long id = (Long) resObjects[0];
			String timeStr = (String) resObjects[1];
			logger.debug("getDomainTable => id: "+id + " timezone : "+ timeStr);
			TimeZone tz = TimeZone.getTimeZone(timeStr);
			int tzmilliseconds = tz.getRawOffset();
			// Whole hours only, because integer division drops the remainder: a raw offset of
			// 19,800,000 ms (+5:30) gives 5, and -3:30 gives -3.
			int tzOffset = tzmilliseconds /(60 * 60 * 1000);
			info.setTimeZone(tzOffset);
			info.setDamainID((int) id);
			if(info.getGranularity() == GroupInfo.T_HOUR){
				GroupInfo newTask = new GroupInfo(info);
				newTask.setDamainID((int) id);
				newTask.setRollupMode(GroupInfo.D_DAMAIN);
				List<GroupInfo> previousTasks = getPreviousTask(newTask);
				if(previousTasks!=null) retList.addAll(previousTasks);
			}else{

				// The calendar uses the domain's own zone, so the boundaries below are local
				// midnights, not UTC midnights.
				Calendar calendar = Calendar.getInstance(tz);
				GroupInfo newTask  = new GroupInfo(info);
				long tempStartTime = newTask.getStartTime();
				
				switch(info.getGranularity()){
				    case GroupInfo.T_DAY:
                		calendar.setTimeInMillis(tempStartTime);
        				// Example: a start of 08:00 local on a Wednesday becomes Tuesday 00:00,
        				// the start of the previous full day. Minutes and seconds are kept from
        				// the hour-aligned start.
        				calendar.set(Calendar.HOUR_OF_DAY, 0);
        				tempStartTime = calendar.getTimeInMillis() - L_DAY;
				        break;
				    case GroupInfo.T_WEEKLY:
                		calendar.setTimeInMillis(tempStartTime);
        				calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        				// Moves to the Sunday of the current Sunday-first week at 00:00, then one
        				// more week back, giving the start of the previous full week.
        				calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        				calendar.set(Calendar.HOUR_OF_DAY, 0);
        				tempStartTime = calendar.getTimeInMillis();
        				tempStartTime -= L_WEEK;
				        break;
				    case GroupInfo.T_MONTH:
				    	calendar.setTimeInMillis(tempStartTime);
						// Calendar is lenient by default, so in January the month -1 rolls back to
						// December of the previous year. The result is the 1st of the previous
						// month at 00:00.
						calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH)-1);
						calendar.set(Calendar.DATE, 1);
						calendar.set(Calendar.HOUR_OF_DAY, 0);
						tempStartTime = calendar.getTimeInMillis();
						break;
				    default:
				    	tempStartTime = System.currentTimeMillis();
							break;
					}
				
				newTask.setStartTime(tempStartTime);
				
				// Only periods whose start is not already in the record table are queued, together
				// with their backlog.
				if(isNeedRollupAtThisTimeZone(tz, newTask)){
					newTask.setDamainID((int) id);
					newTask.setRollupMode(GroupInfo.D_DAMAIN);
					List<GroupInfo> previousTasks = getPreviousTask(newTask);
					if(previousTasks!=null) retList.addAll(previousTasks);
					retList.add(newTask);
				}

			}
		}
		return retList;
	}

	private boolean isNeedRollupAtThisTimeZone(int timeZoneOffSet ,GroupInfo info) {
		// Builds an ID such as GMT+8, GMT-5 or GMT+0 from a whole-hour offset.
		TimeZone tz = TimeZone.getTimeZone(String.format("GMT%+d", timeZoneOffSet));
		return isNeedRollupAtThisTimeZone(tz , info);
	}
	
	private boolean isNeedRollupAtThisTimeZone(TimeZone tz ,GroupInfo info) {
		logger.debug("CurrentHourFromSomeTimeZone : " + tz.getDisplayName());

		// The current hour is read in the given zone, not the JVM zone.
		int hour = Calendar.getInstance(tz).get(Calendar.HOUR_OF_DAY);
		if (hour >= rollup_time_starttime) {
			
			// The comparisons below use the JVM default zone, not the domain zone.
			long lastestUpdateTime = getLastestUpdateTimeFromRecordTable(info);
			switch (info.getGranularity()){
			    case GroupInfo.T_DAY:
					if (isTheSameDay(lastestUpdateTime ,info.getStartTime())) {
						return false;
					} else {
						return true;
					}
			    case GroupInfo.T_WEEKLY:
					if (isTheSameWeek(lastestUpdateTime ,info.getStartTime())) {
						return false;
					} else {
						return true;
					}
			    case GroupInfo.T_MONTH:
					if (isTheSameMonth(lastestUpdateTime ,info.getStartTime())) {
						return false;
					} else {
						return true;
					}
			}
		}
		// Also reached for any granularity other than day, week or month, so hourly tasks never
		// pass this check.
		return false;
	}
	
	/**
	 * 
	 * @param info
	 *            the rollup group, its mode, granularity and timezone
	 * @return the latest rollup time, return 0 if the record was not found
	 */
	public static long getLastestUpdateTimeFromRecordTable(GroupInfo info) {
		long lastUpdateTime = 0;
		String SQL;
		// AP mode filters by time zone alone; domain mode also filters by owner, the domain id.
		if(info.getRollupMode() == GroupInfo.D_AP){
			SQL = "SELECT max(lastchangedtime) lastchangedtime FROM HM_REPO_ROLLUP_RECORD WHERE "
						+ "metrixgroup = '" + info.getMetricGroup() + "' AND granularity = " + info.getGranularity()
						+ " AND ROLLUPMODE = " + info.getRollupMode() + " AND TIMEZONE = " + info.getTimeZone();
		}else{
			SQL = "SELECT max(lastchangedtime) lastchangedtime FROM HM_REPO_ROLLUP_RECORD WHERE "
					+ "metrixgroup = '" + info.getMetricGroup() + "' AND granularity = " + info.getGranularity()
					+ " AND ROLLUPMODE = " + info.getRollupMode() + " AND TIMEZONE = " + info.getTimeZone()
					+" AND owner = " +info.getDamainID();
		}
		List<Object> rsList = (List<Object>) DataBaseUtil
				.executeQuery(SQL);
		for (Object object : rsList) {
			// max() over no matching rows gives one null row, which maps to 0, the same result as
			// a failed query that returns an empty list.
			if(object == null){
				lastUpdateTime = 0;
				break;
			}
			long temp = (Long)object;
			if(lastUpdateTime < temp){
				lastUpdateTime = temp;
			}
		}
		return lastUpdateTime;
	}

	/**
	 * @param date1
	 *            the first date
	 * @param date2
	 *            the second date
	 * @return is the same day or not
	 */
	private boolean isTheSameDay(long date1, long date2) {
		// Formats in the JVM default zone, so both times are compared as local calendar days
		// there.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr1 = sf.format(new Date(date1));
		String dateStr2 = sf.format(new Date(date2));
		if (dateStr1.equals(dateStr2)) {
			return true;
		}
		return false;
	}

	/**
	 * @param date1
	 *            the first date
	 * @param date2
	 *            the second date
	 * @return is the same week or not
	 */
	private boolean isTheSameWeek(long date1, long date2) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM");
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal1.setTimeInMillis(date1);
		cal2.setTimeInMillis(date2);
		int weekOfMonth1 = cal1.get(Calendar.WEEK_OF_MONTH);
		int weekOfMonth2 = cal2.get(Calendar.WEEK_OF_MONTH);
		String dateStr1 = sf.format(new Date(date1));
		String dateStr2 = sf.format(new Date(date2));
		// Equal only when year, month and WEEK_OF_MONTH all match, so a week that spans two months
		// counts as two different weeks.
		if (dateStr1.equals(dateStr2)&& weekOfMonth1 == weekOfMonth2) {
			return true;
		}
		return false;
	}

	/**
	 * @param date1
	 *            the first date
	 * @param date2
	 *            the second date
	 * @return is the same month or not
	 */
	private boolean isTheSameMonth(long date1, long date2) {
		// True when both times fall in the same year and month in the JVM default zone.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM");
		String dateStr1 = sf.format(new Date(date1));
		String dateStr2 = sf.format(new Date(date2));
		if (dateStr1.equals(dateStr2)) {
			return true;
		}
		return false;
	}

}
