/*
 * Provides the Tomcat JDBC pool as the Connections.Pool implementation, wrapping the Connections
 * DataSource proxy in a pooled DataSource with a chain of interceptors. TomCat is itself the last
 * interceptor, so its reset checks each handed-out connection through isValid(INVALID) and
 * reconnects it after a URL change. The Statements variant swaps the library's statement decorator
 * for Decorator, which also rewrites "SQL." names passed to plain Statement execute calls.
 */
package com.ah.common.config.datasource;

import com.ah.common.util.iterable.ArrayX;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

import org.apache.tomcat.jdbc.pool.ConnectionPool;
import org.apache.tomcat.jdbc.pool.JdbcInterceptor;
import org.apache.tomcat.jdbc.pool.PoolConfiguration;
import org.apache.tomcat.jdbc.pool.PoolProperties;
import org.apache.tomcat.jdbc.pool.PooledConnection;
import org.apache.tomcat.jdbc.pool.interceptor.StatementDecoratorInterceptor;

/** @see org.apache.tomcat.jdbc.pool.interceptor.ResetAbandonedTimer
 * @see org.apache.tomcat.jdbc.pool.interceptor.StatementDecoratorInterceptor */
public class TomCat extends JdbcInterceptor implements Connections.Pool {

	/** @see org.apache.tomcat.jdbc.pool.JdbcInterceptor#reset(org.apache.tomcat.jdbc.pool.ConnectionPool, org.apache.tomcat.jdbc.pool.PooledConnection) */
	public void reset(ConnectionPool parent, PooledConnection con) {
		// The pool calls this when a connection is handed out. isValid(INVALID) goes through the
		// Connections proxy, which answers false only after the configured URL changed; an
		// exception here also leads to a reconnect.
		try {
			// A failing isValid is treated like a stale connection and falls through to reconnect.
			if (con.getConnection().isValid(Connections.INVALID)) return;
		} catch (SQLException e) {}
		try {
			con.reconnect();
		} catch (SQLException e) {
			// reset declares no checked exceptions, so a failed reconnect is wrapped.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Semicolon-separated interceptor names; TomCat itself is listed so the pool calls its reset.
	 */
	protected String interceptors() {
		return "ConnectionState;ResetAbandonedTimer;StatementFinalizer;StatementDecoratorInterceptor;" + TomCat.class.getName();
	}

	/**
	 * dataSource is the Connections DataSource proxy, from which the pool draws its physical
	 * connections.
	 */
	public DataSource create(Object dataSource) {
		PoolConfiguration config = new PoolProperties();
		config.setDataSource(dataSource);
		config.setJdbcInterceptors(interceptors());
		return new org.apache.tomcat.jdbc.pool.DataSource(config);
	}

	public static class Statements extends TomCat {

		public static class Decorator extends StatementDecoratorInterceptor {

			private ConnectionPool        pool;

			private Connections.Statements statements;

			/**
			 * Only remembers the pool, which is needed later to reach the Connections.Statements
			 * handler.
			 */
			public void reset(ConnectionPool parent, PooledConnection con) {
				this.pool = parent;
			}

			protected Object createDecorator(Object pooledConnection, final Method method, Object[] args, Object statement, Constructor<?> constructor, final String sql)
					throws InstantiationException, IllegalAccessException, InvocationTargetException {
				StatementProxy<Statement> statementProxy = new StatementProxy<Statement>((Statement) statement, sql) {

					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						switch (method.getName()) {
							case "addBatch":
							case "execute":
							case "executeQuery":
							case "executeUpdate":
								// Only calls that take an SQL string are rewritten; prepared
								// statements were already rewritten by
								// Connections.Statements.connected.
								if (!ArrayX.empty(args)) {
									String sql = (String) args[0];
									if (sql.startsWith(Connections.SQL)) {
										// The pool's DataSource is the proxy made in
										// Connections.getDataSource, so its handler is the
										// Connections instance; the cast holds only for pools
										// created through connect, and the result is cached.
										if (null == statements) statements = (Connections.Statements) Proxy.getInvocationHandler(pool.getPoolProperties().getDataSource());
										args[0] = statements.lookup(sql);
									}
								}
							default:
						}
						return super.invoke(proxy, method, args);
					}
				};
				// The statement proxy gets its outer proxy, pooled connection and constructor
				// before it is returned.
				Object actualProxy = constructor.newInstance(statementProxy);
				statementProxy.setActualProxy(actualProxy);
				statementProxy.setConnection(pooledConnection);
				statementProxy.setConstructor(constructor);
				return actualProxy;
			}
		}

		protected String interceptors() {
			return "ConnectionState;ResetAbandonedTimer;StatementFinalizer;" + Decorator.class.getName() + ';' + TomCat.class.getName();
		}
	}
}
