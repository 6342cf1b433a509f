/*
 * Creates two roles on the class's database, grants them, and checks that each role's members come
 * back with their flags and rebuilt grant statement, plus how a role member with a default grant
 * and no grantor prints.
 */
package org.renranex.dbeaver.ext.firebird.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Statement;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.renranex.dbeaver.model.DBUtils;

class FireBirdRoleTest extends FireBirdTestDatabase {

    private static String describe(FireBirdRoleMember member) {
        return member.getUniqueName() + " " + member.isRole() + " " + member.isAdminOption() + " " +
            member.isDefaultRole() + ": " + member.getGrantStatement();
    }

    @Test
    void roleMembersComeBackWithTheirGrants() throws Exception {
        try (Statement statement = connection.createStatement()) {
            statement.execute("CREATE ROLE EDITOR");
            statement.execute("CREATE ROLE READER");
            statement.execute("GRANT EDITOR TO USER BOB WITH ADMIN OPTION");
            statement.execute("GRANT READER TO PUBLIC");
        }
        List<FireBirdRole> roles = dataSource.getRoles(MONITOR);
        FireBirdRole editor = DBUtils.findObject(roles, "EDITOR");
        // The grantor is the connecting user, kept in upper case because the name was not quoted.
        String grantor = USER.toUpperCase();

        // Each member prints its unique name, then isRole, isAdminOption and isDefaultRole, then
        // its grant statement; BOB's admin option shows both as true and as WITH ADMIN OPTION.
        assertEquals(List.of("BOB (" + grantor + ") false true false: " +
            "GRANT \"EDITOR\" TO USER \"BOB\" WITH ADMIN OPTION GRANTED BY \"" + grantor + "\""),
            editor.getMembers(MONITOR).stream().map(FireBirdRoleTest::describe).toList());
        assertEquals(List.of("PUBLIC (" + grantor + ") false false false: GRANT \"READER\" TO PUBLIC GRANTED BY \"" + grantor + "\""),
            DBUtils.findObject(roles, "READER").getMembers(MONITOR).stream().map(FireBirdRoleTest::describe).toList());
        // Firebird 3 can't grant a role to a role, nor a default role
        assertEquals("ROLE MANAGER true false true: GRANT DEFAULT \"EDITOR\" TO ROLE \"MANAGER\"",
            describe(new FireBirdRoleMember(editor, "MANAGER", true, null, false, true)));
    }
}
