/*
 * Produces preview tables for a template off the calling thread. generateSpecsPreview computes the
 * variable values on the caller's thread, then runs generate as a task. generate substitutes the
 * values into each table's rows and builds one DeviceInstancesData per table. The result goes to
 * the consumer. Checked failures are rethrown as unchecked exceptions, because the task cannot
 * throw checked ones, and they reach the exception handler.
 */
package research.ch.cern.unicos.plugins.olproc.spectemplate.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.inject.Named;

import research.ch.cern.unicos.plugins.olproc.common.dto.SimpleDataStorage;
import research.ch.cern.unicos.plugins.olproc.common.exception.GenerationInterruptedByUserException;
import research.ch.cern.unicos.plugins.olproc.generator.dto.PreviewGenerationDTO;
import research.ch.cern.unicos.plugins.olproc.generator.services.AbstractPreviewService;
import research.ch.cern.unicos.plugins.olproc.generator.services.generation.helper.GenerationException;
import research.ch.cern.unicos.plugins.olproc.generator.services.generation.helper.RuntimeGenerationException;
import research.ch.cern.unicos.plugins.olproc.spectemplate.dto.TemplateTableDataDTO;
import research.ch.cern.unicos.plugins.olproc.specviewer.dto.DeviceInstancesData;

@Named
public class SpecPreviewService extends AbstractPreviewService
{
    /**
     * Fills the variables into every table in the background and hands the consumer one entry per table. A failure
     * goes to the exception handler: a GenerationException wrapped in a RuntimeGenerationException, an interruption
     * in a CompletionException.
     */
    public <T extends SimpleDataStorage> CompletableFuture<Void> generateSpecsPreview(final TemplateTableDataDTO<T> tableData,
                                                                                      final PreviewGenerationDTO previewGenerationDto,
                                                                                      final Consumer<List<DeviceInstancesData>> consumer,
                                                                                      final Function<Throwable, Void> exceptionHandler)
    {
        // Runs before the task starts, so anything thrown here goes straight to the caller instead
        // of the handler.
        final Map<String, String> values = startGeneration(previewGenerationDto);
        // runAsync uses the common ForkJoinPool, so the consumer runs on a pool thread, not the
        // Swing event thread. An exception thrown by the task reaches exceptionally wrapped in a
        // CompletionException unless it already is one, so the handler receives a
        // CompletionException whose cause tells the two failures apart.
        return CompletableFuture.runAsync(() -> consumer.accept(generate(tableData.getTables(), values)))
                                .exceptionally(exceptionHandler);
    }

    private List<DeviceInstancesData> generate(final List<? extends SimpleDataStorage> tables, final Map<String, String> values)
    {
        try
        {
            final List<DeviceInstancesData> result = new ArrayList<>();
            // Tables are handled in list order; the consumer gets nothing until every table is
            // done, and a failure in one table discards all the others.
            for (final SimpleDataStorage table : tables)
            {
                result.add(new DeviceInstancesData(table.getName(), "", substitute(table.getAllRows(), values), new ArrayList<>()));
            }
            return result;
        }
        catch (final GenerationInterruptedByUserException e)
        {
            // CompletableFuture does not wrap a CompletionException again, so the interruption is
            // the direct cause of what the handler receives.
            throw new CompletionException(e);
        }
        catch (final GenerationException e)
        {
            // The typed exception can be recovered from the cause chain through
            // getGenerationException.
            throw new RuntimeGenerationException(e);
        }
    }
}
