/* Stand-in for the host application's type of this name, with only the members that the plug-in calls. */
package org.renranex.dbeaver.ext.generic.model;

import org.renranex.dbeaver.model.struct.DBSObject;
import org.renranex.dbeaver.model.struct.rdb.DBSProcedureType;

public class GenericProcedure implements DBSObject {

    private final GenericDataSource dataSource;
    private final String name;
    private final DBSProcedureType procedureType;

    public GenericProcedure(GenericDataSource dataSource, String name, DBSProcedureType procedureType) {
        this.dataSource = dataSource;
        this.name = name;
        this.procedureType = procedureType;
    }

    @Override
    public String getName() {
        return name;
    }

    public DBSProcedureType getProcedureType() {
        return procedureType;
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
