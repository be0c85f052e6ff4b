package research.ch.cern.unicos.plugins.olproc.common.dto;

import java.util.List;

/**
 * A named table of rows, such as one sheet of a SPEC file.
 */
public interface SimpleDataStorage
{
    String getName();

    /**
     * Each inner list is one row of cell strings.
     */
    List<List<String>> getAllRows();
}
