/*
 * Models one security user account with its name parts, active and admin flags, authentication
 * plugin and comment. Because the same name can exist under several plugins, the unique and
 * overloaded names both append the plugin. Key/value tags are read lazily through a metadata
 * session on the first getTags call and then cached, and getTagsText and getObjectDefinitionText
 * both go through that cache. getObjectDefinitionText rebuilds a CREATE USER script with a
 * password placeholder, because the real password cannot be read back, and adds a COMMENT ON USER
 * statement when a description exists.
 */
package org.renranex.dbeaver.ext.firebird.model;

import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.renranex.code.NotNull;
import org.renranex.dbeaver.DBDatabaseException;
import org.renranex.dbeaver.DBException;
import org.renranex.dbeaver.ext.firebird.internal.FireBirdMessages;
import org.renranex.dbeaver.ext.generic.model.GenericScriptObject;
import org.renranex.dbeaver.model.DBPEvaluationContext;
import org.renranex.dbeaver.model.DBPOverloadedObject;
import org.renranex.dbeaver.model.DBPQualifiedObject;
import org.renranex.dbeaver.model.DBPUniqueObject;
import org.renranex.dbeaver.model.DBUtils;
import org.renranex.dbeaver.model.exec.jdbc.JDBCPreparedStatement;
import org.renranex.dbeaver.model.exec.jdbc.JDBCResultSet;
import org.renranex.dbeaver.model.exec.jdbc.JDBCSession;
import org.renranex.dbeaver.model.impl.jdbc.JDBCUtils;
import org.renranex.dbeaver.model.meta.Property;
import org.renranex.dbeaver.model.meta.PropertyLength;
import org.renranex.dbeaver.model.runtime.DBRProgressMonitor;
import org.renranex.dbeaver.model.sql.SQLUtils;
import org.renranex.dbeaver.model.struct.DBSObject;
import org.renranex.utils.CommonUtils;

/**
 * A user account, read from SEC$USERS
 */
public class FireBirdUser implements GenericScriptObject, DBPOverloadedObject, DBPQualifiedObject, DBPUniqueObject {

    /**
     * Written both in the script's header comment and in the PASSWORD clause, so the reader knows
     * exactly which text to replace.
     */
    static final String PASSWORD_PLACEHOLDER = "<password>";

    private final FireBirdDataSource dataSource;
    private final String name;
    private final String firstName;
    private final String middleName;
    private final String lastName;
    private final boolean active;
    private final boolean admin;
    private final String plugin;
    private final String description;

    /**
     * Stays null until the first successful getTags call and is then reused for the lifetime of
     * this object.
     */
    private Map<String, String> tags;

    public FireBirdUser(
        FireBirdDataSource dataSource,
        String name,
        String firstName,
        String middleName,
        String lastName,
        boolean active,
        boolean admin,
        String plugin,
        String description)
    {
        this.dataSource = dataSource;
        this.name = name;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.active = active;
        this.admin = admin;
        this.plugin = plugin;
        this.description = description;
    }

    @Property(viewable = true, order = 1, localizationOwner = DBSObject.class)
    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getUniqueName() {
        // For example, user U1 under plugin P1 gives "U1 (P1)", and a user with no plugin gives
        // just "U1".
        return CommonUtils.isEmpty(plugin) ? name : name + " (" + plugin + ")";
    }

    @Override
    public String getOverloadedName() {
        // Uses the unique name so that accounts that differ only by plugin get distinct labels.
        return getUniqueName();
    }

    @Property(viewable = true, order = 2)
    public String getFirstName() {
        return firstName;
    }

    @Property(viewable = true, order = 3)
    public String getMiddleName() {
        return middleName;
    }

    @Property(viewable = true, order = 4)
    public String getLastName() {
        return lastName;
    }

    @Property(viewable = true, order = 5)
    public boolean isActive() {
        return active;
    }

    @Property(viewable = true, order = 6)
    public boolean isAdmin() {
        return admin;
    }

    @Property(viewable = true, order = 7)
    public String getPlugin() {
        return plugin;
    }

    @Property(order = 8)
    public String getTagsText(DBRProgressMonitor monitor) throws DBException {
        // Each tag renders as key=value, or as the bare key when its value is null. For example,
        // {A=1, B=null} gives "A=1, B". The first call may query the database through getTags.
        return getTags(monitor).entrySet().stream()
                .map(tag -> tag.getKey() + (tag.getValue() == null ? "" : "=" + tag.getValue()))
                .collect(Collectors.joining(", "));
    }

    @Property(viewable = true, length = PropertyLength.MULTILINE, order = 10, localizationOwner = DBSObject.class)
    public String getDescription() {
        return description;
    }

    /**
     * If reading fails, the SQLException is wrapped with this data source and tags stays null, so
     * the next call tries again.
     */
    public Map<String, String> getTags(DBRProgressMonitor monitor) throws DBException {
        if (tags == null) {
            try (JDBCSession session =
                    DBUtils.openMetaSession(monitor, this, FireBirdMessages.task_load_user_attributes)
            ) {
                tags = readTags(session);
            } catch (SQLException e) {
                throw new DBDatabaseException(e, dataSource);
            }
        }

        return tags;
    }

    /**
     * Builds the map of user tags.
     *
     * @param session Session to read the tags from
     * @return The map, preserving the order
     * @throws SQLException If tags cannot be read from metadata
     */
    Map<String, String> readTags(JDBCSession session) throws SQLException {
        // LinkedHashMap keeps the ORDER BY SEC$KEY order of the query.
        final Map<String, String> result = new LinkedHashMap<>();

        // IS NOT DISTINCT FROM lets a null plugin match rows whose SEC$PLUGIN is NULL, which a
        // plain = comparison would never match.
        try (JDBCPreparedStatement dbStat = session.prepareStatement(
                "SELECT SEC$KEY,SEC$VALUE FROM SEC$USER_ATTRIBUTES\n" +
                "WHERE SEC$USER_NAME=? AND SEC$PLUGIN IS NOT DISTINCT FROM ? ORDER BY SEC$KEY")) {
            dbStat.setString(1, name);
            dbStat.setString(2, plugin);
            try (JDBCResultSet dbResult = dbStat.executeQuery()) {
                while (dbResult.next()) {
                    final String key = JDBCUtils.safeGetStringTrimmed(dbResult, "SEC$KEY");
                    // Rows with a null key are skipped. A repeated key overwrites the earlier
                    // value. A null value is stored as null, which getTagsText shows as the bare
                    // key.
                    if (key != null) {
                        result.put(key, JDBCUtils.safeGetString(dbResult, "SEC$VALUE"));
                    }
                }
            }
        }

        return result;
    }

    @Override
    public boolean isPersisted() {
        return true;
    }

    @Override
    public FireBirdDataSource getParentObject() {
        return dataSource;
    }

    @NotNull
    @Override
    public FireBirdDataSource getDataSource() {
        return dataSource;
    }

    @Override
    public String getFullyQualifiedName(DBPEvaluationContext context) {
        // Returns only this user's quoted name with no parent prefix, whatever the context.
        return DBUtils.getQuotedIdentifier(this);
    }

    @Override
    public String getObjectDefinitionText(DBRProgressMonitor monitor, Map<String, Object> options)
            throws DBException {
        String quotedName = getFullyQualifiedName(DBPEvaluationContext.DDL);
        String usingPlugin = CommonUtils.isEmpty(plugin) ? "" : " USING PLUGIN " +
                DBUtils.getQuotedIdentifier(dataSource, plugin);
        StringBuilder ddl = new StringBuilder();

        ddl.append("-- The password can't be read from the database, replace ").append(
                PASSWORD_PLACEHOLDER).append(" before running the script\n");
        // The statement is built as CREATE USER with the placeholder password, then optional name
        // parts, INACTIVE, USING PLUGIN, TAGS and GRANT ADMIN ROLE, and ends with a semicolon.
        ddl.append("CREATE USER ").append(quotedName).append(" PASSWORD ").append(PASSWORD_PLACEHOLDER);
        appendOption(ddl, "FIRSTNAME", firstName);
        appendOption(ddl, "MIDDLENAME", middleName);
        appendOption(ddl, "LASTNAME", lastName);
        if (!active) {
            ddl.append("\n    INACTIVE");
        }
        // usingPlugin already begins with a space, so the three-space break plus that space lines
        // it up with the four-space options.
        if (!usingPlugin.isEmpty()) {
            ddl.append("\n   ").append(usingPlugin);
        }
        // May open a metadata session and query the tags if they are not cached yet.
        Map<String, String> userTags = getTags(monitor);
        if (!userTags.isEmpty()) {
            // Keys are written as quoted identifiers and values as quoted string literals. A null
            // value leaves the key on its own.
            ddl.append("\n    TAGS (").append(
                    userTags.entrySet().stream()
                            .map(tag -> DBUtils.getQuotedIdentifier(dataSource, tag.getKey()) +
                                    (tag.getValue() == null ? "" : " = " +
                                    SQLUtils.quoteString(this, tag.getValue()))
                            )
                            .collect(Collectors.joining(", "))
            ).append(')');
        }
        if (admin) {
            ddl.append("\n    GRANT ADMIN ROLE");
        }
        ddl.append(';');

        // The COMMENT statement repeats USING PLUGIN so that it targets the same account. Only a
        // null description skips it.
        if (description != null) {
            ddl.append("\n\nCOMMENT ON USER ").append(
                    quotedName).append(usingPlugin).append(" IS ").append(
                    SQLUtils.quoteString(this, description)).append(';');
        }

        return ddl.toString();
    }

    /**
     * A null value leaves the option out; any other value is written as an indented, quoted string
     * literal.
     */
    private void appendOption(StringBuilder ddl, String option, String value) {
        if (value != null) {
            ddl.append("\n    ").append(option).append(' ').append(SQLUtils.quoteString(this, value));
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
