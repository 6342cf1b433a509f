/*
 * Checks FireBirdDependency against the shared test schema: that readDependencies finds the
 * expected objects in both directions and in a fixed order, that packaged routines are told apart
 * from same-named standalone ones, that getTargetObject resolves each kind to a model object, and
 * that a read on a closed connection fails with an error naming the owner. The helpers read one
 * object type at a time and print each dependency with its field names.
 */
package org.renranex.dbeaver.ext.firebird.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.renranex.dbeaver.DBException;
import org.renranex.dbeaver.model.DBUtils;
import org.renranex.dbeaver.model.struct.DBSObject;

class FireBirdDependencyTest extends FireBirdTestDatabase {

    /**
     * Wraps a single type in the array readDependencies takes, for owners that are not tables.
     */
    private static List<FireBirdDependency> read(DBSObject owner, int type, boolean dependents) throws DBException {
        return FireBirdDependency.readDependencies(MONITOR, owner, new int[] {type}, dependents);
    }

    private static List<String> describe(List<FireBirdDependency> dependencies) {
        // Example: a view using two columns prints as "View V_ITEMS [AMOUNT, ID]", the brackets
        // coming from the list's own toString.
        return dependencies.stream().map(dependency -> dependency + " [" + dependency.getFieldNames() + "]").toList();
    }

    @Test
    void readDependenciesInBothDirections() throws Exception {
        FireBirdTable table = dataSource.getTable(MONITOR, "ITEMS");

        // The list is compared in order, so this also fixes the order readDependencies returns.
        // TRG_CONNECT has no fields because it only counts rows, and the index depends on NAME
        // through its computed expression.
        assertEquals(List.of(
            "View V_ITEMS [AMOUNT, ID]",
            "Check constraint ITEMS.CHK_AMOUNT [AMOUNT]",
            "Database trigger TRG_CONNECT []",
            "Table trigger ITEMS.TRG_ITEMS [AMOUNT, ID]",
            "Computed column ITEMS.DOUBLED [AMOUNT]",
            "Procedure P_ITEMS [AMOUNT, ID]",
            "Index ITEMS.IDX_ITEMS_NAME [NAME]",
            "Function F_TOTAL [AMOUNT]",
            "Package body PKG [AMOUNT]"),
            describe(FireBirdDependency.readDependencies(MONITOR, table, FireBirdDependency.RELATION_TYPES, true)));
        // With dependents false the direction turns round: the view depends on the two ITEMS
        // columns it selects.
        assertEquals(List.of("Table ITEMS [AMOUNT, ID]"), describe(FireBirdDependency.readDependencies(
            MONITOR, dataSource.getTable(MONITOR, "V_ITEMS"), FireBirdDependency.RELATION_TYPES, false)));
    }

    /**
     * A routine's dependents are those of the routine in its own package, not of a same-named one
     * elsewhere.
     */
    @Test
    void routineDependentsMatchTheOwnersPackage() throws Exception {
        // get(0) is taken on trust here; the assertion below checks that it picked ITEM_COUNT of
        // PKG.
        FireBirdPackageRoutine packaged = dataSource.getFireBirdPackages(MONITOR).get(0).getRoutines(MONITOR).get(0);
        DBSObject standalone = DBUtils.findObject(dataSource.getFunctionsOnly(MONITOR), "ITEM_COUNT");

        assertEquals("PKG.ITEM_COUNT", packaged.getParentObject().getName() + "." + packaged.getName());
        // F_COUNT calls PKG.ITEM_COUNT and PKG2 calls the standalone ITEM_COUNT, so each routine
        // must report only its own caller.
        assertEquals(List.of("Function F_COUNT []"), describe(read(packaged, FireBirdDependency.TYPE_FUNCTION, true)));
        assertEquals(List.of("Package body PKG2 []"), describe(read(standalone, FireBirdDependency.TYPE_FUNCTION, true)));
    }

    @Test
    void getTargetObjectOpensEachKind() throws Exception {
        FireBirdTable table = dataSource.getTable(MONITOR, "ITEMS");
        // Copied into an ArrayList because dependencies read from other owners are added, so that
        // between them every kind appears.
        List<FireBirdDependency> dependencies = new ArrayList<>(
            FireBirdDependency.readDependencies(MONITOR, table, FireBirdDependency.RELATION_TYPES, true));
        dependencies.addAll(read(DBUtils.findObject(table.getTriggers(MONITOR), "TRG_ITEMS"), FireBirdDependency.TYPE_TRIGGER, false));
        dependencies.addAll(read(DBUtils.findObject(dataSource.getProceduresOnly(MONITOR), "P_ITEMS"), FireBirdDependency.TYPE_PROCEDURE, false));
        dependencies.addAll(read(DBUtils.findObject(dataSource.getFunctionsOnly(MONITOR), "F_COUNT"), FireBirdDependency.TYPE_FUNCTION, false));
        dependencies.addAll(read(dataSource.getLocalDataType("D_AMOUNT"), FireBirdDependency.TYPE_DOMAIN, true));

        Map<String, String> targets = new LinkedHashMap<>();
        // Keys are the dependency texts, so a dependency found from several owners, such as Table
        // ITEMS, keeps one entry holding the last target.
        for (FireBirdDependency dependency : dependencies) {
            DBSObject target = dependency.getTargetObject(MONITOR);
            targets.put(dependency.toString(), target.getClass().getSimpleName() + " " + target.getName());
            if (dependency.getKind() == FireBirdDependency.Kind.TABLE) {
                // A table dependency must resolve to the very instance already loaded, not a new
                // object of the same name.
                assertSame(table, target);
            }
        }
        // Map equality ignores order, so this checks kinds and targets only; several targets are
        // generic catalog objects rather than Firebird classes.
        assertEquals(Map.ofEntries(
            Map.entry("View V_ITEMS", "FireBirdTable V_ITEMS"),
            Map.entry("Check constraint ITEMS.CHK_AMOUNT", "GenericCatalogObject CHECK_1"),
            Map.entry("Database trigger TRG_CONNECT", "GenericCatalogObject TRG_CONNECT"),
            Map.entry("Table trigger ITEMS.TRG_ITEMS", "GenericCatalogObject TRG_ITEMS"),
            Map.entry("Computed column ITEMS.DOUBLED", "FireBirdTableColumn DOUBLED"),
            Map.entry("Procedure P_ITEMS", "GenericProcedure P_ITEMS"),
            Map.entry("Index ITEMS.IDX_ITEMS_NAME", "GenericCatalogObject IDX_ITEMS_NAME"),
            Map.entry("Function F_TOTAL", "GenericProcedure F_TOTAL"),
            Map.entry("Package body PKG", "FireBirdPackage PKG"),
            Map.entry("Table ITEMS", "FireBirdTable ITEMS"),
            Map.entry("Exception E_NEGATIVE", "FireBirdObject E_NEGATIVE"),
            Map.entry("Sequence SEQ_ITEMS", "GenericCatalogObject SEQ_ITEMS"),
            Map.entry("Domain D_AMOUNT", "GenericCatalogObject D_AMOUNT"),
            Map.entry("Collation UNICODE_CI", "FireBirdObject UNICODE_CI"),
            Map.entry("Function PKG.ITEM_COUNT", "FireBirdPackageRoutine ITEM_COUNT")), targets);

        // A dependency on a trigger that doesn't exist resolves to null instead of throwing.
        assertNull(new FireBirdDependency(table, "GONE", FireBirdDependency.Kind.TABLE_TRIGGER, "ITEMS").getTargetObject(MONITOR));
        // PKG.ITEM_COUNT is a function, so no procedure of that name is found
        assertNull(new FireBirdDependency(table, "ITEM_COUNT", FireBirdDependency.Kind.PROCEDURE, null, "PKG").getTargetObject(MONITOR));
    }

    @Test
    void failedReadNamesTheOwner() throws Exception {
        // Built like the base class URL, then closed at once, so every statement on it fails.
        Connection closed = DriverManager.getConnection("jdbc:firebirdsql://" + HOST + "/" + dataSource.getName() + "?encoding=UTF8", USER, PASSWORD);
        closed.close();
        FireBirdTable owner = new FireBirdTable(new FireBirdDataSource(closed, "closed"), "ITEMS", USER);

        DBException error = assertThrows(DBException.class,
            () -> FireBirdDependency.readDependencies(MONITOR, owner, FireBirdDependency.RELATION_TYPES, true));
        assertTrue(error.getMessage().contains("ITEMS"), error.getMessage());
    }
}
