/*
 * Static JDBC helpers over the C3P0DBPool pool, plus the ConnectionFactory hook that passes
 * parameters through to that pool. Each helper takes a connection, runs a single statement and
 * releases the connection before returning. Failures are logged or printed rather than thrown, so
 * callers see an empty list, false or null instead of an exception.
 */
package com.ah.common.schedule;

import com.ah.common.config.datasource.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import org.apache.commons.logging.Log;

public class DataBaseUtil implements ConnectionFactory  {
	protected static final Log logger = QuartzMgr.getInstance().getLogger();
    
    /**
     * Returns null, after logging, when the pool throws; callers must check for null.
     */
    public static Connection getDBConnection() {
        try {
        	return C3P0DBPool.instance.getConnection();
		} catch (Exception e) {
			logger.info("get DB connection failed : " , e);
		}
        return null;
    }
    
    /**
     * Only SQLException is caught, so a null connection throws NullPointerException to the caller.
     */
    public static boolean closeConnection(Connection conn) {
		try {
			conn.close();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Runs a plain statement and reads the whole result into memory before the connection is
	 * closed.
	 */
	public static List<?> executeQuery(String sql) {
		List<Object> resultList = new ArrayList<Object>();
		Connection c = null;
		Statement stat = null;
		ResultSet rs = null;
		int columnCount = 0;
		// A null or empty query, or no connection, gives an empty list without touching the
		// database.
		if(sql == null || sql.equalsIgnoreCase(""))
			return resultList;
		else
			c=getDBConnection();
		if (c == null)
			return resultList;
		try {
			stat = c.createStatement();
			rs = stat.executeQuery(sql);
			columnCount = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				// Row shape depends on the column count: several columns give an Object[] per row,
				// a single column gives the bare value.
				if (columnCount > 1) {
					Object[] objs = new Object[columnCount];
					for (int i = 0; i < columnCount; i++) {
						objs[i] = rs.getObject(i + 1);
					}
					resultList.add(objs);
				} else {
					resultList.add(rs.getObject(1));
				}
			}
		} catch (SQLException e) {
			logger.error("Fail to execute query",e);
		} finally {
			try {
				if (null != rs) {
					rs.close();
				}
			} catch (SQLException e) {
			}
			try {
				if (null != stat) {
					stat.close();
				}
			} catch (SQLException e) {
			}
			try {
				if (null != c) {
					c.close();
				}
				// The connection is closed again after the close just above.
				closeConnection(c);
			} catch (SQLException e) {
			}
		}
		return resultList;
	}
	/**
	 * Same behavior as the plain variant, but values are bound through a PreparedStatement.
	 */
	public static List<?> executeQuery(String sql, Object[] args) {
		List<Object> resultList = new ArrayList<Object>();
		Connection c = null;
		PreparedStatement stat = null;
		ResultSet rs = null;
		int columnCount = 0;
		if(sql == null || sql.equalsIgnoreCase("")){
			return resultList;
		}else{
			c=getDBConnection();
		}
		if (c == null){
			return resultList;
		}
		try {
			stat = c.prepareStatement(sql);
			/**
			 * bind values
			 * */
			if(args != null){
				for(int index=0;index<args.length;index++){
					// JDBC parameters are 1-based, so args[0] fills the first placeholder.
					stat.setObject(index+1, args[index]);
				}
			}
			rs = stat.executeQuery();
			columnCount = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				if (columnCount > 1) {
					Object[] objs = new Object[columnCount];
					for (int i = 0; i < columnCount; i++) {
						objs[i] = rs.getObject(i + 1);
					}
					resultList.add(objs);
				} else {
					resultList.add(rs.getObject(1));
				}
			}
		} catch (SQLException e) {
			logger.error("Fail to execute query",e);
		} finally {
			try {
				if (null != rs) {
					rs.close();
				}
			} catch (SQLException e) {
			}
			try {
				if (null != stat) {
					stat.close();
				}
			} catch (SQLException e) {
			}
			try {
				if (null != c) {
					c.close();
				}
				closeConnection(c);
			} catch (SQLException e) {
			}
		}
		return resultList;
	}

	/**
	 * create table by tableName	
	 * @param tableName
	 * @param SQLStr
	 * @return if success
	 */
	public static boolean createTable(String tableName, String SQLStr) {
		// No space is added after the table name, so SQLStr must begin with a space or an opening
		// parenthesis.
		String createStr = "CREATE TABLE " + tableName + SQLStr;
		System.out.println(createStr);
		return executeSQL(createStr);
	}

	/**
	 * insert a row to table by tableName
	 * @param tableName
	 * @param SQLStr
	 * @return if success
	 */
	public static boolean insertTable(String tableName, String SQLStr) {
		String insertStr = "INSERT   INTO " + tableName + " " + SQLStr;
		return executeSQL(insertStr);
	}

	/**
	 * execute the sql
	 * @param SQLStr 
	 * @return the result
	 */
	public static boolean executeSQL(String SQLStr) {
		// Returns false without a connection or after logging any SQLException, and true
		// otherwise. A connection is released in both cases.
		Connection conn = getDBConnection();
		Statement stmt = null;
		if (conn == null)
			return false;
		
		try {
			stmt = conn.createStatement();
			stmt.executeUpdate(SQLStr);
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error(e.getMessage());
			return false;
		} finally {
			try {
				if (null != stmt) {
					stmt.close();
				}
			} catch (SQLException e) {
			}
			closeConnection(conn);
		}
		return true;
	}

	/**
	 * execute the sql
	 * @param SQLStr
	 * @return the result
	 */
	public static ResultSet executeQuerry(String SQLStr) {
		Connection conn = getDBConnection();
		ResultSet rs = null;
		if (conn == null)
			return null;
		try {
			PreparedStatement ps = conn.prepareStatement(SQLStr);
			CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
			// The rows are copied into a CachedRowSet so they can still be read after the
			// connection is closed below. A null return means no connection or a logged
			// SQLException.
			rows.populate(ps.executeQuery());
			rs = rows;
		} catch (SQLException e) {
		    e.printStackTrace();
		}finally{
			closeConnection(conn);
		}

		return rs;
	}

	/**
	 * The config argument is ignored; only the parameters are passed to the pool.
	 */
	@Override
	public Connection getConnection(String config, Object... parameter) throws Exception {
		return C3P0DBPool.instance.getConnection(parameter);
	}
	
	
}
