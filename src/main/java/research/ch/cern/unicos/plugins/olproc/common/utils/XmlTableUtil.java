/*
 * Converts between XML files and tables of strings. parse loads a file into a DOM, children and
 * readRows walk it, and read chains the two; write builds a DOM from rows and serializes it. Rows
 * are the row elements directly under the root, and cells are the cell elements directly under
 * each row; other nodes are ignored. Every failure becomes a GenericOlprocException naming the
 * path.
 */
package research.ch.cern.unicos.plugins.olproc.common.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;

/**
 * Reads the XML files of the plug-in and reads and writes its table shape: {@code <row><cell>..</cell></row>} under
 * any root element.
 */
public final class XmlTableUtil
{
    private XmlTableUtil()
    {
    }

    public static Document parse(final String path) throws GenericOlprocException
    {
        // This check runs first so that a missing path, or one naming a directory, gives a plain
        // message instead of a parser error.
        if (!new File(path).isFile())
        {
            throw new GenericOlprocException("The file '" + path + "' does not exist.");
        }
        try
        {
            // The factory has default settings, so it is not namespace-aware and element names are
            // compared as written, prefix included.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
        }
        catch (ParserConfigurationException | SAXException | IOException e)
        {
            throw new GenericOlprocException("The file '" + path + "' is not valid XML: " + e.getMessage());
        }
    }

    /**
     * The child elements of {@code parent} with the given name, in document order.
     */
    public static List<Element> children(final Element parent, final String name)
    {
        final List<Element> children = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
        {
            // Text, comment and whitespace nodes are skipped, and only direct children are
            // checked, so matches nested deeper are not collected.
            if (node instanceof Element && name.equals(node.getNodeName()))
            {
                children.add((Element) node);
            }
        }
        return children;
    }

    public static List<List<String>> readRows(final Element parent)
    {
        final List<List<String>> rows = new ArrayList<>();
        for (final Element row : children(parent, "row"))
        {
            final List<String> cells = new ArrayList<>();
            for (final Element cell : children(row, "cell"))
            {
                // getTextContent joins all the text below the cell, so <cell>a<b>c</b></cell>
                // gives "ac".
                cells.add(cell.getTextContent());
            }
            // Rows may differ in length. A row with no cells is still added as an empty list, so
            // the number of rows equals the number of row elements.
            rows.add(cells);
        }
        return rows;
    }

    public static List<List<String>> read(final String path) throws GenericOlprocException
    {
        // The root element's name is not checked, so the rows of any file read the same way.
        return readRows(parse(path).getDocumentElement());
    }

    public static void write(final String path, final String rootName, final List<List<String>> rows) throws GenericOlprocException
    {
        try
        {
            final Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            final Element root = document.createElement(rootName);
            document.appendChild(root);
            for (final List<String> cells : rows)
            {
                final Element row = document.createElement("row");
                root.appendChild(row);
                for (final String value : cells)
                {
                    final Element cell = document.createElement("cell");
                    // setTextContent text is escaped on output, so characters like < and & read
                    // back unchanged.
                    cell.setTextContent(value);
                    row.appendChild(cell);
                }
            }
            final Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // Indenting adds whitespace between elements, which readRows skips because it looks
            // only at element children.
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(document), new StreamResult(new File(path)));
        }
        catch (ParserConfigurationException | TransformerException e)
        {
            throw new GenericOlprocException("The file '" + path + "' could not be written: " + e.getMessage());
        }
    }
}
