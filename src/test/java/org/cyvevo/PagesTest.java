/*
 * Fetches static and near-static pages over HTTP and checks their content. It also checks that
 * TestDirect and Show refuse names that climb out of their folders with ../.
 */
package org.cyvevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpClient;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/** The title bar, the content frame, TestDirect and Show. */
public class PagesTest extends WebAppTestBase {

    @Test
    public void titleBarHasItsImageMap() throws Exception {
        String page = getText(client(), "/geometry/tsquare.htm");
        assertTrue(page.contains("<map name=\"m_tsquare_r1_c1\">"));
        // The title bar's site map link loads into the content frame through Show.
        assertTrue(page.contains("href=\"/geometry/Show?name=site_map\" target=\"content\""));
    }

    @Test
    public void contentPageComesFromWebInf() throws Exception {
        // The served page must match the file under WEB-INF exactly, with both read as ISO-8859-1.
        String expected = new String(Files.readAllBytes(Paths.get("src/main/webapp/WEB-INF/content.htm")), "ISO-8859-1");
        assertEquals(expected, getText(client(), "/geometry/content.htm"));
    }

    @Test
    public void testDirectSendsAPageFromWebInfAndRefusesDotDot() throws Exception {
        HttpClient client = client();
        assertTrue(getText(client, "/geometry/TestDirect?file=content").contains("/geometry/SubmitComment"));
        // A name containing ../ is refused with status 400.
        assertEquals(400, get(client, "/geometry/TestDirect?file=../index").statusCode());
    }

    @Test
    public void showSendsAnApplicationPageAndNothingOutsideIt() throws Exception {
        HttpClient client = client();
        // the title bar's own link
        assertTrue(getText(client, "/geometry/Show?name=site_map").contains("<a href=\"/geometry/orthographic_projection.htm\">"));
        // A name that climbs out of the application gets 404, not the file.
        assertEquals(404, get(client, "/geometry/Show?name=../../../pom").statusCode());
    }
}
