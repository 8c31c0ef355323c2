/*
 * Builds the Quartz JobDetail and cron Trigger for one QuartzConfigure. The job is named after the
 * configuration in "group1", and the trigger is named after its check in TRIGGERGROUP.
 */
package com.ah.common.schedule;

import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

public class BasicJobFactory {
	public static final String JOBGROUP = "myjobgroup";
	public static final String TRIGGERGROUP = "mytriggergroup";

	public BasicJobFactory() {
	}

	public static JobDetail createDetailJob(QuartzConfigure checkConfigure) {
		JobDetail jobDetail = JobBuilder.newJob(BasicJob.class).withIdentity(checkConfigure.getName(), "group1").build();
		// Stores the configuration under the class-name key that BasicJob.execute reads.
		jobDetail.getJobDataMap().put(QuartzConfigure.class.getName(), checkConfigure);
		return jobDetail;
	}
	
	public static Trigger createTrigger(QuartzConfigure checkConfigure) {
		
		TriggerBuilder<Trigger> triggerBuild = TriggerBuilder.
			newTrigger().withIdentity(checkConfigure.getCheck().getName(),
					TRIGGERGROUP);
		// An invalid cron expression makes cronSchedule throw before any trigger is built.
		return triggerBuild.withSchedule(CronScheduleBuilder.cronSchedule(
					checkConfigure.getExpression())).build();
	}


}
