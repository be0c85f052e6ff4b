/*
 * Session-scoped record of which hierarchy processor views currently have a generation running, so
 * each view can be checked on its own. Callers mark a view as started with setGenerationInProgress
 * and clear it with setGenerationComplete.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.session;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Named;

import research.ch.cern.unicos.plugins.olproc.common.session.ResourceAwareSessionDataStorage;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.view.IHierarchyProcessorView;

@Named
public class HierarchyProcessorSessionDataStorage extends ResourceAwareSessionDataStorage
{
    /**
     * Keyed by view identity through HashSet. Adding a view twice keeps one entry, and completing
     * a view that was never started does nothing.
     */
    private final Set<IHierarchyProcessorView> generationInProgress = new HashSet<>();
    
    public boolean isGenerationInProgress(IHierarchyProcessorView hierarchyProcessorView)
    {
        return generationInProgress.contains(hierarchyProcessorView);
    }

    public void setGenerationInProgress(IHierarchyProcessorView view)
    {
        generationInProgress.add(view);
    }
    
    public void setGenerationComplete(IHierarchyProcessorView view)
    {
        generationInProgress.remove(view);
    }
}
