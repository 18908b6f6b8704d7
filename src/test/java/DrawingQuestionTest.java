/*
 * Exercises three pieces through their public calls: Driver, which reads a question XML file into
 * a Vector of TgLine objects; the QUESTION binding classes, which unmarshal, marshal and validate
 * the same XML; and TgLine's drawing and geometry. The point, edge and question helpers build the
 * XML as text. linesOf writes that text to one fixed file path, asks Driver for its lines, and
 * deletes the file afterwards. Because every parse test shares that path, the tests cannot run
 * side by side.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Vector;

import javax.xml.bind.InvalidAttributeException;
import javax.xml.bind.InvalidContentObjectException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.MissingContentException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Validator;

import org.junit.Test;

/** Reading a question file into lines, writing and checking it, drawing lines. */
public class DrawingQuestionTest {

    /**
     * x and y stay strings, so a test can pass a coordinate that is not a whole number.
     */
    static String point(String name, String x, String y) {
        return "<POINT><PNAME>" + name + "</PNAME><X>" + x + "</X><Y>" + y + "</Y></POINT>\n";
    }

    /**
     * Joins the points named e1 and e2, always in black. Type and answer go in exactly as given,
     * so tests can vary their case.
     */
    static String edge(String name, String e1, String e2, String type, String answer) {
        return "<EDGE><ENAME>" + name + "</ENAME><E1>" + e1 + "</E1><E2>" + e2 + "</E2><COLOR>black</COLOR><TYPE>" + type
                + "</TYPE><ANSWER>" + answer + "</ANSWER></EDGE>\n";
    }

    /** Two shapes; the second one's edge starts at a point of the first. */
    static String question(String dX) {
        // Front holds A(10,20), B(30,40) and C(50,60), with AB solid and BC dotted. Side holds
        // D(dX,80) and edge CD, whose C exists only in the front shape, so points must be found
        // across shapes.
        return "<?xml version=\"1.0\"?>\n<QUESTION>\n  <QNAME>cube</QNAME>\n"
                + "  <SHAPE><SNAME>front</SNAME>\n" + point("A", "10", "20") + point("B", "30", "40") + point("C", "50", "60")
                + edge("AB", "A", "B", "SOLID", "FALSE") + edge("BC", "B", "C", "DOTTED", "TRUE") + "  </SHAPE>\n"
                + "  <SHAPE><SNAME>side</SNAME>\n" + point("D", dX, "80") + edge("CD", "C", "D", "SOLID", "true") + "  </SHAPE>\n"
                + "</QUESTION>\n";
    }

    static Vector linesOf(String xml) throws Exception {
        // Driver is given no path, so the file is written where the test expects Driver to read
        // it; the directory must already exist.
        File file = new File("c:\\temp\\question\\question.xml");
        Files.write(file.toPath(), xml.getBytes("UTF-8"));
        try {
            return new Driver().getPoints();
        } finally {
            // Deleting in finally keeps a failed parse from leaving a file that the next test
            // would read.
            file.delete();
        }
    }

    /**
     * Checks the line's end points, whether it is dotted, and whether it belongs to the answer.
     */
    static void assertLine(Object o, int x1, int y1, int x2, int y2, boolean dotted, boolean answer) {
        TgLine line = (TgLine) o;
        assertEquals(x1, line.getX1());
        assertEquals(y1, line.getY1());
        assertEquals(x2, line.getX2());
        assertEquals(y2, line.getY2());
        assertEquals(dotted, line.getIsDotted());
        assertEquals(answer, line.partOfAns());
    }

    @Test
    public void driverReadsTheQuestionFileIntoLinesInFileOrder() throws Exception {
        Vector lines = linesOf(question("70"));
        assertEquals(3, lines.size());
        // Each edge becomes a line from its E1 point to its E2 point, so AB runs from (10,20) to
        // (30,40); only DOTTED gives a dotted line.
        assertLine(lines.get(0), 10, 20, 30, 40, false, false);
        assertLine(lines.get(1), 30, 40, 50, 60, true, true);
        // CD's answer is lowercase "true" yet reads as true, while BC's "TRUE" and AB's "FALSE"
        // cover the other cases.
        assertLine(lines.get(2), 50, 60, 70, 80, false, true);
    }

    @Test
    public void aCoordinateThatIsNoWholeNumberEndsTheParse() throws Exception {
        // With D's x set to 1.5 the third line is never made, but the two lines built before it
        // are kept unchanged.
        Vector lines = linesOf(question("1.5"));
        assertEquals(2, lines.size());
        assertLine(lines.get(1), 30, 40, 50, 60, true, true);
    }

    @Test
    public void aQuestionWrittenBackReadsBackEqualAndValidates() throws Exception {
        QUESTION read = QUESTION.unmarshal(new ByteArrayInputStream(question("70").getBytes("UTF-8")));
        assertEquals("cube", read.getQNAME());
        assertEquals(2, read.getSHAPE().size());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        read.marshal(new Marshaller(out));
        QUESTION again = QUESTION.unmarshal(new ByteArrayInputStream(out.toByteArray()));
        // The round trip through the Marshaller must give an object equal to the one first read.
        assertEquals(read, again);
        // A complete question passes validation without throwing.
        new Validator().validate(again);

        ((POINT) ((SHAPE) again.getSHAPE().get(1)).getPOINT().get(0)).setY(null);
        // Clearing D's y on the re-read copy alone makes the two unequal, so the copy holds its
        // own points.
        assertNotEquals(read, again);
        try {
            new Validator().validate(again);
            fail("a POINT without Y passed");
        } catch (MissingContentException expected) {
            // The message names the missing element.
            assertTrue(expected.getMessage().contains("Y"));
        }
    }

    @Test
    public void missingContentBadContentAndBadTagsAreRefused() throws Exception {
        // Unmarshalling accepts a question with no QNAME; only validateThis refuses it.
        QUESTION noName = QUESTION.unmarshal(new ByteArrayInputStream(question("70").replace("<QNAME>cube</QNAME>", "").getBytes("UTF-8")));
        try {
            noName.validateThis();
            fail("a QUESTION without QNAME passed");
        } catch (MissingContentException expected) {
            assertTrue(expected.getMessage().contains("QNAME"));
        }
        try {
            // The SHAPE list checks the type of whatever is added, and the refused POINT leaves
            // its size at 2.
            noName.getSHAPE().add(new POINT());
            fail("a POINT was taken as a SHAPE");
        } catch (InvalidContentObjectException expected) {
            assertEquals(2, noName.getSHAPE().size());
        }
        try {
            // An attribute on QUESTION is refused, and the message names it.
            QUESTION.unmarshal(new ByteArrayInputStream("<QUESTION id=\"1\"><QNAME>q</QNAME></QUESTION>".getBytes("UTF-8")));
            fail("an attribute on QUESTION was taken");
        } catch (InvalidAttributeException expected) {
            assertTrue(expected.getMessage().contains("id"));
        }
        try {
            // Inside a SHAPE, a POINT after an EDGE is refused, and this order error must not be
            // reported as an attribute error.
            QUESTION.unmarshal(new ByteArrayInputStream("<QUESTION><SHAPE><SNAME>s</SNAME><EDGE/><POINT/></SHAPE></QUESTION>".getBytes("UTF-8")));
            fail("a POINT after an EDGE was taken");
        } catch (UnmarshalException expected) {
            assertFalse(expected instanceof InvalidAttributeException);
        }
    }

    @Test
    public void aLineDrawsItselfAndKnowsItsSlopeAndIntercept() {
        // A new TYPE_INT_RGB image starts black, so an untouched pixel reads 0 in its low 24 bits.
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        TgLine line = new TgLine(20, 20, 180, 20, 2);
        line.setColor(Color.red);
        line.Draw(g);
        // The line is given at y 20 with a last argument of 2, yet it lands on row 10, while row
        // 12 stays black.
        assertEquals(Color.red.getRGB(), image.getRGB(50, 10));
        assertEquals(0, image.getRGB(50, 12) & 0xffffff);
        // Draw sets the graphics colour back to the white that was set before it.
        assertEquals(Color.white, g.getColor());

        TgLine thick = new TgLine(10, 30, 90, 30, 1, new BasicStroke(5));
        thick.Draw(g, true);
        // The 5-wide stroke reaches two rows below its centre row 30, and that pixel comes out
        // white.
        assertEquals(Color.white.getRGB(), image.getRGB(50, 32));

        // drawThickLine draws from its own arguments rather than the line's ends, and at y 60 as
        // given, not halved.
        line.drawThickLine(g, 10, 60, 90, 60, 8, Color.blue);
        assertEquals(Color.blue.getRGB(), image.getRGB(50, 57));
        assertEquals(Color.blue.getRGB(), image.getRGB(50, 63));
        // Rows 57 and 63 lie within the width of 8 around row 60; row 66 lies outside it and stays
        // black.
        assertEquals(0, image.getRGB(50, 66) & 0xffffff);

        TgLine sloped = new TgLine(0, 2, 4, 4, 1);
        // Slope is rise over run, (4-2)/(4-0) = 0.5, and c is the y where x is 0, here 2.
        assertEquals(0.5f, sloped.getSlope(), 0f);
        assertEquals(2f, sloped.getC(), 0f);
        TgLine vertical = new TgLine(3, 0, 3, 9, 1);
        // For a vertical line, where x1 equals x2, the expected values are a slope of 1 and a c of
        // -3, the negative of its x.
        assertEquals(1f, vertical.getSlope(), 0f);
        assertEquals(-3f, vertical.getC(), 0f);
        // refresh(2) moves the end (4,4) to (2,2).
        sloped.refresh(2);
        assertEquals(2, sloped.getX2());
        assertEquals(2, sloped.getY2());
    }
}
