/* Stand-in for the host application's type of this name, with only the members that the plug-in calls. */
package org.renranex.dbeaver.ext.generic.model;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.renranex.dbeaver.DBDatabaseException;
import org.renranex.dbeaver.DBException;
import org.renranex.dbeaver.model.DBPDataSource;
import org.renranex.dbeaver.model.runtime.DBRProgressMonitor;
import org.renranex.dbeaver.model.struct.DBSObject;
import org.renranex.dbeaver.model.struct.rdb.DBSProcedureType;

/**
 * A data source on one JDBC connection, reading the catalog from Firebird's system tables.
 */
public abstract class GenericDataSource implements DBPDataSource, DBSObject {

    private final Connection connection;
    private final String name;

    protected GenericDataSource(Connection connection, String name) {
        this.connection = connection;
        this.name = name;
    }

    @Override
    public Connection getConnection() {
        return connection;
    }

    public boolean isServerVersionAtLeast(int major, int minor) throws SQLException {
        DatabaseMetaData metaData = connection.getMetaData();
        int serverMajor = metaData.getDatabaseMajorVersion();
        return serverMajor > major || serverMajor == major && metaData.getDatabaseMinorVersion() >= minor;
    }

    public abstract GenericTableBase getTable(DBRProgressMonitor monitor, String tableName) throws DBException;

    /**
     * Database triggers: those on no table.
     */
    public List<GenericCatalogObject> getTriggers(DBRProgressMonitor monitor) throws DBException {
        return readObjects(this, "SELECT RDB$TRIGGER_NAME FROM RDB$TRIGGERS WHERE RDB$RELATION_NAME IS NULL");
    }

    public List<GenericProcedure> getProceduresOnly(DBRProgressMonitor monitor) throws DBException {
        return readRoutines("SELECT RDB$PROCEDURE_NAME FROM RDB$PROCEDURES WHERE RDB$PACKAGE_NAME IS NULL",
            DBSProcedureType.PROCEDURE);
    }

    public List<GenericProcedure> getFunctionsOnly(DBRProgressMonitor monitor) throws DBException {
        return readRoutines("SELECT RDB$FUNCTION_NAME FROM RDB$FUNCTIONS WHERE RDB$PACKAGE_NAME IS NULL",
            DBSProcedureType.FUNCTION);
    }

    public List<GenericCatalogObject> getSequences(DBRProgressMonitor monitor) throws DBException {
        return readObjects(this, "SELECT RDB$GENERATOR_NAME FROM RDB$GENERATORS");
    }

    /**
     * A domain, or null where there is none of that name.
     */
    public GenericCatalogObject getLocalDataType(String typeName) throws DBException {
        List<GenericCatalogObject> types = readObjects(this, "SELECT RDB$FIELD_NAME FROM RDB$FIELDS WHERE RDB$FIELD_NAME=?", typeName);
        return types.isEmpty() ? null : types.get(0);
    }

    /**
     * A generic source has no packages.
     */
    public List<GenericPackage> getPackages(DBRProgressMonitor monitor) throws DBException {
        return List.of();
    }

    private List<GenericProcedure> readRoutines(String sql, DBSProcedureType type) throws DBException {
        return readNames(sql).stream().map(routineName -> new GenericProcedure(this, routineName, type)).toList();
    }

    List<GenericCatalogObject> readObjects(DBSObject parent, String sql, String... parameters) throws DBException {
        return readNames(sql, parameters).stream().map(objectName -> new GenericCatalogObject(parent, objectName)).toList();
    }

    /**
     * The first column of each row, without the blanks that pad it.
     */
    private List<String> readNames(String sql, String... parameters) throws DBException {
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < parameters.length; i++) {
                statement.setString(i + 1, parameters[i]);
            }
            List<String> names = new ArrayList<>();
            try (ResultSet resultSet = statement.executeQuery()) {
                while (resultSet.next()) {
                    names.add(resultSet.getString(1).stripTrailing());
                }
            }
            return names;
        } catch (SQLException e) {
            throw new DBDatabaseException(e, this);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public boolean isPersisted() {
        return true;
    }

    @Override
    public DBSObject getParentObject() {
        return null;
    }

    @Override
    public GenericDataSource getDataSource() {
        return this;
    }
}
