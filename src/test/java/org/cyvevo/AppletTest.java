/*
 * Checks the servlets that serve and record the drawing applet, and the two that delete a user's
 * records. userId reads the user's id out of the applet page. stats reports one attempt at a
 * drawing question and reads back the serialised Java object that the servlet writes. The results
 * page and the applet page then confirm what was stored or removed.
 */
package org.cyvevo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Deleting records, and the server side of the drawing applet. */
public class AppletTest extends WebAppTestBase {

    static String userId(HttpClient client) throws Exception {
        // The id may be negative, so the pattern allows a leading minus.
        Matcher m = Pattern.compile("<PARAM NAME=\"UserId\" VALUE=\"(-?\\d+)\">").matcher(getText(client, "/geometry/DrawApplet"));
        assertTrue(m.find());
        return m.group(1);
    }

    static Object stats(HttpClient client, String userId, int question, int correct) throws Exception {
        byte[] body = get(client, "/geometry/UpdateDrawingStats?userId=" + userId + "&questionId=" + question + "&correct=" + correct).body();
        // The body is a Java serialised object, not text; a successful update answers with the
        // string OK.
        return new ObjectInputStream(new ByteArrayInputStream(body)).readObject();
    }

    static void assertRedirectToAssessment(HttpResponse<?> response) {
        assertEquals(302, response.statusCode());
        // Both delete servlets finish by redirecting to the first assessment page.
        assertTrue(response.headers().firstValue("Location").get().endsWith("/geometry/orthographic-projection/assessment1/assessment.html"));
    }

    @Test
    public void deleteRecordsRemovesOnlyTheUsersOwnTracking() throws Exception {
        HttpClient dora = newUser("Dora", "Ash");
        HttpClient other = newUser("Otto", "Ash");
        for (HttpClient c : new HttpClient[] {dora, other})
            post(c, "/geometry/SBQuestionChecker", "section", "1", "subsection", "1", "1", "2");
        assertRedirectToAssessment(get(dora, "/geometry/DeleteRecords"));
        // Dora's tracking is gone, while Otto's first attempt at 20% remains.
        assertTrue(getText(dora, "/geometry/ResultsToDate").contains("Section1 subsection 1 not attempted yet!!"));
        assertTrue(getText(other, "/geometry/ResultsToDate").contains("<tr><td>1</td><td>20</td></tr>"));
    }

    @Test
    public void appletPageAsksForTheQuestionAfterTheLastCompletedOne() throws Exception {
        HttpClient client = newUser("Drew", "Ash");
        String id = userId(client);
        String page = getText(client, "/geometry/DrawApplet");
        // With no drawing attempts, the applet is told to start at question 1, in server mode.
        assertTrue(page.contains("<PARAM NAME=\"QNumber\" VALUE=\"1\">"));
        assertTrue(page.contains("<PARAM NAME=\"ServerMode\" VALUE=\"true\">"));
        stats(client, id, 1, 1);
        stats(client, id, 2, 1);
        stats(client, id, 3, 0);
        // Questions 1 and 2 are completed and 3 is not, so the applet resumes at 3, the one after
        // the last completed question.
        assertTrue(getText(client, "/geometry/DrawApplet").contains("<PARAM NAME=\"QNumber\" VALUE=\"3\">"));
    }

    @Test
    public void drawingStatsInsertTheFirstAttemptAndCountUpTheRest() throws Exception {
        HttpClient client = newUser("Stan", "Ash");
        String id = userId(client);
        // The first report for question 1 inserts a row with one attempt, still uncompleted.
        assertEquals("OK", stats(client, id, 1, 0));
        String first = getText(client, "/geometry/ResultsToDate");
        assertTrue(first.contains("Question Number:</u> 1</b><ul><li><b>Status:</b> Uncompleted!</li><li><b>Number of Attempts:</b>1</li>"));
        stats(client, id, 1, 0);
        assertEquals("OK", stats(client, id, 1, 1));
        String third = getText(client, "/geometry/ResultsToDate");
        // Later reports add to the same row. Three reports in all, the last one correct, mark the
        // question answered with 3 attempts and add no row for question 2.
        assertTrue(third.contains("Question Number:</u> 1</b><ul><li><b>Status:</b> Successfully Answered!</li><li><b>Number of Attempts:</b>3</li>"));
        assertFalse(third.contains("Question Number:</u> 2"));
    }

    @Test
    public void appletResultsChartIsAPng() throws Exception {
        HttpClient client = newUser("Gina", "Ash");
        String id = userId(client);
        stats(client, id, 1, 1);
        stats(client, id, 2, 0);
        byte[] chart = get(client, "/geometry/GraphAppletResults").body();
        // A PNG file starts with the byte 0x89 followed by the letters PNG.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(chart, 4));
    }

    @Test
    public void deleteAppletResultsRemovesTheUsersRows() throws Exception {
        HttpClient client = newUser("Del", "Ash");
        String id = userId(client);
        stats(client, id, 1, 1);
        assertRedirectToAssessment(get(client, "/geometry/DeleteAppletResults"));
        assertFalse(getText(client, "/geometry/ResultsToDate").contains("Question Number:"));
        // With the rows gone, the results page lists no drawing questions and the applet starts
        // again at question 1.
        assertTrue(getText(client, "/geometry/DrawApplet").contains("<PARAM NAME=\"QNumber\" VALUE=\"1\">"));
    }
}
