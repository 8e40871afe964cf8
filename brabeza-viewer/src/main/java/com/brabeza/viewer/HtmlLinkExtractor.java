/*
 * Collects every anchor run of an HTMLDocument into a Vector of HistoryEntry objects, in document
 * order. Each one keeps the run's start and end offsets, its visible text and its href attribute.
 */
package com.brabeza.viewer;

import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

public class HtmlLinkExtractor {
   public static final Vector extractLinks(HTMLDocument doc) {
      final Vector list = new Vector();
      HTMLDocument.Iterator iter = doc.getIterator(HTML.Tag.A);
      while (iter.isValid()) {
         int start = iter.getStartOffset();
         int end = iter.getEndOffset();
         int length = end - start;
         try {
            final String value = doc.getText(start, length);
            final AttributeSet attributes = iter.getAttributes();
            // The href is null when the anchor carries none.
            final String href = (String)attributes.getAttribute(HTML.Attribute.HREF);
            list.add(new HistoryEntry(start, end, value, href));
         } catch (BadLocationException e) {
            // A run whose text can't be read is printed and skipped, and the loop still moves on
            // to the next anchor.
            e.printStackTrace();
         }
         iter.next();
      }
      return list;
   }
}
