/*
 * Schedules QuartzRowupTask on a cron expression when the web application starts, and shuts the
 * scheduler down when it stops. start reads the expression from a properties file under WEB-INF
 * and calls the database init function once. It then builds a job carrying the RowupConfig and a
 * cron trigger, and hands both to a Quartz scheduler kept in a static field. stop shuts that
 * scheduler down, and the nested listener ties start and stop to the servlet context's lifecycle.
 */
package com.ah.common.schedule.v2;

import com.ah.common.schedule.DataBaseUtil;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.annotation.WebListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerFactory;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

public class QuartzStarter_V2 {

	private static Log logger = LogFactory.getLog("quartzinfo");

	private static final String JOB_GROUP = "myjobgroup";
	private static final String TRIGGER_GROUP = "mytriggergroup";
	/**
	 * Set by start and cleared by stop; it stays null if start returned early or failed before
	 * getScheduler.
	 */
	private static Scheduler scheduler = null;
	
	private static final String ROWUP_CONFIG_FILE = "RowupConfig_v2.tasks";
	
	public static final String EXPRESSION = "expression";
	
	public static JobDetail createDetailJob(RowupConfig rowupConfig) {
		JobDetail jobDetail = JobBuilder
				.newJob(QuartzRowupTask.class).withIdentity(
						QuartzRowupTask.class.getName(),
						QuartzStarter_V2.JOB_GROUP).build();
		// QuartzRowupTask.execute reads the config back under this same key, the RowupConfig class
		// name.
		jobDetail.getJobDataMap().put(RowupConfig.class.getName(),  rowupConfig);
		return jobDetail;
	}
	
	public static Trigger createTrigger(RowupConfig rowupConfig) {
		TriggerBuilder<Trigger> triggerBuild = TriggerBuilder.newTrigger().withIdentity(
				QuartzRowupTask.class.getName(), QuartzStarter_V2.TRIGGER_GROUP);
		// cronSchedule parses the expression here; an invalid expression throws, and start logs
		// the error without scheduling anything.
		return triggerBuild.withSchedule(
				CronScheduleBuilder.cronSchedule(rowupConfig.getExpression())).build();
	}


	public static void start(ServletContext context) {
		try {
			logger.info("QuartzStarter_V2.start()");
			RowupConfig rowupConfig = loadRowupConfig(context);
			// A missing config file ends start at this point, so no scheduler is created.
			if(rowupConfig == null){
				logger.error("Can not load Rowup Config file " + ROWUP_CONFIG_FILE);
				return;
			}
			// Runs the same init call as the job, once at startup before the first scheduled run.
			initialize();
			// With no arguments, the factory takes its settings from Quartz's default properties.
			SchedulerFactory schedulerFactory = new StdSchedulerFactory();
			scheduler = schedulerFactory.getScheduler();

			JobDetail jobDetail = createDetailJob(rowupConfig);
			Trigger trigger 	= createTrigger(rowupConfig);
			scheduler.scheduleJob(jobDetail, trigger);
			scheduler.start();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("QuartzStarter_V2.start()",e);
		}
	}
	
	private static void initialize(){
		logger.info("QuartzStarter_V2.initialize()");
		try{
			try ( Connection connection = DataBaseUtil.getDBConnection() ){
				PreparedStatement stat = connection.prepareStatement("/*NO LOAD BALANCE*/" + "select * from f_init_rowup_v2( ? )");
				stat.setLong(1, System.currentTimeMillis() - 60*60*1000);
				stat.executeQuery();
			}
		}catch(Exception ex){
			logger.error("QuartzStarter_V2.initialize()",ex);
		}
	}
	
	private static RowupConfig loadRowupConfig(ServletContext context){
		// Example: a web root at /app gives /app/WEB-INF/report/qzconf/RowupConfig_v2.tasks on a
		// system whose separator is /.
		String configurePath = context.getRealPath("/WEB-INF")+File.separator+"report"+File.separator+"qzconf"+File.separator
							+ ROWUP_CONFIG_FILE;
		
		File configFile = new File(configurePath);
		if(!configFile.exists()){
			return null;
		}
		
		try(FileInputStream fis = new FileInputStream(configFile);){
			Properties properties = new Properties();
			properties.load(fis);
			// A file without an expression key leaves the expression null.
			String expression = properties.getProperty(EXPRESSION);
			RowupConfig config = new RowupConfig();
			config.setExpression(expression);
			return config;
		}catch(Exception ex){
			ex.printStackTrace();
			logger.error("QuartzStarter_V2.loadRowupConfig()",ex);
			return null;
		}
	}

	public static void stop() {
		logger.info("QuartzStarter_V2.stop()");
		if (scheduler != null){
			try {
				// Passing true waits for running jobs to finish before returning; nulling the
				// field makes a second stop do nothing.
				scheduler.shutdown(true);
				scheduler = null;
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("QuartzStarter_V2.stop()",e);
			}
		}
	}

	/** Started by the servlet container: start with the context, stop with it */
	@WebListener
	public static class ContextListener implements ServletContextListener {

		public void contextInitialized(ServletContextEvent event) {
			start(event.getServletContext());
		}

		public void contextDestroyed(ServletContextEvent event) {
			stop();
		}
	}
}
