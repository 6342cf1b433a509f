/* Stand-in for the host application's type of this name, with only the members that the plug-in calls. */
package org.renranex.dbeaver.ext.generic.model;

import java.util.List;

import org.renranex.dbeaver.DBException;
import org.renranex.dbeaver.model.DBUtils;
import org.renranex.dbeaver.model.runtime.DBRProgressMonitor;
import org.renranex.dbeaver.model.struct.DBSObject;

public abstract class GenericTableBase extends GenericCatalogObject {

    protected GenericTableBase(GenericDataSource dataSource, String name) {
        super(dataSource, name);
    }

    public abstract List<? extends DBSObject> getAttributes(DBRProgressMonitor monitor) throws DBException;

    public DBSObject getAttribute(DBRProgressMonitor monitor, String attributeName) throws DBException {
        return DBUtils.findObject(getAttributes(monitor), attributeName);
    }

    /**
     * The table's triggers, those that back its check constraints included.
     */
    public List<GenericCatalogObject> getTriggers(DBRProgressMonitor monitor) throws DBException {
        return getDataSource().readObjects(this, "SELECT RDB$TRIGGER_NAME FROM RDB$TRIGGERS WHERE RDB$RELATION_NAME=?", getName());
    }

    public List<GenericCatalogObject> getIndexes(DBRProgressMonitor monitor) throws DBException {
        return getDataSource().readObjects(this, "SELECT RDB$INDEX_NAME FROM RDB$INDICES WHERE RDB$RELATION_NAME=?", getName());
    }

    @Override
    public GenericDataSource getDataSource() {
        return (GenericDataSource) super.getDataSource();
    }
}
