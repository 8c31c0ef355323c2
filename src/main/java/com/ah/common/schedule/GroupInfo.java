package com.ah.common.schedule;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * One rollup unit: metric group, granularity, start instant in epoch ms and the server offset in
 * whole hours. The result field starts as SUCCESS.
 */
public class GroupInfo implements Serializable {
	
	/*
	 * return flag for thread data process
	 */
	public static final int SUCCESS		=	0;
	
	public static final int FAILURE 	=	1; 
	
	private static final long serialVersionUID = 1L;
	/**
	 * RepoResultType
	 */
	public final static int T_MINUTE = 1;

	public final static int T_HOUR = 2;

	public final static int T_DAY = 3;

	/**
	 * weekly granularity
	 */
	public final static int T_WEEKLY = 4;

	/**
	 * monthly granularity
	 */
	public final static int T_MONTH = 5;
	
	public final static int T_TEST = 8;
	
	/**
	 * Constant of time
	 */
	private static final long L_HOUR = 60 * 60 * 1000;
	/**
	 * Multiplied in int before widening to long. 604,800,000 for a week is still below
	 * Integer.MAX_VALUE, so there is no overflow.
	 */
	private static final long L_DAY = 24 * 60 * 60 * 1000;
	private static final long L_WEEK = 7 * 24 * 60 * 60 * 1000;
	
	/**
	 * Rollup mode for AP or domain
	 */
	public static final int D_AP = 2;
	public static final int D_DAMAIN = 1;
    
    /**
     * The specified record table
     */
    public static final String RECORD_TABLE_NAME = "HM_REPO_ROLLUP_RECORD";
	
	/**
	 * Group name
	 */
	private String group;

	/**
	 * Granularity
	 */
	private int granularity;
	
	/**
	 * Base table name
	 */
	private String baseTable;

	/**
	 * Start time single
	 */
	private long startTime;
	
	/**
	 * Server time zone (offset in hours from GMT)
	 */
	private int timeZone;
	
	/**
	 * Rollup mode
	 */
	private int rollupMode;
	
	/**
	 * domainID if this's ap rollup
	 */
	private int damainID;
	
	/**
	 * the longest time to check previous data if exists
	 */
	private int previousCheckTimes;

	/**
	 * default to successful
	 */
	private int result = SUCCESS;
	
	/**
	 * Default
	 */
	public GroupInfo() {
		
	}
	
	/**
	 * Copy
	 * @param old
	 */
	public GroupInfo(GroupInfo old) {
		// result is not copied, so a copy always starts at SUCCESS whatever the source holds.
		group		=	old.getMetricGroup();
		granularity	=	old.getGranularity();
		baseTable	=	old.getBaseTable();
		startTime	=	old.getStartTime();
		timeZone	=	old.getTimeZone();
		rollupMode	=	old.getRollupMode();
		damainID	=	old.getDamainID();
		previousCheckTimes	=	old.getPreviousCheckTimes();
	}
	
	public String getMetricGroup() {
		return group;
	}

	public void setMetricGroup(String metric) {
		this.group = metric;
	}

	public int getGranularity() {
		return granularity;
	}

	public void setGranularity(int granularity) {
		this.granularity = granularity;
	}

	public String getBaseTable() {
		return baseTable;
	}

	public void setBaseTable(String baseTable) {
		this.baseTable = baseTable;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public int getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(int timeZone) {
		this.timeZone = timeZone;
	}

	public int getRollupMode() {
		return rollupMode;
	}

	public void setRollupMode(int rollupMode) {
		this.rollupMode = rollupMode;
	}

	public int getPreviousCheckTimes() {
		return previousCheckTimes;
	}

	public void setPreviousCheckTimes(int previousCheckTimes) {
		this.previousCheckTimes = previousCheckTimes;
	}
	
	public int getDamainID() {
		return damainID;
	}

	public void setDamainID(int damainID) {
		this.damainID = damainID;
	}
	

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	@Override
	public String toString() {
		
		// Any rollupMode other than D_DAMAIN prints as AP. The date uses the JVM default zone, not
		// timeZone.
		return " "+group+
				" |Sample : " + granularity + 
				" |timeZone : " + timeZone + 
				" |startTime : " + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(startTime)) +
				"  |rollupMode : " + ((rollupMode != D_DAMAIN) ? "AP" : "DOMAIN") +
				"  |damainID : " + damainID
				;
		
	}

	/**
	 * Get the real ap start time based on its timezone
	 * @return
	 */
	public long getAPStartTime() {
		
		// The zone ID is built from the signed hour offset, e.g. timeZone -8 gives "GMT-8", 9 "GMT+9".
		TimeZone tz = TimeZone.getTimeZone(String.format("GMT%+d", timeZone));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		sdf.setTimeZone(tz);

		String ret = sdf.format(new Date(startTime));
	
		// The returned value is the local time written as yyyyMMddHHmmss digits. For example,
		// 1343692800000 (2012-07-31 00:00 GMT) with timeZone -8 gives 20120730160000.
		return Long.valueOf(ret);
	}
	
	/**
	 * @TODO fix the hard code of default value 2012-01-01 01:01:01
	 * 
	 * Get the real ap end time based on its timezone for event tables
	 * 
	 * @return
	 */
	public long getAPEndTime() {
		TimeZone tz = TimeZone.getTimeZone(String.format("GMT%+d", timeZone));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		sdf.setTimeZone(tz);
		
		String ret = "";
		long endTime;
	
		// Day and week add fixed millisecond spans. Month steps the calendar in the same zone, so
		// the span follows the real month length. From 20120730160000: day gives 20120731160000,
		// week 20120806160000, month 20120830160000.
		switch(getGranularity()) {
			case T_WEEKLY:
				endTime = startTime+L_WEEK;
				ret = sdf.format(new Date(endTime));
				break;
			case T_MONTH:
				Calendar cld = Calendar.getInstance(tz);
				cld.setTime(new Date(startTime));
				// The lenient Calendar turns December + 1 into January of the next year.
				cld.set(Calendar.MONTH, cld.get(Calendar.MONTH)+1);
				ret = sdf.format(new Date(cld.getTimeInMillis()));
				break;
			case T_DAY:
				endTime = startTime+L_DAY;
				ret = sdf.format(new Date(endTime));
				break;
			// Minute, hour, test and unknown granularities get this fixed value rather than a
			// computed end.
			default :
				ret = "20120101010101";
		}
		
		return Long.valueOf(ret);
	}
 	
	/**
	 * Prints sample conversions for a manual check. The unzoned formatters use the JVM default
	 * zone.
	 */
	public static void main(String[]  args) {
		
		//Tue, 31 Jul 2012 00:00:00 GMT
		long time = 1343692800000l;

		System.out.println(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(time)));
		
		for (int i=1; i<=10; i++) {
			// L_HOUR is long, so the subtraction stays in long arithmetic.
			long temp = time-L_HOUR*i;
			System.out.println(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(temp)) + " minseconds : " + temp);
		}

		System.out.println(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(1335222000000l)));
		
		String s = "2012-09-15T02:00:00";//我们的原始格式！
        SimpleDateFormat sdf =   new  SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try
        {
          Date s_date = sdf.parse(s);//将字符串转换成Date型
          System.out.println(s_date.getTime());
        }
        catch (ParseException e)
        {
          e.printStackTrace();
        };

		System.out.println("-------------");
		
		GroupInfo gi = new GroupInfo();
		gi.setStartTime(time);
		gi.setTimeZone(-8);
		gi.setGranularity(T_DAY);
		System.out.println(gi.getAPStartTime());
		System.out.println(gi.getAPEndTime());
		
		gi.setGranularity(T_WEEKLY);		
		System.out.println(gi.getAPEndTime());
		
		gi.setGranularity(T_MONTH);
		System.out.println(gi.getAPEndTime());
	}
	
}
