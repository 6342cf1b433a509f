/* Stand-in for the host application's type of this name, with only the members that the plug-in calls. */
package org.renranex.dbeaver.ext.generic.model;

import java.util.List;

import org.renranex.dbeaver.DBException;
import org.renranex.dbeaver.model.DBUtils;
import org.renranex.dbeaver.model.runtime.DBRProgressMonitor;
import org.renranex.dbeaver.model.struct.DBSObject;

public abstract class GenericTableBase implements DBSObject {

    private final GenericDataSource dataSource;
    private final String name;

    protected GenericTableBase(GenericDataSource dataSource, String name) {
        this.dataSource = dataSource;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public abstract List<? extends DBSObject> getAttributes(DBRProgressMonitor monitor) throws DBException;

    public DBSObject getAttribute(DBRProgressMonitor monitor, String attributeName) throws DBException {
        return DBUtils.findObject(getAttributes(monitor), attributeName);
    }

    /**
     * The table's triggers, those that back its check constraints included.
     */
    public List<GenericCatalogObject> getTriggers(DBRProgressMonitor monitor) throws DBException {
        return dataSource.readObjects(this, "SELECT RDB$TRIGGER_NAME FROM RDB$TRIGGERS WHERE RDB$RELATION_NAME=?", name);
    }

    public List<GenericCatalogObject> getIndexes(DBRProgressMonitor monitor) throws DBException {
        return dataSource.readObjects(this, "SELECT RDB$INDEX_NAME FROM RDB$INDICES WHERE RDB$RELATION_NAME=?", name);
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
        return dataSource;
    }

    @Override
    public GenericDataSource getDataSource() {
        return dataSource;
    }

    @Override
    public String toString() {
        return name;
    }
}
