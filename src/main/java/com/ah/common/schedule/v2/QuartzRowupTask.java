/*
 * Runs one rollup pass as a Quartz job. execute takes the RowupConfig that QuartzStarter_V2 stored
 * in the job data, then calls three database functions in a fixed order: init, create job, and
 * roll up all. Each step opens its own connection and closes it through try-with-resources. Each
 * step also logs and swallows its own failure, so a failing step does not stop the later ones.
 */
package com.ah.common.schedule.v2;

import com.ah.common.schedule.DataBaseUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class QuartzRowupTask implements Job {
	private static Log logger 		   = LogFactory.getLog("quartzinfo");;
	
	/**
	 * Quartz builds a new instance for each run through this public no-arg constructor.
	 */
	public QuartzRowupTask(){
	}
	
	public void execute(JobExecutionContext context)
			throws JobExecutionException {
		try{
			logger.info("QuartzRowupTask.execute()");
			JobDataMap data = context.getJobDetail().getJobDataMap();
			RowupConfig rowupConfig = (RowupConfig)data.get(RowupConfig.class.getName());
			initialize();
			this.createRowupJob(rowupConfig);
			this.doRowup();
		}catch(Exception e){
			e.printStackTrace();
			logger.error("QuartzRowupTask.execute()",e);
		}
		logger.info("End of QuartzRowupTask.execute()");
	}
	
	private static void initialize(){
		logger.info("QuartzRowupTask.initialize()");
		try{
			try ( Connection connection = DataBaseUtil.getDBConnection() ){
				PreparedStatement stat = connection.prepareStatement("/*NO LOAD BALANCE*/" + "select * from f_init_rowup_v2( ? )");
				// Passes the time one hour ago in epoch milliseconds, because 60*60*1000 =
				// 3,600,000 is subtracted from now.
				stat.setLong(1, System.currentTimeMillis() - 60*60*1000);
				// The result set is never read; the query runs only for what the database function
				// does.
				stat.executeQuery();
			}
		}catch(Exception ex){
			logger.error("QuartzRowupTask.initialize()",ex);
		}
	}
	
	private void createRowupJob(RowupConfig rowupConfig){
		logger.info("QuartzRowupTask.createRowupJob()");
		try{
			try ( Connection connection = DataBaseUtil.getDBConnection() ){
				PreparedStatement stat = connection.prepareStatement("/*NO LOAD BALANCE*/" + "select * from f_create_rowup_job_v2( )");
				stat.executeQuery();
			}
		}catch(Exception ex){
			logger.error("QuartzRowupTask.createRowupJob()",ex);
		}
	}
	
	private void doRowup(){
		logger.info("QuartzRowupTask.doRowup()");
		try{
			try ( Connection connection = DataBaseUtil.getDBConnection() ){
				PreparedStatement stat = connection.prepareStatement("/*NO LOAD BALANCE*/" + "select * from f_rowup_all_v2( )");
				stat.executeQuery();
			}
		}catch(Exception ex){
			logger.error("QuartzRowupTask.doRowup()",ex);
		}
	}
}
