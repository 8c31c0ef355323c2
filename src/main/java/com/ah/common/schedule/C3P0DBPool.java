/*
 * Holds one process-wide c3p0 connection pool and hands out connections with per-session work_mem
 * and enable_nestloop settings applied. A static initializer builds the pool from c3p0.properties
 * under the application root. It then overrides credentials, URL and driver from hmConfig and
 * hibernate.cfg.xml, reads the total database memory from dbconfigure.conf, and finally picks
 * default and high work_mem values from work_mem.properties. That order matters: the last step
 * compares scope ranges against the total memory read just before it, and its values replace any
 * work_mem taken from c3p0.properties. Configuration failures are logged rather than thrown,
 * leaving whatever was set before the failure.
 */
package com.ah.common.schedule;

import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class C3P0DBPool {
	static Logger logger = Logger.getLogger(C3P0DBPool.class);

	static C3P0DBPool instance = new C3P0DBPool();
	/**
	 * Stays null if c3p0.properties is missing or cannot be read, and then every getConnection
	 * call returns null.
	 */
	static ComboPooledDataSource cpds;

	/**
	 * Sizes in megabytes passed to getConnection(int), which appends "MB"; TOTAL_WORK_MEM is only
	 * matched against the scope bounds in work_mem.properties.
	 */
	static int DEFAULT_WORK_MEM_VALUE = 20;
	static int HIGH_WORK_MEM_VALUE = 40;
	static int TOTAL_WORK_MEM = 384;

	/**
	 * Replaced by ap_small_number and ap_big_number from work_mem.properties, which fall back to
	 * these same values when the keys are absent.
	 */
	private static int AP_SMALL_NUMBER = 50; //default value
	private static int AP_BIG_NUMBER = 500; //default value

	public static String MANUAL = "manual";

	public static String MODE = "mode";

	public static String SCOPES = "scopes";

	static {
		initializeC3P0();
		loadTotalWorkMem();
		loadWorkMemConfiguration();
	}

	private C3P0DBPool() {
	}

	public static C3P0DBPool instance() {
		return instance;
	}

	public static int getAPSmallNumber() {
		return AP_SMALL_NUMBER;
	}

	public static int getAPBigNumber() {
		return AP_BIG_NUMBER;
	}

	/**
	 * Three arguments select the profile, and the first one is ignored. A second argument other
	 * than "default", including null, gives the high work_mem, and a Boolean third one sets
	 * enable_nestloop. Any other argument count gets default work_mem with enable_nestloop forced
	 * on, which resets a value an earlier borrower of the same pooled connection may have switched
	 * off.
	 */
	public Connection getConnection(Object... parameter) throws Exception {

		if (parameter != null && parameter.length==3) {
			Connection connection = null;

			if (!"default".equals(parameter[1])) {
				connection = this.getConnection(HIGH_WORK_MEM_VALUE);
			} else {
				connection = this.getConnection();
			}

			if(parameter[2] instanceof Boolean && connection != null) {
				boolean usingIndex = (Boolean)parameter[2];

				// usingIndex false switches enable_nestloop off and true back on; with a
				// non-Boolean third argument it keeps whatever value the connection already has.
				this.setConfig(connection, "enable_nestloop", usingIndex ? "on" : "off");
				this.getConfig(connection, "enable_nestloop");
			}
			return connection;
		}

		else {
			Connection connection = this.getConnection();
			if (connection != null) {
				this.setConfig(connection, "enable_nestloop", "on");
				this.getConfig(connection, "enable_nestloop");
			}
			return connection;
		}
    }

	public Connection getConnection() throws Exception {
		return this.getConnection(DEFAULT_WORK_MEM_VALUE);
    }

	private Connection getConnection(int memory) throws Exception {
		if (cpds == null) {
			logger.error("cpds == null");
			return null;
		}

		Connection connection = cpds.getConnection();
		if (connection != null) {
			String workMemory = memory + "MB";

			logger.debug("Set work_mem = " + workMemory);

			this.setConfig(connection, "work_mem", workMemory);

			workMemory = this.getConfig(connection, "work_mem");

			logger.debug("Success to set work_mem = " + workMemory);

		}
		return connection;
	}

	private static String getHmRoot() {
		String hmRoot = System.getenv("HM_ROOT");

		// An unset or blank HM_ROOT falls back to the fixed install path, and a trailing separator
		// is then added so callers can append path parts.
		if (hmRoot == null || hmRoot.trim().isEmpty()) {
			hmRoot = "/HiveManager/tomcat/webapps/hm";
		}

		if (!hmRoot.endsWith(File.separator)) {
			hmRoot += (File.separator);
		}

		return hmRoot;
	}

	private static String getC3P0ConfigPath() {
		//begin to read C3P0 config
		return getHmRoot() + File.separator + "WEB-INF" + File.separator + "report" + File.separator + "c3p0.properties";
	}

	private static void initializeC3P0() {

		String c3p0PropFile = getC3P0ConfigPath();
		File propFile = new File(c3p0PropFile);
		if (!propFile.exists()) {
			logger.error("No C3P0 properties File: " + c3p0PropFile);
			return;
		}

		InputStream in = null;
		try {
			// begin to read C3P0 config

			Properties props = new Properties();
			in = new FileInputStream(c3p0PropFile);
			props.load(in);

			//work_mem of each DB connection will be set as specified value
			String workMemValue = props.getProperty("c3p0.work_mem_of_each_connection");
			// A non-numeric value is ignored and keeps the current default; work_mem.properties,
			// read later, replaces this value whenever its manual.default parses.
			if (workMemValue != null) {
				try {
					logger.info("c3p0.work_mem_of_each_connection = "+workMemValue);
					DEFAULT_WORK_MEM_VALUE = Integer.valueOf(workMemValue.trim());
				} catch (Exception e) {

				}
			}

			cpds = new ComboPooledDataSource();

			cpds.setProperties(props);

			cpds.setUser(props.getProperty("c3p0.user"));
			cpds.setPassword(props.getProperty("c3p0.password"));

			cpds.setJdbcUrl(props.getProperty("c3p0.jdbcUrl"));
			cpds.setDriverClass(props.getProperty("c3p0.driverClass"));

			// Each of these keys must be present and numeric. A missing one makes parseInt throw,
			// the catch below logs it, and the pool keeps the settings applied so far without the
			// overrides from attachConnectionParameters.
			cpds.setInitialPoolSize(Integer.parseInt(props
					.getProperty("c3p0.initialPoolSize")));
			cpds.setMinPoolSize(Integer.parseInt(props
					.getProperty("c3p0.minPoolSize")));
			cpds.setMaxPoolSize(Integer.parseInt(props
					.getProperty("c3p0.maxPoolSize")));
			cpds.setMaxStatements(Integer.parseInt(props
					.getProperty("c3p0.maxStatementsPerConnection")));
			cpds.setMaxIdleTime(Integer.parseInt(props
					.getProperty("c3p0.maxIdleTime")));
			cpds.setNumHelperThreads(Integer.parseInt(props
					.getProperty("c3p0.numHelperThreads")));

			cpds
					.setTestConnectionOnCheckin(Boolean
							.parseBoolean(props
									.getProperty("c3p0.testConnectionOnCheckin")));
			cpds.setIdleConnectionTestPeriod(Integer.parseInt(props
					.getProperty("c3p0.idleConnectionTestPeriod")));
			cpds.setAcquireIncrement(Integer.parseInt(props
					.getProperty("c3p0.acquireIncrement")));

			cpds.setAutoCommitOnClose(true);

			// Runs last so its credentials, URL and driver replace the c3p0.properties values set
			// above.
			attachConnectionParameters();

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Credentials come from the hmConfig bundle, and URL and driver from the first matching
	 * property element in hibernate.cfg.xml. A missing element keeps the earlier value, and any
	 * failure, such as a missing bundle key, is logged and stops the remaining overrides.
	 */
	private static void attachConnectionParameters() {
		try {
			ResourceBundle bundle = ResourceBundle.getBundle("resources.hmConfig");
			String userName = bundle.getString("hm.connection.username");
			String password = bundle.getString("hm.connection.password");
			cpds.setUser(userName);
			cpds.setPassword(password);

			// parse hibernate config file
			SAXReader reader = new SAXReader();
			Document document = reader.read(C3P0DBPool.class.getClassLoader().getResource("hibernate.cfg.xml"));

			List<?> nodes = document.selectNodes("//property[@name='connection.url']");
			if (nodes.size() > 0) {
				Element element = (Element) nodes.get(0);
				String jdbcUrl = element.getText().trim();
				cpds.setJdbcUrl(jdbcUrl);
			}

			nodes = document.selectNodes("//property[@name='connection.driver_class']");
			if (nodes.size() > 0) {
				Element element = (Element) nodes.get(0);
				String driverClass = element.getText().trim();
				cpds.setDriverClass(driverClass);
			}
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
		}
	}

	/**
	 * Returns the first column of the last row that show yields, or null if no row comes back.
	 */
	static String getConfig(Connection con, String configName)
			throws SQLException {
		String result = null;

		try (Statement st = con.createStatement()) {
			st.execute("show " + configName);

			ResultSet rs = st.executeQuery("show " + configName);
			while (rs.next()) {
				result = rs.getString(1);
				logger.debug(configName + " = " + result);
			}
		}
		return result;
	}

	/**
	 * The value is wrapped in single quotes, as in set work_mem = '20MB', and a failure is logged
	 * and rethrown to the caller.
	 */
	static void setConfig(Connection con, String configName, String configValue)
			throws SQLException {
		int result = 0;

		try (Statement st = con.createStatement();) {
			result = st.executeUpdate("set " + configName + " = '"
					+ configValue + "'");
		} catch (SQLException ex) {
			logger.error(configName + " changes failed! " + result, ex);
			throw ex;
		}
	}

	private static String getWorkMemConfigPath() {
		//begin to read work_mem config
		return getHmRoot() + File.separator + "WEB-INF" + File.separator + "report" + File.separator + "work_mem.properties";
	}

	/**
	 * A missing or non-numeric DB_WORK_MEMORY makes valueOf throw, which is logged and leaves
	 * TOTAL_WORK_MEM at 384.
	 */
	private static void loadTotalWorkMem() {
		String fileName = getHmRoot() + File.separator + "WEB-INF" + File.separator + "hmconf" + File.separator + "dbconfigure.conf";
		File propFile = new File(fileName);
		if (!propFile.exists()) {
			logger.error("No dbconfigure.conf File: " + fileName);
			return;
		}

		InputStream in = null;
		try {
			in = new FileInputStream(propFile);

			Properties props = new Properties();
			props.load(in);

			String dbMemory = props.getProperty("DB_WORK_MEMORY");
			TOTAL_WORK_MEM = Integer.valueOf(dbMemory);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private static void loadWorkMemConfiguration() {
		String workMemFile = getWorkMemConfigPath();
		File propFile = new File(workMemFile);
		if (!propFile.exists()) {
			logger.error("No work_mem properties File: " + workMemFile);
			return;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(workMemFile);
			Properties workMemProps = new Properties();
			workMemProps.load(in);

			// Both manual keys are required; if either is missing, parsing throws and everything
			// after it, including the AP numbers, is skipped.
			DEFAULT_WORK_MEM_VALUE = Integer.parseInt(workMemProps
					.getProperty(MANUAL + ".default"));
			HIGH_WORK_MEM_VALUE = Integer.parseInt(workMemProps
					.getProperty(MANUAL + ".high"));

			// Any mode other than "manual", including no mode key, takes the values of the first
			// scope whose half-open range holds TOTAL_WORK_MEM. With scopes=0-512,512-1024 and a
			// total of 384, 0-512 matches and 0-512.default and 0-512.high are read. When no scope
			// matches, the manual values stay.
			if (!MANUAL.equals(workMemProps.get(MODE))) {
				String[] scopes = workMemProps.getProperty(SCOPES).split(",");
				for (int i = 0; i < scopes.length; i++) {
					int beginMemory = Integer.parseInt(scopes[i].split("-")[0]);
					int endMemory = Integer.parseInt(scopes[i].split("-")[1]);
					if (TOTAL_WORK_MEM >= beginMemory
							&& TOTAL_WORK_MEM < endMemory) {
						DEFAULT_WORK_MEM_VALUE = Integer.parseInt(workMemProps
								.getProperty(scopes[i] + ".default"));
						HIGH_WORK_MEM_VALUE = Integer.parseInt(workMemProps
								.getProperty(scopes[i] + ".high"));
						break;
					}
				}
			}

			AP_SMALL_NUMBER = Integer.parseInt(workMemProps.getProperty("ap_small_number","50"));

			AP_BIG_NUMBER = Integer.parseInt(workMemProps.getProperty("ap_big_number","500"));

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static void main(String[] args){

	}
}
