/*
 * Covers logging in, registering, the unknown-user page and the title frame, together with the
 * connection pool beneath them. queryInt reads one number straight from the database through
 * SBConnectionPoolManager, so tests can check what the servlets stored. The pool test takes more
 * connections than the pool holds, to reach its empty-pool path.
 */
package org.cyvevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.ResultSet;

import org.cyvevo.db.SBConnectionPoolManager;
import org.cyvevo.servlet.GeometryProperties;
import org.junit.Test;

/** Log in, register, the unknown-user page and the title box; the pool beneath. */
public class LoginTest extends WebAppTestBase {

    static int queryInt(String sql) throws Exception {
        // getConnection hands out a free connection or opens a new one, and returnConnection keeps
        // the connection if the pool has room.
        Connection con = SBConnectionPoolManager.getInstance().getConnection();
        ResultSet rs = con.createStatement().executeQuery(sql);
        // The query must give at least one row; only the first column is read.
        assertTrue(rs.next());
        int value = rs.getInt(1);
        SBConnectionPoolManager.getInstance().returnConnection(con);
        return value;
    }

    @Test
    public void knownUserGetsTheFramesetAndAWrongSchoolTheRegisterForm() throws Exception {
        HttpClient admin = client();
        // The right name with the right school gets a frameset of the content, title bar and
        // TitleBox frames, and each frame must then load with status 200.
        String frameset = post(admin, "/geometry/Login", "username", "Administrator", "school", "Admin").body();
        assertTrue(frameset.contains("<frame src=\"/geometry/content.htm\""));
        assertTrue(frameset.contains("<frame src=\"/geometry/tsquare.htm\""));
        assertTrue(frameset.contains("<frame src=\"/geometry/TitleBox\""));
        for (String frame : new String[] {"/geometry/content.htm", "/geometry/tsquare.htm", "/geometry/TitleBox"})
            assertEquals(frame, 200, get(admin, frame).statusCode());

        // A known name with the wrong school is not let in: the register form comes back filled
        // with the name and school given.
        String welcome = post(client(), "/geometry/Login", "username", "Administrator", "school", "Elsewhere").body();
        assertTrue(welcome.contains("<form action=\"/geometry/newuser\""));
        assertTrue(welcome.contains("name=\"newusername\" value=\"Administrator\""));
        assertTrue(welcome.contains("name=\"newschool\" value=\"Elsewhere\""));
        // an unknown name with an empty school is not let in either
        assertTrue(post(client(), "/geometry/Login", "username", "Nobody", "school", "").body().contains("<form action=\"/geometry/newuser\""));
    }

    @Test
    public void registeringAddsTheUserWithTheNextIdAndLogsThemIn() throws Exception {
        // A new registration is expected to get the id after the current largest one.
        int before = queryInt("select max(id) from user");
        HttpClient client = client();
        String page = post(client, "/geometry/newuser", "newusername", "Ann Lee", "newschool", "St Mary's").body();
        // Registering answers with a form to Login carrying the new name and school, with the
        // apostrophe escaped as &#39;.
        assertTrue(page.contains("<form action=\"/geometry/Login\" name=\"FormHit\""));
        assertTrue(page.contains("name=\"username\" value=\"Ann Lee\""));
        assertTrue(page.contains("name=\"school\" value=\"St Mary&#39;s\""));

        assertEquals(before + 1, queryInt("select id from user where username = 'Ann Lee'"));

        // Logging in with the school as typed, apostrophe included, reaches the frameset.
        assertTrue(post(client, "/geometry/Login", "username", "Ann Lee", "school", "St Mary's").body().contains("<frameset"));
        assertTrue(getText(client, "/geometry/TitleBox").contains("Name:Ann Lee"));

        // users registering at the same time each get an id of their own
        Thread[] registering = new Thread[8];
        // Eight threads post their own registrations at the same time, each with a fresh client.
        for (int i = 0; i < registering.length; i++) {
            String name = "Twin " + i;
            (registering[i] = new Thread(() -> {
                try {
                    post(client(), "/geometry/newuser", "newusername", name, "newschool", "Oak");
                } catch (Exception e) {
                    // A checked exception cannot leave the lambda, so it is rethrown unchecked.
                    throw new RuntimeException(e);
                }
            })).start();
        }
        for (Thread thread : registering)
            thread.join();
        // Eight distinct ids show that no two concurrent registrations were given the same id.
        assertEquals(8, queryInt("select count(distinct id) from user where username like 'Twin %'"));
    }

    @Test
    public void unknownUserPageOffersTheRegisterForm() throws Exception {
        // The page takes the name and school from query parameters and fills the register form
        // with them.
        String page = getText(client(), "/geometry/unknown_user?username=Tom&school=Hill");
        assertTrue(page.contains("WELCOME <b><u>Tom</u></b>"));
        assertTrue(page.contains("name=\"newusername\" value=\"Tom\""));
        assertTrue(page.contains("name=\"newschool\" value=\"Hill\""));
    }

    @Test
    public void titleBoxShowsTheLoggedInName() throws Exception {
        // The name is shown HTML-escaped, so its angle brackets arrive as entities.
        assertTrue(getText(newUser("Cara <Ward>", "Oak"), "/geometry/TitleBox").contains("Name:Cara &lt;Ward&gt;"));
        HttpResponse<byte[]> notLoggedIn = get(client(), "/geometry/TitleBox");
        assertEquals(200, notLoggedIn.statusCode());
        // Without a login the frame still loads, with an empty name.
        assertTrue(new String(notLoggedIn.body()).contains("Name:</font>"));
    }

    @Test
    public void anEmptyPoolStillHandsOutConnections() throws Exception {
        SBConnectionPoolManager pool = SBConnectionPoolManager.getInstance();
        // Two more than NumCons makes the free list run empty, so getConnection must open new
        // connections.
        Connection[] held = new Connection[GeometryProperties.getNumDbCons() + 2];
        for (int i = 0; i < held.length; i++)
            assertNotNull(held[i] = pool.getConnection());
        // Returning them all refills the pool up to NumCons, and returnConnection closes the rest.
        for (Connection con : held)
            pool.returnConnection(con);
    }
}
