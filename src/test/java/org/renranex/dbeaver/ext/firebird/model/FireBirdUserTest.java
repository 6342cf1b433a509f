/*
 * Creates a Firebird user with first and last names, the INACTIVE flag, two tags and a comment,
 * then finds it in the data source's user list and checks each property, the tag map and its text,
 * the unique name and the generated DDL script, before dropping the user.
 */
package org.renranex.dbeaver.ext.firebird.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Statement;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.renranex.dbeaver.model.DBUtils;

class FireBirdUserTest extends FireBirdTestDatabase {

    @Test
    void usersComeBackWithTheirPropertiesTagsAndScript() throws Exception {
        // Users live in the server's security database, so each run takes a name of its own
        String name = "TEST_" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        try (Statement statement = connection.createStatement()) {
            // The last name holds a doubled quote so the test sees it come back unescaped and
            // escaped again in the script, and "level" is quoted so that its lower-case key keeps
            // its case.
            statement.execute("CREATE USER " + name + " PASSWORD 'secret' FIRSTNAME 'Alice' LASTNAME 'O''Brien'\n" +
                "INACTIVE TAGS (DEPT = 'sales', \"level\" = '2')");
            // The finally block drops the user even when an assertion fails.
            try {
                statement.execute("COMMENT ON USER " + name + " IS 'Sales lead'");
                FireBirdUser user = DBUtils.findObject(dataSource.getUsers(MONITOR), name);

                // Active and admin are both false because INACTIVE was given and no admin option
                // was.
                assertEquals(List.of("Alice", "O'Brien", false, false, "Srp", "Sales lead"), List.of(
                    user.getFirstName(), user.getLastName(), user.isActive(), user.isAdmin(), user.getPlugin(),
                    user.getDescription()));
                assertEquals(null, user.getMiddleName());
                // The unique name adds the plugin in parentheses, for example TEST_1A2B3C4D (Srp).
                assertEquals(name + " (Srp)", user.getUniqueName());
                assertEquals(Map.of("DEPT", "sales", "level", "2"), user.getTags(MONITOR));
                // The text form joins key=value pairs with a comma and a space, and the test
                // expects DEPT before level.
                assertEquals("DEPT=sales, level=2", user.getTagsText(MONITOR));
                // The script double-quotes the user name and names the plugin although CREATE USER
                // gave none. It doubles the quote in O'Brien again and writes <password> in place
                // of the password, which cannot be read back.
                assertEquals(
                    "-- The password can't be read from the database, replace <password> before running the script\n" +
                    "CREATE USER \"" + name + "\" PASSWORD <password>\n" +
                    "    FIRSTNAME 'Alice'\n" +
                    "    LASTNAME 'O''Brien'\n" +
                    "    INACTIVE\n" +
                    "    USING PLUGIN \"Srp\"\n" +
                    "    TAGS (\"DEPT\" = 'sales', \"level\" = '2');\n" +
                    "\n" +
                    "COMMENT ON USER \"" + name + "\" USING PLUGIN \"Srp\" IS 'Sales lead';",
                    user.getObjectDefinitionText(MONITOR, Map.of()));
            } finally {
                statement.execute("DROP USER " + name);
            }
        }
    }
}
