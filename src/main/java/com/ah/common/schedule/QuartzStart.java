/*
 * A thread that sets up the QuartzMgr singleton in its constructor and then loads its jobs when
 * started. The constructor supplies the config directory, request implementation, queue size,
 * queue and database settings taken from system properties.
 */
package com.ah.common.schedule;

import com.ah.common.schedule.tranmit.BasicQueue;
import com.ah.common.schedule.tranmit.DefaultRequestImlp;

import javax.servlet.ServletContextEvent;

public class QuartzStart extends Thread {

	public QuartzStart(ServletContextEvent context) {
		setName(QuartzMgr.class.getName());
		this.context = context;

		// 配制配制文件所在的目录
		QuartzMgr.getInstance().setConfigurePath(RepoConfigure.configurePath);

		QuartzMgr.getInstance().setRequest(new DefaultRequestImlp());

		// BasicQueue reads the maximum size once, when its class loads below.
		QuartzMgr.getInstance().setQueueMaxSize(10000);

		QuartzMgr.getInstance().setQueue(new BasicQueue());

		QuartzMgr.getInstance().setDbIPAddressURL(
				System.getProperty("what?"));

		QuartzMgr.getInstance().setUsername(
				System.getProperty("hm.connection.username"));

		QuartzMgr.getInstance().setPassword(
				System.getProperty("hm.connection.password"));

	}

	private ServletContextEvent context;

	@Override
	public void run() {
		// The setup runs on the thread that builds this object, but the job files are read and
		// scheduled on this thread.
		QuartzMgr.getInstance().load();
	}

	public static void main(String[] args) {
		
		// The context is only stored here and never read, so passing null is allowed.
		QuartzStart quartzStart = new QuartzStart(null);
		quartzStart.start();
	}

}
