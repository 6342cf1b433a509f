/* Stand-in for the host application's type of this name, with only the members that the plug-in calls. */
package org.renranex.dbeaver.ext.generic.model;

import org.renranex.dbeaver.model.struct.DBSObject;
import org.renranex.dbeaver.model.struct.rdb.DBSProcedureType;

public class GenericProcedure extends GenericCatalogObject {

    private final DBSProcedureType procedureType;

    public GenericProcedure(DBSObject parent, String name, DBSProcedureType procedureType) {
        super(parent, name);
        this.procedureType = procedureType;
    }

    public DBSProcedureType getProcedureType() {
        return procedureType;
    }
}
