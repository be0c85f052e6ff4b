/*
 * Holds the inputs of one call to OlprocMergeService.performSilentMerge in final fields: three
 * SPEC file paths, which the merge service resolves against the workspace, the merge type as text,
 * an optional merge file and a switch for the version check.
 */
package research.ch.cern.unicos.plugins.olproc.merge.dto;

/**
 * What a merge of an old SPEC file with a reference one needs.
 */
public class MergeRequestParameters
{
    private final String oldSpecs;
    private final String referenceSpecs;
    private final String outputSpecs;
    /**
     * Must be the exact name of a MergeType constant such as OLD; the merge service converts it
     * with valueOf, which throws on any other text.
     */
    private final String mergeType;
    /**
     * Blank means that every sheet of the reference file is merged.
     */
    private final String mergeFile;
    /**
     * When true, the merge goes ahead even if the resource versions of the two files differ.
     */
    private final boolean ignoreSpecsVersion;

    public MergeRequestParameters(final String oldSpecs, final String referenceSpecs, final String outputSpecs, final String mergeType,
                                  final String mergeFile, final boolean ignoreSpecsVersion)
    {
        this.oldSpecs = oldSpecs;
        this.referenceSpecs = referenceSpecs;
        this.outputSpecs = outputSpecs;
        this.mergeType = mergeType;
        this.mergeFile = mergeFile;
        this.ignoreSpecsVersion = ignoreSpecsVersion;
    }

    public String getOldSpecs()
    {
        return oldSpecs;
    }

    public String getReferenceSpecs()
    {
        return referenceSpecs;
    }

    public String getOutputSpecs()
    {
        return outputSpecs;
    }

    public String getMergeType()
    {
        return mergeType;
    }

    public String getMergeFile()
    {
        return mergeFile;
    }

    public boolean isIgnoreSpecsVersion()
    {
        return ignoreSpecsVersion;
    }
}
