package org.renranex.dbeaver.ext.firebird.model;

import org.renranex.dbeaver.ext.generic.model.GenericProcedure;
import org.renranex.dbeaver.model.struct.rdb.DBSProcedureType;

/**
 * A procedure or function of a FireBird package, which is its parent
 */
public class FireBirdPackageRoutine extends GenericProcedure {

    /**
     * The package is the parent, so getParentObject().getName() gives e.g. PKG for PKG.ITEM_COUNT.
     */
    FireBirdPackageRoutine(FireBirdPackage routinePackage, String name, boolean function) {
        super(routinePackage, name, function ? DBSProcedureType.FUNCTION : DBSProcedureType.PROCEDURE);
    }

    public boolean isFunction() {
        return getProcedureType() == DBSProcedureType.FUNCTION;
    }
}
