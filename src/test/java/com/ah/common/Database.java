package com.ah.common;

import com.ah.common.schedule.DataBaseUtil;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/** Test helper: the report tables from the shipped hibernate.cfg.xml, and plain SQL */
public class Database {

	private static SessionFactory sessions;

	/** builds the report tables (once per JVM) and returns the session factory */
	public static synchronized SessionFactory sessions() {
		if (null == sessions)
			sessions = new Configuration().configure().setProperty("hibernate.hbm2ddl.auto", "update").buildSessionFactory();
		return sessions;
	}

	public static void sql(String... statements) {
		for (String statement : statements)
			if (!DataBaseUtil.executeSQL(statement))
				throw new IllegalStateException(statement);
	}
}
