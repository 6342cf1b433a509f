/* Stand-in for the host application's type of this name, with only the members that the plug-in calls. */
package org.renranex.dbeaver.ext.generic.model;

import java.util.Collection;

import org.renranex.dbeaver.DBException;
import org.renranex.dbeaver.model.runtime.DBRProgressMonitor;
import org.renranex.dbeaver.model.struct.rdb.DBSPackage;

public interface GenericPackage extends DBSPackage {

    Collection<? extends GenericProcedure> getProceduresOnly(DBRProgressMonitor monitor) throws DBException;

    Collection<? extends GenericProcedure> getFunctionsOnly(DBRProgressMonitor monitor) throws DBException;
}
