/*
 * Produces the data of a single hierarchy node. The node's variables are first registered in the
 * shared map under its slash-joined path. If the node names a template, the template is loaded,
 * and data is generated only when the template's resource equals the parent resource. A node with
 * no template, a mismatched resource, a failure or a user interrupt yields a new empty
 * HierarchyGenerationResult, so callers can combine results without null checks. Errors are
 * reported through the event handler rather than thrown.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.services;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.plugins.olproc.common.exception.GenerationInterruptedByUserException;
import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.common.utils.IOlprocEventHandler;
import research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy.HierarchyTreeNode;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.dto.HierarchyGenerationResult;
import research.ch.cern.unicos.plugins.olproc.hierarchyprocessor.dto.HierarchyProcessingConfigurationDTO;
import research.ch.cern.unicos.plugins.olproc.spectemplate.dto.TemplateDTO;
import research.ch.cern.unicos.plugins.olproc.spectemplate.service.SpecTemplateLoadService;
import research.ch.cern.unicos.plugins.olproc.variable.dto.VariableDTO;
import research.ch.cern.unicos.updates.registry.UabResource;
import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * Single hierachy node processing service that generates the data of the current node and if provided
 * handles the case where a template file is used along with variable file(s).
 *
 */
@Named
public class SingleHierarchyNodeProcessor
{
  @Inject
  private HierarchyDataGenerator hierarchyDataGenerator;

  @Inject
  private TreeNodeService treeNodeService;

  @Inject
  private SpecTemplateLoadService specTemplateLoadService;

  @Inject
  private IOlprocEventHandler eventHandler;

  /**
   * loadedVariables is modified in place. HierarchyProcessorService passes the same map through
   * its whole recursion, so variables registered here are visible to nodes processed afterwards.
   */
  HierarchyGenerationResult processNode(final Map<String, List<VariableDTO>> loadedVariables,
      final HierarchyTreeNode currentNode,
      final HierarchyProcessingConfigurationDTO configuration, final UabResource parentResources)
  {
    try
    {
      this.eventHandler.handleInfo("Processing node " + currentNode.toString(), UserReportGenerator.type.PROGRAM);
      if (StringUtils.isNotBlank(currentNode.getVariableFile()))
      {
        // The arguments are evaluated before putIfAbsent runs, so the variable file is read even
        // when the path already has an entry. The existing entry, for example one loaded by
        // loadVariablesFromParents, is kept.
        loadedVariables.putIfAbsent(this.treeNodeService.getStringPath(currentNode.getPath()),
            this.treeNodeService.loadVariablesFromNode(currentNode));
      }

      // A node with only a variable file adds variables for later nodes but produces no data of
      // its own.
      if (StringUtils.isNotBlank(currentNode.getTemplateFile()))
      {
        return processTemplateFile(loadedVariables, currentNode, configuration, parentResources);
      }
    }
    catch (final GenerationInterruptedByUserException ex)
    {
      // Both catches turn the node into an empty result, so a parent's loop over its children
      // moves on to the next child.
      this.eventHandler.handleWarningWithPrompt(ex, "Generation interrupted by user");
    }
    catch (final GenericOlprocException e)
    {
      this.eventHandler.handleError("Error during processing node '" + currentNode.toString() + "' with template '"
          + currentNode.getTemplateFile() + "' and variables '" + currentNode.getVariableFile() + "', "
          + e.getMessage(), UserReportGenerator.type.DATA, e);
    }

    return new HierarchyGenerationResult();
  }

  private HierarchyGenerationResult processTemplateFile(final Map<String, List<VariableDTO>> loadedVariables,
      final HierarchyTreeNode currentNode, final HierarchyProcessingConfigurationDTO configuration,
      final UabResource parentResources) throws GenericOlprocException
  {
    final TemplateDTO template = loadTemplate(currentNode.getTemplateFile());
    // The match is UabResource equality between the parent resource and the template's resource.
    if (this.treeNodeService.resourcesMatchParentResources(template, parentResources))
    {
      return this.hierarchyDataGenerator.generateData(loadedVariables, currentNode, configuration, template);
    }

    // A mismatched node is skipped with a warning that names both resource packages, and it adds
    // nothing to the combined result.
    this.eventHandler.handleWarning(
        "The node " + this.treeNodeService.getStringPath(currentNode.getPath()) + "' was ignored since its resource package '"
            + template.getUabResourcePackageInfo().getDescription() + "("
            + template.getUabResourcePackageInfo().getVersion() + ")' is different from its parent package '"
            + parentResources.getArtifactId() + "(" + parentResources.getVersion() + ")'.",
        UserReportGenerator.type.DATA);

    return new HierarchyGenerationResult();
  }

  private TemplateDTO loadTemplate(final String templateFile) throws GenericOlprocException
  {
    // Load failures propagate as GenericOlprocException and end up in processNode's error report.
    return this.specTemplateLoadService.loadFileSilent(templateFile);
  }
}
