/*
 * Common contract for FireBird table-like objects: an owner name, the column list, and a
 * per-column domain lookup backed by domains that are supplied through setColumnDomains.
 */
package org.renranex.dbeaver.ext.firebird.model;

import java.util.List;
import java.util.Map;

import org.renranex.code.NotNull;
import org.renranex.dbeaver.DBException;
import org.renranex.dbeaver.model.runtime.DBRProgressMonitor;

/**
 * FireBird table base
 */
public interface FireBirdTableBase {

    @NotNull
    String getOwnerName();

    @NotNull
    List<FireBirdTableColumn> getAttributes(@NotNull DBRProgressMonitor monitor) throws DBException;

    FireBirdColumnDomain getColumnDomain(@NotNull DBRProgressMonitor monitor, @NotNull FireBirdTableColumn column)
            throws DBException;

    /**
     * Returns the domain's name, or null when getColumnDomain finds no domain for the column.
     */
    default String getColumnDomainType(@NotNull DBRProgressMonitor monitor, @NotNull FireBirdTableColumn column)
            throws DBException {
        FireBirdColumnDomain columnDomain = getColumnDomain(monitor, column);
        return columnDomain == null ? null : columnDomain.domainName();
    }

    void setColumnDomains(Map<String, FireBirdColumnDomain> columnDomains);
}
