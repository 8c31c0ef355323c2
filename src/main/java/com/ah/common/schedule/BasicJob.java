/*
 * Quartz job that takes the QuartzConfigure placed in its JobDataMap by BasicJobFactory, runs that
 * configuration's check, and sends every resulting GroupInfo through the IBasicRequest taken from
 * QuartzMgr when the job is constructed.
 */
package com.ah.common.schedule;

import com.ah.common.schedule.tranmit.IBasicRequest;

import java.sql.Timestamp;
import java.util.List;

import org.apache.commons.logging.Log;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class BasicJob implements Job{
	
	private QuartzConfigure checkConfigure;
	private IBasicRequest	mqFactory;
	
	protected final Log logger = QuartzMgr.getInstance().getLogger();
	
	public IBasicRequest getMqFactory() {
		return mqFactory;
	}

	public void setMqFactory(IBasicRequest mqFactory) {
		this.mqFactory = mqFactory;
	}
	
	public BasicJob(){
		setMqFactory(QuartzMgr.getInstance().getRequest());
	}
	
	public void execute(JobExecutionContext jobContext)
			throws JobExecutionException {
		JobDetail jobDetail = jobContext.getJobDetail();
		JobDataMap dataMap = jobDetail.getJobDataMap();
		// The key matches the one used in createDetailJob. A detail built elsewhere without it
		// would fail with a null dereference at the check call.
		checkConfigure = (QuartzConfigure)dataMap.get(QuartzConfigure.class.getName());
		long time = System.currentTimeMillis();
		Timestamp timestamp = new Timestamp(time);
		String day = timestamp.toString().substring(0, 10);//day
		List<GroupInfo> checkResults = checkConfigure.getCheck().check(checkConfigure);
		logger.info("Send to Queue NOW.. : " + checkResults.toString());
		logger.debug("checkResults.size()  : " + checkResults.size());
		for(int i =0;i<checkResults.size();i++){
			
			sendGroupInfo(checkResults.get(i));

			System.out.println(i + "repo task send to MQ!!");
			// Every group is sent, but only groups whose granularity is not T_TEST are logged at
			// warn level.
			if (checkResults.get(i).getGranularity()!=GroupInfo.T_TEST)
				logger.warn("Send Task ===> : " + checkResults.get(i).toString());
		}

	}
	/**
	 * Send group info to the message queue.
	 * @param group update group info 
	 */
	private void sendGroupInfo(GroupInfo group){
		getMqFactory().sendGourpInfo(group);
	}


	
}
