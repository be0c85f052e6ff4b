package research.ch.cern.unicos.plugins.olproc.common.view.events.hierarchy;

/**
 * Asks the view's components to forget the loaded hierarchy.
 */
public class ClearHierarchyDataEvent
{
}
