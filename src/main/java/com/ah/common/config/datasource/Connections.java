/*
 * Serves named JDBC connection pools whose physical connections come from a DataSource proxy that
 * Connections itself handles. pool(...) keeps one Connections per name in a shared map, loads the
 * pool class named under POOL once, and has it wrap that proxy. Every call on the proxy returns a
 * Connection proxy, which opens a DriverManager connection from the current url on first real use.
 * When the configured URL changes, existing Connection proxies answer isValid(INVALID) with false,
 * so the pool reconnects them. The Statements subclass also replaces SQL strings starting with
 * "SQL." by configured text.
 */
package com.ah.common.config.datasource;

import com.ah.common.config.Configuration;
import com.ah.common.config.NamesListener;
import com.ah.common.util.reflect.ClassX;
import com.ah.common.util.reflect.Reflection;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.sql.DataSource;

/** Pooled {@link DataSource}s keyed by configuration name; the JDBC URL is looked up in the configuration
 * and followed when it changes. */
public class Connections implements InvocationHandler, NamesListener<String> {

	/**
	 * Loads the driver class whose name is configured under name, and loads it again whenever that
	 * value changes.
	 */
	public static void driver(String name) throws Exception {
		Class.forName(Configuration.lookup(name, new Configuration.NameListener<String>() {

			protected void change(String name, String value) throws ClassNotFoundException {
				Class.forName(value);
			}
		}));
	}

	/** Returns the {@link #IS_VALID} instance for "isValid", so it can be compared by reference. */
	static String name(Method m) {
		String name = m.getName();
		return IS_VALID.equals(name) ? IS_VALID : name;
	}

	/**
	 * Built with new String, so reference checks against it match only the instance that
	 * name(Method) hands out.
	 */
	private static final String IS_VALID = new String("isValid");

	protected Object connected(Object connection, Method method, String name, Object[] arguments) throws Exception {
		return method.invoke(connection, arguments);
	}

	/**
	 * Handles every DataSource method alike: whatever was called, it returns a fresh Connection
	 * proxy with its own lazily opened connection and its own record of the url used.
	 */
	public Object invoke(Object proxy, Method method, Object[] arguments) throws SQLException {
		return Reflection.proxy(new InvocationHandler() {

			private Object  connection;

			// The url this connection was opened with, compared by reference against the current
			// url.
			private String  stamp;

			public Object invoke(Object proxy, Method method, Object[] arguments) throws Exception {
				String name;
				if (null == connection) {
					// isValid before any connection exists answers true without opening one.
					if (IS_VALID == (name = name(method))) return Boolean.TRUE;
					connection = DriverManager.getConnection(stamp = url);
				} else if (stamp == url) {
					if (IS_VALID == (name = name(method))) return Boolean.TRUE;
				} else if (IS_VALID.equals(name = method.getName())) return INVALID
						== ((Number) arguments[0]).intValue() ? Boolean.FALSE
						: method.invoke(connection, arguments);
				// Reached by every call except isValid; after a URL change such calls still use
				// the connection opened with the old url. Example: once url changes, isValid(0)
				// returns false, while isValid(5) goes to the real connection.
				return connected(connection, method, name, arguments);
			}
		}, Connection.class);
	}

	String url;

	/**
	 * Timeout that TomCat.reset passes to isValid to ask whether the URL changed since the
	 * connection was opened.
	 */
	static final int INVALID = 0;

	public void name(String name, String value, NamesListener.Notifier notifier) {
		url = value;
		Configuration.changed(notifier);
	}

	/** Creates the pool on first use and again whenever the pool factory has changed. */
	protected DataSource getDataSource(String url) throws Exception {
		// stamp holds the Pool the current pool was built with, so swapping the static factory
		// causes a rebuild on the next call.
		if (null == pool || stamp != factory) {
			// Here the parameter url is the configuration name; the first call creates the proxy
			// and resolves the name to the JDBC URL, passing this as listener.
			if (null == this.url) {
				dataSource = Reflection.proxy(this, DataSource.class);
				this.url = Configuration.lookup(url, this);
			}
			pool = factory.create(dataSource);
			stamp = factory;
		}
		return pool;
	}

	private DataSource pool;

	private Object     dataSource, stamp;

	interface Pool {

		DataSource create(Object dataSource);
	}

	private static Pool                                 factory;

	private static ConcurrentMap<Object, Connections>   dataSources;

	public static final String                          POOL = "ConnectionPool";

	/**
	 * The first call loads the pool class named under POOL and follows later changes to it. Callers
	 * are serialized, so they share one Connections per key.
	 */
	static synchronized DataSource pool(String url, Factory factory) throws Exception {
		Connections connections;
		if (null == dataSources) {
			// Inside this method, factory is the Factory parameter and the Pool is reached as
			// Connections.factory; the listener installs a new Pool when POOL changes.
			Connections.factory = (Pool) ClassX.newInstance(Configuration.lookup(POOL, new Configuration.NameListener<String>() {

				protected void change(String name, String value) throws Exception {
					Connections.factory = (Pool) ClassX.newInstance(value);
				}
			}));
			(dataSources = new ConcurrentHashMap<>()).put(url,
					connections = factory.create());
		} else if (null == (connections = dataSources.get(url))) {
			// The first Factory to create an entry for a name decides its subclass; later calls
			// with another Factory get the existing entry.
			Connections concurrency = dataSources.putIfAbsent(url, connections = factory.create());
			if (null != concurrency) connections = concurrency;
		}
		return connections.getDataSource(url);
	}

	public static DataSource pool(String url) throws Exception {
		return pool(url, FACTORY);
	}

	private static interface Factory {

		Connections create();
	}

	static final Factory FACTORY = new Factory() {

		public Connections create() {
			return new Connections();
		}
	};

	static class Statements extends Connections {

		private String protocol;

		private String defaults(String sql) throws Exception {
			return Configuration.lookup(sql, protocol);
		}

		private static String lookup0(String sql) throws Exception {
			return Configuration.lookup(sql, (NamesListener<String>) null);
		}

		String lookup(String sql) throws Exception {
			if (null != protocol) return "" == protocol ? lookup0(sql) : defaults(sql);
			int index = url.indexOf(':', 6);
			if (-1 == index) {
				protocol = "";
				return lookup0(sql);
			}
			protocol = url.substring(5, index);
			return defaults(sql);
		}

		protected Object connected(Object connection, Method method, String name, Object[] arguments) throws Exception {
			if (null == name) name = method.getName();
			// The cases fall through into the empty default, and arguments[0] is replaced in place
			// before the reflective call.
			switch (name) {
				case "prepareStatement":
				case "prepareCall":
				case "nativeSQL":
					String sql = (String) arguments[0];
					if (sql.startsWith(SQL)) arguments[0] = lookup(sql);
				default:
			}
			return method.invoke(connection, arguments);
		}

		public void name(String name, String value, NamesListener.Notifier notifier) {
			// Cleared so that the next lookup derives the subprotocol from the new url.
			protocol = null;
			super.name(name, value, notifier);
		}
	}

	public static final String SQL = "SQL.";

	protected static final Factory STATEMENTs = new Factory() {

		public Connections create() {
			return new Statements();
		}
	};

	/**
	 * For SQL strings to be rewritten, the first call for a name must come through here, since
	 * pool(String) creates plain Connections.
	 */
	public static Connection connect(String name, Object... arguments) throws Exception {
		return pool(name, STATEMENTs).getConnection();
	}
	
	private static ConnectionFactory connectionFactory;
	
	public static void setConnectionFactory(ConnectionFactory connectionFactory) {
		Connections.connectionFactory = connectionFactory;
	}
	/**
	 * Uses the configured {@link ConnectionFactory} if one is set, otherwise {@link #connect(String, Object...)}.
	 */
	public static Connection connectByHost(String name, Object... arguments)  throws Exception {
		if(connectionFactory!=null)
			return connectionFactory.getConnection(name, arguments);
		else
			return connect(name, arguments);
	}

	/**
	 * Replaces the whole map with one entry whose DataSource answers any call with a Connection
	 * proxy backed by the given handler; because dataSources is then non-null, pool(...) never
	 * loads POOL.
	 */
	public static void test(String url, final InvocationHandler connection) {
		(dataSources = new ConcurrentHashMap<>()).put(url, new Connections() {

			protected DataSource getDataSource(String url) {
				return Reflection.proxy(new InvocationHandler() {

					public Object invoke(Object proxy, Method method, Object[] arguments) {
						return Reflection.proxy(connection, Connection.class);
					}
				}, DataSource.class);
			}
		});
	}
	
	
}
