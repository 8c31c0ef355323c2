/*
 * Runs Configuration against a ConfigurationServer exported in an RMI registry on port 9900, whose
 * changed callback records each outcome in REPORTS. The tests look up shipped values and check
 * that a name@level path falls back to its parent. They bind servlet init parameters and push
 * changes through server.name, waiting for the listeners, REPORTS and the file cache to show them.
 * They also drive Connections and SQLsFactory against PostgreSQL. The registry, server and REPORTS
 * are shared, so each report is polled before the next change is pushed.
 */
package com.ah.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ah.common.TestConfiguration;
import com.ah.common.config.datasource.Connections;
import com.ah.common.config.datasource.SQLsFactory;
import com.ah.common.config.impl.ChangeListener;
import com.ah.common.schedule.DataBaseUtil;
import com.ah.common.util.stream.Stream;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.naming.NamingException;
import javax.servlet.ServletConfig;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.ConfigurationServer;

/** Configuration over the shipped bindings, changes pushed by the stand-in server, Connections */
public class ConfigurationTest {

	/** what the listeners reported to the server: "name changed" or "name failed" */
	static final BlockingQueue<String> REPORTS = new LinkedBlockingQueue<>();
	/**
	 * Set once in server(); its listeners list shows whether a change listener has registered yet.
	 */
	static ConfigurationServer server;

	@BeforeClass
	public static void server() throws Exception {
		// createRegistry throws if port 9900 is already taken, so server() can run only once per
		// JVM.
		LocateRegistry.createRegistry(9900);
		server = new ConfigurationServer() {
			@Override
			public void changed(long change, String name, boolean changed, Iterable<Exception> exceptions) {
				// Each report is the change id returned by server.name, followed by "changed" or
				// "failed"; the tests compare it with the id they pushed.
				REPORTS.add(change + (changed ? " changed" : " failed"));
			}
		};
		// The empty host in the URL names the local host.
		Naming.rebind("//:9900/ConfigurationNotifier", server);
		TestConfiguration.use("Test.Pushed=first", "Test.Failing=first", "Test.Level=base", "Test.Level@one=one");
	}

	private static <T> T lookup(String name) throws Exception {
		// Casting null to NamesListener picks that overload of lookup instead of the one taking a
		// String.
		return Configuration.lookup(name, (NamesListener<T>) null);
	}

	private static Object cached(String name) throws Exception {
		// Waits up to 100 × 50 ms = 5 s for the cache file to appear, then 100 ms more so the
		// write can finish before the file is read.
		for (int i = 0; i < 100 && !Files.exists(ChangeListener.file(name)); i++)
			Thread.sleep(50);
		Thread.sleep(100);
		return Stream.input(ChangeListener.file(name));
	}

	@Test
	public void lookupReturnsTheBoundValueAndCachesItToFile() throws Exception {
		assertEquals("org.postgresql.Driver", lookup("DataDriver"));
		assertEquals("org.postgresql.Driver", cached("DataDriver"));
		// The lookup keeps the bound value's type, here an Integer rather than a String.
		assertEquals(Integer.valueOf(1000), lookup("SessionsThreshold"));
	}

	@Test
	public void defaultsFallBackToTheParentPath() throws Exception {
		assertEquals("select now()", Configuration.lookup("SQL.Now", "postgresql"));
		assertEquals("select current_timestamp", Configuration.lookup("SQL.Now", "mysql"));
		// A path with a level that has no value, such as @v15 or @v8, falls back to the level
		// above it, so each database keeps its own statement.
		assertEquals("select now()", Configuration.lookup((NamesListener<String>) null, "SQL.Now@postgresql@v15"));
		assertEquals("select current_timestamp", Configuration.lookup((NamesListener<String>) null, "SQL.Now@mysql@v8"));
	}

	@Test
	public void initParametersAreBound() throws Exception {
		Configuration.load();
		Map<String, String> parameters = new HashMap<>();
		parameters.put("Test.Bound", "bound");
		parameters.put("Test.Int", "0x10");
		parameters.put("Test.Char", "yes");
		// Every call returns the map entry named by its first argument, so getInitParameter
		// answers from parameters.
		ServletConfig config = (ServletConfig) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ServletConfig.class },
				(proxy, method, arguments) -> parameters.get(arguments[0]));
		// bind and bindInt return false when the parameter was present and bound, true when it was
		// absent. bindInt reads "0x10" as 16, and bindChar keeps the first character, or '\0' when
		// the parameter is absent.
		assertFalse(Configuration.bind("Test.Bound", config));
		assertFalse(Configuration.bindInt("Test.Int", config));
		assertEquals('y', Configuration.bindChar("Test.Char", config));
		assertEquals("bound", ChangeListener.context.lookup("Test.Bound"));
		assertEquals(16, ChangeListener.context.lookup("Test.Int"));
		assertEquals('y', ChangeListener.context.lookup("Test.Char"));
		assertTrue(Configuration.bind("Test.Absent", config));
		assertTrue(Configuration.bindInt("Test.Absent", config));
		assertEquals('\0', Configuration.bindChar("Test.Absent", config));
	}

	private static void awaitListener() throws Exception {
		// Polls up to 100 × 50 ms = 5 s until the server holds a registered listener, and fails if
		// none registered.
		for (int i = 0; i < 100 && server.listeners.isEmpty(); i++)
			Thread.sleep(50);
		assertFalse("the change listener registered", server.listeners.isEmpty());
	}

	@Test
	public void pushedChangesReachListenersAndTheCache() throws Exception {
		BlockingQueue<String> values = new LinkedBlockingQueue<>();
		assertEquals("first", Configuration.lookup("Test.Pushed", new Configuration.NameListener<String>() {
			protected void change(String name, String value) {
				values.add(value);
			}
		}));
		// This listener throws on every change, so the push below is reported as failed even
		// though the lookup still returned the bound value.
		assertEquals("first", Configuration.lookup("Test.Failing", new NamesListener<String>() {
			public void name(String name, String value, Notifier changed) {
				throw new IllegalStateException("refused " + value);
			}
		}));
		awaitListener();

		long change = server.name("Test.Pushed", "second");
		// poll returns null after 10 s, so a push that never arrives fails the assertion instead
		// of hanging the test.
		assertEquals("second", values.poll(10, TimeUnit.SECONDS));
		assertEquals(change + " changed", REPORTS.poll(10, TimeUnit.SECONDS));
		assertEquals("second", cached("Test.Pushed"));
		assertEquals("second", lookup("Test.Pushed"));

		change = server.name("Test.Failing", "second");
		assertEquals(change + " failed", REPORTS.poll(10, TimeUnit.SECONDS));

		// a listener of a path hears the changes of the level it falls back to
		assertEquals("one", Configuration.lookup(new Configuration.NameListener<String>() {
			protected void change(String name, String value) {
				values.add(value);
			}
		}, "Test.Level@one@two"));
		change = server.name("Test.Level@one", "changed");
		assertEquals("changed", values.poll(10, TimeUnit.SECONDS));
		assertEquals(change + " changed", REPORTS.poll(10, TimeUnit.SECONDS));

		// a level that was never bound takes its first pushed value
		try {
			// The lookup throws NamingException, yet the listener passed to it still receives the
			// later push to the base name Test.Unbound.
			Configuration.lookup(new Configuration.NameListener<String>() {
				protected void change(String name, String value) {
					values.add(value);
				}
			}, "Test.Unbound@one");
			fail("Test.Unbound is not bound");
		} catch (NamingException expected) {
		}
		change = server.name("Test.Unbound", "bound");
		assertEquals("bound", values.poll(10, TimeUnit.SECONDS));
		assertEquals(change + " changed", REPORTS.poll(10, TimeUnit.SECONDS));
	}

	private static String column(Connection connection, String sql, boolean prepared) throws SQLException {
		// prepared selects a PreparedStatement or a plain Statement, so both paths pass through
		// the Connections wrappers.
		try (ResultSet result = prepared ? connection.prepareStatement(sql).executeQuery() : connection.createStatement().executeQuery(sql)) {
			result.next();
			// For SQL.* aliases only the column label is compared, because a value such as now()
			// differs on each run; "now=" means label now and an empty value part.
			return result.getMetaData().getColumnLabel(1) + '=' + (sql.startsWith("SQL.") ? "" : result.getString(1));
		}
	}

	@Test
	public void connectionsFollowTheConfiguredUrlAndStatements() throws Exception {
		Connections.driver(com.ah.common.async.Worker.DATA_DRIVER);
		try (Connection connection = Connections.connect(com.ah.common.async.Worker.DATA_SOURCE)) {
			assertEquals("current_database=hm", column(connection, "select current_database()", true));
			// Passing the alias SQL.Now instead of SQL shows that the connection substitutes the
			// configured statement, both prepared and plain.
			assertEquals("now=", column(connection, "SQL.Now", true));
			assertEquals("now=", column(connection, "SQL.Now", false));
		}

		// connectByHost("any") goes through DataBaseUtil, whose pooled connections carry work_mem
		// 16MB; the factory is cleared again afterwards so the following steps do not use it.
		Connections.setConnectionFactory(new DataBaseUtil());
		try (Connection connection = Connections.connectByHost("any")) {
			assertEquals("work_mem=16MB", column(connection, "show work_mem", false));
		}
		Connections.setConnectionFactory(null);

		// hm2 must exist before DataSource is pushed to point at it. The fixed 1 s sleep gives the
		// change time to reach Connections before the new connection is opened.
		DataBaseUtil.executeSQL("CREATE DATABASE hm2");
		awaitListener();
		server.name("DataSource", "jdbc:postgresql://127.0.0.1:5432/hm2?user=hm&password=hm");
		Thread.sleep(1000);
		try (Connection connection = Connections.connectByHost(com.ah.common.async.Worker.DATA_SOURCE)) {
			assertEquals("current_database=hm2", column(connection, "select current_database()", false));
		}

		// The handler passed to Connections.test is expected to back the pool for Test.Url, so the
		// connection answers isClosed with true.
		Connections.test("Test.Url", (proxy, method, arguments) -> "isClosed".equals(method.getName()) ? Boolean.TRUE : null);
		assertTrue(Connections.pool("Test.Url").getConnection().isClosed());
	}

	@Test
	public void sqlsFactoryMapsAliases() throws SQLException {
		// getSQL maps an alias to its statement text and returns null for an alias it does not
		// know.
		assertTrue(SQLsFactory.getSQL("SQL.TopologyDepthNow").endsWith("endTimeStamp is null order by depth limit 1"));
		assertNull(SQLsFactory.getSQL("SQL.Unknown"));

		// the statements by time run on a device history of this transaction alone
		try (Connection connection = DataBaseUtil.getDBConnection()) {
			// Auto-commit is off so the temporary tables, dropped ON COMMIT, stay alive through
			// the loop; the rollback at the end discards them.
			connection.setAutoCommit(false);
			connection.createStatement().execute("CREATE TEMP TABLE hive_ap (macaddress text, owner bigint) ON COMMIT DROP;"
					+ "CREATE TEMP TABLE network_device_history (mac text, topologygroup text[], begintimestamp timestamptz, endtimestamp timestamptz) ON COMMIT DROP;"
					+ "INSERT INTO hive_ap VALUES ('m1', 7); INSERT INTO network_device_history VALUES ('m1', '{g1,g2}', now() - interval '1 hour', null)");
			Timestamp now = new Timestamp(System.currentTimeMillis());
			for (String alias : new String[] { "SQL.TopologyDepth", "SQL.TopologyDepthTZ", "SQL.TopologyDepthRemaining", "SQL.TopologyDepthRemainingTZ" }) {
				PreparedStatement statement = connection.prepareStatement(SQLsFactory.getSQL(alias));
				// The plain aliases take owner 7 and are expected to return 2; the Remaining ones
				// take group g1 and return the array {g1,g2}. Both time parameters are now, which
				// falls inside the open history row that began an hour earlier.
				statement.setObject(1, alias.contains("Remaining") ? "g1" : (Object) 7L);
				statement.setTimestamp(2, now);
				statement.setTimestamp(3, now);
				try (ResultSet result = statement.executeQuery()) {
					assertTrue(alias, result.next());
					assertEquals(alias, alias.contains("Remaining") ? "{g1,g2}" : "2", result.getString(1));
				}
			}
			connection.rollback();
		}
	}
}
