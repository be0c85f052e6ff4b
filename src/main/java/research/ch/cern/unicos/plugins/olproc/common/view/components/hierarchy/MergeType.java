package research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy;

/**
 * Which row wins when an instance stands in both the old and the new SPEC.
 */
public enum MergeType
{
    /**
     * OLD keeps the old SPEC's row, NEW keeps the new one's.
     */
    OLD, NEW
}
