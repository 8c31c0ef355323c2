/*
 * Holds the directory that QuartzMgr scans for .tasks files, plus some fixed label strings.
 */
package com.ah.common.schedule;

import java.io.File;

/**
 * Repo 的配制
 */
public class RepoConfigure {

	/**
	 * Resolved once at class load from the working directory; for example /opt/app gives
	 * /opt/app/src/main/java/com/ah/common/schedule/qzconf.
	 */
	public static String configurePath = System
			.getProperty("user.dir")
			+ File.separator
			+ "src"
			+ File.separator
			+ "main"
			+ File.separator
			+ "java"
			+ File.separator
			+ "com"
			+ File.separator
			+ "ah"
			+ File.separator
			+ "common"
			+ File.separator + "schedule" + File.separator + "qzconf";
	
	public static final String AUDITED_OPERATION = "audited operation";
	public static final String BANDWIDTH_COMSUMING_OS = "bandwidth consuming OS/type";
	public static final String BANDWIDTH_COMSUMING_VENDER = "bandwidth consuming vendor";
	public static final String NETWORK_DEVICE_W_ERRORS = "network device (port) w/ errors";
	public static final String TIME_FOR_NETWORK_OVERTIME = "time";

}
