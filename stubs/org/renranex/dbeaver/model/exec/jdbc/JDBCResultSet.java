/* Stand-in for the host application's type of this name, with only the members that the plug-in calls. */
package org.renranex.dbeaver.model.exec.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

public class JDBCResultSet implements AutoCloseable {

    private final ResultSet resultSet;

    JDBCResultSet(ResultSet resultSet) {
        this.resultSet = resultSet;
    }

    public boolean next() throws SQLException {
        return resultSet.next();
    }

    public String getString(String column) throws SQLException {
        return resultSet.getString(column);
    }

    public int getInt(String column) throws SQLException {
        return resultSet.getInt(column);
    }

    public boolean getBoolean(String column) throws SQLException {
        return resultSet.getBoolean(column);
    }

    @Override
    public void close() throws SQLException {
        resultSet.close();
    }
}
