// Stand-in: template scripts are not evaluated by this program, so it offers no macros.
package research.ch.cern.unicos.plugins.olproc.spectemplate.service.completion;

import java.util.HashMap;
import java.util.Map;

public class CodeCompletionService
{
    /**
     * A new empty map on each call, so a caller may fill it freely.
     */
    public Map<String, String> getMacros()
    {
        return new HashMap<>();
    }
}
