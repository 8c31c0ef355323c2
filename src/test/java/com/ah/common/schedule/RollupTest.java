/*
 * Tests the rollup scheduling against the database. CheckPreviousJob.check builds GroupInfo tasks
 * from HM_REPO_ROLLUP_RECORD rows for two domains in different zones. QuartzStart schedules the
 * shipped tasks, and a triggered job fills QuartzMgr's queue. ActiveMQRequestImpl sends a
 * serialized GroupInfo to an in-VM broker. GroupInfo derives AP start and end times from a start
 * time and an hour offset. domains() clears the records and seeds domains 1 and 2 before each
 * test.
 */
package com.ah.common.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ah.common.Database;
import com.ah.common.schedule.tranmit.ActiveMQRequestImpl;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.junit.Before;
import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;

/** Rollup scheduler v1: the checks, the shipped .tasks files, the senders, GroupInfo's times */
public class RollupTest {

	private static final long HOUR = 3600000L, DAY = 24 * HOUR, WEEK = 7 * DAY;
	private static final String GROUP = "ClientDataImpl";

	@Before
	public void domains() {
		Database.sessions();
		Database.sql("DELETE FROM HM_REPO_ROLLUP_RECORD", "DELETE FROM hm_domain",
				"INSERT INTO hm_domain VALUES (1, 'America/Los_Angeles'), (2, 'Asia/Tokyo')");
	}

	/**
	 * Inserts one record for GROUP, using owner also as the domain id; timeZone is the hour offset
	 * stored with it.
	 */
	private static void record(long owner, int granularity, int timeZone, long lastChangedTime) {
		Database.sql("INSERT INTO HM_REPO_ROLLUP_RECORD (owner, timestamp, metrixGroup, granularity, lastChangedTime, rollupMode, domainID, timeZone) VALUES ("
				+ owner + ", 0, '" + GROUP + "', " + granularity + ", " + lastChangedTime + ", 1, " + owner + ", " + timeZone + ")");
	}

	private static QuartzConfigure configure(int sample, int previousCheckTimes) {
		QuartzConfigure configure = new QuartzConfigure();
		configure.setGroups(new String[] { GROUP });
		configure.setSample(String.valueOf(sample));
		configure.setRollupMode("1");
		configure.setPreviousCheckTimes(String.valueOf(previousCheckTimes));
		configure.setDelayHour("0");
		return configure;
	}

	/** start times of the tasks of GROUP for the domain, in the order given */
	private static List<Long> starts(List<GroupInfo> tasks, int domain) {
		List<Long> starts = new ArrayList<>();
		for (GroupInfo task : tasks)
			if (GROUP.equals(task.getMetricGroup()) && domain == task.getDamainID())
				starts.add(task.getStartTime());
		return starts;
	}

	private static List<Long> times(long... times) {
		List<Long> list = new ArrayList<>();
		for (long time : times)
			list.add(time);
		return list;
	}

	@Test
	public void hourlyGivesMissedHoursUpToTheLimitAndTheCurrent() {
		// Start of the current UTC hour. Domain 1's last change lies 2.5 hours before it, so it
		// gets the two hours after that, newest first, and then the current hour.
		long hour = System.currentTimeMillis() / HOUR * HOUR;
		record(1, 2, -8, hour - 2 * HOUR - HOUR / 2);
		record(2, 2, 9, hour);
		List<GroupInfo> tasks = new CheckPreviousJob().check(configure(2, 3));
		assertEquals(times(hour - HOUR, hour - 2 * HOUR, hour), starts(tasks, 1));
		// Domain 2 last changed at the current hour, so it gets no GROUP task.
		assertTrue(starts(tasks, 2).isEmpty());
		// the 8 other metric groups, never rolled up: 3 missed hours and the current per domain
		assertEquals(8 * 2 * 4 + 3, tasks.size());
	}

	/**
	 * Start of the previous period in zone: yesterday's midnight for granularity 3, the previous
	 * week's Sunday midnight for 4, and otherwise the first of last month. Truncating to the UTC
	 * hour first already zeroes the minutes for these whole-hour zones, so only the hour is reset.
	 */
	private static long previous(String zone, int granularity) {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(zone));
		calendar.setTimeInMillis(System.currentTimeMillis() / HOUR * HOUR);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		if (3 == granularity)
			return calendar.getTimeInMillis() - DAY;
		if (4 == granularity) {
			calendar.setFirstDayOfWeek(Calendar.SUNDAY);
			calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
			return calendar.getTimeInMillis() - WEEK;
		}
		calendar.add(Calendar.MONTH, -1);
		calendar.set(Calendar.DATE, 1);
		return calendar.getTimeInMillis();
	}

	@Test
	public void dailyWeeklyAndMonthlyGiveThePreviousPeriodPerDomain() {
		// Domain 1's record lies 2.5 days before its previous day, so it gets the two days after
		// that record and then the previous day. Domain 2's record sits on its previous day, so it
		// gets nothing.
		long day1 = previous("America/Los_Angeles", 3), day2 = previous("Asia/Tokyo", 3);
		record(1, 3, -8, day1 - 2 * DAY - DAY / 2);
		record(2, 3, 9, day2);
		List<GroupInfo> tasks = new CheckPreviousJob().check(configure(3, 3));
		assertEquals(times(day1 - DAY, day1 - 2 * DAY, day1), starts(tasks, 1));
		assertTrue("latest record in that day", starts(tasks, 2).isEmpty());

		long week2 = previous("Asia/Tokyo", 4);
		// No weekly records exist, so each domain gets its previous week and the two weeks before
		// it, each computed in its own zone.
		tasks = new CheckPreviousJob().check(configure(4, 2));
		assertEquals(times(previous("America/Los_Angeles", 4) - WEEK, previous("America/Los_Angeles", 4) - 2 * WEEK,
				previous("America/Los_Angeles", 4)), starts(tasks, 1));
		assertEquals(times(week2 - WEEK, week2 - 2 * WEEK, week2), starts(tasks, 2));

		// Domain 1 now has a record for its previous month, so only domain 2 gets the start of
		// last month.
		record(1, 5, -8, previous("America/Los_Angeles", 5));
		tasks = new CheckPreviousJob().check(configure(5, 1));
		assertTrue("latest record in that month", starts(tasks, 1).isEmpty());
		assertEquals(times(previous("Asia/Tokyo", 5)), starts(tasks, 2));
	}

	@Test
	public void shippedTasksScheduleOneJobEachAndAJobQueuesItsTasks() throws Exception {
		// After run, the default scheduler holds four jobs in group1.
		QuartzStart start = new QuartzStart(null);
		start.run();
		Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
		assertEquals(4, scheduler.getJobKeys(org.quartz.impl.matchers.GroupMatcher.jobGroupEquals("group1")).size());
		scheduler.triggerJob(new JobKey("daily", "group1"));
		// Waits up to 20 s for the first task to reach the queue, then 500 ms more so the job can
		// finish queuing before the count.
		long end = System.currentTimeMillis() + 20000;
		while (QuartzMgr.getInstance().getQueue().empty() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		Thread.sleep(500);
		int queued = 0;
		// get removes each task, so this loop both counts the queue and checks that every task has
		// the daily granularity 3.
		for (; !QuartzMgr.getInstance().getQueue().empty(); queued++)
			assertEquals(3, QuartzMgr.getInstance().getQueue().get().getGranularity());
		// 9 groups, 2 domains, the previous day and 3 missed ones: none dropped
		assertEquals(9 * 2 * 4, queued);
		QuartzMgr.getInstance().stop();
	}

	@Test
	public void activeMQRequestDeliversTheGroupInfo() throws Exception {
		BrokerService broker = new BrokerService();
		broker.setBrokerName("rollup");
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.start();
		try {
			// create=false makes the VM transport join the broker started above instead of
			// starting its own.
			Connection connection = new ActiveMQConnectionFactory("vm://rollup?create=false").createConnection();
			connection.start();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer consumer = session.createConsumer(session.createQueue("my-queue"));
			GroupInfo sent = new GroupInfo();
			sent.setMetricGroup(GROUP);
			sent.setGranularity(GroupInfo.T_DAY);
			sent.setStartTime(1343692800000L);
			sent.setDamainID(4);
			ActiveMQRequestImpl.setUrl("vm://rollup?create=false");
			new ActiveMQRequestImpl().sendGourpInfo(sent);
			BytesMessage message = (BytesMessage) consumer.receive(10000);
			// The body holds the Java serialization of the GroupInfo; comparing toString checks
			// that the printed fields survived the round trip.
			byte[] bytes = new byte[(int) message.getBodyLength()];
			message.readBytes(bytes);
			GroupInfo received = (GroupInfo) new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
			assertEquals(sent.toString(), received.toString());
			connection.close();
		} finally {
			broker.stop();
		}
	}

	@Test
	public void apStartAndEndTimesFollowTheOffset() {
		GroupInfo info = new GroupInfo();
		info.setStartTime(1343692800000L); // 2012-07-31 00:00 GMT
		info.setTimeZone(-8);
		info.setGranularity(GroupInfo.T_DAY);
		// Times are the start shifted by the offset in hours and written as a yyyyMMddHHmmss
		// number. An offset of -8 moves the start eight hours back, and the end lies one day, one
		// week or one month after the start for daily, weekly and monthly.
		assertEquals(20120730160000L, info.getAPStartTime());
		assertEquals(20120731160000L, info.getAPEndTime());
		info.setGranularity(GroupInfo.T_WEEKLY);
		assertEquals(20120806160000L, info.getAPEndTime());
		info.setGranularity(GroupInfo.T_MONTH);
		assertEquals(20120830160000L, info.getAPEndTime());
		// With +9, the start and the month end move nine hours forward instead.
		info.setTimeZone(9);
		assertEquals(20120731090000L, info.getAPStartTime());
		assertEquals(20120831090000L, info.getAPEndTime());
		info.setGranularity(GroupInfo.T_HOUR);
		assertEquals(20120101010101L, info.getAPEndTime());
	}
}
