package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services;

import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang.StringUtils;
import org.codehaus.plexus.util.FileUtils;

import research.ch.cern.unicos.plugins.olproc.common.dto.UABResourcePackageInfo;
import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.common.utils.IOlprocEventHandler;
import research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy.HierarchyTreeNode;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.dto.HierarchyGenerationResult;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.dto.HierarchyProcessingConfigurationDTO;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.callback.IGenerationCallback;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services.specs.SpecsDataHierarchyProcessorService;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.session.HierarchyProcessorSessionDataStorage;
import research.ch.cern.unicos.plugins.olproc.merge.dto.MergeRequestParameters;
import research.ch.cern.unicos.plugins.olproc.merge.service.OlprocMergeService;
import research.ch.cern.unicos.plugins.olproc.specviewer.exception.SpecSaveException;
import research.ch.cern.unicos.plugins.olproc.variable.dto.VariableDTO;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.userreport.UserReportGenerator;

@Named
public class HierarchyProcessorService
{
  @Inject
  private SingleHierarchyNodeProcessor         singleHierarchyNodeProcessor;

  @Inject
  private SpecsDataHierarchyProcessorService   specsDataHierarchyProcessorService;

  @Inject
  private TreeNodeService                      treeNodeService;

  @Inject
  private HierarchyPublicationsProcessorService        hierarchyPublicationsProcessorService;

  @Inject
  private HierarchyProcessorSessionDataStorage hierarchyProcessorSessionDataStorage;

  @Inject
  private IOlprocEventHandler                  eventHandler;

  @Inject
  private OlprocMergeService                   olprocMergeService;

  /**
   * Starts the hierarchy processor process and runs it asynchronously. After the process
   * finishes, the given callback is called.
   * 
   * @param configuration
   * @param callback
   * @return a {@link CompletableFuture} representing the asynchronous process
   */
  public CompletableFuture<Void> processHierarchy(final HierarchyProcessingConfigurationDTO configuration,
      final IGenerationCallback callback)
  {
    // The three stages run in order on the default async executor. The callback is called only
    // when processing completes normally. An exception from processing or from the callback goes
    // straight to the error handler, which completes the returned future normally, so callers
    // joining it never see the failure.
    return CompletableFuture.runAsync(() -> executeProcessing(configuration))
        .thenRun(() -> finalizeGeneration(callback))
        .exceptionally(this::handleGenerationError);
  }

  /**
   * Starts the hierarchy processing of the nodes in the given configuration.
   * 
   * @param configuration
   */
  private void executeProcessing(final HierarchyProcessingConfigurationDTO configuration)
  {
    final HierarchyTreeNode selectedSubtree = configuration.getSelectedSubtree();
    final UABResourcePackageInfo resource = this.hierarchyProcessorSessionDataStorage
        .getCurrentUABResource();

    this.eventHandler.handleInfo("Starting processing of top node '" + selectedSubtree.toString() + "'",
        UserReportGenerator.type.PROGRAM);

    processParentNode(configuration, selectedSubtree, resource);
  }

  /**
   * Processes the given {@code parentNode}. If the node has an SPEC file specified, then generates the
   * output SPEC file and the publications files. Otherwise it will iterate through its children and
   * process them (in case the user has check {@code process children}.
   * 
   * @param configuration
   * @param selectedSubtree
   * @param resource
   */
  private void processParentNode(final HierarchyProcessingConfigurationDTO configuration,
      final HierarchyTreeNode selectedSubtree, final UABResourcePackageInfo resource)
  {
    // A node with a SPEC file is an output node: generateData puts its whole subtree into that one
    // file, so the recursion stops there. A node without a SPEC file produces nothing itself, and
    // its children are searched for output nodes only when sub-node processing is enabled.
    if (StringUtils.isNotBlank(selectedSubtree.getSPECFile()))
    {
      processOutputNode(selectedSubtree, configuration, resource);
    }
    // process children only if configuration is set
    else if (configuration.isSubNodesProcess())
    {
      for (final HierarchyTreeNode child: selectedSubtree.getChildrenNodes())
      {
        processParentNode(configuration, child, resource);
      }
    }
  }

  /**
   * Processes the given {@code selectedSubtree}, by generated the its SPEC data and the publications
   * data. In the end, it will write the SPEC to the disk and if there was an old SPEC provided for the
   * {@code selectedSubtree}, then it will merge the old SPEC with the new one and generate a
   * {@code <new spec>_merged.<ext>} file in the same directory with the new one. The publications files
   * will be saved on the disk.
   * 
   * @param selectedSubtree
   * @param configuration
   * @param resource
   */
  private void processOutputNode(final HierarchyTreeNode selectedSubtree,
      final HierarchyProcessingConfigurationDTO configuration, final UABResourcePackageInfo resource)
  {
    // Only the file name of the node's SPEC file is kept and placed in the output directory, e.g.
    // SPEC 'in/a/x.xlsx' with output directory 'out' gives 'out/x.xlsx'.
    final String outputPath = Paths.get(configuration.getOutputDirectoryPath(),
        Paths.get(selectedSubtree.getSPECFile()).getFileName().toString()).toString();

    // Ancestors' variables are loaded first, keyed by their '/'-joined node path. generateData
    // then adds the subtree's own variables to the same map.
    final Map<String, List<VariableDTO>> loadedVariables = this.treeNodeService.loadVariablesFromParents(selectedSubtree);

    final HierarchyGenerationResult generatedData = generateData(selectedSubtree, configuration, loadedVariables,
        resource.getResource());

    this.eventHandler.handleInfo(
        "Generating output spec file '" + outputPath + "' for node '" + selectedSubtree.toString() + "'",
        UserReportGenerator.type.PROGRAM);

    // The spec must be written before merging because the merge uses the file at outputPath as its
    // reference. A failed save is only reported, so merging and publications still run.
    saveOutputSpecFile(outputPath, generatedData.getSpecsData(), resource.getResource(), configuration);

    if (StringUtils.isNotBlank(selectedSubtree.getOldSPECFile()))
    {
      mergeWithOldSpecs(configuration, selectedSubtree, outputPath);
    }

    this.eventHandler.handleInfo(
        "Generating output publications files for spec '" + outputPath + "' for node '"
            + selectedSubtree.toString() + "'", UserReportGenerator.type.PROGRAM);
    savePublications(generatedData, configuration, outputPath);
  }

  /**
   * Generates the data for the current node and it children nodes (in case the user has check {@code process children}).
   * The data is combined and returned at the top level.
   * @param selectedSubtree
   * @param configuration
   * @param loadedVariables
   * @param parentResources
   * @return {@link HierarchyGenerationResult} instance that holds the SPEC and the publications data.
   */
  private HierarchyGenerationResult generateData(final HierarchyTreeNode selectedSubtree,
      final HierarchyProcessingConfigurationDTO configuration,
      final Map<String, List<VariableDTO>> loadedVariables, final UabResource parentResources)
  {
    // The node is processed before its children, so its variables are already in loadedVariables
    // when the children are generated. Children are included whether or not they have their own
    // SPEC file.
    final HierarchyGenerationResult result = this.singleHierarchyNodeProcessor.processNode(loadedVariables,
        selectedSubtree, configuration, parentResources);
    if (configuration.isSubNodesProcess())
    {
      for (final HierarchyTreeNode currentNode: selectedSubtree.getChildrenNodes())
      {
        final HierarchyGenerationResult childData = generateData(currentNode, configuration, loadedVariables,
            parentResources);
        // Each child's data, gathered recursively, is folded into this node's result.
        result.combine(childData);
      }
    }

    return result;
  }

  /**
   * Saves the SPEC data to the disk.
   * @param outputPath
   * @param generatedData
   * @param resource
   * @param configuration
   */
  private void saveOutputSpecFile(final String outputPath, final DataCollector generatedData, final UabResource resource,
      final HierarchyProcessingConfigurationDTO configuration)
  {
    try
    {
      this.specsDataHierarchyProcessorService.saveSpecs(generatedData, outputPath, resource, configuration);
    }
    catch (final SpecSaveException e)
    {
      this.eventHandler.handleError("Saving generated specs failed. " + e.getMessage(),
          UserReportGenerator.type.PROGRAM, e);
    }
  }

  /**
   * Merges the old SPEC file with the new one.
   * @param configuration
   * @param selectedSubtree
   * @param generatedSpecPath
   */
  private void mergeWithOldSpecs(final HierarchyProcessingConfigurationDTO configuration,
      final HierarchyTreeNode selectedSubtree, final String generatedSpecPath)
  {
    final String ext = FileUtils.extension(generatedSpecPath);
    final String name = FileUtils.removeExtension(generatedSpecPath);
    // e.g. 'out/x.xlsx' gives the merge output 'out/x_merged.xlsx'.
    final String mergeOutput = name + "_merged." + ext;

    this.eventHandler.handleInfo("Merging old: '" + selectedSubtree.getOldSPECFile() + "' with ref: '" + generatedSpecPath
        + "' to generate merged:'" + mergeOutput + "'", UserReportGenerator.type.DATA);

    final MergeRequestParameters parameters = new MergeRequestParameters(selectedSubtree.getOldSPECFile(),
        generatedSpecPath, mergeOutput, selectedSubtree.getMergeType().toString(), selectedSubtree.getMergeFile(),
        configuration.isIgnoreSpecsVersion());

    // A failed merge is only reported and does not stop the publications from being saved.
    try
    {
      this.olprocMergeService.performSilentMerge(parameters, this.hierarchyProcessorSessionDataStorage.getWorkspaceDir());
    }
    catch (final GenericOlprocException e)
    {
      this.eventHandler.handleError("Merging with old specs failed. " + e.getMessage(),
          UserReportGenerator.type.PROGRAM, e);
    }
  }

  /**
   * Saves the publications to the disks.
   * @param generatedData
   * @param configuration
   * @param specFileName
   */
  private void savePublications(final HierarchyGenerationResult generatedData,
      final HierarchyProcessingConfigurationDTO configuration, final String specFileName)
  {
    try
    {
      this.hierarchyPublicationsProcessorService.savePublications(generatedData,
          configuration,
          getFileNamePrefix(specFileName));
    }
    catch (final GenericOlprocException e)
    {
      this.eventHandler.handleError("Saving publications failed. " + e.getMessage(),
          UserReportGenerator.type.PROGRAM, e);
    }
  }

  /**
   * @param specFileName
   * @return the spec file name without its directory and extension. e.g. dir/directory_spec.xlsx becomes directory_spec
   */
  private String getFileNamePrefix(final String specFileName)
  {
    return FileUtils.filename(FileUtils.removeExtension(specFileName));
  }

  /**
   * Calls the callback to signal that the generation finished.
   * @param callback
   */
  private void finalizeGeneration(final IGenerationCallback callback)
  {
    callback.generationFinished();
  }

  /**
   * This only tells the spec and publications services to interrupt; the future returned by
   * processHierarchy is not cancelled here.
   */
  public void stopGeneration()
  {
    this.specsDataHierarchyProcessorService.interruptPreviewGeneration();
    this.hierarchyPublicationsProcessorService.interruptPreviewGeneration();
  }

  /**
   * Shows an error message.
   * @param t
   * @return null object in case any of the callbacks throws an error
   */
  private Void handleGenerationError(final Throwable t)
  {
    // In exceptionally the throwable is usually a CompletionException wrapping the original error,
    // so its message carries the cause's class name. Returning null turns the failure into a
    // normal completion.
    this.eventHandler.handleError(t.getMessage(), UserReportGenerator.type.UNSPECIFIED, new Exception(t));
    return null;
  }
}
