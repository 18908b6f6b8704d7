/*
 * Drives the running web application over HTTP through WebAppTestBase's helpers. The tests check
 * that a comment is stored only once per user, that the user list and comment pages open only for
 * the Administrator, that logging out ends the session, and what PrintSessionName and Question
 * return or print. admin gives a client logged in as Administrator of school Admin, and comment
 * posts the five survey answers together with a free text.
 */
package org.cyvevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;

import org.junit.Test;

/** Comments, the admin pages, logging out, PrintSessionName and Question. */
public class AdminTest extends WebAppTestBase {

    static HttpClient admin() throws Exception {
        HttpClient admin = client();
        // The name and the school must both match the stored Administrator for the admin pages to
        // open.
        post(admin, "/geometry/Login", "username", "Administrator", "school", "Admin");
        return admin;
    }

    /**
     * Each question field takes a fixed answer, so only the comment text differs between calls.
     */
    static String comment(HttpClient client, String text) throws Exception {
        return post(client, "/geometry/SubmitComment", "question1", "yes", "question2", "more", "question3", "yes",
                "question4", "maybe", "question5", "none", "comment", text).body();
    }

    @Test
    public void aUserLeavesOneCommentOnly() throws Exception {
        HttpClient client = newUser("Cole", "Birch");
        assertTrue(comment(client, "Good <b>site</b>").contains("Thanks for adding your comment."));
        // A second comment from the same user is refused and not stored.
        assertTrue(comment(client, "Again").contains("Sorry you have already added a comment !!"));
        String comments = getText(admin(), "/geometry/AdminReadComments");
        // The admin page shows comment text HTML-escaped, in the row labelled Comments ?.
        assertTrue(comments.contains("<b>Comments ?</b></td><td>Good &lt;b&gt;site&lt;/b&gt;</td>"));
        assertFalse(comments.contains("<td>Again</td>"));
    }

    @Test
    public void adminListsTheUsersAndNobodyElseMay() throws Exception {
        newUser("Lou Pine", "Birch");
        String list = getText(admin(), "/geometry/AdminServlet");
        // In the link a space in the name becomes an asterisk, and the ampersands are written as
        // &amp;.
        assertTrue(list.contains("<a href=\"/geometry/ResultsToDate?userName=Lou*Pine&amp;userId="));
        assertTrue(list.contains("&amp;admin=adminTask\">Lou Pine</a></td><td>Birch</td>"));
        // The Administrator appears in the list alongside the ordinary users.
        assertTrue(list.contains(">Administrator</a></td><td>Admin</td>"));
        String refused = getText(newUser("Eve", "Birch"), "/geometry/AdminServlet");
        // Any other user gets only the refusal text and no result links.
        assertTrue(refused.contains("Not Authorised to view this section!"));
        assertFalse(refused.contains("ResultsToDate"));
    }

    @Test
    public void adminReadsEveryCommentAndNobodyElseMay() throws Exception {
        comment(newUser("Ada", "Birch"), "First one");
        comment(newUser("Ben", "Birch"), "Second one");
        String comments = getText(admin(), "/geometry/AdminReadComments");
        assertTrue(comments.contains("<td>First one</td>"));
        assertTrue(comments.contains("<td>Second one</td>"));
        // The answer to question1 shows under the label Website Useful?.
        assertTrue(comments.contains("<b>Website Useful?</b></td><td>yes</td>"));
        String refused = getText(newUser("Mal", "Birch"), "/geometry/AdminReadComments");
        assertTrue(refused.contains("Not Authorised to view this section!"));
        assertFalse(refused.contains("First one"));
    }

    @Test
    public void logOutEndsTheSession() throws Exception {
        HttpClient client = newUser("Lena", "Birch");
        assertEquals(200, get(client, "/geometry/ResultsToDate").statusCode());
        assertEquals(200, get(client, "/geometry/LogOut").statusCode());
        HttpResponse<byte[]> after = get(client, "/geometry/ResultsToDate");
        // After LogOut, the same client is redirected to the error page instead of seeing its
        // results.
        assertEquals(302, after.statusCode());
        assertTrue(after.headers().firstValue("Location").get().endsWith("/geometry/Error.html"));
    }

    @Test
    public void printSessionNameAnswersItsTextAndQuestionPrintsTheParameterNames() throws Exception {
        // The whole body is this fixed text, including the spaces at both ends.
        assertEquals(" hello frpom print name ", getText(client(), "/geometry/PrintSessionName"));
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Question prints to standard output, so System.out is swapped for a buffer; the buffer
        // sees that output only because the server runs in the same JVM.
        System.setOut(new PrintStream(printed, true));
        try {
            post(client(), "/geometry/Question", "first", "1", "second", "2");
        } finally {
            // Restoring in finally keeps later tests printing to the console even if the post
            // fails.
            System.setOut(console);
        }
        assertTrue(printed.toString().contains("val is first"));
        assertTrue(printed.toString().contains("val is second"));
    }
}
