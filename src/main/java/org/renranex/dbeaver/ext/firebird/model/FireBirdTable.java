/*
 * Firebird table or view that reads its columns lazily and records which of them are based on a
 * user domain. The first getAttributes call fills both the column list and the column-to-domain
 * map from one query; getColumnDomain goes through getAttributes so the map is loaded before it is
 * read. The owner name is fixed when the table is built from its RDB$RELATIONS row.
 */
package org.renranex.dbeaver.ext.firebird.model;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.renranex.code.NotNull;
import org.renranex.dbeaver.DBDatabaseException;
import org.renranex.dbeaver.DBException;
import org.renranex.dbeaver.ext.firebird.internal.FireBirdMessages;
import org.renranex.dbeaver.ext.generic.model.GenericTableBase;
import org.renranex.dbeaver.model.DBUtils;
import org.renranex.dbeaver.model.exec.jdbc.JDBCPreparedStatement;
import org.renranex.dbeaver.model.exec.jdbc.JDBCResultSet;
import org.renranex.dbeaver.model.exec.jdbc.JDBCSession;
import org.renranex.dbeaver.model.impl.jdbc.JDBCUtils;
import org.renranex.dbeaver.model.meta.Property;
import org.renranex.dbeaver.model.runtime.DBRProgressMonitor;

/**
 * FireBird table or view
 */
public class FireBirdTable extends GenericTableBase implements FireBirdTableBase {

    private final String ownerName;
    /**
     * Null until the first successful getAttributes, then returned by every later call.
     */
    private List<FireBirdTableColumn> columns;
    /**
     * Maps column name to user domain; columns with no user domain have no entry, so a lookup for
     * them gives null.
     */
    private Map<String, FireBirdColumnDomain> columnDomains;

    FireBirdTable(FireBirdDataSource dataSource, String name, String ownerName) {
        super(dataSource, name);
        this.ownerName = ownerName;
    }

    @NotNull
    @Property(viewable = true, order = 2)
    @Override
    public String getOwnerName() {
        return ownerName;
    }

    /**
     * Columns are read once, by field position, together with the user domains they are based on.
     */
    @NotNull
    @Override
    public List<FireBirdTableColumn> getAttributes(@NotNull DBRProgressMonitor monitor) throws DBException {
        // A failed read throws before columns is set, so the next call runs the query again.
        if (columns == null) {
            List<FireBirdTableColumn> result = new ArrayList<>();
            Map<String, FireBirdColumnDomain> domains = new HashMap<>();
            try (JDBCSession session = DBUtils.openMetaSession(monitor, this, FireBirdMessages.task_load_table_columns);
                 JDBCPreparedStatement dbStat = session.prepareStatement(
                     "SELECT RDB$FIELD_NAME,RDB$FIELD_SOURCE FROM RDB$RELATION_FIELDS\n" +
                     "WHERE RDB$RELATION_NAME=? ORDER BY RDB$FIELD_POSITION")) {
                dbStat.setString(1, getName());
                try (JDBCResultSet dbResult = dbStat.executeQuery()) {
                    while (dbResult.next()) {
                        String name = JDBCUtils.safeGetStringTrimmed(dbResult, "RDB$FIELD_NAME");
                        String domain = JDBCUtils.safeGetStringTrimmed(dbResult, "RDB$FIELD_SOURCE");
                        result.add(new FireBirdTableColumn(this, name));
                        // System domains such as RDB$1 stand for columns declared without one
                        if (domain != null && !domain.startsWith("RDB$")) {
                            domains.put(name, new FireBirdColumnDomain(domain));
                        }
                    }
                }
            } catch (SQLException e) {
                throw new DBDatabaseException(e, getDataSource());
            }
            // The map is set before columns, so once columns is non-null the map comes from the
            // same read; this also replaces any map set earlier through setColumnDomains.
            setColumnDomains(domains);
            columns = result;
        }
        return columns;
    }

    @Override
    public FireBirdColumnDomain getColumnDomain(@NotNull DBRProgressMonitor monitor, @NotNull FireBirdTableColumn column)
            throws DBException {
        // Called only to make sure the map is loaded; the returned list is not needed.
        getAttributes(monitor);
        return columnDomains.get(column.getName());
    }

    @Override
    public void setColumnDomains(Map<String, FireBirdColumnDomain> columnDomains) {
        this.columnDomains = columnDomains;
    }

    @NotNull
    @Override
    public FireBirdDataSource getDataSource() {
        return (FireBirdDataSource) super.getDataSource();
    }
}
