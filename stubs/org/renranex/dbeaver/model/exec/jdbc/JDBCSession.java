/* Stand-in for the host application's type of this name, with only the members that the plug-in calls. */
package org.renranex.dbeaver.model.exec.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

public class JDBCSession implements AutoCloseable {

    private final Connection connection;

    public JDBCSession(Connection connection) {
        this.connection = connection;
    }

    public JDBCPreparedStatement prepareStatement(String sql) throws SQLException {
        return new JDBCPreparedStatement(connection.prepareStatement(sql));
    }

    @Override
    public void close() {
    }
}
