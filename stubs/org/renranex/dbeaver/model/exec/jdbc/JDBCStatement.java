/* Stand-in for the host application's type of this name, with only the members that the plug-in calls. */
package org.renranex.dbeaver.model.exec.jdbc;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class JDBCStatement implements AutoCloseable {

    protected final PreparedStatement statement;

    JDBCStatement(PreparedStatement statement) {
        this.statement = statement;
    }

    public JDBCResultSet executeQuery() throws SQLException {
        return new JDBCResultSet(statement.executeQuery());
    }

    @Override
    public void close() throws SQLException {
        statement.close();
    }
}
