/*
 * Immutable event telling subscribers whether generation is running; the main panel enables its
 * Stop button from this flag.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.events;

public class UpdateHierarchyProcessingButtonsEvent
{
    private final boolean generationInProgress;

    public UpdateHierarchyProcessingButtonsEvent(final boolean generationInProgress)
    {
        this.generationInProgress = generationInProgress;
    }

    public boolean isGenerationInProgress() { return this.generationInProgress; }
}
