/*
 * Runs one pass through the application against a MariaDB server instead of the embedded HSQL
 * database. Before any test runs, the class rule loads the schema as root, writes a copy of the
 * settings with DBIMPL switched, and hands that copy to SBConfigClass. Because DBIMPL is then not
 * HSQL, the pool opens MariaDB connections. The test registers a user, answers a question and logs
 * in as Administrator on that database.
 */
package org.cyvevo;

import static org.junit.Assert.assertTrue;

import java.net.http.HttpClient;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.cyvevo.servlet.SBConfigClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

/**
 * The application on the MariaDB server at 127.0.0.1:3306, set up as the README says: the SQL
 * file loaded, and the settings with DBIMPL=MYSQL.
 */
public class MariaDbTest extends WebAppTestBase {

    @ClassRule
    public static ExternalResource mariaDb = new ExternalResource() {
        protected void before() throws Throwable {
            String sql = new String(Files.readAllBytes(Paths.get("src/main/webapp/WEB-INF/db/geometry-mariadb.sql")), "UTF-8");
            try (Connection con = DriverManager.getConnection("jdbc:mariadb://localhost:3306/", "root", "");
                 Statement st = con.createStatement()) {
                // Comment lines are dropped first, and the file is then split at each semicolon
                // that ends a line; blank pieces are skipped.
                for (String statement : sql.replaceAll("(?m)^--.*$", "").split(";\\s*\n"))
                    if (!statement.trim().isEmpty())
                        st.execute(statement);
            }
            String settings = new String(Files.readAllBytes(Paths.get("src/main/webapp/WEB-INF/geometry.properties")), "ISO-8859-1");
            // The settings are read and written as ISO-8859-1, the encoding of Java properties
            // files, so nothing else in them changes.
            Files.write(Paths.get("target/mariadb.properties"), settings.replace("DBIMPL=HSQL", "DBIMPL=MYSQL").getBytes("ISO-8859-1"));
            // what Login's init does, with these settings, before the server starts it
            SBConfigClass.initConfig("target/mariadb.properties", "");
        }
    };

    @Test
    public void aNewUserRegistersLogsInAndIsMarked() throws Exception {
        HttpClient client = newUser("Maria Db", "Port");
        assertTrue(getText(client, "/geometry/TitleBox").contains("Name:Maria Db"));
        String page = post(client, "/geometry/ortho", "section", "1", "subsection", "4").body();
        assertTrue(page.contains("Which view, the end elevation or the plan"));
        assertTrue(page.contains("<input type=\"text\" name=\"16\">"));
        // Question 16 answered End Elevation scores 20, and the results page shows that first
        // attempt with 20.
        String marks = post(client, "/geometry/SBQuestionChecker", "section", "1", "subsection", "4", "16", "End Elevation", "17", "parallel").body();
        assertTrue(marks.contains("width=\"100\">End Elevation</td><td align=\"center\" height=\"19\" width=\"120\">Requires 3 attempts</td><td align=\"center\" height=\"19\" colspan=\"2\" width=\"103\">20</td>"));
        assertTrue(getText(client, "/geometry/ResultsToDate").contains("<tr><td>1</td><td>20</td></tr>"));
        String second = post(client, "/geometry/SBQuestionChecker", "section", "1", "subsection", "4", "16", "plan").body();
        // On the second attempt, the answer links to its own solution.
        assertTrue(second.contains("<a href=\"/geometry/orthographic-projection/solutions.html#16\">"));
        // The Administrator row from the SQL file lets the admin log in.
        assertTrue(post(client(), "/geometry/Login", "username", "Administrator", "school", "Admin").body().contains("<frameset"));
    }
}
