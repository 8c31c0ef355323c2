/*
 * Turns every .tasks file in one directory into a Quartz job and starts a shared scheduler to run
 * them. A single eager instance holds the setup that QuartzStart provides: config path, request
 * implementation, queue, queue size and database connection strings. The setters must run before
 * load(), because load reads configurePath through getChecks. load builds a QuartzConfigure for
 * each file, asks BasicJobFactory for a JobDetail and Trigger for each one, schedules them, and
 * starts the scheduler once. stop shuts that scheduler down.
 */
package com.ah.common.schedule;

import com.ah.common.schedule.tranmit.BasicQueue;
import com.ah.common.schedule.tranmit.IBasicRequest;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerFactory;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;

public class QuartzMgr {
	/**
	 * 配制文件后缀
	 */
	public static String TASK_SUFFIX = ".tasks";
	/**
	 * 配制文件
	 */
	public static String EXCEPTION_CONF = "exception.conf";
	/**
	 * 配制文件中指定日期的项的名字
	 */
	public static String DATE_EXCEPTION_ITEM = "date";
	/**
	 * 配制文件中指定星期的项的名字
	 */
	public static String WEEK_EXCEPTION_ITEM = "week";


	private static SchedulerFactory sf = new StdSchedulerFactory();

	/**
	 * Created when the class loads; the private constructor leaves getInstance as the only way to
	 * reach it.
	 */
	private static QuartzMgr instance = new QuartzMgr();

	private static Log logger = LogFactory.getLog("quartzinfo");

	/**
	 * 配制文件存放的路径
	 */
	private String configurePath;

	/**
	 * 是否初始化
	 */
	private boolean init = false;

	private Scheduler sched;

	/**
	 * 任务队列的大小
	 */
	private int QueueMaxSize;

	public int getQueueMaxSize() {
		return QueueMaxSize;
	}

	public void setQueueMaxSize(int queueMaxSize) {
		QueueMaxSize = queueMaxSize;
	}

	/**
	 * 数据库连接密码
	 */
	private String password = "";
	private String username = "";

	/**
	 * 数据库连接地址
	 */ 
	private String dbIPAddressURL = "";

	/**
	 * 任务队列
	 */
	private BasicQueue queue;

	private QuartzMgr() {
	};

	public static QuartzMgr getInstance() {
		return instance;
	};

	public void setConfigurePath(String configurePath) {
		this.configurePath = configurePath;
	}

	public String getConfigurePath() {
		return configurePath;
	}

	public IBasicRequest getRequest() {
		return request;
	}

	public void setRequest(IBasicRequest request) {
		this.request = request;
	}

	/**
	 * 请求的实现
	 */
	private IBasicRequest request;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDbIPAddressURL() {
		return dbIPAddressURL;
	}

	public void setDbIPAddressURL(String dbIPAddressURL) {
		this.dbIPAddressURL = dbIPAddressURL;
	}

	public BasicQueue getQueue() {
		return queue;
	}

	public void setQueue(BasicQueue queue) {
		this.queue = queue;
	}

	/**
	 * The logger is static, so replacing it here changes the log output for every caller.
	 */
	public void setLogger(Log logger) {
		QuartzMgr.logger = logger;
	}

	public Log getLogger() {
		return logger;
	}

	public synchronized void load() {

		// init becomes true only after every job is scheduled and the scheduler has started, so a
		// load that failed leaves it false and the next call runs the whole sequence again.
		if (init) {
			logger.debug("Task has been loaded");
			return;
		}

		try {
			List<QuartzConfigure> checks = getChecks();
			sched = sf.getScheduler();

			for (int i = 0; i < checks.size(); i++) {
				QuartzConfigure checkConfigure = checks.get(i);
				JobDetail jobDetail = BasicJobFactory
						.createDetailJob(checkConfigure);

				Trigger trigger = BasicJobFactory.createTrigger(checkConfigure);

				sched.scheduleJob(jobDetail, trigger);

				logger.warn("prepare job:" + checkConfigure.getCheck().getName());
			}

			sched.start();

			logger.warn("Loaded " + checks.size() + " job");

			init = true;

		} catch (Throwable t) {
			logger.fatal(t, t);
		}
	}

	/**
	 * 获取检查项
	 * 
	 * @return
	 * @throws Exception
	 */
	private List<QuartzConfigure> getChecks() throws Exception {
		List<QuartzConfigure> checks = new ArrayList<QuartzConfigure>();
		File fileQzconf = new File(configurePath);
		// If the directory does not exist, the result is an empty list, and load then starts a
		// scheduler with zero jobs.
		if (!fileQzconf.exists()) {
			return checks;
		}
		File[] arrFile = fileQzconf.listFiles();
		for (int i = 0; i < arrFile.length; i++) {

			// Only plain files whose names end in .tasks are read; other files and subdirectories
			// are skipped.
			if (arrFile[i].isFile()
					&& arrFile[i].getName().endsWith(TASK_SUFFIX)) {

				Properties pTask = new Properties();
				try (FileInputStream fisTask = new FileInputStream(arrFile[i])) {
					pTask.load(fisTask);
				}
				
				String expression = pTask.getProperty(QuartzConfigure.EXPRESSION);
				logger.info("expression : " + expression + " tasks : " + arrFile[i].toString());
				// The checkImplementation key is required: without it getProperty returns null,
				// trim throws, and the whole load stops.
				String checkImplementation = pTask.getProperty(QuartzConfigure.IMPLEMENTATION).trim();
				
				/*** Group **/
				String groups= pTask.getProperty(QuartzConfigure.GROUPS);
				/*** Sample **/
				String sample	= pTask.getProperty(QuartzConfigure.SAMPLE);
				/*** RollupMode **/
				String rollupMode = pTask.getProperty(QuartzConfigure.ROLLUPMODE);
				/*** previousCheckTimes **/
				String checkTimes = pTask.getProperty(QuartzConfigure.CHECKTIMES);
				/*** delayTime **/
				String delayTime = pTask.getProperty(QuartzConfigure.DELAYTIME);
				
				if(Integer.valueOf(sample)==GroupInfo.D_AP) {
					
				}
				/*** split Group parameters**/
				String []arr = groups.split(";");
				// Each group is trimmed, so "a; b ;c" becomes "a", "b" and "c"; an empty groups
				// value still gives one empty entry.
				for (int k = 0; k < arr.length; k++){
					arr[k] = arr[k].trim();
				}

				/***
				 * 组配制信息
				 */

				QuartzConfigure checkConfigure = new QuartzConfigure();
				// The job name is the file name with .tasks removed, e.g. "hourly.tasks" becomes
				// "hourly".
				checkConfigure	.setName(arrFile[i].getName().replace(TASK_SUFFIX, ""));
				checkConfigure	.setExpression(expression);
				// The class is loaded by name and created through its no-argument constructor; a
				// class that does not implement CheckInf fails with a ClassCastException.
				checkConfigure	.setCheck((CheckInf) Class.forName(checkImplementation).newInstance());
				checkConfigure	.setGroups(arr);
				checkConfigure	.setSample(sample);
				checkConfigure	.setRollupMode(rollupMode);
				checkConfigure	.setPreviousCheckTimes(checkTimes);
				checkConfigure	.setDelayHour(delayTime);
				
				// The check carries the same name as its configuration, and load logs that name
				// when it schedules the job.
				checkConfigure	.getCheck()
								.setName(checkConfigure.getName());
				checks.add(checkConfigure);
			}
		}

		if (arrFile.length > 0) {
		}
		return checks;
	}

	public void stop() {
		try {
			logger.warn("Stop quartz.");
			// If load never got a scheduler, sched is null; the resulting NullPointerException is
			// caught and logged here.
			sched.shutdown();
		} catch (Exception e) {
			logger.error(e, e);
		}
	}

}
