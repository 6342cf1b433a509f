/*
 * Loads the objects linked to one owner through Firebird's RDB$DEPENDENCIES catalog, and exposes
 * each as a small read-only model object with a kind, name, table, package and field list.
 * readDependencies builds SQL with getDependenciesQuery, binds the owner name and an optional
 * package, and passes each row to createDependency. Rows with the same DependencyKey are merged,
 * and their FIELD_NAME values are collected into one entry. The dependents flag sets the
 * direction: true lists objects that depend on the owner, false lists what the owner depends on.
 * getTargetObject later maps an entry to the live model object once and caches the result.
 */
package org.renranex.dbeaver.ext.firebird.model;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.renranex.code.NotNull;
import org.renranex.code.Nullable;
import org.renranex.dbeaver.DBException;
import org.renranex.dbeaver.ext.firebird.internal.FireBirdDependencyMessages;
import org.renranex.dbeaver.ext.firebird.internal.FireBirdMessages;
import org.renranex.dbeaver.ext.generic.model.GenericDataSource;
import org.renranex.dbeaver.ext.generic.model.GenericPackage;
import org.renranex.dbeaver.ext.generic.model.GenericProcedure;
import org.renranex.dbeaver.ext.generic.model.GenericTableBase;
import org.renranex.dbeaver.model.DBIcon;
import org.renranex.dbeaver.model.DBPDataSource;
import org.renranex.dbeaver.model.DBPImage;
import org.renranex.dbeaver.model.DBPImageProvider;
import org.renranex.dbeaver.model.DBPUniqueObject;
import org.renranex.dbeaver.model.DBUtils;
import org.renranex.dbeaver.model.exec.jdbc.JDBCPreparedStatement;
import org.renranex.dbeaver.model.exec.jdbc.JDBCResultSet;
import org.renranex.dbeaver.model.exec.jdbc.JDBCSession;
import org.renranex.dbeaver.model.impl.jdbc.JDBCUtils;
import org.renranex.dbeaver.model.meta.Property;
import org.renranex.dbeaver.model.runtime.DBRProgressMonitor;
import org.renranex.dbeaver.model.struct.DBSObject;
import org.renranex.dbeaver.model.struct.rdb.DBSPackage;
import org.renranex.dbeaver.model.struct.rdb.DBSProcedureType;
import org.renranex.utils.CommonUtils;

public class FireBirdDependency implements DBSObject, DBPImageProvider, DBPUniqueObject {

    /**
     * Numeric object type codes compared against the RDB$DEPENDENCIES type columns; the query's
     * join conditions hard-code 0,1 / 2 / 3 / 6,10,37, so those literals must stay in step with
     * these constants.
     */
    public static final int TYPE_TABLE = 0;
    public static final int TYPE_VIEW = 1;
    public static final int TYPE_TRIGGER = 2;
    public static final int TYPE_COMPUTED_FIELD = 3;
    public static final int TYPE_VALIDATION = 4;
    public static final int TYPE_PROCEDURE = 5;
    public static final int TYPE_INDEX_EXPRESSION = 6;
    public static final int TYPE_EXCEPTION = 7;
    public static final int TYPE_USER = 8;
    public static final int TYPE_DOMAIN = 9;
    public static final int TYPE_INDEX = 10;
    public static final int TYPE_CHARACTER_SET = 11;
    public static final int TYPE_ROLE = 13;
    public static final int TYPE_GENERATOR = 14;
    public static final int TYPE_FUNCTION = 15;
    public static final int TYPE_BLOB_FILTER = 16;
    public static final int TYPE_COLLATION = 17;
    public static final int TYPE_PACKAGE = 18;
    public static final int TYPE_PACKAGE_BODY = 19;
    public static final int TYPE_INDEX_CONDITION = 37;

    /**
     * A ready objectTypes argument for readDependencies: it fills the owner-type IN list, so only
     * owners recorded as table or view rows match.
     */
    public static final int[] RELATION_TYPES = new int[] {
        TYPE_TABLE, TYPE_VIEW
    };

    /**
     * Display category, coarser than the type codes: three index codes collapse into INDEX, while
     * the single trigger code splits into TABLE_TRIGGER, DATABASE_TRIGGER or CHECK_CONSTRAINT.
     * Each kind carries the tree icon that getObjectImage returns.
     */
    public enum Kind {
        TABLE(DBIcon.TREE_TABLE),
        VIEW(DBIcon.TREE_VIEW),
        TABLE_TRIGGER(DBIcon.TREE_TRIGGER),
        DATABASE_TRIGGER(DBIcon.TREE_TRIGGER),
        CHECK_CONSTRAINT(DBIcon.TREE_CONSTRAINT),
        COMPUTED_COLUMN(DBIcon.TREE_COLUMN),
        PROCEDURE(DBIcon.TREE_PROCEDURE),
        FUNCTION(DBIcon.TREE_FUNCTION),
        INDEX(DBIcon.TREE_INDEX),
        EXCEPTION(DBIcon.TREE_REFERENCE),
        DOMAIN(DBIcon.TREE_DATA_TYPE),
        SEQUENCE(DBIcon.TREE_SEQUENCE),
        PACKAGE(DBIcon.TREE_PACKAGE),
        PACKAGE_BODY(DBIcon.TREE_PACKAGE),
        COLLATION(DBIcon.TREE_REFERENCE),
        OTHER(DBIcon.TREE_REFERENCE);

        private final DBPImage icon;

        Kind(DBPImage icon) {
            this.icon = icon;
        }

        /**
         * Switch expression over every constant without a default, so adding a Kind without a
         * title fails to compile.
         */
        public String getTitle() {
            return switch (this) {
                case TABLE -> FireBirdDependencyMessages.dependency_kind_table;
                case VIEW -> FireBirdDependencyMessages.dependency_kind_view;
                case TABLE_TRIGGER -> FireBirdDependencyMessages.dependency_kind_table_trigger;
                case DATABASE_TRIGGER -> FireBirdDependencyMessages.dependency_kind_database_trigger;
                case CHECK_CONSTRAINT -> FireBirdDependencyMessages.dependency_kind_check_constraint;
                case COMPUTED_COLUMN -> FireBirdDependencyMessages.dependency_kind_computed_column;
                case PROCEDURE -> FireBirdDependencyMessages.dependency_kind_procedure;
                case FUNCTION -> FireBirdDependencyMessages.dependency_kind_function;
                case INDEX -> FireBirdDependencyMessages.dependency_kind_index;
                case EXCEPTION -> FireBirdDependencyMessages.dependency_kind_exception;
                case DOMAIN -> FireBirdDependencyMessages.dependency_kind_domain;
                case SEQUENCE -> FireBirdDependencyMessages.dependency_kind_sequence;
                case PACKAGE -> FireBirdDependencyMessages.dependency_kind_package;
                case PACKAGE_BODY -> FireBirdDependencyMessages.dependency_kind_package_body;
                case COLLATION -> FireBirdDependencyMessages.dependency_kind_collation;
                case OTHER -> FireBirdDependencyMessages.dependency_kind_other;
            };
        }
    }

    private final DBSObject owner;
    /**
     * For CHECK_CONSTRAINT this holds the constraint name, and for COMPUTED_COLUMN the column
     * name, not the catalog object name.
     */
    private final String name;
    private final Kind kind;
    private final String tableName;
    private final String packageName;
    /**
     * Set only for CHECK_CONSTRAINT entries; it keeps the trigger row's object name so
     * findTargetObject can locate the trigger on the table.
     */
    private final String backingTriggerName;
    /**
     * Insertion-ordered and duplicate-free, so repeated FIELD_NAME rows appear once, in query
     * order.
     */
    private final Set<String> fieldNames = new LinkedHashSet<>();

    private DBSObject targetObject;
    /**
     * Kept separately from targetObject so that a null lookup result is also cached and not
     * retried.
     */
    private boolean targetResolved;

    FireBirdDependency(DBSObject owner, String name, Kind kind, String tableName) {
        this(owner, name, kind, tableName, null);
    }

    FireBirdDependency(DBSObject owner, String name, Kind kind, String tableName, String packageName) {
        this(owner, name, kind, tableName, packageName, null);
    }

    /**
     * Only createDependency's check-constraint branch passes a backing trigger name; every other
     * path goes through the shorter constructors with null.
     */
    private FireBirdDependency(DBSObject owner, String name, Kind kind, String tableName, String packageName, String backingTriggerName) {
        this.owner = owner;
        this.name = name;
        this.kind = kind;
        this.tableName = tableName;
        this.packageName = packageName;
        this.backingTriggerName = backingTriggerName;
    }

    @Property(viewable = true, order = 1, localizationOwner = DBSObject.class)
    @Override
    public String getName() {
        // Packaged routines are qualified, e.g. package PK and name CALC give "PK.CALC".
        return packageName == null ? name : packageName + "." + name;
    }

    @Override
    public String getUniqueName() {
        // Example: PROCEDURE kind, no table, package "PK", name "P1" gives "PROCEDURE-1:2:PK2:P1".
        // tableName is part of the identity, so same-named indexes or triggers on different tables
        // stay distinct.
        return kind.name() + identityPart(tableName) + identityPart(packageName) + identityPart(name);
    }

    // Length-prefixed so that concatenated parts cannot collide
    private static String identityPart(String value) {
        return value == null ? "-1:" : value.length() + ":" + value;
    }

    @Property(viewable = true, order = 2)
    public String getObjectType() {
        return kind.getTitle();
    }

    @NotNull
    public Kind getKind() {
        return kind;
    }

    @Property(viewable = true, order = 3)
    public String getTableName() {
        return tableName;
    }

    @Property(viewable = true, order = 4)
    public String getFieldNames() {
        // An entry with no collected fields yields an empty string.
        return String.join(", ", fieldNames);
    }

    @Property(viewable = true, order = 5)
    public DBSObject getTargetObject(DBRProgressMonitor monitor) throws DBException {
        // The lookup runs at most once per instance; later calls return the cached object or null
        // even if the catalog has changed since.
        if (!targetResolved) {
            targetObject = findTargetObject(monitor);
            targetResolved = true;
        }
        return targetObject;
    }

    @Nullable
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
        return owner;
    }

    @NotNull
    @Override
    public DBPDataSource getDataSource() {
        // Delegates to the owner, so owner must not be null for this or getParentObject to be
        // useful.
        return owner.getDataSource();
    }

    @NotNull
    @Override
    public DBPImage getObjectImage() {
        return kind.icon;
    }

    @Override
    public String toString() {
        // Table-scoped entries print as the title followed by TABLE.NAME, e.g. "<title>
        // EMP.TRG_BI".
        return kind.getTitle() + " " + (tableName == null ? getName() : tableName + "." + getName());
    }

    @Nullable
    private DBSObject findTargetObject(@NotNull DBRProgressMonitor monitor) throws DBException {
        // Every lookup below needs the generic model's catalog accessors, so other data sources
        // resolve nothing.
        if (!(owner.getDataSource() instanceof GenericDataSource dataSource)) {
            return null;
        }
        // Packaged routines are searched only inside their package; a missing package gives null
        // instead of falling back to top-level routines.
        if (packageName != null) {
            if (dataSource instanceof FireBirdDataSource firebirdDataSource) {
                FireBirdPackage routinePackage = DBUtils.findObject(firebirdDataSource.getFireBirdPackages(monitor), packageName);
                if (routinePackage == null) {
                    return null;
                }
                // Matching uses isFunction against the kind, so any kind other than FUNCTION,
                // normally PROCEDURE, selects non-function routines with an exact, case-sensitive
                // name.
                return routinePackage.getRoutines(monitor).stream()
                    .filter(routine -> routine.isFunction() == (kind == Kind.FUNCTION))
                    .filter(routine -> name.equals(routine.getName()))
                    .findFirst()
                    .orElse(null);
            }
            GenericPackage routinePackage = DBUtils.findObject(dataSource.getPackages(monitor), packageName);
            if (routinePackage == null) {
                return null;
            }
            return switch (kind) {
                case PROCEDURE -> findRoutine(routinePackage.getProceduresOnly(monitor));
                case FUNCTION -> findRoutine(routinePackage.getFunctionsOnly(monitor));
                default -> null;
            };
        }
        // The owning table is fetched once here and shared by the table-scoped kinds; a null
        // tableName or an unknown table makes those kinds resolve to null.
        GenericTableBase table = tableName == null ? null : dataSource.getTable(monitor, tableName);
        return switch (kind) {
            case TABLE, VIEW -> dataSource.getTable(monitor, name);
            case TABLE_TRIGGER -> table == null ? null : DBUtils.findObject(table.getTriggers(monitor), name);
            case DATABASE_TRIGGER -> DBUtils.findObject(dataSource.getTriggers(monitor), name);
            // A check constraint resolves to its backing trigger on the table, not to a constraint
            // object, and needs both the table and the trigger name.
            case CHECK_CONSTRAINT -> table == null || backingTriggerName == null
                ? null : DBUtils.findObject(table.getTriggers(monitor), backingTriggerName);
            // name holds the column name here, as set by createDependency.
            case COMPUTED_COLUMN -> table == null ? null : table.getAttribute(monitor, name);
            case PROCEDURE -> findRoutine(dataSource.getProceduresOnly(monitor));
            case FUNCTION -> findRoutine(dataSource.getFunctionsOnly(monitor));
            case INDEX -> table == null ? null : DBUtils.findObject(table.getIndexes(monitor), name);
            case EXCEPTION -> dataSource instanceof FireBirdDataSource firebirdDataSource
                ? firebirdDataSource.getException(monitor, name) : null;
            // Domains are looked up among the data source's local data types, with no monitor.
            case DOMAIN -> dataSource.getLocalDataType(name);
            case SEQUENCE -> DBUtils.findObject(dataSource.getSequences(monitor), name);
            case PACKAGE, PACKAGE_BODY -> dataSource instanceof FireBirdDataSource firebirdDataSource
                ? DBUtils.findObject(firebirdDataSource.getFireBirdPackages(monitor), name)
                : DBUtils.findObject(dataSource.getPackages(monitor), name);
            case COLLATION -> dataSource instanceof FireBirdDataSource firebirdDataSource
                ? DBUtils.findObject(firebirdDataSource.getCollations(monitor), name) : null;
            // Reached by OTHER, which has no model object to resolve.
            default -> null;
        };
    }

    /**
     * A null collection is treated as empty. Any kind other than FUNCTION searches PROCEDURE-typed
     * routines, and the first exact name match wins.
     */
    private GenericProcedure findRoutine(Collection<? extends GenericProcedure> routines) {
        DBSProcedureType type = kind == Kind.FUNCTION ? DBSProcedureType.FUNCTION : DBSProcedureType.PROCEDURE;
        return CommonUtils.safeCollection(routines).stream()
            .filter(routine -> routine.getProcedureType() == type)
            .filter(routine -> name.equals(routine.getName()))
            .findFirst()
            .orElse(null);
    }

    @NotNull
    public static List<FireBirdDependency> readDependencies(
        @NotNull DBRProgressMonitor monitor,
        @NotNull DBSObject owner,
        int[] objectTypes,
        boolean dependents) throws DBException {
        // The metadata session is closed by try-with-resources on every path, and SQL errors are
        // rethrown as DBException naming the owner.
        try (JDBCSession session = DBUtils.openMetaSession(monitor, owner,
            FireBirdMessages.task_load_object_dependencies)) {
            return readDependencies(session, owner, objectTypes, dependents);
        } catch (SQLException e) {
            throw new DBException("Error reading dependencies of " + owner.getName(), e);
        }
    }

    @NotNull
    static List<FireBirdDependency> readDependencies(
        @NotNull JDBCSession session,
        @NotNull DBSObject owner,
        int[] objectTypes,
        boolean dependents) throws SQLException {
        // Package columns exist only from server version 3.0; below that the query selects a NULL
        // package and adds no package filter.
        boolean supportsPackages = owner.getDataSource() instanceof GenericDataSource dataSource
            && dataSource.isServerVersionAtLeast(3, 0);
        DBSObject parent = owner.getParentObject();
        // An owner whose parent is a package is a packaged routine, so its package name scopes the
        // dependents search.
        String ownerPackage = parent instanceof DBSPackage || parent instanceof FireBirdPackage ? parent.getName() : null;
        try (JDBCPreparedStatement dbStat = session.prepareStatement(
            getDependenciesQuery(objectTypes, dependents, supportsPackages, ownerPackage))) {
            // Parameter indexes must match the placeholders in the SQL: the second is bound under
            // exactly the conditions in which getDependenciesQuery emits "=?".
            dbStat.setString(1, owner.getName());
            if (supportsPackages && dependents && ownerPackage != null) {
                dbStat.setString(2, ownerPackage);
            }
            try (JDBCResultSet dbResult = dbStat.executeQuery()) {
                // LinkedHashMap keeps the order from the query's ORDER BY while merging
                // duplicates.
                Map<DependencyKey, FireBirdDependency> dependencies = new LinkedHashMap<>();
                while (dbResult.next()) {
                    FireBirdDependency dependency = createDependency(owner, dbResult);
                    if (dependency == null) {
                        continue;
                    }
                    // The key leaves out fields and the backing trigger. For example, trigger TRG
                    // reading columns A and B of the owner gives two rows but one entry showing
                    // "A, B".
                    DependencyKey key = new DependencyKey(
                        dependency.kind, dependency.name, dependency.tableName, dependency.packageName);
                    // putIfAbsent returns the earlier instance, so the field goes to the kept
                    // entry and the newly built duplicate is dropped.
                    FireBirdDependency existing = dependencies.putIfAbsent(key, dependency);
                    String fieldName = JDBCUtils.safeGetStringTrimmed(dbResult, "FIELD_NAME");
                    if (CommonUtils.isNotEmpty(fieldName)) {
                        (existing == null ? dependency : existing).fieldNames.add(fieldName);
                    }
                }
                return new ArrayList<>(dependencies.values());
            }
        }
    }

    /**
     * Variant without package support: the package column is NULL and no package filter or second
     * parameter is produced.
     */
    static String getDependenciesQuery(int[] objectTypes, boolean dependents) {
        return getDependenciesQuery(objectTypes, dependents, false, null);
    }

    static String getDependenciesQuery(int[] objectTypes, boolean dependents, boolean supportsPackages, String ownerPackage) {
        // Swapping the four column names reverses the direction: the owner is matched on one side
        // of each dependency row and the listed object is read from the other.
        String objName = dependents ? "D.RDB$DEPENDENT_NAME" : "D.RDB$DEPENDED_ON_NAME";
        String objType = dependents ? "D.RDB$DEPENDENT_TYPE" : "D.RDB$DEPENDED_ON_TYPE";
        String ownerName = dependents ? "D.RDB$DEPENDED_ON_NAME" : "D.RDB$DEPENDENT_NAME";
        String ownerType = dependents ? "D.RDB$DEPENDED_ON_TYPE" : "D.RDB$DEPENDENT_TYPE";
        // Type codes are inlined as literals, e.g. RELATION_TYPES gives "0,1".
        String types = Arrays.stream(objectTypes).mapToObj(String::valueOf).collect(Collectors.joining(","));
        // RDB$PACKAGE_NAME is the package of the depended-on routine. It is selected only when
        // listing what the owner depends on. When listing dependents, it becomes a filter on the
        // owner's package instead.
        String packageColumn = supportsPackages && !dependents
            ? "D.RDB$PACKAGE_NAME" : "CAST(NULL AS VARCHAR(63))";
        // With no owner package the filter becomes IS NULL, keeping only rows without a package
        // and adding no placeholder.
        String packageFilter = supportsPackages && dependents
            ? " AND D.RDB$PACKAGE_NAME" + (ownerPackage == null ? " IS NULL" : "=?") : "";

        // Each LEFT JOIN is gated on the object type, so unrelated rows get NULLs. TABLE_NAME
        // takes the relation from a computed field, trigger or index, whichever matched.
        // CONSTRAINT_NAME is set only for triggers that back a CHECK constraint. Results are
        // sorted by type, then name, then field.
        return "SELECT " + objName + " AS OBJECT_NAME," + objType + " AS OBJECT_TYPE,D.RDB$FIELD_NAME AS FIELD_NAME,\n" +
            "COALESCE(RF.RDB$RELATION_NAME,TR.RDB$RELATION_NAME,I.RDB$RELATION_NAME) AS TABLE_NAME,\n" +
            "CASE WHEN R.RDB$VIEW_BLR IS NOT NULL THEN 1 ELSE 0 END AS IS_VIEW,\n" +
            "RF.RDB$FIELD_NAME AS COLUMN_NAME,RC.RDB$CONSTRAINT_NAME AS CONSTRAINT_NAME," +
            packageColumn + " AS PACKAGE_NAME\n" +
            "FROM RDB$DEPENDENCIES D\n" +
            "LEFT JOIN RDB$RELATIONS R ON " + objType + " IN (0,1) AND R.RDB$RELATION_NAME=" + objName + "\n" +
            "LEFT JOIN RDB$RELATION_FIELDS RF ON " + objType + "=3 AND RF.RDB$FIELD_SOURCE=" + objName + "\n" +
            "LEFT JOIN RDB$TRIGGERS TR ON " + objType + "=2 AND TR.RDB$TRIGGER_NAME=" + objName + "\n" +
            "LEFT JOIN RDB$CHECK_CONSTRAINTS CC ON " + objType + "=2 AND CC.RDB$TRIGGER_NAME=" + objName + "\n" +
            "LEFT JOIN RDB$RELATION_CONSTRAINTS RC ON RC.RDB$CONSTRAINT_NAME=CC.RDB$CONSTRAINT_NAME AND RC.RDB$CONSTRAINT_TYPE='CHECK'\n" +
            "LEFT JOIN RDB$INDICES I ON " + objType + " IN (6,10,37) AND I.RDB$INDEX_NAME=" + objName + "\n" +
            "WHERE " + ownerName + "=? AND " + ownerType + " IN (" + types + ")" + packageFilter + "\n" +
            "ORDER BY 2,1,3";
    }

    /**
     * Returns null for a blank object name, and readDependencies skips such rows. Codes without a
     * case, such as user, role, character set, validation and blob filter, become OTHER.
     */
    private static FireBirdDependency createDependency(DBSObject owner, JDBCResultSet dbResult) {
        String objectName = JDBCUtils.safeGetStringTrimmed(dbResult, "OBJECT_NAME");
        if (CommonUtils.isEmpty(objectName)) {
            return null;
        }
        int objectType = JDBCUtils.safeGetInt(dbResult, "OBJECT_TYPE");
        String tableName = JDBCUtils.safeGetStringTrimmed(dbResult, "TABLE_NAME");
        String columnName = JDBCUtils.safeGetStringTrimmed(dbResult, "COLUMN_NAME");
        String constraintName = JDBCUtils.safeGetStringTrimmed(dbResult, "CONSTRAINT_NAME");
        String packageName = JDBCUtils.safeGetStringTrimmed(dbResult, "PACKAGE_NAME");
        return switch (objectType) {
            case TYPE_TABLE, TYPE_VIEW -> new FireBirdDependency(owner, objectName,
                objectType == TYPE_VIEW || JDBCUtils.safeGetBoolean(dbResult, "IS_VIEW")
                    ? Kind.VIEW : Kind.TABLE, null);
            // Precedence: a CHECK constraint name wins, then a trigger with no table becomes a
            // database trigger, and otherwise a table trigger.
            case TYPE_TRIGGER -> constraintName != null
                ? new FireBirdDependency(owner, constraintName, Kind.CHECK_CONSTRAINT, tableName, null, objectName)
                : tableName == null ? new FireBirdDependency(owner, objectName, Kind.DATABASE_TRIGGER, null)
                : new FireBirdDependency(owner, objectName, Kind.TABLE_TRIGGER, tableName);
            // With a matching column, the entry is renamed to that column; without one, it keeps
            // the catalog object name as OTHER.
            case TYPE_COMPUTED_FIELD -> columnName == null
                ? new FireBirdDependency(owner, objectName, Kind.OTHER, null)
                : new FireBirdDependency(owner, columnName, Kind.COMPUTED_COLUMN, tableName);
            // Only procedures and functions keep the row's package name; every other kind drops
            // it.
            case TYPE_PROCEDURE -> new FireBirdDependency(owner, objectName, Kind.PROCEDURE, null, packageName);
            case TYPE_INDEX_EXPRESSION, TYPE_INDEX, TYPE_INDEX_CONDITION ->
                new FireBirdDependency(owner, objectName, Kind.INDEX, tableName);
            case TYPE_EXCEPTION -> new FireBirdDependency(owner, objectName, Kind.EXCEPTION, null);
            case TYPE_DOMAIN -> new FireBirdDependency(owner, objectName, Kind.DOMAIN, null);
            case TYPE_GENERATOR -> new FireBirdDependency(owner, objectName, Kind.SEQUENCE, null);
            case TYPE_FUNCTION -> new FireBirdDependency(owner, objectName, Kind.FUNCTION, null, packageName);
            case TYPE_COLLATION -> new FireBirdDependency(owner, objectName, Kind.COLLATION, null);
            case TYPE_PACKAGE -> new FireBirdDependency(owner, objectName, Kind.PACKAGE, null);
            case TYPE_PACKAGE_BODY -> new FireBirdDependency(owner, objectName, Kind.PACKAGE_BODY, null);
            default -> new FireBirdDependency(owner, objectName, Kind.OTHER, null);
        };
    }

    /**
     * Record equality compares all four components, with nulls equal to nulls, which lets
     * readDependencies use this record as its merge key.
     */
    private record DependencyKey(Kind kind, String name, String tableName, String packageName) {
    }
}
