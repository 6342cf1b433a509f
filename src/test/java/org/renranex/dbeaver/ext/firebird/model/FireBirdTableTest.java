/*
 * Checks column order, owner name and each column's user domain for the ITEMS test table.
 */
package org.renranex.dbeaver.ext.firebird.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class FireBirdTableTest extends FireBirdTestDatabase {

    @Test
    void columnsGiveTheirUserDomain() throws Exception {
        FireBirdTable table = dataSource.getTable(MONITOR, "ITEMS");
        List<FireBirdTableColumn> columns = table.getAttributes(MONITOR);

        // Columns follow RDB$FIELD_POSITION, so they match the order in CREATE TABLE.
        assertEquals("[ID, AMOUNT, NAME, DOUBLED]", columns.toString());
        assertEquals(USER.toUpperCase(), table.getOwnerName());
        assertEquals("D_AMOUNT", columns.get(1).getDomainType(MONITOR));
        // ID is plain INTEGER and DOUBLED is computed, so neither has a user domain.
        assertEquals(null, columns.get(0).getDomainType(MONITOR));
        assertEquals(null, columns.get(3).getDomainType(MONITOR));
    }
}
