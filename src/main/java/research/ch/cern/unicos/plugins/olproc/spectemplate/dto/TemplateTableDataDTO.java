package research.ch.cern.unicos.plugins.olproc.spectemplate.dto;

import java.util.List;
import java.util.Map;

import research.ch.cern.unicos.plugins.olproc.common.dto.SimpleDataStorage;

/**
 * The tables of a template to generate, with the scripts of each device type.
 */
public class TemplateTableDataDTO<T extends SimpleDataStorage>
{
    /**
     * Carried along with the tables; the SpecPreviewService preview reads only the tables.
     */
    private final Map<String, Map<String, String>> scripts;
    private final List<T> tables;

    public TemplateTableDataDTO(final Map<String, Map<String, String>> scripts, final List<T> tables)
    {
        this.scripts = scripts;
        this.tables = tables;
    }

    public Map<String, Map<String, String>> getScripts()
    {
        return scripts;
    }

    public List<T> getTables()
    {
        return tables;
    }
}
