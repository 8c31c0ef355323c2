/*
 * Pluggable source of JDBC connections, chosen by a name plus extra arguments.
 */
package com.ah.common.config.datasource;

import java.sql.Connection;

public interface ConnectionFactory {
	
	Connection getConnection(String name, Object... arguments) throws Exception;

}
