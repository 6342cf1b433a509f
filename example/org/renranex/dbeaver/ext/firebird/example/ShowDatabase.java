package org.renranex.dbeaver.ext.firebird.example;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

import org.renranex.dbeaver.ext.firebird.model.FireBirdDataSource;
import org.renranex.dbeaver.ext.firebird.model.FireBirdDependency;
import org.renranex.dbeaver.ext.firebird.model.FireBirdRole;
import org.renranex.dbeaver.ext.firebird.model.FireBirdRoleMember;
import org.renranex.dbeaver.ext.firebird.model.FireBirdTable;
import org.renranex.dbeaver.ext.firebird.model.FireBirdTableColumn;
import org.renranex.dbeaver.ext.firebird.model.FireBirdUser;
import org.renranex.dbeaver.model.meta.Property;
import org.renranex.dbeaver.model.runtime.DBRProgressMonitor;

/**
 * Does the host application's part: opens a data source on a database and shows its users, its
 * roles and their members, and one table or view with its columns and dependencies.
 * Arguments: the database (host:path) and the name of a table or view; the credentials come from
 * ISC_USER and ISC_PASSWORD.
 */
public class ShowDatabase {

    /**
     * One monitor with nothing overridden is passed to every read and to getters that take one.
     */
    private static final DBRProgressMonitor MONITOR = new DBRProgressMonitor() {
    };

    public static void main(String[] args) throws Exception {
        // args[0] is host:path, appended right after the prefix; encoding=UTF8 makes names and
        // texts come back as UTF-8. The connection is closed when main returns, including the
        // early return below.
        try (Connection connection = DriverManager.getConnection("jdbc:firebirdsql:" + args[0] + "?encoding=UTF8",
                System.getenv("ISC_USER"), System.getenv("ISC_PASSWORD"))) {
            FireBirdDataSource dataSource = new FireBirdDataSource(connection, args[0]);
            for (FireBirdUser user : dataSource.getUsers(MONITOR)) {
                show("User", user, "");
                // indent(4) puts four spaces before each line and ends the text with a newline, so
                // println leaves a blank line after each user.
                System.out.println(user.getObjectDefinitionText(MONITOR, Map.of()).indent(4));
            }
            for (FireBirdRole role : dataSource.getRoles(MONITOR)) {
                show("Role", role, "");
                for (FireBirdRoleMember member : role.getMembers(MONITOR)) {
                    show("Member", member, "    ");
                    System.out.println("        " + member.getGrantStatement());
                }
            }
            // args[1] is read only here, after users and roles have been printed.
            FireBirdTable table = dataSource.getTable(MONITOR, args[1]);
            if (table == null) {
                System.out.println("There is no table or view " + args[1] + " in " + args[0]);
                return;
            }
            show("Table", table, "");
            for (FireBirdTableColumn column : table.getAttributes(MONITOR)) {
                show("Column", column, "    ");
            }
            // Two passes over the same table: dependents first, then what the table depends on.
            for (boolean dependents : new boolean[] {true, false}) {
                System.out.println(dependents ? "What depends on it:" : "What it depends on:");
                for (FireBirdDependency dependency : FireBirdDependency.readDependencies(
                        MONITOR, table, FireBirdDependency.RELATION_TYPES, dependents)) {
                    show("Dependency", dependency, "    ");
                }
            }
        }
    }

    /**
     * Prints the object's @Property values in their order, as the host's property view does; a
     * getter that takes a progress monitor gets one.
     */
    private static void show(String title, Object object, String indent) throws Exception {
        System.out.println(indent + title + " " + object);
        // getMethods also returns public inherited getters, so getName (order 1) from
        // FireBirdObject is listed too. The sort is stable, so getters with equal order keep
        // getMethods' order.
        Method[] getters = Arrays.stream(object.getClass().getMethods())
            .filter(method -> method.isAnnotationPresent(Property.class))
            .sorted(Comparator.comparingInt(method -> method.getAnnotation(Property.class).order()))
            .toArray(Method[]::new);
        for (Method getter : getters) {
            // A getter with parameters is taken to have exactly one, a DBRProgressMonitor.
            Object value = getter.getParameterCount() == 0 ? getter.invoke(object) : getter.invoke(object, MONITOR);
            // The first get or is prefix is stripped, e.g. getOwnerName prints as OwnerName and
            // isRole as Role.
            System.out.println(indent + "    " + getter.getName().replaceFirst("^(get|is)", "") + ": " + value);
        }
    }
}
