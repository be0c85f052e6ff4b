package research.ch.cern.unicos.plugins.olproc.generator.dto;

import java.util.List;
import java.util.Map;

import research.ch.cern.unicos.plugins.olproc.variable.dto.VariableDTO;

/**
 * The input of a preview generation. This program evaluates no scripts or macros, so only the variables are kept.
 */
public class PreviewGenerationDTO
{
    private final List<VariableDTO> globalVariables;
    private final List<VariableDTO> fileVariables;

    /**
     * Both lists are kept by reference, so changes the caller makes later show up in the
     * generation. A null list makes startGeneration throw.
     */
    public PreviewGenerationDTO(final Map<String, Map<String, String>> scripts, final List<VariableDTO> globalVariables,
                                final List<VariableDTO> fileVariables, final Map<String, String> macros)
    {
        this.globalVariables = globalVariables;
        this.fileVariables = fileVariables;
    }

    public List<VariableDTO> getGlobalVariables()
    {
        return globalVariables;
    }

    public List<VariableDTO> getFileVariables()
    {
        return fileVariables;
    }
}
