/*
 * Streams an .htm file from the application's WEB-INF directory, chosen by the file request
 * parameter. The init method stores the application's real path on disk, and doGet joins it with
 * the parameter. A missing parameter, or one containing "..", gets a 400 error. Otherwise the
 * file's bytes are copied to the response.
 */
package org.cyvevo.servlet;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TestDirect extends HttpServlet {

    String appPath = "";

    public void init(ServletConfig cfg) throws ServletException {
        // The application directory is read from cfg.
        appPath = cfg.getServletContext().getRealPath("");
    }

    public void doGet(HttpServletRequest req, HttpServletResponse res)
      throws IOException, ServletException {

        System.out.println("IN REDIRECT");

        res.setContentType("text/html");

        String content = req.getParameter("file");
        // A file must be named, and kept inside WEB-INF.
        if (content == null || content.indexOf("..") != -1) {
          res.sendError(HttpServletResponse.SC_BAD_REQUEST);
          return;
        }
        // For example, file=intro gives appPath + "/WEB-INF/intro.htm", with the suffix always
        // added.
        String actualFile = appPath + "/WEB-INF/" + content+ ".htm";
        // Stream the file contents straight to the client.
        OutputStream os = res.getOutputStream();
        // Opened before the try block, so a missing file throws FileNotFoundException out of doGet
        // and nothing is closed.
        FileInputStream fis = new FileInputStream(actualFile);
        try {
          // Copies in 4096-byte chunks, writing only the count each read returns. The input is
          // closed in finally, and the output stream is left to the container.
          byte[] buf = new byte[4096];
          int read = -1;
          while((read=fis.read(buf))!=-1) {
            os.write(buf, 0, read);
          }
        } finally {
          fis.close();
        }
    }
}
