package research.ch.cern.unicos.plugins.olproc.generator.services;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import research.ch.cern.unicos.plugins.olproc.common.exception.GenerationInterruptedByUserException;
import research.ch.cern.unicos.plugins.olproc.generator.dto.PreviewGenerationDTO;
import research.ch.cern.unicos.plugins.olproc.generator.services.generation.helper.GenerationException;

/**
 * Base of the preview services: fills every {@code $name$} of the rows with the value of that variable, and stops
 * between rows when asked to.
 */
public abstract class AbstractPreviewService
{
    /**
     * Names are word characters only, so "$a b$" is not matched and stays as it is. In "$a$$b$"
     * both names are matched.
     */
    private static final Pattern VARIABLE = Pattern.compile("\\$(\\w+)\\$");

    /**
     * Volatile so that a stop set from another thread, such as the Swing thread, is seen by the
     * generating thread.
     */
    private volatile boolean interrupted;

    public void interruptPreviewGeneration()
    {
        interrupted = true;
    }

    /**
     * Starts a generation: clears an earlier stop request and gives the values by variable name. The template's
     * global variables come first, then the file variables, root first; a later one wins.
     */
    protected Map<String, String> startGeneration(final PreviewGenerationDTO previewGenerationDto)
    {
        // A stop requested before this line is discarded, so only a stop arriving during
        // substitution takes effect.
        interrupted = false;
        final Map<String, String> values = new HashMap<>();
        Stream.concat(previewGenerationDto.getGlobalVariables().stream(), previewGenerationDto.getFileVariables().stream())
              .forEach(variable -> values.put(variable.getName(), variable.getValue()));
        return values;
    }

    protected List<List<String>> substitute(final List<List<String>> rows, final Map<String, String> values)
        throws GenerationException, GenerationInterruptedByUserException
    {
        final List<List<String>> result = new ArrayList<>();
        for (final List<String> row : rows)
        {
            // The flag is checked only between rows, so the row in progress always completes.
            // Input rows are never changed; new lists are built.
            if (interrupted)
            {
                throw new GenerationInterruptedByUserException("Generation interrupted by user");
            }
            final List<String> cells = new ArrayList<>();
            for (final String cell : row)
            {
                cells.add(substitute(cell, values));
            }
            result.add(cells);
        }
        return result;
    }

    private String substitute(final String cell, final Map<String, String> values) throws GenerationException
    {
        final Matcher matcher = VARIABLE.matcher(cell);
        final StringBuilder result = new StringBuilder();
        while (matcher.find())
        {
            final String value = values.get(matcher.group(1));
            // An empty value is allowed, but a name with no value fails the whole generation
            // rather than leaving the placeholder in place.
            if (value == null)
            {
                throw new GenerationException("Unknown variable '" + matcher.group(1) + "' in '" + cell + "'");
            }
            // quoteReplacement is needed because a value containing $ or \ would otherwise be read
            // as a group reference. For example, "$PLC$_IN" with PLC=P1 gives "P1_IN".
            matcher.appendReplacement(result, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
