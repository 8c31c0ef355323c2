/*
 * Runs against the configured PostgreSQL database. It checks the session settings the pool applies
 * for each scope and level, and DataBaseUtil's query helpers on a scratch table, including how
 * they report failures. It checks the application rollup limits and the watch lists built from
 * seeded application tables. Last, it saves one entity of each report family through Hibernate and
 * reads each back.
 */
package com.ah.common.schedule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ah.common.Database;
import com.ah.common.bo.ReportRollupRecord;
import com.ah.common.bo.ReportTimeNetworkDevicesMinute;
import com.ah.common.bo.apcpumemory.ReportCpuMemoryHour;
import com.ah.common.bo.clientdata.ReportClientDataDate;
import com.ah.common.bo.hmcpumemory.ReportHMCpuMemoryWeek;
import com.ah.common.bo.network.ReportNetworkErrorMonth;
import com.ah.common.bo.newslastats.ReportNewSLAStatsWeek;
import com.ah.common.bo.portnetwork.ReportPortNetworkHour;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.junit.Test;

/** Pooled access with the shipped settings, application rollup settings, report entities */
public class DatabaseTest {

	private static String show(Connection connection, String name) throws Exception {
		return C3P0DBPool.getConfig(connection, name);
	}

	@Test
	public void poolSetsWorkMemOfTheScopeAndNestLoop() throws Exception {
		// dbconfigure.conf DB_WORK_MEMORY=384 lies in scope 256-1024: default 16, high 64
		try (Connection connection = DataBaseUtil.getDBConnection()) {
			assertEquals("16MB", show(connection, "work_mem"));
			assertEquals("on", show(connection, "enable_nestloop"));
		}
		// With scope report and level high, the connection gets the high work_mem and nested loops
		// turned off.
		try (Connection connection = new DataBaseUtil().getConnection(null, "report", "high", false)) {
			assertEquals("64MB", show(connection, "work_mem"));
			assertEquals("off", show(connection, "enable_nestloop"));
		}
		// With the last argument true, the default level still gives the default work_mem.
		try (Connection connection = new DataBaseUtil().getConnection(null, "report", "default", true)) {
			assertEquals("16MB", show(connection, "work_mem"));
		}
	}

	@Test
	public void queriesCreatesInsertsAndFailures() throws Exception {
		// Dropping the table first lets the test run again on a database that kept it.
		DataBaseUtil.executeSQL("DROP TABLE IF EXISTS test_util");
		assertTrue(DataBaseUtil.createTable("test_util", "(id int, name text)"));
		assertTrue(DataBaseUtil.insertTable("test_util", "VALUES (1, 'a'), (2, 'b')"));
		// A single-column query yields a list of values, and a multi-column query a list of
		// Object[] rows. The parameterized form binds the array in order.
		assertEquals(Arrays.asList(1, 2), DataBaseUtil.executeQuery("SELECT id FROM test_util ORDER BY id"));
		List<?> rows = DataBaseUtil.executeQuery("SELECT id, name FROM test_util ORDER BY id");
		assertArrayEquals(new Object[] { 2, "b" }, (Object[]) rows.get(1));
		assertEquals(Arrays.asList("b"), DataBaseUtil.executeQuery("SELECT name FROM test_util WHERE id = ? AND name <> ?", new Object[] { 2, "a" }));
		// executeQuerry returns a ResultSet that the test walks itself, by label and by index.
		ResultSet result = DataBaseUtil.executeQuerry("SELECT id, name FROM test_util ORDER BY id");
		assertTrue(result.next());
		assertEquals("a", result.getString("name"));
		assertTrue(result.next());
		assertEquals(2, result.getInt(1));
		assertFalse(result.next());
		// Failures come back as values, not exceptions: null from the ResultSet form, an empty
		// list from the list forms, and false from executeSQL and from createTable on an existing
		// table.
		assertNull(DataBaseUtil.executeQuerry("SELECT nothing FROM no_such_table"));
		assertTrue(DataBaseUtil.executeQuery("SELECT nothing FROM no_such_table").isEmpty());
		assertTrue(DataBaseUtil.executeQuery("SELECT ? FROM no_such_table", new Object[] { 1 }).isEmpty());
		assertTrue(DataBaseUtil.executeQuery("").isEmpty());
		assertFalse(DataBaseUtil.executeSQL("INSERT INTO no_such_table VALUES (1)"));
		assertFalse(DataBaseUtil.createTable("test_util", "(id int)"));
	}

	@Test
	public void applicationRollupSettingsAndWatchLists() {
		ApplicationRollupConfig config = ApplicationRollupConfigImpl.getInstance();
		// A delta of 0 means the float settings must match exactly.
		assertEquals(0.01f, config.getIndividualUsage(), 0f);
		assertEquals(0.9f, config.getTopAppUsage(), 0f);
		assertEquals(10, config.getLimitDayNum());
		assertEquals(30, config.getLimitWeekNum());
		assertEquals(3, config.getLeastAppNumber());

		// Link tables are emptied before the tables they refer to. The seed gives apps 1 and 2
		// codes 101 and 102, custom app 1 code 9001, profile 10 to owner 7 with apps 1 and 2, and
		// profile 20 to owner 8 with app 2 and custom app 1. AP1 and AP2 belong to owner 7, AP3 to
		// owner 8 and AP4 to owner 9, which has no profile.
		Database.sql("DELETE FROM appprofile_app", "DELETE FROM appprofile_custom_app", "DELETE FROM application",
				"DELETE FROM custom_application", "DELETE FROM application_profile", "DELETE FROM hive_ap",
				"INSERT INTO application VALUES (1, 101), (2, 102)", "INSERT INTO custom_application VALUES (1, 9001)",
				"INSERT INTO application_profile VALUES (10, 7), (20, 8)",
				"INSERT INTO appprofile_app VALUES (10, 1), (10, 2), (20, 2)", "INSERT INTO appprofile_custom_app VALUES (20, 1)",
				"INSERT INTO hive_ap VALUES ('AP1', 7, 0), ('AP2', 7, 0), ('AP3', 8, 0), ('AP4', 9, 0)");

		// Three entries from four seeded APs. AP2 of owner 7 gets 101 and 102 through profile 10,
		// and AP3 of owner 8 gets only 102, because the custom app is not listed per AP.
		Map<String, List<Integer>> perAP = config.getMaxWatchlistAppNumber();
		assertEquals(3, perAP.size());
		assertEquals(Arrays.asList(101, 102), perAP.get("AP2"));
		assertEquals(Arrays.asList(102), perAP.get("AP3"));

		// Each domain has two entries: owner 7 has its two standard apps, and owner 8 has app 102
		// plus the custom 9001, which is keyed by its own code.
		Map<Long, Map<Integer, Integer>> perDomain = config.getWatchAppPerVHM();
		assertEquals(2, perDomain.get(7L).size());
		assertEquals(2, perDomain.get(8L).size());
		assertEquals(Integer.valueOf(9001), perDomain.get(8L).get(9001));
	}

	@Test
	public void entitiesOfEachFamilyPersistAndLoad() {
		// One entity of each report family, each with one field set, is saved in a single
		// transaction. ids keeps the order of rows, so each entity can be read back by its index.
		ReportRollupRecord record = new ReportRollupRecord();
		record.setMetrixGroup("ClientDataImpl");
		record.setGranularity(3);
		ReportTimeNetworkDevicesMinute device = new ReportTimeNetworkDevicesMinute();
		device.setMaxcpu(77);
		ReportCpuMemoryHour cpu = new ReportCpuMemoryHour();
		cpu.setApmac("AP1");
		ReportClientDataDate client = new ReportClientDataDate();
		client.setOwner(5L);
		ReportHMCpuMemoryWeek hm = new ReportHMCpuMemoryWeek();
		hm.setTimestamp(123);
		ReportNetworkErrorMonth error = new ReportNetworkErrorMonth();
		error.setOwner(6L);
		ReportNewSLAStatsWeek sla = new ReportNewSLAStatsWeek();
		sla.setApName("ap");
		ReportPortNetworkHour port = new ReportPortNetworkHour();
		port.setOwner(8L);
		Object[] rows = { record, device, cpu, client, hm, error, sla, port };
		Serializable[] ids = new Serializable[rows.length];
		try (Session session = Database.sessions().openSession()) {
			session.beginTransaction();
			for (int i = 0; i < rows.length; i++)
				ids[i] = session.save(rows[i]);
			session.getTransaction().commit();
		}
		// A new session reads from the database rather than from the first session's cache.
		try (Session session = Database.sessions().openSession()) {
			assertEquals(Integer.valueOf(3), session.get(ReportRollupRecord.class, ids[0]).getGranularity());
			assertEquals(77, session.get(ReportTimeNetworkDevicesMinute.class, ids[1]).getMaxcpu());
			assertEquals("AP1", session.get(ReportCpuMemoryHour.class, ids[2]).getApmac());
			assertEquals(Long.valueOf(5), session.get(ReportClientDataDate.class, ids[3]).getOwner());
			assertEquals(123, session.get(ReportHMCpuMemoryWeek.class, ids[4]).getTimestamp());
			assertEquals(Long.valueOf(6), session.get(ReportNetworkErrorMonth.class, ids[5]).getOwner());
			assertEquals("ap", session.get(ReportNewSLAStatsWeek.class, ids[6]).getApName());
			assertEquals(Long.valueOf(8), session.get(ReportPortNetworkHour.class, ids[7]).getOwner());
		}
	}
}
