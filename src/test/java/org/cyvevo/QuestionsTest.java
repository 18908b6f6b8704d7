/*
 * Tests the orthographic projection questions end to end. The ortho page builds the answer form
 * for a subsection, SBQuestionChecker marks a submission and counts attempts, GraphOutputter draws
 * the section chart, and ResultsToDate lists each attempt's mark. answer posts one submission for
 * section 1. A user's attempts at a subsection build on one another, so the order of calls within
 * a test matters.
 */
package org.cyvevo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;

/** The question page, marking, the section chart and the results to date. */
public class QuestionsTest extends WebAppTestBase {

    static HttpResponse<String> answer(HttpClient client, String subsection, String... answers) throws Exception {
        // The fixed fields are section 1, the subsection, and the submit button named 123. copyOf
        // pads the array with nulls to make room, and arraycopy fills that room with the answers
        // as name and value pairs. For example, answer(c, "1", "1", "2") posts section=1,
        // subsection=1, 123=Check, 1=2.
        String[] fields = Arrays.copyOf(new String[] {"section", "1", "subsection", subsection, "123", "Check"}, 6 + answers.length);
        System.arraycopy(answers, 0, fields, 6, answers.length);
        return post(client, "/geometry/SBQuestionChecker", fields);
    }

    @Test
    public void questionPageHoldsTheSubsectionsQuestionsAsAnAnswerForm() throws Exception {
        String page = post(newUser("Quinn", "Elm"), "/geometry/ortho", "section", "1", "subsection", "1").body();
        assertTrue(page.contains("<form action=\"/geometry/SBQuestionChecker\" method=\"post\">"));
        assertTrue(page.contains("<input type=\"hidden\" name=\"section\" value=\"1\">"));
        assertTrue(page.contains("<input type=\"hidden\" name=\"subsection\" value=\"1\">"));
        // Questions appear in number order.
        assertTrue(page.indexOf("How many principal planes") < page.indexOf("What is the view on the vertical plane"));
        assertTrue(page.contains("<input type=\"text\" name=\"1\">"));
        assertTrue(page.contains("<input type=\"text\" name=\"5\">"));
        // Subsection 1 holds questions 1 to 5; question 6 belongs to the next subsection.
        assertFalse(page.contains("name=\"6\""));
        assertTrue(page.contains("name=\"123\""));
    }

    @Test
    public void markingScoresEachAnswerAndStopsAfterFiveAttempts() throws Exception {
        HttpClient client = newUser("Mark", "Elm");
        String page = answer(client, "1", "1", "2", "2", "plan").body();
        assertTrue(page.contains("<BR>Attempt Number :1</BR>"));
        // Each correct answer is worth 20. On this first attempt, question 1 answered 2 scores 20
        // and question 2 answered plan scores 0.
        assertTrue(page.contains("Question: 1</td><td align=\"center\" height=\"19\" width=\"100\">2</td><td align=\"center\" height=\"19\" width=\"120\">Requires 3 attempts</td><td align=\"center\" height=\"19\" colspan=\"2\" width=\"103\">20</td>"));
        assertTrue(page.contains("Question: 2</td><td align=\"center\" height=\"19\" width=\"100\">plan</td><td align=\"center\" height=\"19\" width=\"120\">Requires 3 attempts</td><td align=\"center\" height=\"19\" colspan=\"2\" width=\"103\">0</td>"));
        // The total of 20 is shown in a red cell.
        assertTrue(page.contains("bgcolor=\"RED\" height=\"40\" width=\"69\"><b>20</b>"));
        assertTrue(page.contains("SRC=\"/geometry/GraphOutputter?section=1&tid="));
        // The form named zzzblah repeats the same subsection, and the form named blah moves on to
        // subsection 2.
        assertTrue(page.contains("<form name=\"zzzblah\" action=\"/geometry/ortho\" method=\"post\"><input type=\"hidden\" name=\"section\" value=\"1\"><input type=\"hidden\" name=\"subsection\" value=1>"));
        assertTrue(page.contains("<form name=\"blah\" action=\"/geometry/ortho\" method=\"post\"><input type=\"hidden\" name=\"section\" value=\"1\"><input type=\"hidden\" name=\"subsection\" value=2>"));
        // in section 2 the "next" form stays in section 2
        assertTrue(post(client, "/geometry/SBQuestionChecker", "section", "2", "subsection", "1", "123", "Check").body()
                .contains("<form name=\"blah\" action=\"/geometry/ortho\" method=\"post\"><input type=\"hidden\" name=\"section\" value=\"2\"><input type=\"hidden\" name=\"subsection\" value=2>"));
        // the "next" form brings the question page of subsection 2
        assertTrue(post(client, "/geometry/ortho", "section", "1", "subsection", "2").body().contains("<input type=\"text\" name=\"6\">"));
        // On the first attempt, the solution link only raises an alert.
        assertTrue(page.contains("<a href=\"#\" onClick=\"alert(&quot;Two Attempts are required to view the solutions.&quot;)\">"));
        // from the second attempt on, each question links to its own solution
        assertTrue(answer(client, "1", "2", "plan").body().contains("<a href=\"/geometry/orthographic-projection/solutions.html#2\">"));

        // Attempts 3 and 4 are counted whatever their marks.
        for (int attempt = 3; attempt <= 4; attempt++)
            assertTrue(answer(client, "1", "1", "2", "2", "ELEVATION", "3", "plan").body().contains("Attempt Number :" + attempt));
        // With all five answers right the total is 100, shown in green, and no retry link is
        // offered.
        String fifth = answer(client, "1", "1", "2", "2", "elevation", "3", "plan", "4", "x-y line", "5", "parallel").body();
        assertTrue(fifth.contains("Attempt Number :5"));
        assertTrue(fifth.contains("bgcolor=\"GREEN\" height=\"40\" width=\"69\"><b>100</b>"));
        assertFalse(fifth.contains("Attempt this section again"));

        HttpResponse<String> page5 = post(client, "/geometry/ortho", "section", "1", "subsection", "1");
        // After five attempts, both the question page and any further answers are redirected to
        // maxOrtho.html.
        assertEquals(302, page5.statusCode());
        assertTrue(page5.headers().firstValue("Location").get().endsWith("/geometry/maxOrtho.html"));
        HttpResponse<String> sixth = answer(client, "1", "1", "2");
        assertEquals(302, sixth.statusCode());
        assertTrue(sixth.headers().firstValue("Location").get().endsWith("/geometry/maxOrtho.html"));
    }

    @Test
    public void sectionChartIsAPng() throws Exception {
        HttpClient client = newUser("Chartie", "Elm");
        // One answer in subsection 2 is enough data for the chart of section 1.
        answer(client, "2", "6", "below", "7", "below");
        HttpResponse<byte[]> chart = get(client, "/geometry/GraphOutputter?section=1");
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(chart.body(), 4));
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(chart.body()));
        // The chart is 550 by 225 pixels.
        assertEquals(550, image.getWidth());
        assertEquals(225, image.getHeight());
    }

    @Test
    public void resultsToDateListTheAttemptsAndTheirAverage() throws Exception {
        HttpClient client = newUser("Rita Roe", "Elm");
        answer(client, "3", "11", "2", "12", "elevation");
        answer(client, "3", "11", "2", "12", "plan", "13", "elevation", "14", "elevation", "15", "0");
        // The first attempt at subsection 3 gets only question 11 right, for 20. The second gets
        // all five right, for 100. Their average is (20 + 100) / 2 = 60.
        String expected = "<tr><td>1</td><td>20</td></tr><tr><td>2</td><td>100</td></tr><tr colspan=\"2\"><td colspan=\"2\">Average mark for this section 60% </td>";
        String own = getText(client, "/geometry/ResultsToDate");
        assertTrue(own.contains("Hello Rita Roe"));
        assertTrue(own.contains("<i>SubSection 3</i></b><ol><table border=\"1\"><tr><th>Attempt Number</th><th>% Correct</th></tr>" + expected));
        // Subsections that were never tried are listed as not attempted.
        assertTrue(own.contains("Section1 subsection 1 not attempted yet!!"));

        int id = LoginTest.queryInt("select id from user where username = 'Rita Roe'");
        // The Administrator names the user in the URL, with the space written as an asterisk,
        // together with the user's id and admin=adminTask.
        String asAdmin = getText(AdminTest.admin(), "/geometry/ResultsToDate?userName=Rita*Roe&userId=" + id + "&admin=adminTask");
        assertTrue(asAdmin.contains("Hello Rita Roe"));
        assertTrue(asAdmin.contains(expected));
        // only the Administrator may look at another user's results
        HttpResponse<byte[]> refused = get(newUser("Nosy", "Elm"), "/geometry/ResultsToDate?userName=Rita*Roe&userId=" + id + "&admin=adminTask");
        // Any other user asking for those results is redirected to the error page.
        assertEquals(302, refused.statusCode());
        assertTrue(refused.headers().firstValue("Location").get().endsWith("/geometry/Error.html"));
    }
}
