<?xml version="1.0"?>
<!-- Turns the question_master rows of one subsection (ROWSET/ROW, as OracleXMLQuery writes them)
     into the answer form that SBQuestionChecker marks. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html"/>
  <xsl:template match="/ROWSET">
    <html>
      <head><title>Orthographic Projection Questions</title></head>
      <body background="/geometry/back1.gif">
        <h2>Section <xsl:value-of select="ROW[1]/SUBSECTION_ID"/></h2>
        <form action="/geometry/SBQuestionChecker" method="post">
          <input type="hidden" name="section" value="{ROW[1]/SECTION_ID}"/>
          <input type="hidden" name="subsection" value="{ROW[1]/SUBSECTION_ID}"/>
          <ol>
            <xsl:for-each select="ROW">
              <li>
                <p><xsl:value-of select="QUESTION"/></p>
                <input type="text" name="{QUESTION_ID}"/>
              </li>
            </xsl:for-each>
          </ol>
          <input type="submit" value="Check my answers &gt;&gt;" name="123"/>
        </form>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
