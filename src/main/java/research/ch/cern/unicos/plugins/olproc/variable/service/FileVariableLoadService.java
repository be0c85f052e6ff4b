package research.ch.cern.unicos.plugins.olproc.variable.service;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Named;

import org.w3c.dom.Element;

import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.common.utils.XmlTableUtil;
import research.ch.cern.unicos.plugins.olproc.variable.dto.VariableDTO;

@Named
public class FileVariableLoadService
{
    /**
     * Reads the {@code <variable name=".." value=".."/>} elements of a variables file.
     */
    public List<VariableDTO> loadVariables(final String path) throws GenericOlprocException
    {
        // Same reading as readVariables, but on the root element of the given file.
        return readVariables(XmlTableUtil.parse(path).getDocumentElement());
    }

    /**
     * The {@code <variable>} children of an element; a template holds its global variables the same way.
     */
    public static List<VariableDTO> readVariables(final Element parent)
    {
        final List<VariableDTO> variables = new ArrayList<>();
        // File order is kept. Duplicate names give duplicate entries, and none is dropped here.
        for (final Element variable : XmlTableUtil.children(parent, "variable"))
        {
            // A missing name or value attribute gives an empty string.
            variables.add(new VariableDTO(variable.getAttribute("name"), variable.getAttribute("value")));
        }
        return variables;
    }
}
