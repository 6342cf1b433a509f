/* Stand-in for the host application's type of this name, with only the members that the plug-in calls. */
package org.renranex.dbeaver.model.exec.jdbc;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class JDBCPreparedStatement extends JDBCStatement {

    JDBCPreparedStatement(PreparedStatement statement) {
        super(statement);
    }

    public void setString(int index, String value) throws SQLException {
        statement.setString(index, value);
    }
}
