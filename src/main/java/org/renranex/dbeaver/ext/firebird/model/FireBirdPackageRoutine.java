package org.renranex.dbeaver.ext.firebird.model;

import org.renranex.dbeaver.ext.generic.model.GenericProcedure;
import org.renranex.dbeaver.model.struct.rdb.DBSProcedureType;

/**
 * A procedure or function of a FireBird package
 */
public class FireBirdPackageRoutine extends GenericProcedure {

    private final FireBirdPackage routinePackage;

    FireBirdPackageRoutine(FireBirdPackage routinePackage, String name, boolean function) {
        super(routinePackage.getDataSource(), name, function ? DBSProcedureType.FUNCTION : DBSProcedureType.PROCEDURE);
        this.routinePackage = routinePackage;
    }

    public boolean isFunction() {
        return getProcedureType() == DBSProcedureType.FUNCTION;
    }

    @Override
    public FireBirdPackage getParentObject() {
        return routinePackage;
    }
}
